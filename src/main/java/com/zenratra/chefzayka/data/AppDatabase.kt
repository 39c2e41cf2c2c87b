/*
 * Gives the process a single Room database of favourite recipes, built on the first getDatabase
 * call and reused afterwards.
 */
package com.zenratra.chefzayka.data

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

/**
 * When the version changes, the destructive fallback drops and recreates the tables, so saved
 * favourites are lost.
 */
@Database(entities = [FavRecipeEntity::class], version = 2, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {
    abstract fun favRecipeDao(): FavRecipeDao

    companion object {
        @Volatile
        private var INSTANCE: AppDatabase? = null

        fun getDatabase(context: Context): AppDatabase {
            // The volatile field is read without locking, then checked again inside synchronized,
            // so two threads cannot both build a database.
            return INSTANCE ?: synchronized(this) {
                // Using the application context keeps the singleton from holding an Activity.
                INSTANCE ?: Room.databaseBuilder(
                    context.applicationContext,
                    AppDatabase::class.java,
                    "favorites_db"
                )
                    .fallbackToDestructiveMigration()
                    .build().also { INSTANCE = it }
            }
        }
    }
}
