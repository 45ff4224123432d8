/*
 * Enumerates the keys that the shown code passes to SpriteRenderer, IconButton and the asset
 * manager to name textures, sounds, music, the font, the tiled map and cut-scene pictures, grouped
 * by the screen that uses them.
 */
package com.bralevik.gardener.game.types;

public enum A {
    // loading
    LOADER,

    // main screen

    BRALEVIK_LOGO,
    BT_SOUND_ON,
    BT_SOUND_OFF,
    FONT,
    BT_BACK,
    BT_CUT_SCENE,
    BT_BRALEVIK,
    MAIN_LOGO,
    BT_PLAY,
    LEVELS_BACKGROUND,
    LEVEL_BRICK,
    CROWN,
    LOCK,
    PAGE_INDICATOR,
    CLOUD_LEFT,
    CLOUD_RIGHT,

    // game objects

    PLAYER,
    FINISH,
    ROCK,
    WATER,
    GROUND,
    GRASS_0,
    GRASS_1,
    GRASS_2,
    GRASS_3,

    // play scene

    // icons
    BT_NEXT,
    BT_LEVELS,
    BT_PAUSE,
    BT_RESUME,
    BT_RESTART,
    BT_CLOSE,
    BT_NEXT_PAGE,
    BT_MARKET,
    BT_FACEBOOK,
    BT_TWITTER,
    BT_GOOGLE_PLUS,

    // popup

    POPUP_BKG,
    POPUP_BKG_ROUNDED,
    LEVEL_BRICK_SUMMARY,
    LEVEL_BRICK_SUMMARY_CROWN,
    LEVEL_BRICK_SUMMARY_TRIES_BKG,

    // other

    FINGER,

    // maps

    TILED_MAP,

    // sounds

    SND_CLICK,
    SND_TIP,
    SND_SUCCESS,
    SND_ENGINE,
    SND_WATER,

    // music
    MUSIC,

    // cut scene pictures
    CUT_SCENE_OPENING_1,
    CUT_SCENE_OPENING_2,
    CUT_SCENE_OPENING_3,
    CUT_SCENE_OPENING_4;

    /**
     * Path of the TrueType font file, kept as a constant beside the enum keys.
     */
    public static final String FONT_PATH = "fonts/Big_Bottom_Typeface_Normal.ttf";
}
