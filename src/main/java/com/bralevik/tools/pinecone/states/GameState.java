/*
 * Base class for one screen state. It owns a scene2d Stage and rebuilds it whenever the stack
 * creates the state. It acts and draws the stage only after the asset manager reports loading
 * finished. create() builds a fresh Stage and routes global input to it; update() sets loaded once
 * assets finish, then readies the stage's actors; dispose() drops input, disposes actors and
 * unloads non-shared assets and fonts. Stack requests made here are only queued on the owning
 * GameStateStack, which applies them after its current update or render.
 */
package com.bralevik.tools.pinecone.states;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.bralevik.tools.pinecone.FontsMgr;
import com.bralevik.tools.pinecone.GameActor;
import com.bralevik.tools.pinecone.GameActorGroup;
import com.bralevik.tools.pinecone.GameBase;
import com.bralevik.tools.pinecone.Screen;
import com.bralevik.tools.pinecone.assets.AssetsMgr;
import com.bralevik.tools.pinecone.interfaces.Createable;
import com.bralevik.tools.pinecone.interfaces.GameStateCallback;
import com.bralevik.tools.pinecone.interfaces.GameStateData;
import com.bralevik.tools.pinecone.interfaces.HardwareButtons;
import com.bralevik.tools.pinecone.interfaces.IGameActor;
import com.bralevik.tools.pinecone.interfaces.Readyable;
import com.bralevik.tools.pinecone.interfaces.Renderable;
import com.bralevik.tools.pinecone.interfaces.Resizable;
import com.bralevik.tools.pinecone.interfaces.Updatable;

import java.lang.reflect.Constructor;

/**
 * Main class for create new screen state.
 *
 */
