package com.bralevik.gardener.android;

import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Phone stand-in, GPU part: libGDX asks EGL whether the phone has OpenGL ES 2.0, and Robolectric
 * has no EGL. This phone says it has.
 */
@Implements(AndroidGraphics.class)
public class ShadowAndroidGraphics {

  @Implementation
  protected boolean checkGL20() {
    return true;
  }
}
