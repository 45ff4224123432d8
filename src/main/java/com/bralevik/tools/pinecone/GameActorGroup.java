/*
 * Group counterpart of GameActor, with the same component list, game-state link and inert input
 * handlers. Its order differs: components act and draw before the children, so component sprites
 * lie beneath child actors and component updates come before child updates. ready and dispose walk
 * only direct children, calling ready on Readyable ones and dispose on Disposable ones; nested
 * groups carry the call further through their own overrides.
 */
package com.bralevik.tools.pinecone;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Disposable;
import com.bralevik.tools.pinecone.assets.AssetsMgr;
import com.bralevik.tools.pinecone.components.base.GameComponent;
import com.bralevik.tools.pinecone.components.base.GameComponentList;
import com.bralevik.tools.pinecone.interfaces.IGameActor;
import com.bralevik.tools.pinecone.interfaces.Readyable;
import com.bralevik.tools.pinecone.states.GameState;

public class GameActorGroup extends Group implements IGameActor {

    private GameState<?> gameState;
    private GameComponentList components = new GameComponentList();

    @Override
    public void create() {

    }

    @Override
    @SuppressWarnings("all")
    public void ready() {

        // begin() returns a snapshot, so children added or removed during a child's ready do not
        // disturb this loop; end() must follow to release it.
        Actor[] actors = getChildren().begin();
        int count = getChildren().size;
        for (int i = 0; i < count; i++) {
            Actor actor = actors[i];
            if (actor instanceof Readyable) {
                ((Readyable) actor).ready();
            }
        }

        getChildren().end();
    }

    @Override
    public void act(float delta) {

        // Components update before super.act, which runs this group's actions and then every
        // child's act.
        for (GameComponent component : components) {
            if (component.isUpdatable()) {
                component.asUpdatable().act(delta);
            }
        }

        super.act(delta);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {

        for (GameComponent component : components) {
            if (component.isRenderable()) {
                component.asRenderable().draw(batch, parentAlpha);
            }
        }

        // Called after the components, so children paint over component output.
        super.draw(batch, parentAlpha);
    }

    @SuppressWarnings("all")
    @Override
    public void dispose() {

        // Same snapshot walk as ready; children are disposed but stay attached to the group.
        Actor[] actors = getChildren().begin();
        int count = getChildren().size;
        for (int i = 0; i < count; i++) {
            Actor actor = actors[i];
            if (actor instanceof Disposable) {
                ((Disposable) actor).dispose();
            }
        }

        getChildren().end();
        // Components are released last, after every child.
        components.dispose();
    }

    public void centerOrigin() {
        // Puts the origin at the centre of the current size, so set the size first.
        setOrigin(getWidth() * 0.5f, getHeight() * 0.5f);
    }

    @Override
    public AssetsMgr getAssets() {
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

    @Override
    public GameComponentList getComponents() {
        return components;
    }

    @Override
    public void add(GameComponent component) {
        // Sets the back-reference before the component joins the list.
        component.setGameActor(this);
        components.add(component);
    }
}
