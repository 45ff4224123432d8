/*
 * Draws the player as one quadrant of a 2×2 sprite sheet, picked by facing; setDirection switches
 * the quadrant and determineDirection chooses a facing from two tile coordinates.
 */
package com.bralevik.gardener.game.scenes.play;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.bralevik.gardener.game.types.A;
import com.bralevik.tools.pinecone.GameActor;

public class Player extends GameActor {
    int currentRegion;
    TextureRegion[] regions;
    /**
     * Region slots follow DIRECTION ordinals, so the regions array and the enum must stay in the
     * same order.
     */
    final int N = DIRECTION.values().length;

    @Override
    public void ready() {
        super.ready();
        regions = new TextureRegion[N];
        Texture playerTex = getAssets().getTexture(A.PLAYER);
        // The sheet is halved each way; each quadrant is one facing and also gives the actor its
        // size.
        int tWidth = playerTex.getWidth() / 2;
        int tHeight = playerTex.getHeight() / 2;
        regions[0] = new TextureRegion(playerTex, 0, 0, tWidth, tHeight); // right
        regions[1] = new TextureRegion(playerTex, tWidth, 0, tWidth, tHeight); // up
        regions[2] = new TextureRegion(playerTex, 0, tHeight, tWidth, tHeight); // left
        regions[3] = new TextureRegion(playerTex, tWidth, tHeight, tWidth, tHeight); // down
        currentRegion = DIRECTION.DOWN.ordinal();
        setPosition(0, 0);
        setSize(tWidth, tHeight);
        centerOrigin();
        // Size and origin are set first so the centre alignment uses the quadrant size.
        setPosition(getParent().getWidth() / 2, getParent().getHeight() / 2, Align.center);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        // Passes unit scale and zero rotation, so the region fills the actor's bounds at its
        // position.
        batch.draw(regions[currentRegion], getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), 1, 1, 0);
    }

    /**
     * A horizontal difference wins over a vertical one, and equal coordinates fall back to DOWN;
     * e.g. target (5,2) from (3,2) gives signum 1 on x, so RIGHT.
     */
    public static DIRECTION determineDirection(Coord targetCoord, Coord userPosition) {
        float sideX = Math.signum(targetCoord.x - userPosition.x);
        float sideY = Math.signum(targetCoord.y - userPosition.y);
        return sideX == 1 ? DIRECTION.RIGHT : (sideX == -1 ? DIRECTION.LEFT : (sideY == 1 ? DIRECTION.UP : (sideY == -1 ? DIRECTION.DOWN : DIRECTION.DOWN)));
    }

    public void setDirection(DIRECTION direction) {
        currentRegion = direction.ordinal();
    }

    @Override
    public void dispose() {
        if (regions != null) {
            for (int i = 0; i < N; i++) regions[i] = null;
            regions = null;
        }
        super.dispose();
    }

    public enum DIRECTION {
        RIGHT, UP, LEFT, DOWN
    }
}
