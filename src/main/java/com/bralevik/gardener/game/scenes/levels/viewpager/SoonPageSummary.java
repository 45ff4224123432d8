/*
 * A 980 by 400 rounded panel holding a crown icon, a block of wrapped feedback text and four icon
 * buttons, each of which opens a fixed web page through the game's opener. create builds and
 * places the children, ready builds the nine-patch background, and draw paints that background
 * under the children. The background is built in ready rather than create, so draw checks for it
 * and paints only the children until ready has run.
 */
package com.bralevik.gardener.game.scenes.levels.viewpager;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.bralevik.gardener.GardenerGame;
import com.bralevik.gardener.game.scenes.common.IconButton;
import com.bralevik.gardener.game.types.A;
import com.bralevik.tools.pinecone.GameActor;
import com.bralevik.tools.pinecone.GameActorGroup;
import com.bralevik.tools.pinecone.components.SpriteRenderer;
import com.bralevik.tools.pinecone.ui.ShadowedText;
import com.bralevik.tools.pinecone.ui.listeners.SimpleTouchListener;
import com.bralevik.tools.pinecone.utils.AlignUtils;

public class SoonPageSummary extends GameActorGroup {

    /**
     * Rounded background, null before ready and after dispose.
     */
    NinePatch ninePatch;

    @Override
    public void create() {
        super.create();

        setSize(980, 400);
        // Centering uses the 980 by 400 size set just above, so the size must be set first; the
        // panel is then raised 50 units above the parent's center.
        AlignUtils.centerToActor(getParent(), this);
        setY(getY() + 50);

        GameActor crown = getGameState().createActor(this);
        crown.add(new SpriteRenderer(crown, A.LEVEL_BRICK_SUMMARY_CROWN));
        crown.setSize(128, 128);
        // The crown is centered horizontally and its bottom sits 30 below the panel's top edge, so
        // 98 of its 128 units stick out above the panel.
        crown.setPosition(AlignUtils.alignCenter(getWidth(), crown.getWidth()), getHeight() - 30);

        ShadowedText text = getGameState().createActor(this, ShadowedText.class);
        text.setText("Thirsty of new challenges? Wanna experience another Burt's adventures? Let us know about your feelings - every feedback on our work encourages us to create more levels for you and makes Burt happy.");
        // The text box is 24 narrower and 64 shorter than the panel, and it is centered by the
        // call below, leaving a 12-unit margin on each side and 32 at top and bottom.
        text.setSize(getWidth() - 24, getHeight() - 64);
        text.setTextColor(70, 121, 28);
        text.setShadowColor(255, 255, 255);
        text.setFontSize(2);
        text.setAlignment(Align.top);
        text.setMode(ShadowedText.FONT_DRAW_MODE.WRAPPED);
        // Lines wrap at the box's full width, so the wrap width must follow the size set above.
        text.setWrapWidth(text.getWidth());
        AlignUtils.centerToActor(text.getParent(), text);

        // With a width of 980, cx is 490, and the four button x values below come out as 138, 330,
        // 522 and 714. Each button is 128 wide, so the gaps are 64 each, and the row spans 138 to
        // 842, centered on 490.
        float cx = getWidth() / 2;

        IconButton market   = getGameState().createActor(this, IconButton.class, A.BT_MARKET);
        market.setSize(128, 128);
        // A y of minus half the height puts each button's center on the panel's bottom edge, so
        // the row straddles the bottom of the panel.
        market.setPosition(cx - 128 - 32 - 128 - 64, - market.getHeight() / 2);
        market.addListener(new SimpleTouchListener() {
            @Override
            public void onTouch(Actor target) {
                ((GardenerGame) getGameState().getGame()).getOpener().openPage("https://market.example/details");
            }
        });

        IconButton facebook     = getGameState().createActor(this, IconButton.class, A.BT_FACEBOOK);
        facebook.setSize(128, 128);
        facebook.setPosition(cx - 128 - 32, - facebook.getHeight() / 2);
        facebook.addListener(new SimpleTouchListener() {
            @Override
            public void onTouch(Actor target) {
                ((GardenerGame) getGameState().getGame()).getOpener().openPage("https://social-one.example/studio");
            }
        });

        IconButton googlePlus   = getGameState().createActor(this, IconButton.class, A.BT_GOOGLE_PLUS);
        googlePlus.setSize(128, 128);
        googlePlus.setPosition(cx + 32, - googlePlus.getHeight() / 2);
        googlePlus.addListener(new SimpleTouchListener() {
            @Override
            public void onTouch(Actor target) {
                ((GardenerGame) getGameState().getGame()).getOpener().openPage("https://social-two.example/studio");
            }
        });

        IconButton twitter      = getGameState().createActor(this, IconButton.class, A.BT_TWITTER);
        twitter.setSize(128, 128);
        twitter.setPosition(cx + 32 + 128 + 64, - twitter.getHeight() / 2);
        twitter.addListener(new SimpleTouchListener() {
            @Override
            public void onTouch(Actor target) {
                ((GardenerGame) getGameState().getGame()).getOpener().openPage("https://social-three.example/studio");
            }
        });
    }

    @Override
    public void ready() {
        super.ready();

        TextureRegion region = new TextureRegion(getAssets().getTexture(A.POPUP_BKG_ROUNDED), 0, 0, 64, 64);
        // The region is the texture's top-left 64 by 64 pixels; libGDX reads the four numbers as
        // left, right, top and bottom insets that stay unstretched.
        ninePatch = new NinePatch(region, 30, 33, 30, 33);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (ninePatch != null) {
            ninePatch.draw(batch, getX(), getY(), getWidth(), getHeight());
        }
        super.draw(batch, parentAlpha);
    }

    @Override
    public void dispose() {
        super.dispose();

        ninePatch = null;
    }
}
