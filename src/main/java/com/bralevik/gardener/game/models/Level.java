/*
 * Holds one level's progress: its world and level ids, completion, tries count and whether it is
 * playable. The column constants name the stored fields; enabled has no column, so it is rebuilt
 * from unlock rules rather than persisted. The format helpers derive ids and the map path, so
 * world 1 level 3 gives "1-3" and "worlds/1/level_3.tmx".
 */
package com.bralevik.gardener.game.models;

import com.bralevik.tools.pinecone.interfaces.GameStateData;

import java.util.Locale;

public class Level implements GameStateData {

  public static final String TABLE_NAME = "levels";
  public static final String WORLD_ID_COLUMN = "world_id";
  public static final String LEVEL_ID_COLUMN = "level_id";
  public static final String COMPLETED_COLUMN = "completed";
  public static final String TRIES_COUNT_COLUMN = "tries_count";

  private int worldId;
  private int levelId;
  private boolean completed;
  /**
   * transient keeps it out of Java serialization; Dao.load sets it from the in-memory level before
   * merging each stored row.
   */
  private transient boolean enabled;


  private int triesCount;


  public Level(int worldId, int levelId) {
    this.worldId = worldId;
    this.levelId = levelId;
    this.completed = false;
    this.enabled = false;
    this.triesCount = 0;
  }

  /**
   * Tries stop counting once the level is completed.
   */
  public boolean shouldIncreaseTries() {
    return !isCompleted();
  }

  /**
   * Copies every field, ids and enabled included, so the receiver takes on the other level's
   * identity as well as its progress.
   */
  public void update(Level level) {
    this.worldId = level.worldId;
    this.levelId = level.levelId;
    this.completed = level.completed;
    this.enabled = level.enabled;
    this.triesCount = level.triesCount;
  }

  public boolean isCompleted() {
    return completed;
  }

  public void setCompleted(boolean completed) {
    this.completed = completed;
  }

  public boolean isEnabled() {
    return enabled;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public int getTriesCount() {
    return triesCount;
  }

  public void setTriesCount(int triesCount) {
    this.triesCount = triesCount;
  }

  public int getWorldId() {
    return worldId;
  }

  public int getLevelId() {
    return levelId;
  }

  public String toLevelId() {
    return String.format(Locale.US, "%d", getLevelId());
  }

  public String toWorldId() {
    return String.format(Locale.US, "%d", getWorldId());
  }

  public String toLevelIdPerWorld() {
    return String.format(Locale.US, "%s-%s", toWorldId(), toLevelId());
  }

  public String toLoadPath() {
    return String.format(Locale.US, "worlds/%d/level_%d.tmx", getWorldId(), getLevelId());
  }

  @Override public String toString() {
    return "Level{" +
        "worldId=" + worldId +
        ", levelId=" + levelId +
        ", completed=" + completed +
        ", triesCount=" + triesCount +
        ", enabled=" + enabled +
        '}';
  }
}
