/*
 * Checks the title screen and level chooser through Phone: the sound toggle and its stored setting
 * across a restart, the studio link, that the opening cut scene shows once on the way to the
 * chooser and again from the chooser's button, and paging and brick taps in the chooser. Each test
 * starts on a loaded title screen.
 */
package com.bralevik.gardener.game.scenes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import com.bralevik.gardener.android.Phone;
import com.bralevik.gardener.game.types.A;
import com.bralevik.gardener.game.types.GardenerState;
import com.bralevik.tools.pinecone.ui.buttons.ToggleButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Screen pixels (1280x768, origin top left) of the controls tapped. */
@RunWith(RobolectricTestRunner.class)
public class TitleAndLevelsTest {
  static final int[] PLAY = {1184, 672}, SOUND = {1200, 80}, COMPANY = {64, 704}, NEXT_PICTURE = {1200, 688};
  /**
   * FIRST_BRICK is the first brick of whichever chooser page is shown, so it is level 1 on page 0.
   */
  static final int[] BACK_BUTTON = {96, 672}, CUT_SCENE_BUTTON = {96, 96}, FIRST_BRICK = {192, 273};
  private final Phone phone = new Phone();

  @Before
  public void title() {
    assumeTrue(Phone.NO_RENDER, Phone.CAN_RENDER);
    phone.launch().waitFor(GardenerState.MAIN);
  }

  private void tap(int[] at) {
    phone.tap(at[0], at[1]);
  }

  private boolean musicPlaying() {
    return phone.game().getAssets().getMusic(A.MUSIC.ordinal()).isPlaying();
  }

  @Test
  public void soundButtonSwitchesSoundAndTheSettingOutlivesARestart() {
    phone.frame();
    assertTrue(musicPlaying());

    // Each tap flips sound on or off. The stored setting is 0 for off and 1 for on.
    tap(SOUND);
    phone.frame();
    assertEquals(0, (int) phone.launcher.getSetting("sound").getIntValue());
    assertFalse(musicPlaying());

    tap(SOUND);
    phone.frame();
    assertEquals(1, (int) phone.launcher.getSetting("sound").getIntValue());
    assertTrue(musicPlaying());

    // A third tap leaves sound off before the restart. Afterwards the Dao reads it as off, the
    // toggle comes up pushed and the music stays silent.
    tap(SOUND);
    phone.restart();
    phone.waitFor(GardenerState.MAIN);
    phone.frame();
    assertFalse(phone.game().getDao().isSound());
    assertTrue(phone.find(ToggleButton.class).isPushed());
    assertFalse(musicPlaying());
  }

  @Test
  public void companyButtonOpensItsPage() {
    tap(COMPANY);

    assertEquals("http://studio.example/?referrer=gardener%27s-odyssey", phone.openedPage());
  }

  @Test
  public void openingCutSceneShowsOnceBeforeTheChooserAndOnItsButton() {
    tap(PLAY);
    phone.settle();
    assertEquals(GardenerState.CUT_SCENE, phone.top());
    // Four next taps go through the pictures and on to the chooser.
    for (int picture = 1; picture <= 4; picture++) {
      tap(NEXT_PICTURE);
    }
    phone.settle();
    assertEquals(GardenerState.LEVELS, phone.top());

    tap(BACK_BUTTON);
    phone.settle();
    assertEquals(GardenerState.MAIN, phone.top());
    // The second PLAY goes straight to the chooser because the cut scene plays only once from
    // here.
    tap(PLAY);
    phone.settle();
    assertEquals(GardenerState.LEVELS, phone.top());

    tap(CUT_SCENE_BUTTON);
    phone.settle();
    assertEquals(GardenerState.CUT_SCENE, phone.top());
  }

  @Test
  public void chooserPagesWithASwipeIgnoresLockedBricksAndStartsOpenOnes() {
    phone.topState().requestStackPush(GardenerState.LEVELS);
    phone.waitFor(GardenerState.LEVELS);
    LevelsState levels = (LevelsState) phone.topState();

    // The swipe moves to page 1, whose first brick is locked, so the tap stays on the chooser.
    // Swiping back returns to page 0, where level 1 is open and starts.
    phone.swipe(1000, 400, 500, 400);
    phone.run(1f);
    assertEquals(1, levels.selectedPage);
    tap(FIRST_BRICK);
    assertEquals(GardenerState.LEVELS, phone.top());

    phone.swipe(300, 400, 800, 400);
    phone.run(1f);
    assertEquals(0, levels.selectedPage);
    tap(FIRST_BRICK);
    phone.settle();
    assertEquals(GardenerState.PLAY, phone.top());
    assertEquals(1, ((PlayState) phone.topState()).level.getLevelId());
  }
}
