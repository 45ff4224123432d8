/*
 * Wraps the game's SQLite database of level progress and settings. Calls must follow the activity
 * lifecycle: onCreate and onResume open a writable handle through DbHelper and onPause closes it,
 * so reads and writes work only between an open and the next pause. Saves use replace, so a row
 * with the same primary key is overwritten rather than duplicated, and reads turn cursor rows into
 * Level and Setting objects.
 */
package com.bralevik.gardener.android;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.badlogic.gdx.utils.Array;
import com.bralevik.gardener.game.models.Level;
import com.bralevik.gardener.game.models.Setting;

import java.util.Locale;

public class DataSource {
  private static final String TAG = DataSource.class.getSimpleName();
  private DbHelper dbHelper = null;
  private SQLiteDatabase database;
  private Context context = null;
  private Level[] levels;

  public DataSource(Context context) {
    this.context = context;
    this.dbHelper = new DbHelper(this.context);
  }

  private void open() {
    // On first use this creates the schema through DbHelper, or upgrades it when the version has
    // changed.
    database = dbHelper.getWritableDatabase();
  }

  private void close() {
    dbHelper.close();
  }

  public void onCreate() {
    open();
  }

  public void onPause() {
    close();
  }

  public void onResume() {
    open();
  }

  ///////////////////////////
  /// updates
  ///////////////////////////

  public void saveLevel(Level level) {
    Log.i(TAG, "#saveLevel " + level.toLevelIdPerWorld()+"/"+level.isCompleted());

    // Replacing by the (world id, level id) key keeps one row per level; saving world 1 level 3
    // twice leaves a single row holding the latest values.
    ContentValues values = new ContentValues();

    values.put(Level.WORLD_ID_COLUMN, level.getWorldId());
    values.put(Level.LEVEL_ID_COLUMN, level.getLevelId());
    // The boolean is stored as 1 or 0 in the TINYINT column, and getLevels turns it back with
    // Setting.toBool.
    values.put(Level.COMPLETED_COLUMN, level.isCompleted());
    values.put(Level.TRIES_COUNT_COLUMN, level.getTriesCount());

    // replace
    database.replace(Level.TABLE_NAME, null, values);
  }

  public void saveSetting(String key, int value) {
    Log.i(TAG, "#updateSetting " + key + "/" + value);

    // The key is the primary key, so saving an existing key replaces its value.
    ContentValues values = new ContentValues();
    values.put(Setting.KEY_COLUMN, key);
    values.put(Setting.INT_VALUE_COLUMN, value);

    // replace
    database.replace(Setting.TABLE_NAME, null, values);
  }

  public Setting getSetting(String key) {
    Setting setting = null;

    // Column and table names are formatted into the SQL; only the looked-up key is bound as a
    // query argument.
    String query =
        String.format(Locale.US, "SELECT %s, %s FROM %s WHERE %s = ? LIMIT 1", Setting.KEY_COLUMN,
            Setting.INT_VALUE_COLUMN, Setting.TABLE_NAME, Setting.KEY_COLUMN);

    Cursor cursor = database.rawQuery(query, new String[]{key});
    // LIMIT 1 with moveToFirst yields at most one Setting, and the method returns null when there
    // is no match.
    if (cursor.moveToFirst()) {
      setting = new Setting(cursor.getString(0), cursor.getInt(1));
    }
    cursor.close();

    return setting;
  }

  ///////////////////////////
  /// selects
  ///////////////////////////

  public Array<Level> getLevels() {
    Array<Level> result = new Array<Level>();
    String query = String.format(Locale.US, "SELECT %s, %s, %s, %s FROM %s",
        Level.WORLD_ID_COLUMN, Level.LEVEL_ID_COLUMN, Level.COMPLETED_COLUMN,
        Level.TRIES_COUNT_COLUMN, Level.TABLE_NAME);

    // With no WHERE clause, every stored level is read, in no particular order.
    Cursor cursor = database.rawQuery(query, new String[]{});
    while(cursor.moveToNext()) {
      Level level = new Level(cursor.getInt(0), cursor.getInt(1));
      // NULL columns fall back to not completed and zero tries.
      level.setCompleted(cursor.isNull(2) ? false : Setting.toBool(cursor.getInt(2)));
      level.setTriesCount(cursor.isNull(3) ? 0 : cursor.getInt(3));

      result.add(level);
    }
    cursor.close();

    return result;
  }
}
