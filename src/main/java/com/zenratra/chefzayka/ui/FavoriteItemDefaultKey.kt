package com.zenratra.chefzayka.ui

/* ---------- Defaults ---------- */

object FavoriteItemDefaultKey : Function1<Any, Any?> {
    /**
     * Returns null for every item, so no item gets its own key.
     */
    override fun invoke(item: Any): Any? = null
}
