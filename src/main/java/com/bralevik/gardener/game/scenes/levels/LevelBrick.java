/*
 * Level-selection tile for one Level model: a 160x160 icon button holding crown, lock and number
 * indicators. Every frame act() copies the model's enabled flag onto the button and shows the
 * crown when completed, the lock when disabled and the number when enabled. LevelViewPager calls
 * onTouchUp() after a short press, which pushes the play state with the model only for an enabled
 * level.
 */
package com.bralevik.gardener.game.scenes.levels;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.bralevik.gardener.game.models.Level;
import com.bralevik.gardener.game.scenes.BaseState;
import com.bralevik.gardener.game.scenes.common.IconButton;
import com.bralevik.gardener.game.types.A;
import com.bralevik.gardener.game.types.GardenerState;
import com.bralevik.tools.pinecone.GameActor;
import com.bralevik.tools.pinecone.components.SpriteRenderer;
import com.bralevik.tools.pinecone.utils.AlignUtils;

public class LevelBrick extends IconButton {
    private Level model;
    CompletedLevelIndicator crown;
    EnabledLevelIndicator lock;
    NumberLevelIndicator number;

    public LevelBrick(Level model) {
        super(A.LEVEL_BRICK);
        this.model = model;
    }

    @Override
    public void create() {
        super.create();
        setSize(160, 160);

        crown = getGameState().createActor(this, CompletedLevelIndicator.class);
        number = getGameState().createActor(this, NumberLevelIndicator.class);
        lock = getGameState().createActor(this, EnabledLevelIndicator.class);

        // Children ignore touch so a stage hit test returns the brick itself, which
        // LevelViewPager's instanceof LevelBrick check depends on.
        crown.setTouchable(Touchable.disabled);
        lock.setTouchable(Touchable.disabled);
        number.setTouchable(Touchable.disabled);

        number.setText(String.valueOf(model.getLevelId()));
    }

    public Level getModel() {
        return model;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Reread every frame, so changes to the model show up without rebuilding the brick.
        setEnabled(getModel().isEnabled());
        crown.setVisible(getModel().isCompleted());
        // Both use the flag just copied from the model, so lock and number are always opposite.
        lock.setVisible(!isEnabled());
        number.setVisible(isEnabled());
    }

    @Override
    public void dispose() {
        super.dispose();
        model = null;
    }

    public void onTouchUp() {
        // A locked level ignores the tap entirely: no sound and no state change.
        if ( model.isEnabled() ) {
            ((BaseState) getGameState()).playSound(A.SND_CLICK);
            ((BaseState) getGameState()).requestStackPush(GardenerState.PLAY, model);
        }
    }

    /**
     * Lock image of 64x78, centered horizontally in the brick and aligned against a height 16
     * greater than the brick's, so its vertical spot differs from plain centering.
     */
    public static class EnabledLevelIndicator extends GameActor {
        public EnabledLevelIndicator() {
            add(new SpriteRenderer(this, A.LOCK));
        }

        @Override
        public void ready() {
            super.ready();
            setSize(64, 78);
            setPosition(
                    AlignUtils.alignCenter(getParent().getWidth(), getWidth()),
                    AlignUtils.alignCenter(getParent().getHeight() + 16, getHeight()));
        }

    }

    /**
     * Crown image of 64x64, placed with alignCenterTo relative to the brick's left edge (x 0) and
     * to a point 8 units below its top edge.
     */
    public static class CompletedLevelIndicator extends GameActor {

        public CompletedLevelIndicator() {
            add(new SpriteRenderer(this, A.CROWN));
        }

        @Override
        public void ready() {
            super.ready();
            setSize(64, 64);
            setPosition(
                    AlignUtils.alignCenterTo(0, getWidth() / 2),
                    AlignUtils.alignCenterTo(getParent().getHeight() - 8, getHeight()));
        }

    }

    /**
     * Covers the whole brick and draws the level number twice, centered: a dark copy 4 units lower
     * as a shadow, then the light copy over it.
     */
    public static class NumberLevelIndicator extends GameActor {
        String text;
        /**
         * r, g, b are the front text colour; sr, sg, sb the shadow colour.
         */
        float r = 0.654902f;
        float g = 0.92156863f;
        float b = 0.33333334f;
        float sr = 0.17254902f;
        float sg = 0.29411766f;
        float sb = 0.0627451f;
        float x, y;

        public void setText(String text) {
            this.text = text;
        }

        @Override
        public void ready() {
            super.ready();
            setSize(getParent().getWidth(), getParent().getHeight());
            setPosition(0, 0);
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
            super.draw(batch, parentAlpha);
            // Font 1 from the shared font list; nothing is drawn until both the text and that font
            // exist.
            BitmapFont font = getFonts().get(1);
            if ( text != null && font != null ) {
                x = AlignUtils.alignCenter(getParent().getWidth(), font.getBounds(text).width);
                y = AlignUtils.alignCenter(getParent().getHeight() + 13, font.getBounds(text).height, true);

                // Scale and colour are set on the font object itself, which is why the scale is
                // reset to 1 after drawing so later text using the same font is unaffected.
                font.setScale(getScaleX(), getScaleY());
                font.setColor(sr, sg, sb, 1);
                font.draw(batch, text, x, y - 4);
                font.setColor(r, g, b, 1);
                font.draw(batch, text, x, y);
                font.setScale(1.0f);
            }
        }

        @Override
        public void dispose() {
            super.dispose();
            text = null;
        }
    }
}
