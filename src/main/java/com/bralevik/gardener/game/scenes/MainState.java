/*
 * Builds the title screen and starts loading the assets every later screen relies on. create()
 * loads the font generator, music, click sound and loader texture and marks them shared; it then
 * places the background, logo, play, mute and studio buttons and wires their touch listeners. The
 * play listener checks whether the opening cut scene was already watched and pushes the level
 * chooser, with the cut scene on top when it was not. ready() hands the game to the music player
 * and raises it to full volume.
 */
package com.bralevik.gardener.game.scenes;

import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.bralevik.gardener.CutSceneWatcher;
import com.bralevik.gardener.Storage;
import com.bralevik.gardener.game.scenes.common.IconButton;
import com.bralevik.gardener.game.scenes.cut_scene.CutSceneData;
import com.bralevik.gardener.game.types.A;
import com.bralevik.gardener.game.types.CutSceneId;
import com.bralevik.gardener.game.types.GardenerState;
import com.bralevik.gardener.predefined.LinearMipMap;
import com.bralevik.tools.pinecone.GameActor;
import com.bralevik.tools.pinecone.components.SpriteRenderer;
import com.bralevik.tools.pinecone.states.GameStateStack;
import com.bralevik.tools.pinecone.ui.buttons.ToggleButton;
import com.bralevik.tools.pinecone.ui.listeners.SimpleTouchListener;
import com.bralevik.tools.pinecone.utils.AlignUtils;

import java.util.Locale;

public class MainState extends BaseState {

    public MainState(GameStateStack stack) {
        super(stack);
    }

    @Override
    public void create() {
        super.create();
        game().getTracking().visit("/");

        final LinearMipMap param = new LinearMipMap();

        getAssets().loadTexture(A.LOADER, "textures/common/loader.png", param);

        getAssets().load(A.FONT, A.FONT_PATH, FreeTypeFontGenerator.class);
        getAssets().loadMusic(A.MUSIC, "sounds/music.m4a");
        getAssets().loadSound(A.SND_CLICK, "sounds/click.m4a");

        // Marks these four keys as shared; LevelsState and PlayState read A.FONT and play
        // A.SND_CLICK without loading them.
        getAssets().setShared(A.FONT, A.LOADER, A.MUSIC, A.SND_CLICK);

        getAssets().loadTexture(A.MAIN_LOGO, "textures/main/game_logo.png", param);
        getAssets().loadTexture(A.BT_PLAY, "textures/buttons/play.png", param);
        getAssets().loadTexture(A.BT_SOUND_ON, "textures/buttons/sound_on.png", param);
        getAssets().loadTexture(A.BT_SOUND_OFF, "textures/buttons/sound_off.png", param);
        getAssets().loadTexture(A.BT_BRALEVIK, "textures/buttons/bralevik.png", param);
        getAssets().loadTexture(A.LEVELS_BACKGROUND, "textures/levels/bg_levels.png", param);

        final float margin = 32f;

        // background
        GameActor bkg = createActor();
        // The background covers the whole stage.
        bkg.setSize(getStage().getWidth(), getStage().getHeight());
        bkg.add(new SpriteRenderer(bkg, A.LEVELS_BACKGROUND));

        GameActor mainLogo = createActor();
        mainLogo.add(new SpriteRenderer(mainLogo, A.MAIN_LOGO));
        mainLogo.setSize(700f, 512f);
        // Centered horizontally at a fixed height of 165.
        mainLogo.setPosition(AlignUtils.alignCenter(getStage().getWidth(), mainLogo.getWidth()), 165f);

        IconButton btPlay = createActor(IconButton.class, A.BT_PLAY);
        btPlay.setSize(128f, 128f);
        // Bottom-right corner, inset by the margin on both sides.
        btPlay.setPosition(getStage().getWidth() - btPlay.getWidth() - margin, margin);

        ToggleButton btMute = createActor(ToggleButton.class, A.BT_SOUND_OFF.ordinal(), A.BT_SOUND_ON.ordinal());
        btMute.setSize(96f, 96f);
        // Top-right corner, inset by the margin.
        btMute.setPosition(getStage().getWidth() - btMute.getWidth() - margin, getStage().getHeight() - btMute.getHeight() - margin);
        // The button starts pushed exactly when sound is stored as off.
        btMute.setPushed(!game().getDao().isSound());

        IconButton btCompany = createActor(IconButton.class, A.BT_BRALEVIK);
        btCompany.setSize(128f, 128f);
        btCompany.setPosition(0f, 0f);
        btCompany.centerOriginByDefault = false;

        // listeners
        btPlay.addListener(new SimpleTouchListener() {
            @Override
            public void onTouch(Actor target) {
                playSound(A.SND_CLICK);

                // The watcher is opened for one read and closed straight away.
                CutSceneWatcher watcher = CutSceneWatcher.open();
                boolean watched = watcher.isWatched(CutSceneId.OPENING);
                watcher.close();

                if (watched) {
                    // Opening already seen: go straight to the level chooser.
                    requestStackPush(GardenerState.LEVELS);
                } else {
                    // The levels screen is pushed first, so the cut scene pushed next lies on top
                    // of it.
                    requestStackPush(GardenerState.LEVELS, true);
                    requestStackPush(GardenerState.CUT_SCENE, new CutSceneData(CutSceneId.OPENING));
                }
            }
        });

        btMute.addListener(new SimpleTouchListener() {
            @Override
            public void onTouch(Actor target) {
                playSound(A.SND_CLICK);
                // The event records the sound setting as it was before this tap toggles it.
                game().getTracking().trackEvent("ui", "click button", String.format(Locale.US, "sound %s", game().getDao().isSound() ? "on" : "off"));
                boolean playBefore = game().getDao().isSound();
                // Stores the inverse of the current setting.
                game().getDao().setSound(!playBefore, new Storage.Callback() {
                    @Override
                    public void done() {

                    }
                });
            }
        });

        btCompany.addListener(new SimpleTouchListener() {
            @Override
            public void onTouch(Actor target) {
                game().getOpener().openPage("http://studio.example/?referrer=gardener%27s-odyssey");
            }
        });

    }

    @Override
    public void ready() {
        super.ready();
        // The game is handed to the music player before its volume is raised.
        game().getMusicPlayer().setGame(game());
        game().getMusicPlayer().fullVolume(true);
    }


}
