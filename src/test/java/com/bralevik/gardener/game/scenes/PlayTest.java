/*
 * Plays levels 1 and 40 end to end through Phone, tapping screen pixels to pick bricks, press
 * popup buttons and steer the mower tile by tile. It checks the results of winning and losing and
 * what is saved through the launcher and the Dao. It also checks that pausing blocks input, that
 * the banner follows the popup, that replaying a level frees its meshes, that the intro text draws
 * only inside its clip, and that finishing level 40 leads to the chooser's last page and its
 * links. Every test starts from a launched app and is skipped where CAN_RENDER is false.
 */
package com.bralevik.gardener.game.scenes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.utils.IntArray;
import com.bralevik.gardener.android.Phone;
import com.bralevik.gardener.game.models.Dao;
import com.bralevik.gardener.game.models.Level;
import com.bralevik.gardener.game.scenes.levels.viewpager.SoonPageSummary;
import com.bralevik.gardener.game.scenes.play.FingerTipManager;
import com.bralevik.gardener.game.scenes.play.IntroTextPopup;
import com.bralevik.gardener.game.scenes.play.LevelHelper.TILE;
import com.bralevik.gardener.game.scenes.play.PlayerGroup;
import com.bralevik.gardener.game.scenes.play.popup.Popup;
import com.bralevik.gardener.game.types.A;
import com.bralevik.gardener.game.types.GardenerState;
import com.bralevik.tools.pinecone.ui.ShadowedText;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;

/** Level 1: the mower starts on tile (1,1); row 1 to (6,1), then down to the finish (6,4) wins. */
@RunWith(RobolectricTestRunner.class)
public class PlayTest {
  /**
   * Screen pixels, origin top left, of the intro's next arrow and of the pause and popup buttons.
   */
  static final int[] INTRO_NEXT = {1140, 628}, PAUSE = {32, 736}, RESUME = {96, 672};
  static final int[] LEVEL_CHOOSER = {480, 608}, RESTART = {800, 608}, NEXT_LEVEL = {1184, 672};
  /**
   * Tiles, as column,row from the top, that drive() visits in order to win level 40.
   */
  static final String LEVEL_40_ROUTE = "9,4 8,4 9,4 9,2 9,3 8,3 8,2 8,4 7,4 7,5 8,5 7,5 7,4 9,4 9,1 8,1 8,0 8,1 5,1";
  private final Phone phone = new Phone();

  @Before
  public void phone() {
    assumeTrue(Phone.NO_RENDER, Phone.CAN_RENDER);
    phone.launch();
  }

  private void tap(int[] at) {
    phone.tap(at[0], at[1]);
  }

  /** Taps a tile (column, row from the top) and lets the mower drive there. */
  private void drive(int column, int row) {
    // Tiles are 128 pixels square, so the tap lands in the tile's centre, for example (6,1)
    // becomes pixel (832,192).
    phone.tap(column * 128 + 64, row * 128 + 64);
    // 1.5 seconds of frames gives the mower time to finish the move before the next tap.
    phone.run(1.5f);
  }

  private void toLevels() {
    phone.waitFor(GardenerState.MAIN);
    phone.topState().requestStackPush(GardenerState.LEVELS);
    phone.waitFor(GardenerState.LEVELS);
  }

  private void startLevelOne() {
    toLevels();
    tap(TitleAndLevelsTest.FIRST_BRICK);
    // settle waits for the play screen's assets to load, and the intro needs two next taps to
    // close.
    phone.settle();
    tap(INTRO_NEXT);
    tap(INTRO_NEXT);
  }

  private Dao dao() {
    return phone.game().getDao();
  }

  private String header() {
    return ((ShadowedText) phone.find(Popup.class).getChildren().get(1)).text;
  }

  private TILE tileAt(int column, int row) {
    TiledMapTileLayer map = (TiledMapTileLayer) phone.game().getAssets().getTiledMap(A.TILED_MAP).getLayers().get("map");
    // Layer rows count up from the bottom, so row r from the top is cell 5 - r (row 1 is cell 4).
    // Tile ids start at 1 and TILE ordinals start at 0, hence the - 1.
    return TILE.values()[map.getCell(column, 5 - row).getTile().getId() - 1];
  }

