package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

/**
 * Stand-in for the ads library's banner (no ad service here): a plain View that keeps its size,
 * unit id and the request it was asked to load, and logs what it is asked to do. Showing and
 * hiding it is the View's own visibility.
 */
public class AdView extends View {
  private static final String TAG = "AdView";
  private AdSize adSize;
  private String adUnitId;
  private AdRequest request;

  public AdView(Context context) {
    super(context);
  }

  public void setAdSize(AdSize adSize) {
    this.adSize = adSize;
  }

  public void setAdUnitId(String adUnitId) {
    this.adUnitId = adUnitId;
  }

  public void loadAd(AdRequest request) {
    this.request = request;
    Log.i(TAG, "loadAd " + adSize + " " + adUnitId + " " + request);
  }

  public void pause() {
    Log.i(TAG, "pause");
  }

  public void resume() {
    Log.i(TAG, "resume");
  }

  public void destroy() {
    Log.i(TAG, "destroy");
  }
}
