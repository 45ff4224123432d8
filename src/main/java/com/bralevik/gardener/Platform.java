/*
 * Reports the host platform's name, such as ANDROID or IOS.
 */
package com.bralevik.gardener;

public interface Platform {
  public static final String ANDROID = "android";
  public static final String IOS = "ios";

  public String getPlatform();
}
