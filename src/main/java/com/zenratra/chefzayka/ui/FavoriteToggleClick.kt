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
    // delete or insert finishes.
    isFav.value = !isFav.value
    // Unfavoriting removes the recipe from the stored favorites; favoriting again puts it back
    if (!isFav.value) {
        scope.launch { dao.deleteRecipe(recipe.recipeId) }
    } else {
        scope.launch { dao.insertRecipe(recipe) }
    }
}
