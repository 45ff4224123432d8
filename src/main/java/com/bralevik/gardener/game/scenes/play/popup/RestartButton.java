/*
 * Restart icon button, 128 units square, placed 96 units up and 160 units right of the x that
 * AlignUtils.alignCenter gives for the parent width.
 */
package com.bralevik.gardener.game.scenes.play.popup;

import com.bralevik.gardener.game.scenes.common.IconButton;
import com.bralevik.gardener.game.types.A;
import com.bralevik.tools.pinecone.utils.AlignUtils;

public class RestartButton extends IconButton {

    public RestartButton() {
        super(A.BT_RESTART);
    }

    @Override
    public void create() {
        super.create();

        setSize(128, 128);
        setPosition(AlignUtils.alignCenter(getParent().getWidth(), getWidth()) + 160.0f, 96.0f);
    }
}
