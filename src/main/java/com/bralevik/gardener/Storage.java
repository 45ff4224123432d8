/*
 * Storage for level progress and settings; each save takes an optional callback that the
 * implementation calls after saving.
 */
package com.bralevik.gardener;

import com.badlogic.gdx.utils.Array;
import com.bralevik.gardener.game.models.Level;
import com.bralevik.gardener.game.models.Setting;

public interface Storage {
  public static interface Callback {
    public void done();
  }

  public void saveLevel(Level level, Callback callback);
  public Array<Level> getLevels();

  public void saveSetting(Setting setting, Callback callback);
  public Setting getSetting(String key);
}
