/*
 * Maps a completed level to the one it unlocks, as a process-wide singleton filled by a two-step
 * builder: whenCompleted stores the source pair, thenEnable stores the target and commits the
 * rule. A second rule for the same source replaces the first.
 */
package com.bralevik.gardener.game.models;

import com.badlogic.gdx.utils.ObjectMap;

public class LevelUnlocker {

  private static LevelUnlocker instance = new LevelUnlocker();

  public static LevelUnlocker getInstance() {
    return instance;
  }

  private ObjectMap<Integer, UnlockLevelData> packedRules;

  private int when_worldId;
  private int when_levelId;

  private int then_worldId;
  private int then_levelId;

  private LevelUnlocker() {
    packedRules = new ObjectMap<>(40);
  }

  public LevelUnlocker whenCompleted(int worldId, int levelId) {
    when_worldId = worldId;
    when_levelId = levelId;
    return this;
  }

  /**
   * Must follow whenCompleted; otherwise the previous source ids are reused.
   */
  public void thenEnable(int worldId, int levelId) {
    then_worldId = worldId;
    then_levelId = levelId;
    createUnlockRule();
  }

  /**
   * Null when no rule exists for the level.
   */
  public UnlockLevelData getUnlockRule(int worldId, int levelId) {
    return packedRules.get(hashKey(worldId, levelId));
  }

  private void createUnlockRule() {
    packedRules.put(hashKey(when_worldId, when_levelId), new UnlockLevelData(then_worldId, then_levelId));
  }

  /**
   * World 1, level 3 gives 65536 + 3 = 65539; keys stay distinct while levelId is in 0..65535.
   */
  private int hashKey(int worldId, int levelId) {
    return (worldId << 16) + levelId;
  }

  public static class UnlockLevelData {

    public UnlockLevelData(int worldId, int levelId) {
      this.worldId = worldId;
      this.levelId = levelId;
    }

    public int worldId;
    public int levelId;
  }
}
