/*
 * One saved recipe row; recipeId defaults to 0 so Room assigns it on insert, and nutrition values
 * are stored as text.
 */
package com.zenratra.chefzayka.data

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "fav_recipes")
data class FavRecipeEntity(
    @PrimaryKey(autoGenerate = true)
    val recipeId: Int = 0,
    val docId: String,
    val name: String,
    val calories: String,
    val protein: String,
    val fat: String,
    val carbs: String,
    val category: String,
    val image_url: String,
    val yt_url: String
)
