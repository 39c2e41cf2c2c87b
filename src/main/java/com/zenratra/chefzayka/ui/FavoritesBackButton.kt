/*
 * Shows a back arrow that pops the current destination off the navigation back stack when tapped.
 */
package com.zenratra.chefzayka.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.navigation.NavController

@Composable
fun FavoritesBackButton(navController: NavController) {
    // popBackStack does nothing when no entry is left to pop.
    IconButton(onClick = { navController.popBackStack() }) {
        Icon(Icons.Filled.ArrowBack, contentDescription = "Back")
    }
}
