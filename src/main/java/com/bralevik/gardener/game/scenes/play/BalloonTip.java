package com.bralevik.gardener.game.scenes.play;

/**
 * Holds a hint string and a one-way flag; consume marks the hint shown, and nothing resets it.
 */
public class BalloonTip {

    private String hint;
    private boolean shown;

    public BalloonTip(String hint) {
        this.hint = hint;
        this.shown= false;
    }

    public void consume() {
        shown = true;
    }

    public boolean wasShown() {
        return shown;
    }

    public String getHint() {
        return hint;
    }
}
