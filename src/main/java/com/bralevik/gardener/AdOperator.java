/*
 * Lets game code ask the platform to show or hide banner and interstitial ads, with an optional
 * callback to notify the caller.
 */
package com.bralevik.gardener;

public interface AdOperator {
  public static final String ID_PAUSE_INTERESTIAL = "390870524";
  public static final String ID_PAUSE_AD = "198168993";
  public void requestBannerAd(boolean show, Callback callback);
  public void requestInterestialAd(boolean show, Callback callback);

  public static interface Callback {
    public void done();
  }
}
