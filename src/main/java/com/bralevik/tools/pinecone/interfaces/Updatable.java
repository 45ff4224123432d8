/*
 * Update callback taking a float delta, separate from ActorUpdatable's act.
 */
package com.bralevik.tools.pinecone.interfaces;

public interface Updatable {

    public void update(float delta);
}
