/*
 * Room data-access code for the `fav_recipes` table. It saves a favorite, deletes one by id, and
 * streams the whole list ordered by descending recipeId. Both write methods are suspend functions:
 * each hands a Callable to CoroutinesRoom.execute and returns an Object with its Continuation. The
 * read path is a Flow that re-runs its query when the table changes. The insert adapter and the
 * delete statement are built once in the constructor and shared by every call on this instance.
 */
package com.zenratra.chefzayka.data;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Every member works against the single RoomDatabase passed to the constructor.
 */
public final class FavRecipeDao_Impl implements FavRecipeDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<FavRecipeEntity> __insertionAdapterOfFavRecipeEntity;
    private final SharedSQLiteStatement __preparedStmtOfDeleteRecipe;

    /**
     * Both helpers are created once here and bound to `__db`, so repeated inserts and deletes
     * reuse them rather than rebuilding the SQL.
     */
    public FavRecipeDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfFavRecipeEntity = new EntityInsertionAdapter<FavRecipeEntity>(__db) {
            @Override
            protected String createQuery() {
                // A recipeId of 0 is bound as NULL, so the column assigns its own key. INSERT OR
                // IGNORE skips a duplicate key and keeps the existing favorite.
                return "INSERT OR IGNORE INTO `fav_recipes` (`recipeId`,`docId`,`name`,`calories`,`protein`,`fat`,`carbs`,`category`,`image_url`,`yt_url`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, FavRecipeEntity entity) {
                // Bind positions must follow the column order in createQuery, from 1 for recipeId
                // through 10 for yt_url. Each nullable text field is checked first so that a null
                // value is bound as SQL NULL rather than passed to bindString.
                statement.bindLong(1, entity.getRecipeId());
                if (entity.getDocId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getDocId());
                }
                if (entity.getName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getName());
                }
                if (entity.getCalories() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getCalories());
                }
                if (entity.getProtein() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getProtein());
                }
                if (entity.getFat() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getFat());
                }
                if (entity.getCarbs() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getCarbs());
                }
                if (entity.getCategory() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getCategory());
                }
                if (entity.getImage_url() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getImage_url());
                }
                if (entity.getYt_url() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.getYt_url());
                }
            }
        };
        // A single shared statement reused across deletes. Each use must be paired as acquire
        // followed by release.
        this.__preparedStmtOfDeleteRecipe = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM fav_recipes WHERE recipeId = ?";
            }
        };
    }

    @Override
    public Object insertRecipe(final FavRecipeEntity recipe, Continuation<? super Unit> continuation) {
        // The `true` flag marks this as a transactional call. Even so, the callable opens its own
        // transaction around the insert.
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                FavRecipeDao_Impl.this.__db.beginTransaction();
                try {
                    FavRecipeDao_Impl.this.__insertionAdapterOfFavRecipeEntity.insert(recipe);
                    // setTransactionSuccessful must come before endTransaction in the finally
                    // block, or the insert is rolled back. A duplicate key is skipped by OR IGNORE
                    // and still counts as success.
                    FavRecipeDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    FavRecipeDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteRecipe(final int id, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The statement is acquired before the transaction begins. It is released in the
                // outer finally, so it returns to the shared pool even when the delete throws.
                SupportSQLiteStatement statement = FavRecipeDao_Impl.this.__preparedStmtOfDeleteRecipe.acquire();
                // An id that matches no row deletes zero rows and raises no error.
                statement.bindLong(1, id);
                try {
                    FavRecipeDao_Impl.this.__db.beginTransaction();
                    try {
                        statement.executeUpdateDelete();
                        FavRecipeDao_Impl.this.__db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        FavRecipeDao_Impl.this.__db.endTransaction();
                    }
                } finally {
                    FavRecipeDao_Impl.this.__preparedStmtOfDeleteRecipe.release(statement);
                }
            }
        }, continuation);
    }

    @Override
    public Flow<List<FavRecipeEntity>> getAllFavorites() {
        // The query takes zero arguments and is acquired once for the life of the returned flow,
        // not once per emission. It is released in finalize when the callable is
        // garbage-collected.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM fav_recipes ORDER BY recipeId DESC", 0);
        // False means the read is not wrapped in a transaction. Listing "fav_recipes" makes the flow
        // re-run call whenever that table is written.
        return CoroutinesRoom.createFlow(this.__db, false, new String[]{"fav_recipes"}, new Callable<List<FavRecipeEntity>>() {
            @Override
            protected void finalize() {
                statement.release();
            }

            @Override
            public List<FavRecipeEntity> call() throws Exception {
                // Passing `false` and `null` means the cursor is not copied first and no
                // cancellation signal is used.
                Cursor cursor = DBUtil.query(FavRecipeDao_Impl.this.__db, statement, false, null);
                try {
                    // Column indexes are resolved once per run, before the row loop. Each lookup
                    // throws if the named column is absent from the result.
                    int recipeIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "recipeId");
                    int docIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "docId");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int caloriesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "calories");
                    int proteinIndex = CursorUtil.getColumnIndexOrThrow(cursor, "protein");
                    int fatIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fat");
                    int carbsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "carbs");
                    int categoryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "category");
                    int imageUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "image_url");
                    int ytUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "yt_url");
                    // The list is presized to the cursor's row count.
                    ArrayList<FavRecipeEntity> result = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // recipeId is read directly as an int. Every text column is checked with
                        // isNull so that NULL comes back as null rather than being converted.
                        result.add(new FavRecipeEntity(cursor.getInt(recipeIdIndex), cursor.isNull(docIdIndex) ? null : cursor.getString(docIdIndex), cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex), cursor.isNull(caloriesIndex) ? null : cursor.getString(caloriesIndex), cursor.isNull(proteinIndex) ? null : cursor.getString(proteinIndex), cursor.isNull(fatIndex) ? null : cursor.getString(fatIndex), cursor.isNull(carbsIndex) ? null : cursor.getString(carbsIndex), cursor.isNull(categoryIndex) ? null : cursor.getString(categoryIndex), cursor.isNull(imageUrlIndex) ? null : cursor.getString(imageUrlIndex), cursor.isNull(ytUrlIndex) ? null : cursor.getString(ytUrlIndex)));
                    }
                    return result;
                } finally {
                    // The cursor is closed even if building a row throws.
                    cursor.close();
                }
            }
        });
    }

    /**
     * The list is empty because every mapped column is read and bound directly as an int or a
     * string.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
