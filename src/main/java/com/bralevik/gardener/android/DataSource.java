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

/**
 * SQLite access for levels and settings. The database is open only from onCreate or onResume until
 * onPause.
 */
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

    ContentValues values = new ContentValues();

    // replace drops any row with the same world_id and level_id, so each level keeps one row with
    // the latest values.
    values.put("world_id", level.getWorldId());
    values.put("level_id", level.getLevelId());
    // The boolean is stored as 1 or 0 in the TINYINT column.
    values.put("completed", level.isCompleted());
    values.put("tries_count", level.getTriesCount());

    // replace
    database.replace("levels", null, values);
  }

  public void saveSetting(String key, int value) {
    Log.i(TAG, "#updateSetting " + key + "/" + value);

    ContentValues values = new ContentValues();
    // key is the primary key, so saving overwrites the previous value.
    values.put("key", key);
    values.put("int_value", value);

    // replace
    database.replace("settings", null, values);
  }

  public Setting getSetting(String key) {
    Setting setting = null;

    String query =
        String.format(Locale.US, "SELECT %s, %s FROM %s WHERE %s = ? LIMIT 1", "key", "int_value",
            "settings", "key");

    // The key is bound as an argument rather than formatted into the SQL.
    Cursor cursor = database.rawQuery(query, new String[]{key});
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
        "world_id", "level_id", "completed", "tries_count",
        "levels");

    Cursor cursor = database.rawQuery(query, new String[]{});
    // Rows come back in no guaranteed order.
    while(cursor.moveToNext()) {
      Level level = new Level(cursor.getInt(0), cursor.getInt(1));
      // NULL columns read as not completed and zero tries.
      level.setCompleted(cursor.isNull(2) ? false : Setting.toBool(cursor.getInt(2)));
      level.setTriesCount(cursor.isNull(3) ? 0 : cursor.getInt(3));

      result.add(level);
    }
    cursor.close();

    return result;
  }
}
