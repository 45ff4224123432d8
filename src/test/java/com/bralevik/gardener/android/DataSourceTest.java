/*
 * Checks DataSource against SQLite under Robolectric: the schema and version of a fresh database,
 * the upgrade of a version-1 file without losing its rows, that saving a level twice updates its
 * single row, and that settings read back as saved. Each test gets its DataSource from open() and
 * checks the results through DataSource or by opening game.db directly.
 */
package com.bralevik.gardener.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.badlogic.gdx.utils.Array;
import com.bralevik.gardener.game.models.Level;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataSourceTest {
  private final Context context = RuntimeEnvironment.getApplication();

  /**
   * Calls onCreate before returning, so the file exists and is at the current version before any
   * test reads it; the upgrade test relies on this call.
   */
  private DataSource open() {
    DataSource db = new DataSource(context);
    db.onCreate();
    return db;
  }

  private String columns(SQLiteDatabase db, String table) {
    StringBuilder names = new StringBuilder();
    try (Cursor cursor = db.rawQuery("PRAGMA table_info(" + table + ")", null)) {
      while (cursor.moveToNext()) {
        names.append(cursor.getString(1)).append(' ');
      }
    }
    return names.toString().trim();
  }

  @Test
  public void freshDatabaseHasSchemaTwo() {
    // onPause runs first so DataSource has closed its connection before the file is opened here.
    open().onPause();
    // Flag 0 is SQLiteDatabase.OPEN_READWRITE.
    SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("game.db").getPath(), null, 0);
    assertEquals(2, db.getVersion());
    assertEquals("world_id level_id completed tries_count", columns(db, "levels"));
    assertEquals("key int_value", columns(db, "settings"));
    db.close();
  }

  @Test
  public void versionOneDatabaseIsUpgradedKeepingItsRows() {
    // Builds the version-1 layout by hand, with no tries_count column, and one completed row for
    // world 1, level 3.
    SQLiteDatabase v1 = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("game.db"), null);
    v1.execSQL("CREATE TABLE levels (world_id INT, level_id INT, completed TINYINT DEFAULT 0, PRIMARY KEY(world_id, level_id))");
    v1.execSQL("CREATE TABLE settings (key VARCHAR PRIMARY KEY, int_value INT)");
    v1.execSQL("INSERT INTO levels VALUES (1, 3, 1)");
    v1.setVersion(1);
    v1.close();

    // open() performs the upgrade to version 2, and the old row must come back with tries_count 0.
    Array<Level> levels = open().getLevels();

    assertEquals(1, levels.size);
    assertEquals(3, levels.first().getLevelId());
    assertTrue(levels.first().isCompleted());
    assertEquals(0, levels.first().getTriesCount());
  }

  @Test
  public void savingALevelTwiceKeepsOneRowWithTheLatestValues() {
    DataSource db = open();
    Level level = new Level(1, 2);
    level.setTriesCount(1);
    db.saveLevel(level);
    level.setTriesCount(2);
    level.setCompleted(true);
    // The second save must replace the row keyed by world and level instead of adding a second
    // row.
    db.saveLevel(level);

    Array<Level> levels = db.getLevels();

    assertEquals(1, levels.size);
    assertTrue(levels.first().isCompleted());
    assertEquals(2, levels.first().getTriesCount());
  }

  @Test
  public void settingsReadBackAsSavedAndAbsentOnesAsNull() {
    DataSource db = open();
    // An unknown key gives null rather than a default Setting.
    assertNull(db.getSetting("sound"));

    db.saveSetting("sound", 0);

    // A stored 0 must read back as 0, not as absent.
    assertEquals(0, (int) db.getSetting("sound").getIntValue());
  }
}
