package com.zenratra.chefzayka.ui

import androidx.compose.runtime.MutableState
import com.zenratra.chefzayka.data.FavRecipeDao
import com.zenratra.chefzayka.data.FavRecipeEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun onFavoriteToggleClick(
    scope: CoroutineScope,
    isFav: MutableState<Boolean>,
    dao: FavRecipeDao,
    recipe: FavRecipeEntity
) {
    // State flips first, so the check below sees the new value and the icon changes before the
    // delete finishes.
    isFav.value = !isFav.value
    // Only unfavoriting touches the database: the recipe is removed from the stored favorites
    if (!isFav.value) {
        scope.launch { dao.deleteRecipe(recipe.recipeId) }
    }
}