  @Test
  public void winningLevelOneSavesItAndOpensLevelTwo() {
    toLevels();
    tap(TitleAndLevelsTest.FIRST_BRICK);
    phone.settle();
    IntroTextPopup intro = phone.find(IntroTextPopup.class);
    tap(INTRO_NEXT);
    // The intro has two pages, so it is still visible after the first tap.
    assertTrue(intro.isVisible());
    tap(INTRO_NEXT);
    assertFalse(intro.isVisible());
    FingerTipManager finger = phone.find(FingerTipManager.class);
    // Stage y grows upward: the finger hint first points near the top row and moves down toward
    // the finish once the mower reaches (6,1).
    assertTrue(finger.getY() > 400);

    drive(6, 1);
    PlayerGroup mower = phone.find(PlayerGroup.class);
    // The mower's stage x is its column times 128.
    assertEquals(6 * 128, mower.getX(), 0);
    assertTrue(finger.getY() < 200);
    drive(6, 4);

    assertEquals("Excellent!", header());
    Level saved = phone.launcher.getLevels().first();
    assertEquals(1, saved.getLevelId());
    assertTrue(saved.isCompleted());
    // The winning run counts as one try.
    assertEquals(1, saved.getTriesCount());
    assertTrue(dao().getLevel(1, 2).isEnabled());
    tap(NEXT_LEVEL);
    phone.settle();
    assertEquals(2, ((PlayState) phone.topState()).level.getLevelId());
  }

  @Test
  public void waterOrUncutGrassLoseAndRestartPutsTheMapBack() {
    startLevelOne();
    // The move to (8,2) ends in water, which loses the run. On the way, tile (2,1) is left and
    // drops from GRASS_1 to GRASS_0.
    drive(8, 1);
    drive(8, 2);
    assertEquals("Try again!", header());
    assertEquals(TILE.GRASS_0, tileAt(2, 1));

    tap(RESTART);
    // Restart must put the cut grass back and return the mower to column 1 (x 128).
    assertEquals(TILE.GRASS_1, tileAt(2, 1));
    assertEquals(128, phone.find(PlayerGroup.class).getX(), 0);
    // Going down column 1 and then along row 4 reaches the finish with row 1 still uncut, so this
    // run loses too. Two runs give two tries.
    drive(1, 4);
    drive(6, 4);

    assertEquals("Try again!", header());
    assertEquals(2, dao().getLevel(1, 1).getTriesCount());
    assertFalse(dao().getLevel(1, 1).isCompleted());
  }

  @Test
  public void aPauseReleasedAfterTheRunEndedLeavesTheResultUp() {
    startLevelOne();
    drive(8, 1);
    // Moves into water and holds the pause button down while the run ends.
    phone.tap(8 * 128 + 64, 2 * 128 + 64);
    phone.touch(MotionEvent.ACTION_DOWN, PAUSE[0], PAUSE[1]);
    phone.run(1.5f);
    assertEquals("Try again!", header());

    // Releasing pause after the result must leave the result popup in place.
    phone.touch(MotionEvent.ACTION_UP, PAUSE[0], PAUSE[1]);
    assertEquals("Try again!", header());
    assertTrue(phone.find(Popup.class).isVisible());
  }

