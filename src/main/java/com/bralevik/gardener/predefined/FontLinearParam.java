/*
 * FreeType font parameters that set the pixel size and smooth glyph scaling with linear
 * minification and magnification filters.
 */
package com.bralevik.gardener.predefined;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;

public class FontLinearParam extends FreeTypeFontGenerator.FreeTypeFontParameter {

    public FontLinearParam(int size) {
        this.magFilter = Texture.TextureFilter.Linear;
        this.minFilter = Texture.TextureFilter.Linear;
        this.size = size;
    }
}
