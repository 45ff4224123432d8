/*
 * Draws the whole area of one texture, looked up by id through the owning actor's asset manager,
 * at that actor's position, size, origin, scale and rotation.
 */
package com.bralevik.tools.pinecone.components;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.bralevik.tools.pinecone.components.base.GameComponent;
import com.bralevik.tools.pinecone.interfaces.ActorRenderable;
import com.bralevik.tools.pinecone.interfaces.IGameActor;

public class SpriteRenderer extends GameComponent implements ActorRenderable {

    private Integer textureId;
    private TextureRegion region;
    private Sprite sprite;

    public SpriteRenderer(IGameActor gameActor, Enum<?> textureId) {
        this(gameActor, textureId.ordinal());
    }

    public SpriteRenderer(IGameActor gameActor, Integer textureId) {
        this.textureId = textureId;
        region = new TextureRegion();
        sprite = new Sprite();
        setGameActor(gameActor);
    }


    /**
     * Nothing is released here, because the texture belongs to the asset manager.
     */
    @Override
    public void dispose() {
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {

        // Skipping the frame while inactive or still loading lets draw run every frame during
        // asynchronous loading.
        if( ! isActive() || ! getGameActor().getAssets().isLoaded(textureId)){ return; }

        // Bind the texture lazily once it has been loaded.
        if(region.getTexture() == null){
            region.setTexture(getTexture());
            // The region covers the whole texture; for example, a 64x32 texture gives the region
            // (0, 0, 64, 32).
            region.setRegion(0, 0, getTexture().getWidth(), getTexture().getHeight());
        }

        // The actor's origin is the pivot for scale and rotation, so the sprite follows every
        // transform applied to the actor.
        batch.draw(region,
                asActor().getX(),
                asActor().getY(),
                asActor().getOriginX(),
                asActor().getOriginY(),
                asActor().getWidth(),
                asActor().getHeight(),
                asActor().getScaleX(),
                asActor().getScaleY(),
                asActor().getRotation()
        );
    }

    public Texture getTexture() {
        return getGameActor().getAssets().getTexture(textureId);
    }
}
