/*
 * Horizontal pager: createPage() lays full-size pages side by side in a container that act()
 * slides. While a finger is down the container follows the horizontal drag from the current page;
 * on release it goes to the next or previous page if the drag exceeded 200 units, otherwise back,
 * easing over one second. Touch callbacks only record state and positions, and act() moves the
 * container on the next frame. They also animate a LevelBrick under the finger and call its
 * onTouchUp() for a short press released on the same brick.
 */
package com.bralevik.gardener.game.scenes.levels.viewpager;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.bralevik.gardener.game.scenes.levels.LevelBrick;
import com.bralevik.tools.pinecone.GameActorGroup;

/**
 * </p>
 * View pager shows a number of pages with a levels list to chose. This actor can be responsible to switch page when drag distance is more to compare to "dragDistanceToSwitchPage"
 */
public class LevelViewPager extends GameActorGroup {

    Array<LevelPage> pages;
    LevelPageContainer container;
    /**
     * -1 until the first page is created, then kept within 0..pages.size - 1 by changeIndex().
     */
    int index = -1;
    /**
     * released is a one-shot signal from touchUp(), cleared by the next act().
     */
    boolean dragging = false, released = false;
    Vector2 dragPosition;
    Vector2 dragStart, dragStop;
    float dx, x;
    LevelPageIndicator pageIndicator;
    Actor hitActor;
    /**
     * Distance in stage units beyond which a press stops counting as a brick click.
     */
    int SMALL_DRAG_TOLERANCE_TO_ACCEPT_CLICK = 20;
    float dragDistanceToSwitchPage = 0;

    @Override
    public void create() {
        super.create();
        pages = new Array<>(10);
        container = getGameState().createActor(this, LevelPageContainer.class);
        setSize(getGameState().getStage().getWidth(), getGameState().getStage().getHeight());
        container.setSize(getWidth(), getHeight());
        dragPosition = new Vector2();
        dragStart = new Vector2();
        dragStop = new Vector2();
        dragDistanceToSwitchPage = 200f;
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        if ( dragging ) {
            // Dragging left gives a positive dx, toward higher pages; on page 1 with 480-wide
            // pages, a 100-unit left drag gives x = 580 and container x = -580.
            dx = dragStart.x - dragPosition.x;
            x = dx + calculateContainerPositionFromIndex(index);
            container.setX(containerPosition(x));
        }

        if ( released ) {
            released = false;
            dx = dragStart.x - dragPosition.x;
            // With the 200 threshold, a 250-unit left drag from page 0 selects page 1, while a
            // 150-unit drag snaps back to page 0.
            if ( Math.abs(dx) > dragDistanceToSwitchPage ) {
                if ( dx > 0 ) {
                    changeIndex(index + 1);
                } else {
                    changeIndex(index - 1);
                }
                dragging = false;
            }
            // pageIndicator has no null check here, so setPageIndicator() must be called before
            // the first touch is released.
            pageIndicator.onPageChanged(index);
            x = calculateContainerPositionFromIndex(index);
            container.addAction(Actions.moveTo(containerPosition(x), container.getY(), 1, Interpolation.exp10Out));
        }
    }


    @Override
    public void dispose() {
        pages.clear();
        container = null;
        super.dispose();
    }

    public void setCurrentPage(int index) {
        changeIndex(index);
        // Jumps at once with no animation; the index is clamped first, so out-of-range values
        // select the first or last page.
        container.setX(containerPosition(calculateContainerPositionFromIndex(this.index)));
        pageIndicator.onPageChanged(this.index);
    }

    public void setPageIndicator(LevelPageIndicator pageIndicator) {
        this.pageIndicator = pageIndicator;
        // Syncs the dot count with pages already created; later pages update it in createPage().
        pageIndicator.setPagesCount(pages.size);
    }

    public LevelPage createPage() {
        // Pages are children of the container, so moving the container moves them all.
        LevelPage page = getGameState().createActor(container, LevelPage.class);
        pages.add(page);

        if ( pageIndicator != null ) {
            pageIndicator.setPagesCount(pages.size);
        }

        page.setSize(getWidth(), getHeight());
        // Page n sits at n * width, matching calculateContainerPositionFromIndex(), so container x
        // = -index * width shows page index.
        page.setPosition((pages.size - 1) * page.getWidth(), 0);

        if ( pages.size == 1 ) {
            index = 0;
        }

        return page;
    }

    public LevelPage getLevelPageAt(int index) {
        return pages.get(index);
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        dragging = true;
        dragPosition.set(screenX, screenY);
        getStage().screenToStageCoordinates(dragPosition);
        dragStart.set(dragPosition);

        // The brick under the finger is remembered so later callbacks can animate it and test for
        // a tap.
        hitActor = getGameState().getStage().hit(dragPosition.x, dragPosition.y, true);
        if ( hitActor instanceof LevelBrick ) {
            LevelBrick levelBrick = (LevelBrick) hitActor;
            levelBrick.onAnimationTouchDown();
        }
        return super.touchDown(screenX, screenY, pointer, button);
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        if ( dragging ) {
            dragPosition.set(screenX, screenY);
            getStage().screenToStageCoordinates(dragPosition);
            // Distance is measured in both axes, so vertical movement also cancels the click.
            if ( dragDistance() > SMALL_DRAG_TOLERANCE_TO_ACCEPT_CLICK ) {
                // the drag is too long to count as a click, so release the pressed brick
                if ( hitActor instanceof LevelBrick ) {
                    LevelBrick levelBrick = (LevelBrick) hitActor;
                    levelBrick.onAnimationTouchUp();
                    // Cleared so touchUp() will not treat this gesture as a tap on the brick.
                    hitActor = null;
                }
            }
        }
        return super.touchDragged(screenX, screenY, pointer);
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        dragging = false;
        released = true;
        dragStop.set(screenX, screenY);
        getStage().screenToStageCoordinates(dragStop);

        if ( hitActor != null && hitActor instanceof LevelBrick ) {
            LevelBrick levelBrick = (LevelBrick) hitActor;
            levelBrick.onAnimationTouchUp();
            // The test uses dragPosition, the last point seen in touchDown or touchDragged, not
            // dragStop; the tap only counts if that point still hits the pressed brick.
            if ( getGameState().getStage().hit(dragPosition.x, dragPosition.y, true).equals(hitActor) ) {
                levelBrick.onTouchUp();
            }
        }
        return super.touchUp(screenX, screenY, pointer, button);
    }

    private float calculateContainerPositionFromIndex(int index) {
        return index * container.getWidth();
    }

    private float containerPosition(float x) {
        // Clamps and negates; with 3 pages 480 wide, x is held to 0..960, so container x stays
        // between -960 and 0 and cannot scroll past the first or last page.
        return -MathUtils.clamp(x, 0, (pages.size - 1) * container.getWidth());
    }

    private int changeIndex(int index) {
        this.index = MathUtils.clamp(index, 0, pages.size - 1);
        return this.index;
    }

    private float dragDistance() {
        float offsetX = dragStart.x - dragPosition.x;
        float offsetY = dragStart.y - dragPosition.y;
        return (float) Math.sqrt(offsetX * offsetX + offsetY * offsetY);
    }
}
