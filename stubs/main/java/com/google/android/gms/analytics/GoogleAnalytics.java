package com.google.android.gms.analytics;

import android.content.Context;

/**
 * Stand-in for the analytics library's entry point (no analytics service here): one instance per
 * process, with a logger, making trackers that keep and log their hits.
 */
public class GoogleAnalytics {
  private static GoogleAnalytics instance;
  private final Logger logger = new Logger();

  public static synchronized GoogleAnalytics getInstance(Context context) {
    if (instance == null) {
      instance = new GoogleAnalytics();
    }
    return instance;
  }

  public Logger getLogger() {
    return logger;
  }

  public Tracker newTracker(String propertyId) {
    return new Tracker(propertyId);
  }
}
