/*
 * Holds one queued stack request: its action, target state id, jump flag and optional data. The
 * stack reads the package-private fields directly when it applies the queue. The constructor
 * accepts POP and CLEAR with any id, but throws when a PUSH has a null id. An action other than
 * these three, including null, also throws. jump and setGameData return this so a request can be
 * built in one chained expression.
 */
package com.bralevik.tools.pinecone.states;

import com.bralevik.tools.pinecone.interfaces.GameStateData;

public class GameStateStackPendingChange<GAME_STATE_ID> {
    GameStatesStackAction action;
    GAME_STATE_ID gameStateId;
    boolean jump;
    GameStateData gameData;

    public GameStateStackPendingChange(GameStatesStackAction action, GAME_STATE_ID gameStateId) {
        this.action = action;
        this.gameStateId = gameStateId;
        this.jump = false;

        // For example, new GameStateStackPendingChange(PUSH, null) throws here, while the
        // one-argument form with POP passes.
        if (!isValid()) {
            // if invalid state requested, crash early
            throw new RuntimeException("Can not push null state");
        }
    }

    public GameStateStackPendingChange(GameStatesStackAction action) {
        this(action, null);
    }

    public boolean isValid() {
        return isValidClear() || isValidPop() || isValidPush();
    }

    public boolean isJump() {
        return jump;
    }

    public GameStateStackPendingChange<GAME_STATE_ID> jump(boolean value) {
        this.jump = value;
        return this;
    }

    private boolean isValidPush() {
        return action == GameStatesStackAction.PUSH && gameStateId != null;
    }

    private boolean isValidPop() {
        return action == GameStatesStackAction.POP;
    }

    private boolean isValidClear() {
        return action == GameStatesStackAction.CLEAR;
    }

    public GameStateStackPendingChange<GAME_STATE_ID> setGameData(GameStateData gameData) {
        this.gameData = gameData;
        return this;
    }

    public GameStateData getGameData() {
        return gameData;
    }

    @Override
    public String toString() {
        return "GameStateStackPendingChange{" +
                "action=" + action +
                ", gameStateId=" + gameStateId +
                '}';
    }
}
