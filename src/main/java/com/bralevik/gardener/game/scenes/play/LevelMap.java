/*
 * A scene actor that draws the level's tiled map inside the stage's own draw pass. ready hides the
 * user layer and builds the renderer without a batch. The first draw call attaches the stage's
 * batch and camera, and every draw call then renders the map after the actor itself.
 */
package com.bralevik.gardener.game.scenes.play;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.bralevik.gardener.game.models.Level;
import com.bralevik.gardener.game.scenes.PlayState;
import com.bralevik.gardener.game.types.A;
import com.bralevik.tools.pinecone.GameActor;

public class LevelMap extends GameActor {

    CustomOrthogonalTiledMapRenderer mapRenderer;
    Level level;

    @Override
    public void ready() {
        super.ready();

        level = (Level)getGameState().getGameData();

        TiledMap tiledMap = getAssets().getTiledMap(A.TILED_MAP);
        // The user layer is hidden here, so the renderer draws every layer except that one.
        tiledMap.getLayers().get(LevelStructure.USER_LAYER).setVisible(false);

        mapRenderer = new CustomOrthogonalTiledMapRenderer(tiledMap, PlayState.UNIT_SCALE, null);
        mapRenderer.useBeginEndForSpriteBatch(false);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        // The batch is only known during draw, so binding waits for the first frame; after that
        // the batch and view set here are kept, and this check never runs again.
        if (mapRenderer.getSpriteBatch() == null) {
            mapRenderer.setSpriteBatch(batch);
            mapRenderer.setView((OrthographicCamera) getStage().getCamera());
        }

        mapRenderer.render();
    }

    @Override
    public void dispose() {
        super.dispose();

        mapRenderer.dispose();
        level = null;
    }
}
