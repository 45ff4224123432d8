package com.google.android.gms.ads;

/**
 * Stand-in for the ads library's banner size (not served here): a named size, nothing more.
 */
public class AdSize {
  public static final AdSize SMART_BANNER = new AdSize("SMART_BANNER");

  private final String name;

  private AdSize(String name) {
    this.name = name;
  }

  @Override public String toString() {
    return name;
  }
}
