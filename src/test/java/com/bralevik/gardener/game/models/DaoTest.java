/*
 * Tests Dao's unlocking, next-level and tries logic against an in-memory Storage whose rows list
 * plays the database. Rows can be seeded before load and inspected after saves. load() follows the
 * startup order: create, then load from storage.
 */
package com.bralevik.gardener.game.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.utils.Array;
import com.bralevik.gardener.Storage;

import org.junit.Test;

public class DaoTest {
  /** Rows kept as the database keeps them: one per level. */
  private final Array<Level> rows = new Array<>();
  /**
   * saveLevel appends a copy, so later changes to the Level leave stored rows alone, and the
   * newest save is always rows.peek().
   */
  private final Storage storage = new Storage() {
    @Override public void saveLevel(Level level, Callback callback) {
      Level row = new Level(level.getWorldId(), level.getLevelId());
      row.setCompleted(level.isCompleted());
      row.setTriesCount(level.getTriesCount());
      rows.add(row);
    }

    @Override public Array<Level> getLevels() {
      return new Array<>(rows);
    }

    @Override public void saveSetting(Setting setting, Callback callback) {
    }

    @Override public Setting getSetting(String key) {
      return null;
    }
  };

  private Dao load() {
    Dao dao = new Dao(storage);
    dao.create();
    dao.load();
    return dao;
  }

  /**
   * Seeds a completed world-1 row, to be set up before load() reads the rows.
   */
  private void stored(int levelId) {
    Level level = new Level(1, levelId);
    level.setCompleted(true);
    rows.add(level);
  }

  @Test
  public void withNothingStoredOnlyTheFirstLevelIsOpen() {
    Dao dao = load();

    assertTrue(dao.getLevel(1, 1).isEnabled());
    for (int id = 2; id <= 40; id++) {
      assertFalse("level " + id, dao.getLevel(1, id).isEnabled());
    }
  }

  @Test
  public void loadOpensTheSuccessorOfEachCompletedLevelInAnyRowOrder() {
    // Rows are stored out of order, 2, 1, 3, so load must open successors whatever their order.
    // Levels 1 to 4 end up open and level 5 stays shut.
    stored(2);
    stored(1);
    stored(3);

    Dao dao = load();

    for (int id = 1; id <= 4; id++) {
      assertTrue("level " + id, dao.getLevel(1, id).isEnabled());
    }
    assertFalse(dao.getLevel(1, 5).isEnabled());
  }

  @Test
  public void theLastLevelHasNoNextLevel() {
    Dao dao = load();

    assertEquals(2, dao.getNextLevel(dao.getLevel(1, 1)).getLevelId());
    assertNull(dao.getNextLevel(dao.getLevel(1, 40)));
  }

  @Test
  public void increasingTriesStoresTheNewCount() {
    Dao dao = load();

    // Each call stores a new row, so after two calls the newest row holds the count 2.
    dao.increaseLevelTries(dao.getLevel(1, 1), null);
    dao.increaseLevelTries(dao.getLevel(1, 1), null);

    assertEquals(2, rows.peek().getTriesCount());
    assertEquals(2, dao.getLevel(1, 1).getTriesCount());
  }
}
