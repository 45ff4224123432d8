/*
 * Root libGDX game that wires the platform listener into the game's services, registers the five
 * screen states and starts on the splash state. A single IGardener object backs ads, tracking,
 * page opening and the platform name, and the Dao is built on it too, so each getter hands out
 * that same object behind a narrower interface. create() loads saved data before the base class
 * runs its own creation, and render() keeps background music in step with the sound setting every
 * frame.
 */
package com.bralevik.gardener;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.bralevik.gardener.game.models.Dao;
import com.bralevik.gardener.game.scenes.CutSceneState;
import com.bralevik.gardener.game.scenes.LevelsState;
import com.bralevik.gardener.game.scenes.MainState;
import com.bralevik.gardener.game.scenes.PlayState;
import com.bralevik.gardener.game.scenes.SplashState;
import com.bralevik.gardener.game.types.GardenerState;
import com.bralevik.tools.pinecone.GameBase;

public class GardenerGame extends GameBase<GardenerState> {
  private Dao dao;
  private AdOperator adOperator;
  private MusicPlayer musicPlayer;
  private GameTracking tracking;
  private Opener opener;
  private Platform platform;

  public GardenerGame(IGardener gameListener) {
    super(gameListener);

    dao = new Dao(gameListener);
    adOperator = gameListener;
    musicPlayer = new MusicPlayer();
    tracking = gameListener;
    opener = gameListener;
    platform = gameListener;
  }

  @Override
  protected void register() {
    registerState(GardenerState.SPLASH, SplashState.class);
    registerState(GardenerState.MAIN, MainState.class);
    registerState(GardenerState.CUT_SCENE, CutSceneState.class);
    registerState(GardenerState.LEVELS, LevelsState.class);
    registerState(GardenerState.PLAY, PlayState.class);

    pushState(GardenerState.SPLASH);
  }

  @Override
  public void create() {
    // The Dao is created and loaded before super.create(), so saved data is in place before the
    // base class runs its creation.
    dao.create();
    dao.load();
    super.create();

    Gdx.app.setLogLevel(Application.LOG_DEBUG);
  }

  @Override
  public void render() {
    super.render();
    // Runs after the base render each frame, starting or stopping the music to match the current
    // sound setting.
    musicPlayer.keepPlaying();
  }

  @Override
  public void dispose() {
    super.dispose();
    dao.dispose();
    musicPlayer = null;
  }

  ///////////////////////////////
  /// getters
  ///////////////////////////////

  public MusicPlayer getMusicPlayer() {
    return musicPlayer;
  }

  public Opener getOpener() {
    return opener;
  }

  public Dao getDao() {
    return dao;
  }

  public AdOperator getAdOperator() {
    return adOperator;
  }

  public GameTracking getTracking() {
    return tracking;
  }

  /**
   * Asks the listener for its name, for example Platform.ANDROID on the Android launcher.
   */
  public String getPlatform() {
    return platform.getPlatform();
  }
}
