/*
 * Holds the current screen width, height and width-to-height ratio, and each setter recomputes the
 * ratio; 1280 by 720 gives about 1.778.
 */
package com.bralevik.tools.pinecone;

public class Screen {

    private static final float PERCENT = 0.01f;

    private GameBase game;
    private int height;
    private int width;
    private float ratio;

    public Screen(GameBase game) {
        this.game = game;
    }

    public GameBase getGame() {
        return game;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
        calculateRatio();
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
        calculateRatio();
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
        calculateRatio();
    }

    public float getRatio() {
        return ratio;
    }

    private void calculateRatio() {
        // The ratio stays 0 until a setter runs. A height of 0 gives Infinity, or NaN if width is
        // 0 too, without throwing.
        ratio = (float)width / height;
    }
}
