/*
 * A full-stage modal that shows the map's "introText" property as pages separated by '|'. In
 * create it starts hidden, zero-sized and untouchable. ready fills it only when the property
 * yields pages, adding a rounded container that holds a TextArea, a close button and, for two or
 * more pages, a next button. next moves through the pages and closes on the last one, and close
 * shrinks, hides and disables the popup. While active, the touch handlers claim touches.
 */
package com.bralevik.gardener.game.scenes.play;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.bralevik.gardener.game.scenes.common.IconButton;
import com.bralevik.gardener.game.types.A;
import com.bralevik.tools.pinecone.GameActorGroup;
import com.bralevik.tools.pinecone.ui.ShadowedText;
import com.bralevik.tools.pinecone.ui.listeners.SimpleTouchListener;
import com.bralevik.tools.pinecone.utils.AlignUtils;

public class IntroTextPopup extends GameActorGroup {

    static final String INTRO_TEXT_KEY  = "introText";

    /**
     * True from ready, while the intro is showing, until close runs; the touch handlers return it.
     */
    boolean     active;
    String      text;
    /**
     * Page texts from splitTextIntoPages; null when the map has no intro.
     */
    String[]    pages;
    TextArea    textArea;

    @Override
    public void create() {
        super.create();

        active = false;
        setSize(0, 0);
        setVisible(false);
        setTouchable(Touchable.disabled);
    }

    @Override
    public void ready() {
        super.ready();

        TiledMap tiledMap = getAssets().getTiledMap(A.TILED_MAP);

        if (tiledMap.getProperties().containsKey(INTRO_TEXT_KEY)) {
            active = true;
            text = tiledMap.getProperties().get(INTRO_TEXT_KEY).toString();
            pages = splitTextIntoPages(text);
        }

        if (active && pages != null && pages.length > 0) {
            Gdx.app.debug("INTRO", "PREPARING INTRO");

            // Covering the whole stage with touch enabled lets the popup take input away from the
            // level beneath it.
            setSize(getStage().getWidth(), getStage().getHeight());
            setPosition(0, 0);
            setVisible(true);
            setTouchable(Touchable.enabled);

            TextAreaContainer container = getGameState().createActor(this, TextAreaContainer.class);

            textArea = getGameState().createActor(container, TextArea.class);
            textArea.setTexts(pages);

            CloseButton closeButton = getGameState().createActor(container, CloseButton.class);
            closeButton.addListener(new SimpleTouchListener() {
                @Override
                public void onTouch(Actor target) {
                    ((CloseButton)target).close();
                }
            });

            // With a single page there is no next button, so the close button is the only way out.
            if (pages.length >= 2) {
                NextButton nextButton = getGameState().createActor(container, NextButton.class);
                nextButton.addListener(new SimpleTouchListener() {
                    @Override
                    public void onTouch(Actor target) {
                        next();
                    }
                });
            }
        }
    }

    private String[] splitTextIntoPages(String text) {
        String[] result = text.split("\\|");
        for (int i = 0; i < result.length; i++) {
            // Collapses each run of whitespace, including line breaks, to one space and trims the
            // ends: "Hello   world | Next" gives "Hello world" and "Next".
            result[i] = result[i].replaceAll("\\s+", " ").trim();
        }
        return result;
    }

    private void next() {
        // Pressing next on the final page closes the popup instead of moving on.
        if (textArea.lastPageReached()) {
            close();
        } else {
            textArea.next();
        }
    }

    public void close() {
        active = false;
        setTouchable(Touchable.disabled);
        setSize(0, 0);
        // The popup is moved to (-10, -10) with zero size, so nothing is left at the origin to
        // catch touches.
        setPosition(-10, -10);
        setVisible(false);
    }

    @Override
    public void dispose() {
        super.dispose();

        textArea = null;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        return active;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        return active;
    }

    public static class NextButton extends IconButton {

        public NextButton() {
            super(A.BT_NEXT_PAGE);
        }

        @Override
        public void create() {
            super.create();

            setSize(96, 96);
            centerOrigin();
            // The button is placed 60 in from the right edge and 36 below the bottom, so it
            // overhangs the container's bottom-right corner.
            setPosition(getParent().getWidth() - 60, -36);
        }
    }

    public static class CloseButton extends IconButton {

        public CloseButton() {
            super(A.BT_CLOSE);
        }

        @Override
        public void create() {
            super.create();

            setSize(96, 96);
            centerOrigin();
            // The button sits 60 in from the top-right corner, overhanging the container's edge.
            setPosition(getParent().getWidth() - 60, getParent().getHeight() - 60);
        }

        public void close() {
            ((IntroTextPopup) getParent().getParent()).close();
        }
    }

    public static class TextArea extends ShadowedText {

        private String[] texts;
        int current = 0;

        /**
         * Resets to the first page. The array must hold at least one element, since texts[0] is
         * read without a check.
         */
        public void setTexts(String[] texts) {
            this.texts = texts;
            this.current = 0;

            setText(texts[0]);
        }

        @Override
        public void create() {
            super.create();

            this.setTextColor(70, 121, 28);
            this.setShadowColor(255, 255, 255);
            this.setFontSize(3);
            this.setAlignment(Align.center);

            // The box is 48 smaller than the container on each axis, and the wrap width takes a
            // further 48 off, so text wraps 96 narrower than the container.
            this.setSize(getParent().getWidth() - 48, getParent().getHeight() - 48);
            this.setMode(FONT_DRAW_MODE.WRAPPED);
            this.setWrapWidth(getWidth() - 48);
            AlignUtils.centerToActor(getParent(), this);

            // Clipping keeps long pages from drawing outside the box.
            this.setClipping(true);
        }

        public void next() {
            // At the last page this does nothing; the popup's next checks lastPageReached first
            // and closes instead.
            if (current + 1 < texts.length) {
                setText(texts[++current]);
            }
        }

        public boolean lastPageReached() {
            return (current + 1 >= texts.length);
        }

        @Override
        public void dispose() {
            super.dispose();

            texts = null;
        }
    }

    public static class TextAreaContainer extends GameActorGroup {

        NinePatch ninePatch;

        @Override
        public void create() {
            super.create();

            // The container is 256 smaller than the full-stage popup on each axis, which after
            // centering leaves a 128-unit margin on every side.
            setSize(getParent().getWidth() - 256, getParent().getHeight() - 256);
            AlignUtils.centerToActor(getParent(), this);
        }

        @Override
        public void ready() {
            super.ready();

            TextureRegion region = new TextureRegion(getAssets().getTexture(A.POPUP_BKG_ROUNDED), 0, 0, 64, 64);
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
}
