/*
 * One pager page: a group that paints the levels background across its bounds before its children,
 * with texture coordinates u from 2 to 0 and v from 1 to 0, so the image spans two texture widths
 * mirrored horizontally.
 */
package com.bralevik.gardener.game.scenes.levels.viewpager;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.bralevik.gardener.game.types.A;
import com.bralevik.tools.pinecone.GameActorGroup;

public class LevelPage extends GameActorGroup {
    @Override
    public void draw(Batch batch, float parentAlpha) {
        if ( getAssets().isLoaded(A.LEVELS_BACKGROUND) ) {
            batch.draw(getAssets().getTexture(A.LEVELS_BACKGROUND), getX(), getY(), getWidth(), getHeight(), 2, 1, 0, 0);
        }
        super.draw(batch, parentAlpha);
    }

}
