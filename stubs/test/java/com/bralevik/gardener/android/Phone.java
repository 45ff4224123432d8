package com.bralevik.gardener.android;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.bralevik.gardener.GardenerGame;
import com.bralevik.gardener.game.types.GardenerState;
import com.bralevik.tools.pinecone.GameBase;
import com.bralevik.tools.pinecone.states.GameState;
import com.bralevik.tools.pinecone.states.GameStateStack;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import javax.microedition.khronos.opengles.GL10;

/**
 * Phone stand-in. Robolectric stands in for Android; this stands in for the rest of the phone that
 * libGDX needs: the GPU (a GL20 that hands out fresh ids and reports every shader compiled and
 * linked), the speaker (MediaPlayer accepts every asset), the display's frame loop (60 frames a
 * second of game time, on Robolectric's clock), its GL thread (for the pause and destroy that
 * libGDX hands to it), the touch screen and the back key. Tests and the start share it.
 */
public class Phone {
  public static final int WIDTH = 1280;
  public static final int HEIGHT = 768;
  public static final int FRAME_MS = 16;
  /** libGDX 1.5.5 ships its desktop natives for x86 and x86_64 Linux only. */
  public static final boolean CAN_RENDER = System.getProperty("os.arch").matches("x86|i386|amd64|x86_64");
  public static final String NO_RENDER = "libGDX 1.5.5 ships no Arm natives, so no frame can be rendered here";

  static {
    if (!CAN_RENDER) {
      GdxNativesLoader.disableNativesLoading = true;
    }
  }

  private final GL10 gl10 = gpu(GL10.class);
  private ActivityController<AndroidLauncher> controller;
  public AndroidLauncher launcher;

