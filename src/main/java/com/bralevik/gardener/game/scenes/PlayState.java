/*
 * Runs one level: create() reads the Level passed as game data, looks up the next level, loads the
 * level's textures, sounds and tiled map, and builds the map, player, finger hints, pause button,
 * intro popup and result popup. Actors report gameplay through updateUserObject with the four
 * event ids, which lead to the died, finished, hint and first-move handlers. playMode is true
 * while a run is live; done() ends it and shows the popup, restart() starts a new run, and
 * togglePauseGame and onBackPressed both read it. In-game input is on only while playerGroup is
 * among the input processors, which allowInGameInput adds and removes.
 */
package com.bralevik.gardener.game.scenes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.bralevik.gardener.Storage;
import com.bralevik.gardener.game.models.Level;
import com.bralevik.gardener.game.scenes.common.IconButton;
import com.bralevik.gardener.game.scenes.play.FingerTipManager;
import com.bralevik.gardener.game.scenes.play.IntroTextPopup;
import com.bralevik.gardener.game.scenes.play.LevelCompletnessCalculator;
import com.bralevik.gardener.game.scenes.play.LevelMap;
import com.bralevik.gardener.game.scenes.play.PlayerGroup;
import com.bralevik.gardener.game.scenes.play.popup.Popup;
import com.bralevik.gardener.game.types.A;
import com.bralevik.gardener.game.types.GardenerState;
import com.bralevik.gardener.predefined.FontLinearParam;
import com.bralevik.gardener.predefined.LinearMipMap;
import com.bralevik.tools.pinecone.states.GameStateStack;
import com.bralevik.tools.pinecone.ui.listeners.SimpleTouchListener;

import java.util.Locale;

public class PlayState extends BaseState implements Storage.Callback {

    public static final float UNIT_SCALE = 1f;

    /**
     * Event ids that actors send through updateUserObject.
     */
    public static final int USER_DIED = 1;
    public static final int USER_FINISHED = 2;
    public static final int CONSUME_FINGER_HINT = 3;
    public static final int FIRST_MOVE = 4;

    Level level;
    Level nextLevel;

    Popup popup;
    IconButton btPause;
    boolean playMode;

    PlayerGroup playerGroup;
    FingerTipManager fingerTipManager;

    private static int SHOW_FULLSCREEN_APP = 1;

    public PlayState(GameStateStack stack) {
        super(stack);
    }

