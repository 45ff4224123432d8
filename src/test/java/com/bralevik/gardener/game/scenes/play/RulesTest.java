/*
 * Checks level 1's movement and completion rules on its loaded map: how grass shortens under the
 * mower, how a rock stops a move, and what counts as a finished level. Each test opens level 1
 * straight from the title, closes the intro, then edits cells through the mower's LevelStructure
 * and drives with taps.
 */
package com.bralevik.gardener.game.scenes.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import com.bralevik.gardener.android.Phone;
import com.bralevik.gardener.game.scenes.play.LevelHelper.TILE;
import com.bralevik.gardener.game.types.A;
import com.bralevik.gardener.game.types.GardenerState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Through level 1's real map, in layer cells (y up): the mower starts on (1,4) with long grass
 * (GRASS_1) along y 4 to (6,4), a rock on (3,2), water on (8,3) and the finish on (6,1).
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
  private final Phone phone = new Phone();
  private PlayerGroup mower;
  private LevelStructure map;

  @Before
  public void levelOne() {
    assumeTrue(Phone.NO_RENDER, Phone.CAN_RENDER);
    phone.launch().waitFor(GardenerState.MAIN);
    // Pushes the play state with level 1 directly, without going through the chooser.
    phone.topState().requestStackPush(GardenerState.PLAY, phone.game().getDao().getLevel(1, 1));
    phone.waitFor(GardenerState.PLAY);
    phone.find(IntroTextPopup.class).close();
    mower = phone.find(PlayerGroup.class);
    map = mower.levelStructure;
  }

  private void drive(int x, int y) {
    // Cells count y up from the bottom, so cell (x,y) is tapped at pixel (x*128+64, 768-y*128-64).
    // For example, (6,1) becomes (832,576).
    phone.tap(x * 128 + 64, 768 - y * 128 - 64);
    phone.run(1.5f);
  }

  @Test
  public void eachTileLeftLosesOneGrassStepAndGroundStaysGround() {
    // Setting (1,4) to GRASS_3 lets three passes take it to 2, 1 and 0. Over the same passes,
    // (2,4) goes from GRASS_1 to GRASS_0, then to GROUND, then stays GROUND.
    map.updateCell(TILE.GRASS_3, 1, 4);
    TILE[] start = {TILE.GRASS_2, TILE.GRASS_1, TILE.GRASS_0};
    TILE[] next = {TILE.GRASS_0, TILE.GROUND, TILE.GROUND};
    for (int pass = 0; pass < 3; pass++) {
      drive(2, 4);
      assertEquals(start[pass], map.getCellTile(1, 4));
      drive(1, 4);
      assertEquals(next[pass], map.getCellTile(2, 4));
    }
  }

  @Test
  public void aRockStopsTheMoveOnTheTileBeforeIt() {
    // The mower drives from (1,4) down to (1,2), then right toward (5,2). The rock on (3,2) stops
    // it on (2,2), at x and y 256.
    drive(1, 2);
    drive(5, 2);

    assertEquals(2 * 128, mower.getX(), 0);
    assertEquals(2 * 128, mower.getY(), 0);
  }

  @Test
  public void levelIsCompleteOnlyWithEveryTileCutShort() {
    LevelCompletnessCalculator calculator =
        new LevelCompletnessCalculator(null, phone.game().getAssets().getTiledMap(A.TILED_MAP));
    assertFalse(calculator.checkSuccess());

    // Cutting row 4 from 1 to 6, then (6,3) and (6,2) down to the finish, leaves no long grass, so
    // the level is complete.
    for (int x = 1; x <= 6; x++) {
      map.updateCell(TILE.GRASS_0, x, 4);
    }
    map.updateCell(TILE.GRASS_0, 6, 3);
    map.updateCell(TILE.GRASS_0, 6, 2);
    assertTrue(calculator.checkSuccess());

    // Any tile other than GRASS_0 placed on (9,0), GROUND included, makes the check fail.
    for (TILE wrong : new TILE[] {TILE.GROUND, TILE.GRASS_1, TILE.GRASS_2, TILE.GRASS_3}) {
      map.updateCell(wrong, 9, 0);
      assertFalse(wrong.name(), calculator.checkSuccess());
    }
  }
}
