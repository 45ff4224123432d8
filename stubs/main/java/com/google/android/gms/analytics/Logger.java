package com.google.android.gms.analytics;

/**
 * Stand-in for the analytics library's logger (not served here): it only keeps its level.
 */
public class Logger {
  private int logLevel;

  public void setLogLevel(int logLevel) {
    this.logLevel = logLevel;
  }
}
