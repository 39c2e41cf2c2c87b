/*
 * Builds the app's Compose UI: a NavHost switches between a recipe list fetched from the Firestore
 * "Recipes" collection, one recipe opened by its document id, and a favorites list kept in the
 * local Room database. The home list is filled once per entry into composition, when the fetch
 * succeeds, and a tapped card navigates to "recipe/<docId>". The favorites screen collects the
 * DAO's flow, so its rows follow inserts and deletes made anywhere. Each favorites row's key,
 * content and click handling come from helpers in the ui package.
 */
package com.zenratra.chefzayka

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import coil.compose.AsyncImage
import com.google.firebase.firestore.FirebaseFirestore
import com.zenratra.chefzayka.data.AppDatabase
import com.zenratra.chefzayka.data.FavRecipeEntity
import com.zenratra.chefzayka.ui.FavoriteItemContentTypeFn
import com.zenratra.chefzayka.ui.FavoriteItemDefaultContentType
import com.zenratra.chefzayka.ui.FavoriteItemKeyFn
import com.zenratra.chefzayka.ui.FavoriteRowContent
import com.zenratra.chefzayka.ui.FavoritesBackButton
import com.zenratra.chefzayka.ui.Recipe
import com.zenratra.chefzayka.ui.RecipeScreen
import com.zenratra.chefzayka.ui.navigateToRecipe

@Composable
fun App() {
    val navController = rememberNavController()
    NavHost(navController = navController, startDestination = "home") {
        composable("home") { HomeScreen(navController) }
        // A missing docId argument becomes the empty string, so RecipeScreen always gets a String.
        composable("recipe/{docId}") { backStackEntry ->
            RecipeScreen(backStackEntry.arguments?.getString("docId") ?: "")
        }
        composable("favorites") { FavoritesScreen(navController) }
    }
}

@Composable
fun HomeScreen(navController: NavController) {
    val db = FirebaseFirestore.getInstance()

    // Starts empty, so the list draws no rows until the fetch succeeds; only a success listener is
    // attached, so a failed fetch leaves it empty.
    var recipes by remember { mutableStateOf<List<Recipe>>(emptyList()) }
    // Keyed on Unit, so the fetch runs when HomeScreen enters composition and not again on
    // recomposition.
    LaunchedEffect(Unit) {
        // Replaces the whole list in one assignment, which triggers recomposition; a missing field
        // becomes an empty string, and the id is the document's own, not a field.
        db.collection("Recipes").get().addOnSuccessListener { result ->
            recipes = result.documents.map { doc ->
                Recipe(
                    Name = doc.getString("Name") ?: "",
                    Calories = doc.getString("Calories") ?: "",
                    Protein = doc.getString("Protein") ?: "",
                    image_url = doc.getString("image_url") ?: "",
                    docId = doc.id
                )
            }
        }
    }

    Column(Modifier.fillMaxSize().systemBarsPadding().padding(16.dp)) {
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
            Text(stringResource(R.string.app_name), color = Color.Black, fontSize = 26.sp, fontWeight = FontWeight.Bold)
            IconButton(onClick = { navController.navigate("favorites") }) {
                // The "Favorites" description is how the tests find and click this button.
                Icon(Icons.Filled.Favorite, contentDescription = "Favorites", tint = Color(0xFFFF9800))
            }
        }
        LazyColumn {
            // Keyed on docId, so when the list is replaced, a row keeps its identity wherever the
            // same document reappears.
            items(recipes, key = { it.docId }) { recipe ->
                Card(Modifier.fillMaxWidth().padding(vertical = 6.dp).clickable { navController.navigate("recipe/${recipe.docId}") }) {
                    Row(Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
                        AsyncImage(model = recipe.image_url, contentDescription = recipe.Name, modifier = Modifier.size(80.dp).clip(RoundedCornerShape(12.dp)), contentScale = ContentScale.Crop)
                        Column(Modifier.padding(start = 12.dp)) {
                            Text(recipe.Name, fontWeight = FontWeight.Bold, fontSize = 16.sp, color = Color.Black)
                            // Values are shown as stored, with no units added: Calories "260" and
                            // Protein "13" give "Calories: 260 | Protein: 13".
                            Text("Calories: ${recipe.Calories} | Protein: ${recipe.Protein}", fontSize = 13.sp, color = Color.Gray)
                        }
                    }
                }
            }
        }
    }
}

@Composable
fun FavoritesScreen(navController: NavController) {
    // favRecipeDao() caches one DAO per database object, so while getDatabase returns the same
    // database, remember(dao) below keeps its flow.
    val dao = AppDatabase.getDatabase(LocalContext.current).favRecipeDao()
    // Remembered, so a recomposition keeps collecting the same flow.
    val favorites by remember(dao) { dao.getAllFavorites() }.collectAsState(initial = emptyList<FavRecipeEntity>())

    Column(Modifier.fillMaxSize().systemBarsPadding()) {
        FavoritesBackButton(navController)
        LazyColumn(Modifier.padding(horizontal = 16.dp)) {
            // This items overload hands out indices, so the key and content-type helpers are given
            // the list along with the selector; FavoriteItemDefaultContentType puts every row in
            // one content type.
            items(
                count = favorites.size,
                key = FavoriteItemKeyFn({ it.recipeId }, favorites),
                contentType = FavoriteItemContentTypeFn(FavoriteItemDefaultContentType, favorites)
            ) { index ->
                val recipe = favorites[index]
                Card(Modifier.fillMaxWidth().padding(vertical = 6.dp).clickable { navigateToRecipe(navController, recipe) }) {
                    // The row gets the dao so its heart can delete the favorite; the delete makes
                    // the collected flow emit again and the row leaves this list.
                    with(FavoriteRowContent(recipe, dao)) { invoke() }
                }
            }
        }
    }
}
