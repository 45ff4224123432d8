/*
 * Non-touchable strip 168 units tall spanning the stage width along its top edge. It draws one
 * cloud texture at its left end and another starting 512 units before its right end, each only
 * once its asset is loaded.
 */
package com.bralevik.gardener.game.scenes.levels;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.bralevik.gardener.game.types.A;
import com.bralevik.tools.pinecone.GameActor;

public class Clouds extends GameActor {

    @Override
    public void create() {
        super.create();
        setTouchable(Touchable.disabled);
        // getStage() must be non-null here, so the actor has to be on a stage when create() runs.
        setSize(getStage().getWidth(), 168);
        setPosition(0, getStage().getHeight() - getHeight());
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        if ( getAssets().isLoaded(A.CLOUD_LEFT) ) {
            batch.draw(getAssets().getTexture(A.CLOUD_LEFT), getX(), getY());
        }
        if ( getAssets().isLoaded(A.CLOUD_RIGHT) ) {
            batch.draw(getAssets().getTexture(A.CLOUD_RIGHT), getX() + getWidth() - 512, getY());
        }
    }

}