  @Test
  public void theIntroTextIsDrawnInsideItsClip() {
    toLevels();
    tap(TitleAndLevelsTest.FIRST_BRICK);
    phone.settle();
    GL20 gpu = Gdx.gl20;
    boolean[] scissor = {false};
    int[] bound = {0};
    IntArray clippedDraws = new IntArray();
    // Wraps the current GL20 to follow scissor state and the bound texture, and records the
    // texture of each draw made while scissoring is on. Every call is still passed through to the
    // wrapped GL.
    Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] {GL20.class}, (proxy, method, args) -> {
      String name = method.getName();
      if ((name.equals("glEnable") || name.equals("glDisable")) && (Integer) args[0] == GL20.GL_SCISSOR_TEST) {
        scissor[0] = name.equals("glEnable");
      } else if (name.equals("glBindTexture")) {
        bound[0] = (Integer) args[1];
      } else if (name.startsWith("glDraw") && scissor[0]) {
        clippedDraws.add(bound[0]);
      }
      return method.invoke(gpu, args);
    });
    phone.frame();
    // Puts the original GL back before any assertion can fail.
    Gdx.gl = Gdx.gl20 = gpu;

    // Every clipped draw must use font 3's texture, so nothing but that text is drawn inside the
    // clip.
    int font = phone.game().getFonts().get(3).getRegion().getTexture().getTextureObjectHandle();
    assertTrue(clippedDraws.size > 0);
    for (int i = 0; i < clippedDraws.size; i++) {
      assertEquals(font, clippedDraws.get(i));
    }
  }

  @Test
  public void leavingAndReplayingALevelFreesTheStagesItReplaces() {
    toLevels();
    String meshes = null;
    // Each round starts the level, presses back to bring up the popup and uses its chooser button.
    // From the second round on, the managed mesh status must equal the previous round's, so meshes
    // do not pile up with each replay.
    for (int round = 0; round < 3; round++) {
      tap(TitleAndLevelsTest.FIRST_BRICK);
      phone.settle();
      phone.back();
      tap(LEVEL_CHOOSER);
      phone.settle();
      assertEquals(GardenerState.LEVELS, phone.top());
      if (round > 0) {
        assertEquals(meshes, Mesh.getManagedStatus());
      }
      meshes = Mesh.getManagedStatus();
    }
  }

  @Test
  public void pauseStopsInputUntilResumedAndTheChooserButtonLeadsBack() {
    startLevelOne();
    Popup popup = phone.find(Popup.class);
    PlayerGroup mower = phone.find(PlayerGroup.class);
    // While paused, a drive to (6,1) must leave the mower at its start, x 128.
    tap(PAUSE);
    assertEquals("Paused", header());
    drive(6, 1);
    assertEquals(128, mower.getX(), 0);

    // Back toggles the pause popup: the first press hides it and the second brings it back.
    phone.back();
    assertFalse(popup.isVisible());
    phone.back();
    assertTrue(popup.isVisible());
    tap(RESUME);
    assertFalse(popup.isVisible());
    drive(6, 1);
    assertEquals(6 * 128, mower.getX(), 0);

    drive(6, 4);
    tap(LEVEL_CHOOSER);
    phone.settle();
    assertEquals(GardenerState.LEVELS, phone.top());
    assertTrue(((LevelsState) phone.topState()).levels[0].getChildren().get(0).isVisible());
  }

  @Test
  public void bannerShowsWhileThePopupIsUp() {
    startLevelOne();
    // Finds the AdView among the children of the content view's root layout. If there are several,
    // the last one is kept.
    ViewGroup layout = (ViewGroup) ((ViewGroup) phone.launcher.findViewById(android.R.id.content)).getChildAt(0);
    View banner = null;
    for (int i = 0; i < layout.getChildCount(); i++) {
      banner = layout.getChildAt(i) instanceof AdView ? layout.getChildAt(i) : banner;
    }

    tap(PAUSE);
    tap(RESUME);
    // A frame runs before each visibility check so the popup change reaches the banner.
    phone.frame();
    assertEquals(View.GONE, banner.getVisibility());
    tap(PAUSE);
    phone.frame();
    assertEquals(View.VISIBLE, banner.getVisibility());
  }

  @Test
  public void progressOutlivesARestart() {
    startLevelOne();
    drive(8, 1);
    drive(8, 2);
    tap(RESTART);
    drive(6, 1);
    drive(6, 4);

    // Restart finishes and destroys the activity and launches it again, so the Dao must read the
    // completion and both tries back from storage.
    phone.restart();
    phone.waitFor(GardenerState.MAIN);

    assertTrue(dao().getLevel(1, 1).isCompleted());
    assertEquals(2, dao().getLevel(1, 1).getTriesCount());
    assertTrue(dao().getLevel(1, 2).isEnabled());
    assertFalse(dao().getLevel(1, 3).isEnabled());
  }

  @Test
  public void finishingLevelFortyOpensTheSoonPageWithItsLinks() {
    // Stores levels 1 to 39 as completed through the launcher. The restart then loads them, which
    // opens level 40.
    for (int id = 1; id < 40; id++) {
      Level level = new Level(1, id);
      level.setCompleted(true);
      phone.launcher.saveLevel(level, null);
    }
    phone.restart();
    toLevels();
    // Three right-to-left swipes move to page 3, where the tap at (1088,497) starts level 40.
    for (int page = 1; page <= 3; page++) {
      phone.swipe(1000, 400, 500, 400);
      phone.run(1f);
    }
    phone.tap(1088, 497);
    phone.settle();
    for (String tile : LEVEL_40_ROUTE.split(" ")) {
      drive(Integer.parseInt(tile.split(",")[0]), Integer.parseInt(tile.split(",")[1]));
    }
    assertEquals("Excellent!", header());

    tap(LEVEL_CHOOSER);
    phone.settle();
    LevelsState levels = (LevelsState) phone.topState();
    // After level 40, the chooser opens on page 4, the page that follows the last level page and
    // holds the SoonPageSummary.
    assertEquals(4, levels.selectedPage);
    SoonPageSummary summary = (SoonPageSummary) levels.viewPager.getLevelPageAt(4).getChildren().get(0);
    assertTrue(((ShadowedText) summary.getChildren().get(1)).text.startsWith("Thirsty of new challenges?"));
    String[] pages = {"https://market.example/details", "https://social-one.example/studio",
        "https://social-two.example/studio", "https://social-three.example/studio"};
    // The four link buttons sit 192 pixels apart from x 352, so button 3 is at x 928. Each tap
    // must open its own page.
    for (int button = 0; button < 4; button++) {
      phone.tap(352 + 192 * button, 534);
      assertEquals(pages[button], phone.openedPage());
    }
  }
}
