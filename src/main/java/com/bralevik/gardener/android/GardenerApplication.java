/*
 * Hands out one analytics tracker per TrackerName, creating it from the shared GoogleAnalytics
 * instance on first request and returning the same one after that.
 */
package com.bralevik.gardener.android;

import android.app.Application;

import com.bralevik.gardener.TrackerName;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.EnumMap;

/**
 * The app's Application. It makes one analytics tracker per TrackerName, on first use.
 */
public class GardenerApplication extends Application {
  private final EnumMap<TrackerName, Tracker> trackers = new EnumMap<>(TrackerName.class);

  /**
   * synchronized keeps two first calls for one name from each creating a tracker.
   */
  public synchronized Tracker getTracker(TrackerName trackerName) {
    if (!trackers.containsKey(trackerName)) {
      trackers.put(trackerName, GoogleAnalytics.getInstance(this).newTracker(trackerName.propertyId));
    }
    return trackers.get(trackerName);
  }
}
