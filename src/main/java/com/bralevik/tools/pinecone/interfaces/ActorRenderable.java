package com.bralevik.tools.pinecone.interfaces;

import com.badlogic.gdx.graphics.g2d.Batch;

/**
 * Draw callback for game actors and their components.
 */
public interface ActorRenderable {

    /**
     * parentAlpha is the alpha inherited from the parent.
     */
    public void draw(Batch batch, float parentAlpha);
}
