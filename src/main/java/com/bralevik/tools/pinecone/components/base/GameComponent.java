/*
 * Base for parts attached to a game actor, holding an active flag that starts true and a link to
 * the owning actor. Each capability check pairs with a cast: test isRenderable or isUpdatable
 * before calling asRenderable or asUpdatable, otherwise the cast throws ClassCastException.
 */
package com.bralevik.tools.pinecone.components.base;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Disposable;
import com.bralevik.tools.pinecone.interfaces.ActorRenderable;
import com.bralevik.tools.pinecone.interfaces.ActorUpdatable;
import com.bralevik.tools.pinecone.interfaces.IGameActor;

public abstract class GameComponent implements Disposable {

    private boolean active = true;
    private IGameActor gameActor;

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public IGameActor getGameActor() {
        return gameActor;
    }

    public void setGameActor(IGameActor gameActor) {
        this.gameActor = gameActor;
    }

    public boolean isRenderable() {
        return this instanceof ActorRenderable;
    }

    public boolean isUpdatable() {
        return this instanceof ActorUpdatable;
    }

    public ActorRenderable asRenderable() {
        return (ActorRenderable) this;
    }

    public ActorUpdatable asUpdatable() {
        return (ActorUpdatable) this;
    }

    public Actor asActor() {
        // Assumes the owning actor implementation extends the scene2d Actor class; otherwise this
        // cast fails.
        return (Actor) gameActor;
    }
}