    @Override
    public void create() {
        super.create();

        // The pushed game data must be a Level; any other type makes this cast throw.
        level = (Level)getGameData();
        nextLevel = game().getDao().getNextLevel(level);
        game().getTracking().visit(String.format(Locale.US, "/worlds/%d/levels/%d", level.getWorldId(), level.getLevelId()));

        getAssets().loadTexture(A.POPUP_BKG, "textures/play/popup_bkg.png");

        final LinearMipMap param = new LinearMipMap();

        getAssets().loadTexture(A.PLAYER, "textures/play/player.png", param);
        getAssets().loadTexture(A.BT_RESTART, "textures/buttons/restart.png", param);
        getAssets().loadTexture(A.BT_LEVELS, "textures/buttons/levels.png", param);
        getAssets().loadTexture(A.BT_NEXT, "textures/buttons/next.png", param);
        getAssets().loadTexture(A.BT_PAUSE, "textures/buttons/pause.png", param);
        getAssets().loadTexture(A.BT_RESUME, "textures/buttons/resume.png", param);
        getAssets().loadTexture(A.BT_CLOSE, "textures/buttons/close.png", param);
        getAssets().loadTexture(A.BT_NEXT_PAGE, "textures/buttons/intro_next_page.png", param);
        getAssets().loadTexture(A.LEVEL_BRICK_SUMMARY, "textures/play/level_brick_popup.png", param);
        getAssets().loadTexture(A.LEVEL_BRICK_SUMMARY_TRIES_BKG, "textures/play/retries_bkg.png", param);
        getAssets().loadTexture(A.LEVEL_BRICK_SUMMARY_CROWN, "textures/play/crown_popup.png", param);
        getAssets().loadTexture(A.POPUP_BKG_ROUNDED, "textures/play/intro_bkg.png", param);

        getAssets().loadTexture(A.FINGER, "textures/play/finger.png", param);

        getAssets().loadSound(A.SND_TIP, "sounds/notification.m4a");
        getAssets().loadSound(A.SND_SUCCESS, "sounds/success.m4a");
        getAssets().loadMusic(A.SND_ENGINE, "sounds/engine.m4a");
        getAssets().loadSound(A.SND_WATER, "sounds/water.m4a");

        // The map is loaded from the path the level gives, under one fixed key that
        // onEventUserFinished reads back.
        getAssets().load(A.TILED_MAP, level.toLoadPath(), TiledMap.class);

        createActor(LevelMap.class);

        playerGroup = createActor(PlayerGroup.class);
        fingerTipManager = createActor(FingerTipManager.class);

        btPause = createActor(IconButton.class, A.BT_PAUSE);
        btPause.setSize(64f, 64f);
        btPause.addListener(new SimpleTouchListener() {
            @Override
            public void onTouch(Actor target) {
                game().getTracking().trackEvent("ui", "click button", "pause");
                togglePauseGame();
            }
        });
        btPause.setVisible(true);

        IntroTextPopup introTextPopup = createActor(IntroTextPopup.class);

        popup = createActor(Popup.class);
        popup.level = level;
        popup.nextLevel = nextLevel;
        // The popup starts hidden.
        popup.show(false);

        popup.levelChooserButton.addListener(new SimpleTouchListener() {
            @Override
            public void onTouch(Actor target) {
                goBackToLevelChooser();
            }
        });

        popup.restartButton.addListener(new SimpleTouchListener() {
            @Override
            public void onTouch(Actor target) {
                game().getTracking().trackEvent("ui", "click button", "restart " + level.toLevelIdPerWorld());
                restart();
            }
        });

        popup.nextLevelButton.addListener(new SimpleTouchListener() {
            @Override
            public void onTouch(Actor target) {
                next();
            }
        });

        popup.resumeButton.addListener(new SimpleTouchListener() {
            @Override
            public void onTouch(Actor target) {
                game().getTracking().trackEvent("ui", "click button", "resume");
                togglePauseGame();
            }
        });

        // The intro popup receives input for the whole state; only the player group is added and
        // removed.
        getInputProcessors().add(introTextPopup);

        allowInGameInput(true);
    }

    @Override
    public void ready() {
        game().getMusicPlayer().fullVolume(false);
        FreeTypeFontGenerator ftfg = getAssets().get(A.FONT, FreeTypeFontGenerator.class);
        // One parameter object is reused; each generateFont call reads the size set just before
        // it, giving keys 1, 2 and 3 at sizes 96, 30 and 24.
        FontLinearParam parameter = new FontLinearParam(96);
        getFonts().put(1, ftfg.generateFont(parameter));
        parameter.size = 30;
        getFonts().put(2, ftfg.generateFont(parameter));
        parameter.size = 24;
        getFonts().put(3, ftfg.generateFont(parameter));
        super.ready();
        // The run counts as live only after super.ready().
        playMode = true;
        btPause.setOrigin(0, 0);
    }

    @Override
    public void updateUserObject(int id, Object obj) {
        switch (id) {
            case USER_DIED:
                onEventUserDied();
                break;
            case USER_FINISHED:
                onEventUserFinished();
                break;
            case CONSUME_FINGER_HINT:
                // Hints are consumed only while fingers are being shown; otherwise the event is
                // dropped.
                if (fingerTipManager.isShowFingers()) {
                    fingerTipManager.consume(obj);
                }
                break;
            case FIRST_MOVE:
                // Tries are counted on the first move rather than when the level starts.
                increaseLevelTries();
                break;
            default:
        }
    }

    private void onEventUserDied() {
        // Input is cut and resume hidden, so the popup shown by done() is a result popup, not a
        // pause popup.
        allowInGameInput(false);
        popup.resumeButton.setVisible(false);
        Gdx.app.debug("USER", "DIED");
        popup.setSuccess(false);
        done();
    }

