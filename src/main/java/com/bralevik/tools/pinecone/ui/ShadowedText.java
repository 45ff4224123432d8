/*
 * Draws one string with an optional drop shadow, using a bitmap font chosen by size from
 * getFonts(). The setters only store settings. Each draw scales the font to the actor, measures
 * the text, and places it from the actor's bounds and alignment. It then draws the shadow and the
 * text on top, inside a scissor area of the actor's bounds when clipping is on.
 */
package com.bralevik.tools.pinecone.ui;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.bralevik.tools.pinecone.GameActor;
import com.bralevik.tools.pinecone.utils.AlignUtils;

public class ShadowedText extends GameActor {
    public String text;
    /**
     * Measured size of the text from the latest draw; null before the first draw and after
     * dispose.
     */
    public BitmapFont.TextBounds bounds;
    /**
     * Key passed to getFonts().get to pick the font; a missing entry makes draw skip the text.
     */
    public int fontSize = 1;
    float red = 1f;
    float green = 1f;
    float blue = 1f;
    float alpha = 1f;
    float shadowRed = 0f;
    float shadowGreen = 0f;
    float shadowBlue = 0f;
    float shadowAlpha = 1f;
    float offsetX = 0f;
    /**
     * Shadow offset added to the text position; by default the shadow sits 4 below the text.
     */
    float offsetY = -4f;
    float x;
    float y;
    /**
     * Line width for WRAPPED mode; it stays 0 until set and is unused in NORMAL mode.
     */
    float wrapWidth;
    boolean shadow = true;
    FONT_DRAW_MODE mode = FONT_DRAW_MODE.NORMAL;
    int alignment = Align.center;
    BitmapFont.HAlignment textAlignment = BitmapFont.HAlignment.LEFT;
    boolean clipping = false;
    public enum FONT_DRAW_MODE {
        NORMAL,
        WRAPPED
    }

    public void setClipping(boolean clipping) {
        this.clipping = clipping;
    }

    public void setAlignment(int align) {
        this.alignment = align;
    }

    /**
     * Copies the current width once; later size changes do not update the wrap width.
     */
    public void inheritWrapWidthFromSize() {
        setWrapWidth(getWidth());
    }

    public void setWrapWidth(float wrapWidth) {
        this.wrapWidth = wrapWidth;
    }

    public void setMode(FONT_DRAW_MODE mode) {
        this.mode = mode;
    }

    public void setShadow(boolean yesNo) {
        this.shadow = yesNo;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTextColor(float r, float g, float b) {
        setTextColor(r, g, b, 1f);
    }

    public void setTextColor(float r, float g, float b, float a) {
        this.red = r;
        this.green = g;
        this.blue = b;
        this.alpha = a;
    }

    public void setTextColor(int r, int g, int b, int a) {
        // Scales 0–255 channels to 0–1, so 128 becomes about 0.502.
        setTextColor(r / 255f, g / 255f, b / 255f, a / 255f);
    }

    public void setTextColor(int r, int g, int b) {
        setTextColor(r, g, b, 255);
    }

    public void setShadowColor(float r, float g, float b) {
        setShadowColor(r, g, b, 1f);
    }

    public void setShadowColor(float r, float g, float b, float a) {
        this.shadowRed = r;
        this.shadowGreen = g;
        this.shadowBlue = b;
        this.shadowAlpha = a;
    }

    public void setShadowColor(int r, int g, int b) {
        setShadowColor(r, g, b, 255);
    }

    public void setShadowColor(int r, int g, int b, int a) {
        setShadowColor(r / 255f, g / 255f, b / 255f, a / 255f);
    }

    public void setShadowOffset(float x, float y) {
        setShadowOffsetX(x);
        setShadowOffsetY(y);
    }

    public void setShadowOffsetX(float x) {
        this.offsetX = x;
    }

    public void setShadowOffsetY(float y) {
        this.offsetY = y;
    }

    public void create() {
        super.create();

        // Disables touch so input passes to actors beneath. getStage() is called, so the actor
        // must already be on a stage; the default size spans the stage width at 20 high.
        this.setTouchable(Touchable.disabled);
        this.setSize(getStage().getWidth(), 20f);
        this.setPosition(0f, 0f);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        BitmapFont bmf = getFonts().get(fontSize);
        if ((bmf == null) || (text == null)) {
            return;
        }

        // What the batch holds is drawn before the scissor starts, and the text before it ends. An
        // empty clip area shows nothing, so nothing is drawn and no clipEnd is owed.
        if (this.clipping) {
            batch.flush();
            if (!clipBegin(getX(), getY(), getWidth(), getHeight())) {
                return;
            }
        }

        // The actor's scale is set on the font before measuring, so bounds match what is drawn.
        bmf.setScale(this.getScaleX(), this.getScaleY());
        bounds = getBounds(bmf);
        x = getFontXAlignment();
        y = getFontYAlignment();

        // The shadow goes first so the text is drawn over it.
        if (shadow) {
            bmf.setColor(shadowRed, shadowGreen, shadowBlue, shadowAlpha);
            drawFont(batch, bmf, x + offsetX, y + offsetY);
        }

        bmf.setColor(red, green, blue, alpha);
        drawFont(batch, bmf, x, y);

        // Resets the scale so other users of this font object do not keep this actor's scale.
        bmf.setScale(1f, 1f);

        if (this.clipping) {
            batch.flush();
            clipEnd();
        }
    }

    @Override
    public void dispose() {
        text = null;
        bounds = null;

        super.dispose();
    }

    private float getFontXAlignment() {
        switch (alignment) {
            case Align.center:
            case Align.top:
            case Align.bottom:
                // Centres horizontally: width 200 and text 80 give getX() + 60.
                return getX() + AlignUtils.alignCenter(getWidth(), bounds.width);
            case Align.right:
            case Align.topRight:
            case Align.bottomRight:
                return getX() + getWidth() - bounds.width;
            case Align.left:
            case Align.topLeft:
            case Align.bottomLeft:
                return getX();
        }

        // Any alignment value not listed returns 0.
        return 0f;
    }

    private float getFontYAlignment() {
        switch (alignment) {
            case Align.center:
            case Align.left:
            case Align.right:
                // The font draws with y at the top of the text, so centring adds half the text
                // height: height 20 and text 10 give getY() + 15.
                return getY() + AlignUtils.alignCenter(getHeight(), bounds.height, true);
            case Align.top:
            case Align.topLeft:
            case Align.topRight:
                return getY() + getHeight();
            case Align.bottom:
            case Align.bottomLeft:
            case Align.bottomRight:
                // Places the text top one text height up, so its bottom rests on getY().
                return getY() + bounds.height;
        }

        return 0f;
    }

    private void drawFont(Batch batch, BitmapFont font, float x, float y) {
        switch (mode) {
            case NORMAL:
                font.draw(batch, text, x, y);
                break;

            case WRAPPED:
                font.drawWrapped(batch, text, x, y, this.wrapWidth, textAlignment);
                break;
        }
    }

    private BitmapFont.TextBounds getBounds(BitmapFont font) {
        BitmapFont.TextBounds b = null;

        // Must follow the same mode choice as drawFont, or alignment uses the wrong size.
        switch (mode) {
            case NORMAL:
                b = font.getBounds(text);
                break;

            case WRAPPED:
                b = font.getWrappedBounds(text, wrapWidth);
                break;
        }

        return b;
    }
}
