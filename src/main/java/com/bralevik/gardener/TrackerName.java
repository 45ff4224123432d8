/*
 * Names the analytics trackers, each holding the property id it reports to.
 */
package com.bralevik.gardener;

public enum TrackerName {
  APP("UA-00000000-0");

  public String propertyId;

  private TrackerName(String propertyId) {
    this.propertyId = propertyId;
  }
}
