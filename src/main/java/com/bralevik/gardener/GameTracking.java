/*
 * Reports analytics: screen visits and category/action/label events.
 */
package com.bralevik.gardener;

public interface GameTracking {
  public void visit(String url);
  public void trackEvent(String category, String action, String label);
}
