/*
 * Implements AppDatabase on SQLite with one table, fav_recipes, whose columns mirror
 * FavRecipeEntity. createOpenHelper hands SQLite a RoomOpenHelper whose delegate creates the
 * tables, drops them for destructive migration, records the opened database and starts change
 * tracking. The same delegate compares the table on disk with the expected columns. The
 * invalidation tracker and the lazily built DAO both belong to this object, so every caller of
 * favRecipeDao shares one DAO and one change feed.
 */
package com.zenratra.chefzayka.data;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * What Room's annotation processor would generate for AppDatabase: the fav_recipes table that
 * FavRecipeDao_Impl's SQL reads and writes, with FavRecipeEntity's columns.
 */
public final class AppDatabase_Impl extends AppDatabase {
    /**
     * volatile so the unlocked read in favRecipeDao sees a DAO fully built by another thread.
     */
    private volatile FavRecipeDao __favRecipeDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // 2 is the schema version; a file stored at another version has to be migrated, or dropped
        // through dropAllTables, before it opens.
        SupportSQLiteOpenHelper.Callback openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // AUTOINCREMENT keeps SQLite from reusing the key of a deleted row; every other
                // column is NOT NULL text.
                db.execSQL("CREATE TABLE IF NOT EXISTS `fav_recipes` (`recipeId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `docId` TEXT NOT NULL, `name` TEXT NOT NULL, `calories` TEXT NOT NULL, `protein` TEXT NOT NULL, `fat` TEXT NOT NULL, `carbs` TEXT NOT NULL, `category` TEXT NOT NULL, `image_url` TEXT NOT NULL, `yt_url` TEXT NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // This hash must equal the first one passed to RoomOpenHelper below; on later
                // opens Room compares the stored hash with it and refuses a file whose schema
                // identity differs.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5d1c0d0b2c1f4f9c8a0e6b7f3a2d1e4c')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Used by fallbackToDestructiveMigration when the stored version differs.
                db.execSQL("DROP TABLE IF EXISTS `fav_recipes`");
                // mCallbacks may be null when no callbacks were registered, hence the check here
                // and in the methods below.
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback callback : mCallbacks) {
                        callback.onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback callback : mCallbacks) {
                        callback.onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // Records the open connection before the tracker and the callbacks use it.
                mDatabase = db;
                internalInitInvalidationTracker(db);
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback callback : mCallbacks) {
                        callback.onOpen(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Arguments are name, type, NOT NULL, primary-key position and default: recipeId
                // is the only key column, at position 1, and the nine text columns have position 0
                // and no default.
                HashMap<String, TableInfo.Column> columns = new HashMap<>(10);
                columns.put("recipeId", new TableInfo.Column("recipeId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                for (String name : new String[]{"docId", "name", "calories", "protein", "fat", "carbs", "category", "image_url", "yt_url"}) {
                    columns.put(name, new TableInfo.Column(name, "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                }
                TableInfo expected = new TableInfo("fav_recipes", columns, new HashSet<>(0), new HashSet<>(0));
                TableInfo existing = TableInfo.read(db, "fav_recipes");
                // Any difference, such as a missing column or one that became nullable, fails
                // validation, and Room reports this message with both table descriptions instead
                // of using the file.
                if (!expected.equals(existing)) {
                    return new RoomOpenHelper.ValidationResult(false, "fav_recipes(com.zenratra.chefzayka.data.FavRecipeEntity).\n"
                            + " Expected:\n" + expected + "\n"
                            + " Found:\n" + existing);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "5d1c0d0b2c1f4f9c8a0e6b7f3a2d1e4c", "9b2e7c4a1d3f5e6a8c0b2d4f6a8c0e1f");
        SupportSQLiteOpenHelper.Configuration sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(openCallback).build();
        return config.sqliteOpenHelperFactory.create(sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Observing "fav_recipes" is what makes getAllFavorites() emit again after each write.
        return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), "fav_recipes");
    }

    @Override
    public void clearAllTables() {
        // Refuses to run on the main thread unless the builder allowed main-thread queries.
        assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            beginTransaction();
            db.execSQL("DELETE FROM `fav_recipes`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
            // Runs after the transaction ends, even when the delete failed: a full checkpoint
            // copies the write-ahead log into the main file, and VACUUM then shrinks it, but only
            // outside a transaction, where SQLite allows it.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap<Class<?>, List<Class<?>>> typeConverters = new HashMap<>();
        typeConverters.put(FavRecipeDao.class, FavRecipeDao_Impl.getRequiredConverters());
        return typeConverters;
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // No auto-migrations are declared, so version changes rely on what the builder configures.
        return new HashSet<>();
    }

    @Override
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        return new ArrayList<>();
    }

    @Override
    public FavRecipeDao favRecipeDao() {
        // Fast path without the lock once the DAO exists; the second null check under the lock
        // stops two threads that both saw null from building two DAOs.
        if (__favRecipeDao != null) {
            return __favRecipeDao;
        }
        synchronized (this) {
            if (__favRecipeDao == null) {
                __favRecipeDao = new FavRecipeDao_Impl(this);
            }
            return __favRecipeDao;
        }
    }
}
