/*
 * Maps a list index to the content type of the recipe at that index.
 */
package com.zenratra.chefzayka.ui

import com.zenratra.chefzayka.data.FavRecipeEntity

class FavoriteItemContentTypeFn(
    private val contentType: (FavRecipeEntity) -> Any?,
    private val items: List<FavRecipeEntity>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
