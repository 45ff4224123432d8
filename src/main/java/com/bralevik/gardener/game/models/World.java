/*
 * Holds a fixed numbered set of levels for one world, created together in the constructor with ids
 * 1 to levelsCount, all disabled and uncompleted.
 */
package com.bralevik.gardener.game.models;

import com.badlogic.gdx.utils.ObjectMap;
import com.bralevik.tools.pinecone.interfaces.GameStateData;

public class World implements GameStateData {

  private int worldId;
  private String name;
  private int levelsCount;
  private ObjectMap<Integer, Level> levels;

  public World(int worldId, String name, int levelsCount) {
    this.worldId = worldId;
    this.name = name;
    this.levelsCount = levelsCount;
    this.levels = new ObjectMap<>(levelsCount);
    init();
  }

  public String getName() {
    return name;
  }

  public int getLevelsCount() {
    return levelsCount;
  }

  public int getWorldId() {
    return worldId;
  }

  /**
   * Null for ids outside 1..levelsCount.
   */
  public Level getLevel(int level) {
    return levels.get(level);
  }

  /**
   * This and lastLevelCompleted assume levelsCount is at least 1; with zero levels the lookup
   * returns null and the call throws.
   */
  public void enableFirstLevel() {
    levels.get(1).setEnabled(true);
  }

  public boolean lastLevelCompleted() {
    return levels.get(levelsCount).isCompleted();
  }

  private void init() {
    for (int levelId = 1; levelId <= levelsCount; levelId++) {
      levels.put(levelId, new Level(worldId, levelId));
    }
  }
}
