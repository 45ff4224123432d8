/*
 * Lists the five game state identifiers: splash, main, cut scene, levels and play.
 */
package com.bralevik.gardener.game.types;

public enum GardenerState {

    SPLASH,
    MAIN,
    CUT_SCENE,
    LEVELS,
    PLAY
}
