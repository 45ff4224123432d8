/*
 * Stretches the popup background sprite over the whole parent, which must already be set, at its
 * final size, when create runs.
 */
package com.bralevik.gardener.game.scenes.play.popup;

import com.bralevik.gardener.game.types.A;
import com.bralevik.tools.pinecone.GameActor;
import com.bralevik.tools.pinecone.components.SpriteRenderer;

public class PopupBackground extends GameActor {

    @Override
    public void create() {
        super.create();

        setSize(getParent().getWidth(), getParent().getHeight());
        add(new SpriteRenderer(this, A.POPUP_BKG));
    }
}