  public Phone() {
    ShadowLog.stream = System.out;
    // Every track lasts a day: Robolectric's MediaPlayer doubles its events at each loop's end.
    ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(86_400_000, 0));
  }

  /** Android starts the launcher; the surface then appears at 1280x768, which creates the game. */
  public Phone launch() {
    controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
    launcher = controller.get();
    Gdx.gl = Gdx.gl20 = gpu(GL20.class);
    graphics().onSurfaceChanged(gl10, WIDTH, HEIGHT);
    return this;
  }

  public GardenerGame game() {
    return launcher.game;
  }

  public void frame() {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FRAME_MS));
    graphics().onDrawFrame(gl10);
    try {
      // the asset loader thread gets a moment
      Thread.sleep(1);
    } catch (InterruptedException e) {
      throw new IllegalStateException(e);
    }
  }

  public void run(float seconds) {
    for (int i = 0; i < seconds * 1000 / FRAME_MS; i++) {
      frame();
    }
  }

  /** Renders until the screen on top has finished loading its assets and is ready. */
  public void settle() {
    GardenerState before;
    int frames = 0;
    do {
      before = top();
      frame();
      if (++frames > 5000) {
        throw new IllegalStateException("assets of " + top() + " never finished loading");
      }
    } while (!game().getAssets().isFinished() || before != top());
  }

  public void waitFor(GardenerState state) {
    for (int frames = 0; top() != state; frames++) {
      if (frames > 5000) {
        throw new IllegalStateException(state + " never came, " + top() + " is on top");
      }
      frame();
    }
    settle();
  }

  public void tap(float x, float y) {
    settle();
    touch(MotionEvent.ACTION_DOWN, x, y);
    touch(MotionEvent.ACTION_UP, x, y);
  }

  public void swipe(float x1, float y1, float x2, float y2) {
    settle();
    touch(MotionEvent.ACTION_DOWN, x1, y1);
    for (int i = 1; i <= 5; i++) {
      touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 5, y1 + (y2 - y1) * i / 5);
    }
    touch(MotionEvent.ACTION_UP, x2, y2);
  }

  public void back() {
    settle();
    launcher.onBackPressed();
    frame();
  }

  public void pause() {
    onGlThread(() -> controller.pause());
  }

  public void resume() {
    controller.resume();
  }

  /** The app is closed (its activity finishes and is destroyed) and launched again. */
  public void restart() {
    launcher.finish();
    onGlThread(() -> controller.pause().stop().destroy());
    launch();
  }

  /** The URL of the next web page the app opened, or null. */
  public String openedPage() {
    Intent intent = shadowOf(launcher).getNextStartedActivity();
    return intent != null && Intent.ACTION_VIEW.equals(intent.getAction()) ? intent.getDataString() : null;
  }

  public GameState<GardenerState> topState() {
    try {
      Field stack = GameBase.class.getDeclaredField("gameStack");
      stack.setAccessible(true);
      return ((GameStateStack<GardenerState>) stack.get(game())).top();
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
  }

  /** The first actor of that type on the top screen's stage. */
  public <T> T find(Class<T> type) {
    for (Actor actor : topState().getStage().getActors()) {
      if (type.isInstance(actor)) {
        return type.cast(actor);
      }
    }
    throw new IllegalStateException("no " + type.getSimpleName() + " on " + top());
  }

  public GardenerState top() {
    GameState<GardenerState> state = topState();
    return state == null ? null : state.getGameStateId();
  }

  /** One touch event (MotionEvent.ACTION_DOWN, _MOVE or _UP) at screen pixel x,y, then a frame. */
  public void touch(int action, float x, float y) {
    long now = SystemClock.uptimeMillis();
    MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
    launcher.gameView.dispatchTouchEvent(event);
    event.recycle();
    frame();
  }

  private AndroidGraphics graphics() {
    return (AndroidGraphics) launcher.getGraphics();
  }

  /**
   * libGDX's pause and destroy wait for the GL thread to run them in a frame. While the activity
   * call runs, this thread plays the GL thread for those frames only.
   */
  private void onGlThread(Runnable lifecycle) {
    AtomicBoolean done = new AtomicBoolean();
    Thread glThread = new Thread(() -> {
      while (!done.get()) {
        if (flag("pause") || flag("destroy")) {
          graphics().onDrawFrame(gl10);
        }
        Thread.onSpinWait();
      }
    });
    glThread.start();
    lifecycle.run();
    done.set(true);
    try {
      glThread.join();
    } catch (InterruptedException e) {
      throw new IllegalStateException(e);
    }
  }

  private boolean flag(String name) {
    try {
      Field field = AndroidGraphics.class.getDeclaredField(name);
      field.setAccessible(true);
      return field.getBoolean(graphics());
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
  }

  /** The GPU: fresh ids, success for compile and link status, a 4096 texture limit. */
  @SuppressWarnings("unchecked")
  private static <T> T gpu(Class<T> type) {
    AtomicInteger ids = new AtomicInteger();
    return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
      String name = method.getName();
      Class<?> returns = method.getReturnType();
      if (name.startsWith("glCreate") || (name.startsWith("glGen") && returns == int.class)) {
        return ids.incrementAndGet();
      }
      if (name.startsWith("glGen") && args != null && args[args.length - 1] instanceof IntBuffer) {
        IntBuffer buffer = (IntBuffer) args[args.length - 1];
        for (int i = buffer.position(); i < buffer.limit(); i++) {
          buffer.put(i, ids.incrementAndGet());
        }
        return null;
      }
      if (name.startsWith("glGet") && args != null && args.length > 1 && args[args.length - 1] instanceof IntBuffer) {
        int pname = (Integer) args[args.length - 2];
        int value = pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS ? 1
            : pname == GL20.GL_MAX_TEXTURE_SIZE ? 4096 : 0;
        ((IntBuffer) args[args.length - 1]).put(0, value);
        return null;
      }
      if (returns == String.class) {
        return "";
      }
      if (returns == boolean.class) {
        return false;
      }
      if (returns == int.class) {
        return 0;
      }
      if (returns == float.class) {
        return 0f;
      }
      return null;
    });
  }
}
