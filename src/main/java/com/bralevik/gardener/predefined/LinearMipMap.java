package com.bralevik.gardener.predefined;

import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.graphics.Texture;

public class LinearMipMap extends TextureLoader.TextureParameter {

    /**
     * Texture loading settings: linear mag filtering, and min filtering that blends linearly within
     * and between the generated mipmaps.
     */
    public LinearMipMap() {
        this.minFilter = Texture.TextureFilter.MipMapLinearLinear;
        this.magFilter = Texture.TextureFilter.Linear;
        this.genMipMaps = true;
    }
}
