/*
 * Opens a recipe's detail route, keyed by its docId rather than its recipeId.
 */
package com.zenratra.chefzayka.ui

import androidx.navigation.NavController
import com.zenratra.chefzayka.data.FavRecipeEntity

fun navigateToRecipe(navController: NavController, recipe: FavRecipeEntity) {
    navController.navigate("recipe/${recipe.docId}")
}
