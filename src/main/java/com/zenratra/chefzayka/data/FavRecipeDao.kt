/*
 * Room access to favourites: a Flow that re-emits the whole list, highest id first, plus suspend
 * insert and delete by id.
 */
package com.zenratra.chefzayka.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface FavRecipeDao {
    @Query("SELECT * FROM fav_recipes ORDER BY recipeId DESC")
    fun getAllFavorites(): Flow<List<FavRecipeEntity>>

    /**
     * A conflicting recipeId is skipped silently, so docId duplicates are not prevented.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertRecipe(recipe: FavRecipeEntity)

    @Query("DELETE FROM fav_recipes WHERE recipeId = :id")
    suspend fun deleteRecipe(id: Int)
}
