package com.bralevik.gardener.android;

import static org.junit.Assume.assumeTrue;

import com.bralevik.gardener.game.types.GardenerState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The start: runs the launcher on the phone stand-in and plays the script of user actions named by
 * -Dscript (see README). Without a script it runs until the title screen is ready.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

  @Test
  public void start() throws Exception {
    assumeTrue(Phone.NO_RENDER, Phone.CAN_RENDER);
    Phone phone = new Phone().launch();
    String script = System.getProperty("script", "");
    if (script.isEmpty()) {
      phone.waitFor(GardenerState.MAIN);
    }
    for (String line : script.isEmpty() ? new String[0] : Files.readAllLines(Paths.get(script)).toArray(new String[0])) {
      String[] words = line.replaceAll("#.*", "").trim().split("\\s+");
      if (words[0].isEmpty()) {
        continue;
      }
      System.out.println("> " + line.trim());
      switch (words[0]) {
        case "wait":
          phone.run(Float.parseFloat(words[1]));
          phone.settle();
          break;
        case "tap":
          phone.tap(Float.parseFloat(words[1]), Float.parseFloat(words[2]));
          break;
        case "swipe":
          phone.swipe(Float.parseFloat(words[1]), Float.parseFloat(words[2]),
              Float.parseFloat(words[3]), Float.parseFloat(words[4]));
          break;
        case "back":
          phone.back();
          break;
        case "restart":
          phone.restart();
          break;
        default:
          throw new IllegalArgumentException("unknown script line: " + line);
      }
      for (String page = phone.openedPage(); page != null; page = phone.openedPage()) {
        System.out.println("OPENED PAGE " + page);
      }
    }
    phone.frame();
    System.out.println("ON TOP: " + phone.top() + (phone.launcher.isFinishing() ? ", the app closed" : ""));
  }
}
