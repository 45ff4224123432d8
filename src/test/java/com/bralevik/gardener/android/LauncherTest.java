/*
 * Drives AndroidLauncher through Phone to check the screen flow from splash to title and its
 * analytics screen hits. It also checks how the back key leaves the level chooser and closes the
 * app from the title, and that pausing the activity closes the database while resuming reopens it.
 * The tests that render frames are skipped where CAN_RENDER is false.
 */
package com.bralevik.gardener.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import com.bralevik.gardener.game.models.Level;
import com.bralevik.gardener.game.types.GardenerState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
  private final Phone phone = new Phone();

  @Test
  public void launchShowsTheSplashThenTheTitleAndTracksBoth() {
    // Skips the test, with NO_RENDER as the reason, where no frame can be rendered.
    assumeTrue(Phone.NO_RENDER, Phone.CAN_RENDER);
    phone.launch();
    phone.run(1f);
    assertEquals(GardenerState.SPLASH, phone.top());

    phone.waitFor(GardenerState.MAIN);

    // Joins every message logged under the Tracker tag. A hit for the splash screen must appear,
    // and the last hit must be for the title, whose screen name is "/".
    String hits = ShadowLog.getLogsForTag("Tracker").stream().map(log -> log.msg).collect(Collectors.joining("\n"));
    assertTrue(hits, hits.contains("screen=/splash}\n") && hits.endsWith("screen=/}"));
  }

  @Test
  public void backLeavesTheChooserAndClosesTheAppOnTheTitle() {
    assumeTrue(Phone.NO_RENDER, Phone.CAN_RENDER);
    phone.launch().waitFor(GardenerState.MAIN);
    phone.topState().requestStackPush(GardenerState.LEVELS);
    phone.waitFor(GardenerState.LEVELS);

    phone.back();
    phone.waitFor(GardenerState.MAIN);
    assertFalse(phone.launcher.isFinishing());

    phone.back();
    phone.frame();
    assertTrue(phone.launcher.isFinishing());
  }

  @Test
  public void twoBackPressesInOneFrameOnTheTitleCloseTheApp() {
    assumeTrue(Phone.NO_RENDER, Phone.CAN_RENDER);
    phone.launch().waitFor(GardenerState.MAIN);

    // Both presses arrive before any frame runs, and the two frames that follow let them be
    // handled.
    phone.launcher.onBackPressed();
    phone.launcher.onBackPressed();
    phone.frame();
    phone.frame();
    assertTrue(phone.launcher.isFinishing());
  }

  @Test
  public void pauseClosesTheDatabaseAndResumeReopensIt() {
    phone.launch();

    phone.pause();
    assertThrows(IllegalStateException.class, () -> phone.launcher.getLevels());

    phone.resume();
    phone.launcher.saveLevel(new Level(1, 5), null);
    assertEquals(5, phone.launcher.getLevels().first().getLevelId());
  }
}
