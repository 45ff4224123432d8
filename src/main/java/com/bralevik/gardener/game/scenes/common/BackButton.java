/*
 * Icon button in the lower-left corner that plays a click sound and asks the game state to pop
 * itself off the state stack when touched.
 */
package com.bralevik.gardener.game.scenes.common;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.bralevik.gardener.game.scenes.BaseState;
import com.bralevik.gardener.game.types.A;
import com.bralevik.tools.pinecone.ui.listeners.SimpleTouchListener;

public class BackButton extends IconButton {

    public BackButton() {
        super(A.BT_BACK);
    }

    @Override
    public void create() {
        super.create();
        // Set after super.create(), so these values replace any size or position the base classes
        // gave; the button sits 32 units in from the bottom-left origin.
        setSize(128, 128);
        setPosition(32, 32);

        addListener(new SimpleTouchListener() {
            @Override
            public void onTouch(Actor target) {
                ((BaseState) getGameState()).playSound(A.SND_CLICK);
                getGameState().requestStackPop();
            }
        });

    }
}
