/*
 * Draws the favorite heart for one recipe from a shared Boolean state: a filled orange heart when
 * set, a gray outline when not.
 */
package com.zenratra.chefzayka.ui

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.outlined.FavoriteBorder
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun FavoriteToggleIcon(isFav: MutableState<Boolean>) {
    // Reading isFav.value here recomposes the icon whenever onFavoriteToggleClick flips the same
    // state, so the icon changes before the database call ends.
    Icon(
        imageVector = if (isFav.value) Icons.Filled.Favorite else Icons.Outlined.FavoriteBorder,
        contentDescription = if (isFav.value) "Remove from Favorites" else "Add to Favorites",
        modifier = Modifier.size(28.dp),
        tint = if (isFav.value) Color(0xFFFF9800) else Color.Gray
    )
} // FavoriteToggleIcon
