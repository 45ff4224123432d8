/*
 * Shows a 256-square level brick near the bottom of its parent, made of a background texture, a
 * crown sprite shown only for a completed level, and a shadowed label. create builds the children
 * and needs the parent already set. setLevel and setText feed it data, and act re-checks the crown
 * every frame.
 */
package com.bralevik.gardener.game.scenes.play.popup;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.bralevik.gardener.game.models.Level;
import com.bralevik.gardener.game.types.A;
import com.bralevik.tools.pinecone.GameActor;
import com.bralevik.tools.pinecone.GameActorGroup;
import com.bralevik.tools.pinecone.components.SpriteRenderer;
import com.bralevik.tools.pinecone.ui.ShadowedText;
import com.bralevik.tools.pinecone.utils.AlignUtils;

public class LevelBrickSummary extends GameActorGroup {

    Level level;
    ShadowedText levelText;
    GameActor crown;

    @Override
    public void create() {
        super.create();

        setSize(256, 256);
        // Needs getParent() to be non-null; the brick sits 32 units above the parent's bottom
        // edge.
        setPosition(AlignUtils.alignCenter(getParent().getWidth(), getWidth()), 32f);

        crown = getGameState().createActor(this, GameActor.class);
        crown.add(new SpriteRenderer(this, A.LEVEL_BRICK_SUMMARY_CROWN));
        crown.setSize(128, 128);
        // y = 256 - 45 = 211, so the 128-tall crown rises 83 units above the brick's top edge.
        crown.setPosition(AlignUtils.alignCenter(getWidth(), crown.getWidth()), getHeight() - 45f);

        levelText = getGameState().createActor(this, ShadowedText.class);
        levelText.setSize(getWidth(), getHeight());
        levelText.setTextColor(167, 235, 85);
        levelText.setShadowColor(44, 75, 16);
        levelText.setPosition(0, 16);
        levelText.setFontSize(1);
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        // A null level hides the crown instead of failing, so frames drawn before setLevel still
        // work.
        crown.setVisible(level != null && level.isCompleted());
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {

        // The texture is drawn only once loaded, and before super.draw, so the children paint over
        // it.
        if (getAssets().isLoaded(A.LEVEL_BRICK_SUMMARY)) {
            batch.draw(getAssets().getTexture(A.LEVEL_BRICK_SUMMARY), getX(), getY(), getWidth(), getHeight());
        }

        super.draw(batch, parentAlpha);
    }

    @Override
    public void dispose() {
        levelText = null;
        level = null;

        super.dispose();
    }

    public void setText(String levelText) {
        // Does nothing before create builds the label, or after dispose has cleared it.
        if (this.levelText != null) {
            this.levelText.setText(levelText);
        }
    }

    public void setLevel(Level level) {
        this.level = level;
    }
}
