package com.google.android.gms.analytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the analytics library's tracker (no analytics service here): it keeps every hit it
 * is sent, tagged with the screen name set at the time, and logs it under the tag "Tracker".
 */
public class Tracker {
  private static final String TAG = "Tracker";
  private final String propertyId;
  private final List<Map<String, String>> hits = new ArrayList<>();
  private String screenName;
  private boolean exceptionReporting;

  Tracker(String propertyId) {
    this.propertyId = propertyId;
  }

  public void setScreenName(String screenName) {
    this.screenName = screenName;
  }

  public void enableExceptionReporting(boolean enable) {
    this.exceptionReporting = enable;
  }

  public void send(Map<String, String> params) {
    Map<String, String> hit = new LinkedHashMap<>(params);
    if (screenName != null) {
      hit.put("screen", screenName);
    }
    hits.add(hit);
    Log.i(TAG, propertyId + " " + hit);
  }
}
