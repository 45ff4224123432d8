/*
 * Listener contract with four callbacks for pushes and pops of game states, each given a
 * GameStateTransition; the two "WillBe" callbacks return a boolean while the other two return
 * nothing.
 */
package com.bralevik.tools.pinecone.interfaces;

import com.bralevik.tools.pinecone.states.GameStateTransition;

/**
 * Game state changing listener.
 */
public interface GameStateCallback<GAME_STATE_ENUM> {

    public boolean onStateWillBePushed(GameStateTransition<GAME_STATE_ENUM> transition);
    public void onStatePush(GameStateTransition<GAME_STATE_ENUM> transition);
    public boolean onStateWillBePopped(GameStateTransition<GAME_STATE_ENUM> transition);
    public void onStatePop(GameStateTransition<GAME_STATE_ENUM> transition);
}
