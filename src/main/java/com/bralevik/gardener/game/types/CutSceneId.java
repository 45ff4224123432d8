/*
 * Identifies cut scenes; OPENING is its single value.
 */
package com.bralevik.gardener.game.types;

public enum CutSceneId {

    OPENING
}
