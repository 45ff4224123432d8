/*
 * Creates and migrates the game's SQLite schema. A fresh install creates the version-1 tables and
 * then runs the same migration steps as an upgrading install, so both paths end with the same
 * version-2 schema. onUpgrade applies migrateUp once for each version step, from oldVersion+1 up
 * to newVersion.
 */
package com.bralevik.gardener.android;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.bralevik.gardener.game.models.Level;
import com.bralevik.gardener.game.models.Setting;

import java.util.Locale;

public class DbHelper  extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "game.db";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade, and migrateUp needs a matching
     * case for the new version.
     */
    private static final int    DATABASE_VERSION = 2;

    public DbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            Log.i(DbHelper.class.getName(), "onCreate");

            // The level table is keyed on (world id, level id), and completed defaults to 0; the
            // tries column is added by migration.
            db.execSQL(String.format(Locale.US, "CREATE TABLE %s (%s INT, %s INT, %s TINYINT DEFAULT 0, PRIMARY KEY(%s, %s))",
                    Level.TABLE_NAME, Level.WORLD_ID_COLUMN, Level.LEVEL_ID_COLUMN, Level.COMPLETED_COLUMN,
                    Level.WORLD_ID_COLUMN, Level.LEVEL_ID_COLUMN));
            db.execSQL(String.format(Locale.US, "CREATE TABLE %s (%s VARCHAR PRIMARY KEY, %s INT)",
                Setting.TABLE_NAME, Setting.KEY_COLUMN, Setting.INT_VALUE_COLUMN));

            // Runs the 1-to-2 step, so a new database also gets the tries column.
            onUpgrade(db, 1, DATABASE_VERSION);
        } catch (Exception e) {
            Log.e(DbHelper.class.getName(), "Can't create database", e);
            // Rethrowing aborts the open; SQLiteOpenHelper runs onCreate in a transaction, so the
            // partial schema is rolled back.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // For example, oldVersion 1 and newVersion 2 run a single step, migrateUp(db, 2).
        for (int i = oldVersion + 1; i <= newVersion; i++) {
            Log.i(DbHelper.class.getName(), String.format(Locale.US, "MIGRATE from: %d, to: %d", oldVersion, newVersion));
            migrateUp(db, i);
        }
    }

    private void migrateUp(SQLiteDatabase db, int newVersion) {
        // Versions without a case need no schema change.
        switch (newVersion) {
            case 2:
                addTriesCountToLevelStats(db);
                break;
        }
    }

    private void addTriesCountToLevelStats(SQLiteDatabase db) {
        String query = "ALTER TABLE %s ADD COLUMN %s INT DEFAULT 0";
        db.execSQL(String.format(Locale.US, query, Level.TABLE_NAME, Level.TRIES_COUNT_COLUMN));

        // Sets every existing row's tries count to 0 explicitly.
        db.execSQL(String.format(Locale.US, "UPDATE %s SET %s = 0", Level.TABLE_NAME, Level.TRIES_COUNT_COLUMN));
    }
}
