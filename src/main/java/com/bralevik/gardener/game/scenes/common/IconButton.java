/*
 * Button with a press animation: while enabled, touching shrinks it to 80% and releasing restores
 * full scale. An optional extra touch listener from the constructor is attached in create() after
 * the animation listener. The scale works around the origin, which ready() centers unless
 * centerOriginByDefault was turned off before then.
 */
package com.bralevik.gardener.game.scenes.common;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.bralevik.gardener.game.types.A;
import com.bralevik.tools.pinecone.ui.base.MultiStateButton;
import com.bralevik.tools.pinecone.ui.listeners.SimpleTouchListener;

public class IconButton extends MultiStateButton {

    /**
     * Must be changed before ready() runs to have any effect; when false the origin is not moved,
     * so the press animation shrinks toward that origin instead of the middle.
     */
    public boolean centerOriginByDefault = true;
    SimpleTouchListener listener;

    public IconButton(A state, SimpleTouchListener listener) {
        // The base button receives the enum constant's ordinal, so reordering the enum changes the
        // value passed here.
        super(state.ordinal());
        this.listener = listener;
    }

    public IconButton(A state) {
        this(state, null);
    }

    @Override
    public void create() {
        super.create();
        addListener(new AnimatedClickListener());
        if ( listener != null ) {
            addListener(listener);
        }
    }

    @Override
    public void ready() {
        super.ready();
        if ( centerOriginByDefault ) {
            centerOrigin();
        }
    }

    @Override
    public void dispose() {
        listener = null;
        super.dispose();
    }

    /**
     * Also called directly by LevelViewPager, which drives the animation for bricks from raw touch
     * input.
     */
    public boolean onAnimationTouchDown() {
        if ( isEnabled() ) {
            setScale(0.8f);
        }
        // Returning true claims the touch-down, which scene2d requires before it delivers the
        // matching touchUp to this listener.
        return true;
    }

    public void onAnimationTouchUp() {
        if ( isEnabled() ) {
            setScale(1f);
        }
    }

    public class AnimatedClickListener extends InputListener {

        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            return onAnimationTouchDown();
        }

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            onAnimationTouchUp();
        }

    }
}
