package com.bralevik.gardener.game.scenes.play;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.renderers.OrthogonalTiledMapRenderer;
import com.badlogic.gdx.maps.tiled.tiles.AnimatedTiledMapTile;

/**
 * Orthogonal renderer that can draw into a batch someone else has already begun, such as the
 * stage's, and whose batch can be set after construction.
 */
public class CustomOrthogonalTiledMapRenderer extends OrthogonalTiledMapRenderer {

    private boolean useBeginEnd = true;

    public CustomOrthogonalTiledMapRenderer(TiledMap map, float unitScale, Batch batch) {
        super(map, unitScale, batch);
    }

    public void useBeginEndForSpriteBatch(boolean useBeginEnd) {
        this.useBeginEnd = useBeginEnd;
    }

    public Batch getSpriteBatch() {
        return batch;
    }

    public void setSpriteBatch(Batch batch) {
        this.batch = batch;
    }

    @Override
    protected void beginRender() {
        if (useBeginEnd) {
            super.beginRender();
        } else {
            AnimatedTiledMapTile.updateAnimationBaseTime();
        }
    }

    @Override
    protected void endRender() {
        if (useBeginEnd) {
            super.endRender();
        }
    }
}
