/*
 * Resume icon button, 128 units square, pinned 32 units from the bottom-left corner of its parent.
 */
package com.bralevik.gardener.game.scenes.play.popup;

import com.bralevik.gardener.game.scenes.common.IconButton;
import com.bralevik.gardener.game.types.A;

public class ResumeButton extends IconButton {

    public ResumeButton() {
        super(A.BT_RESUME);
    }

    @Override
    public void create() {
        super.create();

        setSize(128, 128);
        setPosition(32.0f, 32.0f);
    }
}
