/*
 * Short recipe summary; every field defaults to an empty string.
 */
package com.zenratra.chefzayka.ui

data class Recipe(
    val Name: String = "",
    val Calories: String = "",
    val Protein: String = "",
    val image_url: String = "",
    val docId: String = ""   // store document ID
)
