/*
 * Supplies the shared content type that FavoriteItemContentTypeFn uses for favorites rows.
 */
package com.zenratra.chefzayka.ui

object FavoriteItemDefaultContentType : Function1<Any, Any?> {
    /**
     * Returns null for every item, so all items share one content type.
     */
    override fun invoke(item: Any): Any? = null
}
