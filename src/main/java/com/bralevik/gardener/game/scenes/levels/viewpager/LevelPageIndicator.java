/*
 * Row of page dots centered across this actor's width, which create() sets to the stage width,
 * with the dot at pageIndex drawn from the selected frame. Both frames are square regions of one
 * texture, each as wide as the texture is high, the selected one directly right of the other.
 * Layout is computed lazily in draw() after ready() or setPagesCount() set a dirty flag.
 * onPageChanged() stores the index and passes old and new values to an optional listener.
 */
package com.bralevik.gardener.game.scenes.levels.viewpager;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector3;
import com.bralevik.gardener.game.types.A;
import com.bralevik.tools.pinecone.GameActorGroup;

/**
 * </p>
 * Dots indicator represent a number of level pages and current selected page. This actor is needed for LevelViewPager
 */
public class LevelPageIndicator extends GameActorGroup {
    int pagesCount = 0;
    /**
     * -1 means no dot is highlighted until onPageChanged() is first called.
     */
    int pageIndex = -1;
    TextureRegion textureRegionPage;
    TextureRegion textureRegionSelectedPage;
    /**
     * x and y hold the first dot's position; z is reused as the gap between dots.
     */
    Vector3 dotsPostion;
    float dotWidth, dotHeight;
    /**
     * Dirty flag, so the page count can change before the width is final; the next draw applies
     * it.
     */
    boolean recalculatePositions;
    ILevelPageChangeListener levelPageChangeListener;

    @Override
    public void create() {
        super.create();
        dotsPostion = new Vector3();

        setSize(getGameState().getStage().getWidth(), getGameState().getStage().getHeight() / 5);
    }

    @Override
    public void ready() {
        super.ready();
        recalculatePositions = true;
        Texture texture = getAssets().getTexture(A.PAGE_INDICATOR);
        textureRegionPage = new TextureRegion(texture, 0, 0, texture.getHeight(), texture.getHeight());
        textureRegionSelectedPage = new TextureRegion(texture, texture.getHeight(), 0, texture.getHeight(), texture.getHeight());
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        checkToRecalculatePostions();
        for ( int i = 0; i < pagesCount; i++ ) {
            TextureRegion textureRegion = i == pageIndex ? textureRegionSelectedPage : textureRegionPage;
            float dotPostionX = dotsPostion.x + i * dotWidth;
            // Each dot advances by its width plus the gap: with 3 pages, dot 2 is at x + 2*64 +
            // 2*25 = x + 178. Coordinates are used without adding getX()/getY().
            batch.draw(textureRegion, (dotPostionX + i * dotsPostion.z), dotsPostion.y, dotWidth, dotHeight);
        }
    }

    @Override
    public void dispose() {
        textureRegionPage = null;
        textureRegionSelectedPage = null;
        dotsPostion = null;
        super.dispose();
    }

    public void setPagesCount(int count) {
        this.pagesCount = count;
        recalculatePositions = true;
    }

    public void onPageChanged(int index) {
        // The listener fires even when the index is unchanged; on the first call oldIndex is -1.
        int oldIndex = pageIndex;
        pageIndex = index;
        if ( this.levelPageChangeListener != null ) {
            this.levelPageChangeListener.levelPageChanged(oldIndex, pageIndex);
        }
    }

    public void setLevelPageChangeListener(ILevelPageChangeListener levelPageChangeListener) {
        this.levelPageChangeListener = levelPageChangeListener;
    }

    private void checkToRecalculatePostions() {
        if ( recalculatePositions ) {
            recalculatePositions = false;
            dotWidth = 64f;
            dotHeight = 64f;
            dotsPostion.z = 25f;
            // Total row width; for 3 pages 3*64 + 2*25 = 242, so x = width/2 - 121. With 0 pages
            // the loop draws nothing.
            float selectedPostionedFrames = pagesCount * dotWidth + (pagesCount - 1) * dotsPostion.z;
            dotsPostion.x = getWidth() * 0.5f - selectedPostionedFrames * 0.5f;
            dotsPostion.y = dotHeight * 0.5f;
        }
    }

    public interface ILevelPageChangeListener {
        void levelPageChanged(int oldPageNo, int newPageNo);
    }
}
