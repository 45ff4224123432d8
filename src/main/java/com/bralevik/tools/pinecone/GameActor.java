/*
 * Base scene2d actor that carries a list of game components and a game-state reference. Each
 * frame, act runs the base actions and then passes delta to the updatable components; draw runs
 * the base draw and then renders the renderable components. Assets and fonts are reached through
 * the game state, so setGameState must come before getAssets or getFonts. The input handlers all
 * return false, leaving events unconsumed unless a subclass overrides them.
 */
package com.bralevik.tools.pinecone;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.bralevik.tools.pinecone.assets.AssetsMgr;
import com.bralevik.tools.pinecone.components.base.GameComponent;
import com.bralevik.tools.pinecone.components.base.GameComponentList;
import com.bralevik.tools.pinecone.interfaces.IGameActor;
import com.bralevik.tools.pinecone.states.GameState;

public class GameActor extends Actor implements IGameActor {

    private GameState<?> gameState;
    private GameComponentList components = new GameComponentList();

    @Override
    public void ready() {

    }

    @Override
    public void act(float delta) {
        super.act(delta);

        for (GameComponent component : components) {
            if (component.isUpdatable()) {
                component.asUpdatable().act(delta);
            }
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {

        super.draw(batch, parentAlpha);

        for (GameComponent component : components) {
            if (component.isRenderable()) {
                component.asRenderable().draw(batch, parentAlpha);
            }
        }
    }

    @Override
    public void create() {

    }

    @Override
    public void dispose() {
        // Releases every attached component through the list.
        components.dispose();
    }

    public void centerOrigin() {
        // The origin is the point scene2d rotates and scales around. Call this after setSize,
        // since it uses the current size; 128 by 128 gives 64, 64.
        setOrigin(getWidth() * 0.5f, getHeight() * 0.5f);
    }

    @Override
    public GameComponentList getComponents() {
        return components;
    }

    @Override
    public void add(GameComponent component) {
        // The back-reference is set before adding, so the component can reach this actor once it
        // is in the list.
        component.setGameActor(this);
        components.add(component);
    }

    @Override
    public AssetsMgr getAssets() {
        // Throws NullPointerException if no game state has been set.
        return getGameState().getAssets();
    }

    @Override
    public FontsMgr getFonts() {
        return getGameState().getFonts();
    }

    @Override
    public void setGameState(GameState<?> gameState) {
        this.gameState = gameState;
    }

    public GameState<?> getGameState() {
        return gameState;
    }

    // Event listener methods

    @Override
    public boolean keyDown(int keycode) {
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(int amount) {
        return false;
    }
}
