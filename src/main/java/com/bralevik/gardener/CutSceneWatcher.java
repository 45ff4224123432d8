/*
 * Remembers which cut scenes the player has already seen, keeping one boolean per scene in a
 * libGDX preferences store. watch() changes stay in memory until close() flushes them, so each
 * open() should be paired with close().
 */
package com.bralevik.gardener;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.bralevik.gardener.game.types.CutSceneId;

public class CutSceneWatcher {
  private Preferences prefs;

  public static CutSceneWatcher open() {
    return new CutSceneWatcher();
  }

  private CutSceneWatcher() {
    prefs = Gdx.app.getPreferences("watched_cut_scenes");
  }

  public boolean isWatched(CutSceneId cutSceneId) {
    String key = toKey(cutSceneId);

    // A key that was never written counts as not watched.
    return prefs.contains(key) ? prefs.getBoolean(key, false) : false;
  }

  public void watch(CutSceneId cutSceneId) {
    prefs.putBoolean(toKey(cutSceneId), true);
  }

  public void close() {
    prefs.flush();
  }

  private String toKey(CutSceneId cutSceneId) {
    return "CS_"+cutSceneId.toString();
  }
}
