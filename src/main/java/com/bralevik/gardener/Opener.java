/*
 * Lets game code ask the platform to open a page from a URL string.
 */
package com.bralevik.gardener;

public interface Opener {
  public void openPage(String encodedUrl);
}
