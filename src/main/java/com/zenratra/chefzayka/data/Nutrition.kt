/*
 * Nutrition values kept as text, each defaulting to an empty string.
 */
package com.zenratra.chefzayka.data

data class Nutrition(
    val calories: String = "",
    val protein: String = "",
    val carbs: String = "",
    val fat: String = ""
)
