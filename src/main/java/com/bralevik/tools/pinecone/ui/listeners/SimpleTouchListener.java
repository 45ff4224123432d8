package com.bralevik.tools.pinecone.ui.listeners;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Calls onTouch with the actor it listens on when a touch is released over that actor.
 */
public abstract class SimpleTouchListener extends ClickListener {

    public abstract void onTouch(Actor target);

    @Override
    public void clicked(InputEvent event, float x, float y) {
        onTouch(event.getListenerActor());
    }
}
