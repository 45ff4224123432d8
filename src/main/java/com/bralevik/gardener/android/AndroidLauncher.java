/*
 * Android activity that hosts the game and implements every IGardener service with platform code.
 * onCreate opens the SQLite-backed DataSource, then builds a layout that stacks the libGDX game
 * view under a top banner AdView. The lifecycle callbacks pause, resume and destroy the database
 * and the ad view alongside the activity. Storage calls run straight through DataSource on the
 * caller's thread, while analytics, page opening and banner visibility are moved to the UI thread
 * through runOnUiThread or adHandler.
 */
package com.bralevik.gardener.android;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.utils.Array;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.bralevik.gardener.AdOperator;
import com.bralevik.gardener.GardenerGame;
import com.bralevik.gardener.IGardener;
import com.bralevik.gardener.Storage;
import com.bralevik.gardener.TrackerName;
import com.bralevik.gardener.game.models.Level;
import com.bralevik.gardener.game.models.Setting;

public class AndroidLauncher
    extends AndroidApplication
    implements IGardener {
  DataSource db;
  RelativeLayout layout;
  AdView adView;
  AdRequest adRequest;
  AdRequest.Builder adRequestBuilder;
  GardenerGame game;
  View gameView;
  /**
   * Message codes for adHandler; handleMessage switches on these two values.
   */
  private final int SHOW_ADS = 1;
  private final int HIDE_ADS = 0;

  private void setupDb() {
    db = new DataSource(this);
    db.onCreate();
  }

  private void setupLibGdx() {
    layout = new RelativeLayout(this);

    // libGDX hide title bar, display fullscreen and keep awake mode.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

    AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
    // Keeps the screen awake and hides the system bars while the game runs.
    config.useWakelock = true;
    config.hideStatusBar = true;
    config.useImmersiveMode = true;

    // Builds the game with this activity as its listener. Its view is added to the layout before
    // the banner, so the banner is drawn above it.
    gameView = initializeForView(game = new GardenerGame(this), config);
    layout.addView(gameView);

    RelativeLayout.LayoutParams params =
        new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT);
    // These rules pin the banner to the top of the layout over the game view.
    params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
    params.addRule(RelativeLayout.CENTER_IN_PARENT);

    adView = new AdView(this);
    adView.setAdSize(AdSize.SMART_BANNER);
    adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

    adRequestBuilder = new AdRequest.Builder();
    // The emulator is registered as a test device, so requests made there receive test ads.
    adRequestBuilder.addTestDevice(AdRequest.DEVICE_ID_EMULATOR);
    // The request is built once and reused; adHandler loads it only on the first SHOW_ADS message.
    adRequest = adRequestBuilder.build();

    layout.addView(adView, params);

    setContentView(layout);

    // Sends uncaught exceptions to the analytics tracker.
    getAppTracker().enableExceptionReporting(true);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The analytics logger level is set before setupLibGdx first fetches the tracker.
    GoogleAnalytics.getInstance(this).getLogger().setLogLevel(3);

    // setupDb runs first, so the database is already open when the game is built with this
    // activity as its storage.
    setupDb();
    setupLibGdx();
  }

  @Override
  protected void onPause() {
    // The database closes before the superclass pause and reopens after the superclass resume.
    db.onPause();
    adView.pause();
    super.onPause();
  }

  @Override
  protected void onResume() {
    super.onResume();
    db.onResume();
    adView.resume();
  }

  @Override
  protected void onDestroy() {
    adView.destroy();
    super.onDestroy();
  }

  @Override
  public void onBackPressed() {
    // The back key goes to the game instead of the activity's default finish.
    game.onBackPressed();
  }

  @Override
  public void exitApplicationRequested() {
    Gdx.app.exit();
  }

  @Override
  public Array<Level> getLevels() {
    return db.getLevels();
  }

  @Override
  public void saveLevel(Level level, Storage.Callback callback) {
    // The write is synchronous, so the callback runs only after the row has been replaced.
    db.saveLevel(level);

    if (callback != null) {
      callback.done();
    }
  }

  @Override
  public void saveSetting(Setting setting, Storage.Callback callback) {
    // Only the setting's key and its integer value are stored.
    db.saveSetting(setting.getKey(), setting.getIntValue());

    if (callback != null) {
      callback.done();
    }
  }

  @Override
  public Setting getSetting(String key) {
    // Returns null when no row exists for the key.
    return db.getSetting(key);
  }

  ///////////////////////////////////
  /// requestBannerAd
  ///////////////////////////////////

  @Override
  public void requestBannerAd(boolean show, AdOperator.Callback callback) {
    // The callback runs at once on the caller's thread; the banner is shown or hidden later, when
    // adHandler processes the message.
    if (callback != null) {
      callback.done();
    }

    // banner views must be touched on the UI thread
    adHandler.sendEmptyMessage(show ? SHOW_ADS : HIDE_ADS);
  }

  @Override
  public void requestInterestialAd(boolean show, AdOperator.Callback callback) {
    if (callback != null) {
      callback.done();
    }
  }

  ///////////////////////////////////
  /// tracker
  ///////////////////////////////////

  public Tracker getAppTracker() {
    return getMyApplication().getTracker(TrackerName.APP);
  }

  public GardenerApplication getMyApplication() {
    // The application object must be a GardenerApplication, or this cast throws
    // ClassCastException.
    return (GardenerApplication) getApplication();
  }

  @Override
  public void visit(final String path) {
    // The hit is sent on the UI thread, because visit may be called from the game's render thread.
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        Tracker appTracker = getAppTracker();
        appTracker.setScreenName(path);
        appTracker.send(new HitBuilders.AppViewBuilder().build());
        // The screen name is cleared after this one hit, so later hits on the shared tracker do
        // not carry it.
        appTracker.setScreenName(null);
      }
    });
  }

  @Override
  public void trackEvent(final String category, final String action, final String label) {
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        Tracker appTracker = getAppTracker();
        appTracker.send(new HitBuilders.EventBuilder()
            .setCategory(category).setAction(action).setLabel(label).build());
      }
    });
  }

  ///////////////////////////////////
  /// Opener
  ///////////////////////////////////

  @Override
  public void openPage(final String encodedUrl) {
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        // The string is parsed exactly as given, and the system picks an app that handles view
        // intents for that URI.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(encodedUrl));
        startActivity(browserIntent);
      }
    });
  }

  ///////////////////////////////////
  /// Platform
  ///////////////////////////////////

  @Override
  public String getPlatform() {
    return ANDROID;
  }

  /**
   * Created while the activity is being built, so the Handler binds to the UI thread's looper and
   * its messages run where the AdView may be changed.
   */
  protected Handler adHandler = new Handler() {
    // Lets only the first SHOW_ADS call loadAd; later shows just make the already loaded banner
    // visible.
    private boolean firstTime = true;

    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case SHOW_ADS: {
          if (firstTime) {
            adView.loadAd(adRequest);
            firstTime = false;
          }
          adView.setVisibility(View.VISIBLE);
          // Both calls raise the banner above the game view in the layout's drawing order.
          adView.bringToFront();
          layout.bringChildToFront(adView);
          break;
        }
        case HIDE_ADS: {
          // GONE takes the banner out of the layout so it uses no space, unlike INVISIBLE.
          adView.setVisibility(View.GONE);
          break;
        }
      }
    }
  };
}
