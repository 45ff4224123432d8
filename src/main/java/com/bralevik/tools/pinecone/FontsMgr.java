/*
 * Caches generated bitmap fonts by pixel size. create and dispose both dispose every cached font
 * and empty the map, so a second create starts from an empty cache.
 */
package com.bralevik.tools.pinecone;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.ObjectMap;
import com.bralevik.tools.pinecone.interfaces.Createable;

public class FontsMgr implements Createable, Disposable {

    ObjectMap<Integer, BitmapFont> fonts;

    public FontsMgr() {
        fonts = new ObjectMap<Integer, BitmapFont>(3);
    }

    @Override
    public void create() {
        disposeExistingFonts();
        fonts.clear();
    }

    @Override
    public void dispose() {
        disposeExistingFonts();
        fonts.clear();
    }

    public void put(int size, BitmapFont font) {
        // The manager takes ownership: fonts stored here are later disposed by create or dispose.
        fonts.put(size, font);
    }

    /**
     * Returns null for a size that was never put.
     */
    public BitmapFont get(int size) {
        return fonts.containsKey(size) ? fonts.get(size) : null;
    }

    private void disposeExistingFonts() {
        if (fonts != null) {
            for (ObjectMap.Entry<Integer, BitmapFont> entry : fonts) {
                entry.value.dispose();
            }
        }
    }
}
