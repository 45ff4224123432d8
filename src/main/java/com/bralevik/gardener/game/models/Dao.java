/*
 * Holds the game's in-memory settings and level progress and keeps them in step with Storage.
 * create builds the world list and the default sound setting, then load merges stored values over
 * them; both must run in that order before any getter is used. Level unlocking follows rules that
 * world constructors register in the LevelUnlocker singleton: whenever a merged or saved level is
 * completed, its rule's target level is enabled. setSound, saveLevel and increaseLevelTries change
 * the in-memory object first and then hand it to Storage with the caller's callback.
 */
package com.bralevik.gardener.game.models;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.ObjectMap;
import com.bralevik.gardener.Storage;
import com.bralevik.gardener.game.models.worlds.FreeWorldOne;
import com.bralevik.gardener.game.models.worlds.WorldList;
import com.bralevik.tools.pinecone.interfaces.Createable;

public class Dao implements Createable, Disposable {

  /**
   * Keyed by setting key; create puts only CFG_SOUND, so updateSetting and isSound work only for
   * that key.
   */
  private ObjectMap<String, Setting> settings;

  private WorldList worlds;

  private Storage storage;

  public Dao(Storage storage) {
    this.storage = storage;
    LevelUnlocker.getInstance();
  }

  /**
   * Building FreeWorldOne also registers its unlock rules; the sound setting defaults to on,
   * stored as 1.
   */
  @Override public void create() {
    settings = new ObjectMap<>();
    worlds = new WorldList();
    worlds.addWorld(new FreeWorldOne());

    settings.put(Setting.CFG_SOUND, new Setting(Setting.CFG_SOUND, true));
  }

  /**
   * Needs create first. A stored sound row replaces the default, and without one sound stays on;
   * each stored level row is then merged, enabling the successor of any completed level.
   */
  public void load() {
    Setting setting = storage.getSetting(Setting.CFG_SOUND);
    if (setting != null) {
      updateSetting(setting.getKey(), setting.getIntValue());
    }

    Array<Level> loadedLevels = storage.getLevels();
    // A stored row has no enabled column, so it takes the level's current enable: an enable that
    // an earlier row's completed predecessor gave stays, whatever order the rows come in.
    for (int i = loadedLevels.size - 1; i >= 0; i--) {
      Level level = loadedLevels.get(i);
      level.setEnabled(getLevel(level.getWorldId(), level.getLevelId()).isEnabled());
      updateLevel(level);
    }
    // Level 1 of world 1 is enabled last, so it is playable even with no stored rows.
    worlds.get(1).enableFirstLevel();
    loadedLevels.clear();
  }

  @Override public void dispose() {
    worlds.clear();
    settings.clear();
    settings = null;
    worlds = null;
  }

  public World getWorld(int world) {
    return worlds.get(world);
  }

  /**
   * Null when the world or the level id is absent, for example any level of world 2 here.
   */
  public Level getLevel(int world, int level) {
    return worlds.get(world) != null ? worlds.get(world).getLevel(level) : null;
  }

  public Level getNextLevel(Level previous) {
    LevelUnlocker.UnlockLevelData unlockRule =
        LevelUnlocker.getInstance().getUnlockRule(previous.getWorldId(), previous.getLevelId());

    return getLevel(unlockRule.worldId, unlockRule.levelId);
  }

  public Setting getSetting(String key) {
    return settings.get(key);
  }

  public boolean isSound() {
    return getSetting(Setting.CFG_SOUND).getBoolValue();
  }

  public void setSound(boolean sound, Storage.Callback callback) {
    updateSetting(Setting.CFG_SOUND, Setting.fromBool(sound));
    storage.saveSetting(getSetting(Setting.CFG_SOUND), callback);
  }

  public void saveLevel(Level level, Storage.Callback callback) {
    updateLevel(level);
    // Storage gets the instance kept in the world, after the merge, not the argument itself.
    storage.saveLevel(getLevel(level.getWorldId(), level.getLevelId()), callback);
  }

  public void increaseLevelTries(Level level, Storage.Callback callback) {
    final int newLevelTries = level.getTriesCount() + 1;
    level.setTriesCount(newLevelTries);
    saveLevel(level, callback);
  }

  private void updateSetting(String key, int value) {
    settings.get(key).setIntValue(value);
  }

  private void updateLevel(Level level) {
    Level current = worlds.get(level.getWorldId()).getLevel(level.getLevelId());
    current.update(level);

    // Completing world 1 level 40 points to world 2 level 1; with no world 2 registered, getLevel
    // returns null and nothing is enabled.
    if (current.isCompleted()) {
      LevelUnlocker.UnlockLevelData unlockLevelData = LevelUnlocker.getInstance()
          .getUnlockRule(current.getWorldId(), current.getLevelId());

      Level next = getLevel(unlockLevelData.worldId, unlockLevelData.levelId);
      if (next != null) {
        next.setEnabled(true);
      }
    }
  }
}
