package com.bralevik.gardener.predefined;

import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.graphics.Texture;

public class LinearMipMap extends TextureLoader.TextureParameter {

    /**
     * Texture loading settings: linear min and mag filtering, with mipmaps generated.
     */
    public LinearMipMap() {
        this.minFilter = Texture.TextureFilter.Linear;
        this.magFilter = Texture.TextureFilter.Linear;
        this.genMipMaps = true;
    }
}
