/*
 * Holds one recipe's full details; every field defaults to empty, so no-argument construction
 * works.
 */
package com.zenratra.chefzayka.ui

/**
 * Nutrition values stay strings; nothing here parses them as numbers.
 */
data class FullRecipe(
    val name: String = "",
    val calories: String = "",
    val protein: String = "",
    val fat: String = "",
    val carbs: String = "",
    val category: String = "",
    val ingredients: List<String> = listOf(),
    val instructions: List<String> = listOf(),
    val image_url: String = "",
    val yt_url: String = ""
)
