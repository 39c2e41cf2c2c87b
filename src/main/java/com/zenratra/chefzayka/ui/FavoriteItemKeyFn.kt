/*
 * Maps a list index to the key of the recipe at that index.
 */
package com.zenratra.chefzayka.ui

import com.zenratra.chefzayka.data.FavRecipeEntity

class FavoriteItemKeyFn(
    private val key: (FavRecipeEntity) -> Any,
    private val items: List<FavRecipeEntity>
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any = key(items[index])
}
