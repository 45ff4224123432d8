package com.bralevik.tools.pinecone.states;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.bralevik.tools.pinecone.GameBase;
import com.bralevik.tools.pinecone.interfaces.GameStateData;
import com.bralevik.tools.pinecone.interfaces.HardwareButtons;
import com.bralevik.tools.pinecone.interfaces.Updatable;

import java.util.Stack;

/**
 * {@link GameStateStack} is main core element of all screen states.
 * On every update/render/resize/etc. call the game notified active state
 * to handle current action.
 * It Allows also to push and pop states, necessary to use for create new
 * fragments or states.
 */
public class GameStateStack<GAME_STATE_ID> implements
        ApplicationListener,
        HardwareButtons,
        Updatable {

    private GameBase<GAME_STATE_ID> game;
    private Stack<GameState<GAME_STATE_ID>> stack;
    private Array<GameStateStackPendingChange<GAME_STATE_ID>> pendingChanges;
    private ObjectMap<GAME_STATE_ID, GameState<GAME_STATE_ID>> registeredStates;
    private GameStateTransition<GAME_STATE_ID> stateTransition;

    /**
     * States are not held by the game itself. Each id maps to one instance, which is reused on
     * every push.
     */
    public GameStateStack(GameBase game) {
        this.game = game;
        stack = new Stack<GameState<GAME_STATE_ID>>();
        pendingChanges = new Array<GameStateStackPendingChange<GAME_STATE_ID>>();
        registeredStates = new ObjectMap<GAME_STATE_ID, GameState<GAME_STATE_ID>>();
        stateTransition = new GameStateTransition<GAME_STATE_ID>();
    }

    /**
     * Reference to attached GameBase class.
     *
     * @return attached game, or null if not attached
     */
    public GameBase<GAME_STATE_ID> getGame() {
        return game;
    }

    @Override
    public void create() {

    }

    @Override
    public void resize(int width, int height) {
        if (!isEmpty()) {
            top().resize(width, height);
        }
    }

    /**
     * Pending changes are applied after the top state's update and again after its render. A push
     * or pop requested during a frame therefore never swaps a state in the middle of its own call.
     */
    @Override
    public void update(float deltaTime) {
        if (!isEmpty()) {
            stack.lastElement().update(deltaTime);
        }

        applyPendingChanges();
    }

    @Override
    public void render() {
        if (!isEmpty()) {
            top().render();
        }

        applyPendingChanges();
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void dispose() {

    }

    @Override
    public void onBackPressed() {
        if (!isEmpty()) {
            top().onBackPressed();
        }
    }

    /**
     * Sets the id on the state. Registering an id again replaces the earlier instance.
     */
    public void registerState(GAME_STATE_ID gameStateId, GameState<GAME_STATE_ID> gameState) {
        gameState.setGameStateId(gameStateId);
        registeredStates.put(gameStateId, gameState);
    }

    public GameState<GAME_STATE_ID> getRegisteredState(GAME_STATE_ID gameStateId) {
        return registeredStates.get(gameStateId);
    }

    /**
     * All push, pop and clear requests only queue a change. Nothing on the stack moves until the
     * next update or render.
     */
    public synchronized void pushState(GAME_STATE_ID gameStateId) {
        pushState(gameStateId, null);
    }

    public synchronized void pushState(GAME_STATE_ID gameStateId, boolean jump) {
        pushState(gameStateId, null, jump);
    }

    public synchronized void pushState(GAME_STATE_ID gameStateId, GameStateData data) {
        pushState(gameStateId, data, false);
    }

    public synchronized void pushState(GAME_STATE_ID gameStateId, GameStateData data, boolean jump) {
        pendingChanges.add(new GameStateStackPendingChange<GAME_STATE_ID>(GameStatesStackAction.PUSH, gameStateId).setGameData(data).jump(jump));
    }

    public synchronized void popState(boolean jump) {
        pendingChanges.add(new GameStateStackPendingChange<GAME_STATE_ID>(GameStatesStackAction.POP).jump(jump));
    }

    public synchronized void clearStates() {
        pendingChanges.add(new GameStateStackPendingChange<GAME_STATE_ID>(GameStatesStackAction.CLEAR));
    }

    public boolean isEmpty() {
        return stack.isEmpty();
    }

    private synchronized void applyPendingChanges() {
        // Changes run in the order they were queued, and the whole queue is dropped afterwards.
        // Holding the lock, as the queueing methods do, keeps a change queued from another thread,
        // such as a back press on the UI thread, from being lost or breaking the loop.
        for (GameStateStackPendingChange<GAME_STATE_ID> pendingChange : pendingChanges) {
            switch (pendingChange.action) {
                case PUSH:
                    performPush(pendingChange);
                    break;

                case POP:
                    performPop(pendingChange);
                    break;

                case CLEAR:
                    performClear(pendingChange);
                    break;
            }
        }

        pendingChanges.clear();
    }

    private void performPush(GameStateStackPendingChange<GAME_STATE_ID> pendingChange) {
        // An unregistered id fails the assert only when assertions are enabled. Otherwise it fails
        // on the null state below.
        GameState<GAME_STATE_ID> state = createState(pendingChange.gameStateId);
        // `from` is the current top, or null when the stack is empty.
        stateTransition.set(pendingChange.action, topGameStateId(), pendingChange.gameStateId, pendingChange.jump);

        if (state.onStateWillBePushed(stateTransition)) {
            stack.push(state);
            // Data is set before onStatePush, so create() in the pushed state can already read it.
            state.setGameData(pendingChange.getGameData());
            state.onStatePush(stateTransition);
        }
    }

    /**
     * Popping the last state asks the app to exit. A pop queued after that, such as a second back
     * press in the same frame, finds nothing to pop and does nothing.
     */
    private void performPop(GameStateStackPendingChange<GAME_STATE_ID> pendingChange) {
        if (isEmpty()) {
            return;
        }
        performPop(pendingChange, pendingChange.jump, false);

        if (isEmpty()) {
            getGame().getSystemEventListener().exitApplicationRequested();
        }
    }

    private void performPop(GameStateStackPendingChange<GAME_STATE_ID> pendingChange, boolean jump, boolean force) {
        GameState<GAME_STATE_ID> state = top();
        // `to` is the state just below the top, or null if there is none.
        stateTransition.set(pendingChange.action, state.getGameStateId(), topGameStateId(1), jump);

        if (state.onStateWillBePopped(stateTransition) || force) {
            GameState<GAME_STATE_ID> poppedState = stack.pop();
            poppedState.onStatePop(stateTransition);
        }
    }

    /**
     * Forced pops ignore vetoes and do not request exit. Jump is always false here, so each
     * exposed state is created and then disposed. For example, clearing [A,B,C] disposes C,
     * creates B, disposes B, creates A and disposes A.
     */
    private void performClear(GameStateStackPendingChange<GAME_STATE_ID> pendingChange) {
        while (!isEmpty()) {
            performPop(pendingChange, pendingChange.jump, true);
        }
    }

    private GameState<GAME_STATE_ID> createState(GAME_STATE_ID gameState) {
        GameState<GAME_STATE_ID> state = registeredStates.get(gameState);
        assert state != null;

        return state;
    }

    private GAME_STATE_ID topGameStateId() {
        return topGameStateId(0);
    }

    private GAME_STATE_ID topGameStateId(int topIndex) {
        GameState<GAME_STATE_ID> topState = top(topIndex);
        return topState == null ? null : topState.getGameStateId();
    }

    public GameState<GAME_STATE_ID> top() {
        return top(0);
    }

    /**
     * Index 0 is the top and 1 is the state below it. With size 3 and index 1, this gives element
     * 1. An index beyond the bottom gives null.
     */
    private GameState<GAME_STATE_ID> top(int topIndex) {
        int realIndex = stack.size() - topIndex - 1;
        return realIndex >= 0 ? stack.get(realIndex) : null;
    }
}
