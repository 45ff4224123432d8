/*
 * Application entry that owns the game-state stack, the asset manager and the font cache, and
 * passes each libGDX lifecycle call on to them. The constructor builds all three and then calls
 * register, where subclasses add states through registerState. create sizes the Screen and creates
 * assets, fonts and stack in that order. Each render advances asset loading, updates the stack
 * with the frame delta and draws it.
 */
package com.bralevik.tools.pinecone;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.bralevik.tools.pinecone.assets.AssetsMgr;
import com.bralevik.tools.pinecone.interfaces.HardwareButtons;
import com.bralevik.tools.pinecone.interfaces.SystemEventListener;
import com.bralevik.tools.pinecone.states.GameState;
import com.bralevik.tools.pinecone.states.GameStateStack;

import java.lang.reflect.Constructor;

public abstract class GameBase<GAME_STATE_ID> implements ApplicationListener, HardwareButtons {

    private Screen screen;
    private SystemEventListener systemEventListener;

    protected GameStateStack<GAME_STATE_ID> gameStack;
    private AssetsMgr assets;
    private FontsMgr fonts;

    public GameBase(SystemEventListener systemEventListener) {
        this.systemEventListener = systemEventListener;

        gameStack = new GameStateStack<GAME_STATE_ID>(this);
        assets = new AssetsMgr();
        fonts = new FontsMgr();

        // Runs from the base constructor, so a subclass's own fields are not yet initialized when
        // register executes.
        register();
    }

    public void pushState(GAME_STATE_ID gameStateId) {
        gameStack.pushState(gameStateId);
    }

    public FontsMgr getFonts() {
        return fonts;
    }
    public AssetsMgr getAssets() {
        return assets;
    }

    public Screen getScreen() {
        return screen;
    }

    protected void registerState(GAME_STATE_ID gameStateId, Class<? extends GameState<GAME_STATE_ID>> gameState) {
        try {
            // Each state class needs a public constructor taking a GameStateStack. Any reflection
            // or constructor failure is printed and rethrown as a RuntimeException.
            Constructor<? extends GameState<GAME_STATE_ID>> constructor =
                    gameState.getConstructor(GameStateStack.class);
            gameStack.registerState(gameStateId, constructor.newInstance(gameStack));
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException("Cannot register state");
        }
    }
    protected abstract void register();

    // Lifecycle

    @Override
    public void create() {
        screen = new Screen(this);
        screen.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

        assets.create();
        fonts.create();
        gameStack.create();
    }

    @Override
    public void resize(int width, int height) {
        // Keeps the Screen size and ratio in step before the states resize.
        screen.setSize(width, height);
        gameStack.resize(width, height);
    }

    @Override
    public void render() {
        assets.keepLoading();
        gameStack.update(Gdx.graphics.getDeltaTime());
        gameStack.render();
    }

    @Override
    public void pause() {
        gameStack.pause();
    }

    @Override
    public void resume() {
        assets.finishLoading();
        gameStack.resume();
    }

    @Override
    public void dispose() {
        // States are disposed before the shared assets and fonts, which stay valid while the
        // states release.
        gameStack.dispose();
        assets.dispose();
        fonts.dispose();
    }

    @Override
    public void onBackPressed() {
        gameStack.onBackPressed();
    }

    public SystemEventListener getSystemEventListener() {
        return systemEventListener;
    }

    public GameState<GAME_STATE_ID> getRegisteredState(GAME_STATE_ID gameStateId) {
        return gameStack.getRegisteredState(gameStateId);
    }
}
