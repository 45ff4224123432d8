/*
 * Render callback with no arguments, unlike ActorRenderable's draw with a batch.
 */
package com.bralevik.tools.pinecone.interfaces;

public interface Renderable {

    public void render();
}
