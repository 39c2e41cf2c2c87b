/*
 * Draws one favorite recipe row with an 80 dp cropped image loaded from image_url, a column with
 * the name and nutrition text, and a toggle button. The composable is an extension on ColumnScope,
 * so it can only run inside a Column. Tapping the button passes the coroutine scope, the
 * remembered isFav state, the DAO and the recipe to onFavoriteToggleClick.
 */
package com.zenratra.chefzayka.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.compose.AsyncImage

import com.zenratra.chefzayka.data.FavRecipeDao
import com.zenratra.chefzayka.data.FavRecipeEntity

/**
 * Holds the recipe and DAO for one row; the DAO is only handed on to the toggle handler.
 */
internal class FavoriteRowContent(
    private val recipe: FavRecipeEntity,
    private val favDao: FavRecipeDao
) {
    /**
     * As a ColumnScope extension operator, this body can only be invoked from inside a Column's
     * content.
     */
    @Composable
    operator fun ColumnScope.invoke() {
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(12.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Image
            AsyncImage(
                model = recipe.image_url,
                contentDescription = recipe.name,
                modifier = Modifier
                    .size(80.dp)
                    .clip(RoundedCornerShape(12.dp)),
                contentScale = ContentScale.Crop
            )
            // weight(1f) gives the text whatever width is left between the 80 dp image and the
            // button.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 12.dp),
                verticalArrangement = Arrangement.Center
            )
            {
                Text(
                    text = recipe.name,
                    fontWeight = FontWeight.Bold,
                    fontSize = 16.sp,
                    color = Color.Black

                )
                Text(
                    text = "Calories: ${recipe.calories} | Protein: ${recipe.protein}",
                    fontSize = 13.sp,
                    color = Color.Gray
                )
            }
            val scope = rememberCoroutineScope()
            // Starts true and has no remember keys, so it keeps its value across recompositions
            // even if recipe changes.
            val isFav = remember { mutableStateOf(true) }
            // The click lambda is rebuilt only when scope, DAO or recipe changes; isFav needs no
            // key because the same state object is kept.
            val onFavClick = remember(scope, favDao, recipe) {
                fun() = onFavoriteToggleClick(
                    scope = scope,
                    isFav = isFav,
                    dao = favDao,
                    recipe = recipe
                )
            }
            IconButton(onClick = onFavClick) {
                // FavoriteToggleIcon reads isFav.value, so a toggle redraws the icon.
                FavoriteToggleIcon(isFav)
            }
        }
    }
}
