/*
 * Places the next-level icon button, 128 units square, 32 units in from the right and bottom
 * edges.
 */
package com.bralevik.gardener.game.scenes.play.popup;

import com.bralevik.gardener.game.scenes.common.IconButton;
import com.bralevik.gardener.game.types.A;
import com.bralevik.tools.pinecone.interfaces.IGameActor;

public class NextLevelButton extends IconButton {

    public NextLevelButton() {
        super(A.BT_NEXT);
    }

    @Override
    public void create() {
        super.create();

        final float pad = 32f;

        setSize(128, 128);

        float x = getStage().getWidth() - getWidth() - pad;

        // Under a game-actor parent, the parent's width is used instead of the stage's; a width of
        // 1280 gives x = 1280 - 128 - 32 = 1120.
        if (hasParent() && getParent() instanceof IGameActor) {
            x = getParent().getWidth() - getWidth() - pad;
        }

        setPosition(x, pad);
    }
}