    private void onEventUserFinished() {
        allowInGameInput(false);
        popup.resumeButton.setVisible(false);
        // Success is decided by the calculator from the level and the loaded tiled map.
        LevelCompletnessCalculator calculator = new LevelCompletnessCalculator(level, getAssets().getTiledMap(A.TILED_MAP));
        boolean success = calculator.checkSuccess();
        Gdx.app.debug("USER", "FINISHED WITH SUCCESS: " + success);

        popup.setSuccess(success);

        // A level already completed only shows the result; nothing is saved again.
        if (level.isCompleted()) {
            if (success) {
                playSound(A.SND_SUCCESS);
            }
            done();
        } else {
            if (success) {
                level.setCompleted(true);
                playSound(A.SND_SUCCESS);
                // This state is passed as the Storage.Callback, and its done() shows the popup, so
                // done() is not called directly on this path.
                game().getDao().saveLevel(level, this);
                goToSoonPageIfPossible();
            } else {
                done();
            }
        }
    }

    @Override
    public void done() {
        playMode = false;
        // The next-level button's visibility is decided before the popup is shown.
        popup.determineVisibilityForNextLevelButton();
        popup.show(true);
        // The banner ad follows the popup's visibility.
        showAd(popup.isVisible());
    }

    @Override
    public void onBackPressed() {
        // After a run ends, back leaves the screen; during a run it toggles pause.
        if(!playMode) {
            showAd(false);
            super.onBackPressed();
        } else {
            togglePauseGame();
        }
    }

    @Override
    public void dispose() {
        super.dispose();
    }

    private void goBackToLevelChooser() {
        playSound(A.SND_CLICK);
        showAd(false);
        // Pops this state, returning to the screen beneath.
        requestStackPop();
    }

    public void restart() {
        // Resume is shown again because the died and finished handlers hide it.
        popup.resumeButton.setVisible(true);
        playSound(A.SND_CLICK);
        showAd(false);
        popup.show(false);
        // The popup is hidden before in-game input is restored.
        allowInGameInput(true);
        btPause.setVisible(true);
        playerGroup.reset();
        fingerTipManager.restart();
        playMode = true;
    }

    public void next() {
        // Does nothing unless the popup shows the next-level button.
        if (popup.nextButtonIsVisible()) {
            showAd(false);
            playSound(A.SND_CLICK);
            requestStackPop(true);
            // The same state type is pushed again with nextLevel as its game data.
            requestStackPush(GardenerState.PLAY, nextLevel);
        }
    }

    public void showAd(boolean show) {
        Gdx.app.debug("AD", "SHOW = " + show);
        game().getAdOperator().requestBannerAd(show, null);
        if (show) {
            SHOW_FULLSCREEN_APP++;
            if(SHOW_FULLSCREEN_APP % 10 == 0) {
                SHOW_FULLSCREEN_APP = 0;
             }
        }
    }

    private void togglePauseGame() {
        // A run that has ended keeps its result popup; a press released on the pause button after
        // the end would otherwise hide it and let the run go on.
        if (!playMode) {
            return;
        }
        boolean visibleBefore = popup.isVisible();
        popup.setPauseText();
        popup.determineVisibilityForNextLevelButton();
        // Flips the popup: shown means paused, hidden means resumed.
        popup.show(!visibleBefore);
        if (popup.isVisible()) {
            allowInGameInput(false);
            btPause.setVisible(false);
        } else {
            allowInGameInput(true);
            btPause.setVisible(true);
        }
        showAd(popup.isVisible());
    }

    private void increaseLevelTries() {
        // The level decides whether this try is counted; no callback is passed for the save.
        if (level.shouldIncreaseTries()) {
            game().getDao().increaseLevelTries(level, null);
        }
    }

    private void allowInGameInput(boolean allow) {
        if (allow) {
            getInputProcessors().add(playerGroup);
        } else {
            // Removes by identity (the false argument), matching the same playerGroup instance
            // that was added.
            getInputProcessors().removeValue(playerGroup, false);
        }
    }

    private void goToSoonPageIfPossible() {
        // Only world 1, level 40 triggers this.
        if(level.getWorldId() == 1 && level.getLevelId() == 40) {
            // The registered LEVELS state must be a LevelsState; setting its page index decides
            // which page it opens on and hides its world title there.
            LevelsState levelsState = (LevelsState) game().getRegisteredState(GardenerState.LEVELS);
            levelsState.goToSoonPage();
        }
    }
}
