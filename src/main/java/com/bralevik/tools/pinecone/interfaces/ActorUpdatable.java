package com.bralevik.tools.pinecone.interfaces;

/**
 * Runtime refresh callback for game actors and their components.
 */
public interface ActorUpdatable {

    /**
     * delta is the time in seconds since the last frame.
     */
    public void act(float delta);
}
