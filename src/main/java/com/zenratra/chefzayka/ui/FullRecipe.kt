package com.zenratra.chefzayka.ui

/**
 * Every field has a default, so Kotlin also generates a no-argument constructor; nutrition values
 * are kept as strings.
 */
data class FullRecipe(
    val Name: String = "",
    val Calories: String = "",
    val Protein: String = "",
    val Fat: String = "",
    val Carbs: String = "",
    val Category: String = "",
    val Ingredients: List<String> = listOf(),
    val Instructions: List<String> = listOf(),
    val image_url: String = "",
    val yt_url: String = ""
)