public abstract class GameState<GAME_STATE_ID> implements
        HardwareButtons,
        Createable,
        Disposable,
        Renderable,
        Updatable,
        Resizable,
        Readyable,
        GameStateCallback<GAME_STATE_ID> {

    private final static String TAG = GameState.class.getSimpleName();

    /**
     * Set by GameStateStack.registerState. Compared with == against transition ids in onStatePush
     * and onStatePop, so it matches only the same reference, such as an enum constant.
     */
    private GAME_STATE_ID gameStateId;
    /**
     * Null until the first create(); each later create() disposes the old stage and makes a new
     * one.
     */
    private Stage stage;
    private Array<InputProcessor> inputProcessors;
    private InputMultiplexer inputMultiplexer;
    private GameStateData gameData;
    /**
     * False right after create(). update() sets it once assets finish; it gates acting, drawing
     * and the immediate ready() in createActor.
     */
    private boolean loaded;
    private GameStateStack<GAME_STATE_ID> stack;


    public GameState(GameStateStack stack) {
        this.stack = stack;
    }

    /**
     * Reference to attached GameBase class.
     *
     * @return attached game, or null if not attached
     */
    public GameBase<GAME_STATE_ID> getGame() {
        // Every game-level accessor below goes through the stack's game, so they all need the
        // stack to hold one.
        return stack.getGame();
    }

    /**
     * List of {@link InputProcessor} for app stage.
     *
     * @return list of {@link InputProcessor}
     */
    public Array<InputProcessor> getInputProcessors() {
        return inputProcessors;
    }

    public Stage getStage() {
        return stage;
    }

    public Screen getScreen() {
        return getGame().getScreen();
    }

    public AssetsMgr getAssets() {
        return getGame().getAssets();
    }

    public FontsMgr getFonts() {
        return getGame().getFonts();
    }

    public GameActor createActor() {
        return createActor(GameActor.class);
    }

    public GameActor createActor(GameActorGroup actorGroup) {
        return createActor(actorGroup, GameActor.class);
    }

    public <TYPE extends IGameActor> TYPE createActor(Class<TYPE> clazz, Object... args) {
        return createActor(null, clazz, args);
    }

    /**
     * The constructor is looked up by the exact runtime classes of args, so a constructor declared
     * with int or a supertype is not matched (passing Integer 5 finds only a constructor taking
     * Integer). A null arg fails at getClass(). Any failure is logged and rethrown as
     * RuntimeException.
     */
    public <TYPE extends IGameActor> TYPE createActor(GameActorGroup actorGroup, Class<TYPE> clazz, Object... args) {
        try {
            Class[] classArgs = new Class[args.length];

            for (int i = 0; i < classArgs.length; i++) {
                classArgs[i] = args[i].getClass();
            }

            Constructor<TYPE> constructor = clazz.getConstructor(classArgs);
            TYPE gameObject = constructor.newInstance(args);
            // The state is set before the actor is attached and created, so create() can already
            // reach the state.
            gameObject.setGameState(this);

            // Without a group, the actor goes directly under the stage root.
            if (actorGroup == null) {
                add((Actor) gameObject);
            } else {
                actorGroup.addActor((Actor) gameObject);
            }

            gameObject.create();

            // Once loaded is true, update() will not call ready() again, so an actor made later is
            // readied here instead.
            if (loaded) {
                gameObject.ready();
            }

            return gameObject;
        } catch (Exception e) {
            Gdx.app.error(TAG, "#createActor failed", e);
            throw new RuntimeException(e);
        }
    }

    protected Stage createStage() {
        // The world size is the game's screen width and height; FitViewport keeps that aspect
        // ratio when the window is resized.
        return new Stage(new FitViewport(getGame().getScreen().getWidth(), getGame().getScreen().getHeight()));
    }

    /**
     * Only queued; the push happens after the stack's current update or render finishes.
     */
    public void requestStackPush(GAME_STATE_ID gameStateId, GameStateData data) {
        stack.pushState(gameStateId, data);
    }

    public void requestStackPush(GAME_STATE_ID gameStateId) {
        requestStackPush(gameStateId, null);
    }

    public void requestStackPush(GAME_STATE_ID gameStateId, GameStateData data, boolean jump) {
        stack.pushState(gameStateId, data, jump);
    }

    public void requestStackPush(GAME_STATE_ID gameStateId, boolean jump) {
        stack.pushState(gameStateId, jump);
    }

    /**
     * A non-jump pop recreates the state below, so it gets a fresh stage.
     */
    public void requestStackPop() {
        requestStackPop(false);
    }

    public void requestStackPop(boolean jump) {
        stack.popState(jump);
    }

    public void requestStackClear() {
        stack.clearStates();
    }

    public void add(Actor actor) {
        stage.addActor(actor);
    }

    @Override
    public void ready() {
        // Reaches only direct children of the stage root; actors nested inside groups are not
        // visited here.
        Gdx.app.debug("APP", "READY " + getGameStateId());

        for (Actor actor : stage.getActors()) {
            if (actor instanceof Readyable) {
                Readyable gameActor = (Readyable) actor;
                gameActor.ready();
            }
        }
    }

    @Override
    public void update(float deltaTime) {
        // On the first frame that finds assets finished, ready() runs once. The stage starts
        // acting in that same frame.
        if (!loaded && getAssets().isFinished()) {
            loaded = true;
            ready();
        }

        if (loaded) {
            stage.act(deltaTime);
        }
    }

    @Override
    public void render() {
        if (loaded) {
            stage.draw();
        }
    }

    @Override
    public void resize(int width, int height) {
        // false leaves the camera position unchanged on resize.
        stage.getViewport().update(width, height, false);
    }

    @Override
    public void create() {
        // Fonts are created on every create() and disposed in dispose(), so the two calls must
        // stay paired.
        getFonts().create();

        loaded = false;
        Gdx.app.debug("APP", "CREATE " + getGameStateId());
        // A state created again, after its own pop or under a popped state, frees the stage it had.
        if (stage != null) {
            stage.dispose();
        }
        stage = createStage();
        inputProcessors = new Array<>();
        inputMultiplexer = new InputMultiplexer();
        inputMultiplexer.setProcessors(inputProcessors);
        // Global input now goes only to this state's multiplexer, so the most recently created
        // state receives input.
        Gdx.input.setInputProcessor(inputMultiplexer);
        inputProcessors.add(stage);
    }

    @Override
    public void dispose() {
        Gdx.app.debug("APP", "DISPOSE " + getGameStateId());
        // Input is detached first so no event reaches actors while they are being disposed.
        Gdx.input.setInputProcessor(null);
        inputProcessors.clear();
        inputMultiplexer.clear();

        // Only top-level actors of the stage are disposed here; the stage itself is kept until the
        // next create().
        for (Actor actor : stage.getActors()) {
            if (actor instanceof Disposable) {
                ((Disposable) actor).dispose();
            }
        }

        getAssets().unloadNonShared();
        getFonts().dispose();
    }

    @Override
    public void onBackPressed() {
        // The default back action is a non-jump pop of this state.
        requestStackPop();
    }

    @Override
    public void onStatePush(GameStateTransition<GAME_STATE_ID> transition) {
        Gdx.app.debug("STACK", getGameStateId() + ": PUSH from " + transition.from + " to " + transition.to + " WITH JUMP: " + transition.jump);

        // This state is the one being pushed, so the previous top is disposed here only when it
        // has this state's own id.
        if (transition.from == getGameStateId()) {
            stack.getRegisteredState(transition.from).dispose();
        }

        // On a jump push the state is placed on the stack without create() being called.
        if (transition.to == getGameStateId() && !transition.jump) {
            stack.getRegisteredState(transition.to).create();
        }
    }

    @Override
    public void onStatePop(GameStateTransition<GAME_STATE_ID> transition) {
        Gdx.app.debug("STACK", getGameStateId() + ": POP from " + transition.from + " to " + transition.to + " WITH JUMP: " + transition.jump);

        if (transition.from == getGameStateId()) {
            stack.getRegisteredState(transition.from).dispose();
        }

        // to is the state now on top, or null when the stack became empty; it is recreated unless
        // the pop is a jump.
        if (transition.to != null && !transition.jump) {
            stack.getRegisteredState(transition.to).create();
        }
    }

    /**
     * Returning false stops the push; the stack then leaves itself unchanged.
     */
    @Override
    public boolean onStateWillBePushed(GameStateTransition<GAME_STATE_ID> transition) {
        return true;
    }

    /**
     * Returning false stops a normal pop, but a clear pops the state anyway.
     */
    @Override
    public boolean onStateWillBePopped(GameStateTransition<GAME_STATE_ID> transition) {
        return true;
    }

    public void updateUserObject(int id, Object obj) {}

    public void setGameStateId(GAME_STATE_ID gameStateId) {
        this.gameStateId = gameStateId;
    }

    public GAME_STATE_ID getGameStateId() {
        return gameStateId;
    }

    public void setGameData(GameStateData gameData) {
        this.gameData = gameData;
    }

    public GameStateData getGameData() {
        return gameData;
    }
}
