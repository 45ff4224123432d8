/*
 * Mutable description of one stack change: the action, the outgoing and incoming state ids, and
 * the jump flag. The stack reuses a single instance, overwriting it for each change.
 */
package com.bralevik.tools.pinecone.states;

public class GameStateTransition<GAME_STATE_ID> {
    public GameStatesStackAction action;
    public GAME_STATE_ID from;
    public GAME_STATE_ID to;
    public boolean jump;


    public void set(GameStatesStackAction action, GAME_STATE_ID from, GAME_STATE_ID to, boolean jump) {
        this.action = action;
        this.from = from;
        this.to = to;
        this.jump = jump;
    }

    /**
     * A shorthand that always records a non-jump change.
     */
    public void set(GameStatesStackAction action, GAME_STATE_ID from, GAME_STATE_ID to) {
        set(action, from, to, false);
    }
}
