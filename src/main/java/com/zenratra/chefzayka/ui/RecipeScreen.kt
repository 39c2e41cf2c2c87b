/*
 * Loads one recipe document from the Firestore "Recipes" collection by docId into Compose state,
 * and shows a centered spinner until that state is set. It then renders the image, name, category,
 * four nutrition chips, ingredients and numbered instructions in a scrolling column, with a button
 * pinned over its bottom edge. The button copies the loaded recipe into a FavRecipeEntity, inserts
 * it through the Room DAO on the IO dispatcher and shows a toast. On Android 13 and later it then
 * requests notification permission if the app does not hold it. NutritionChip draws each
 * value-over-label card in the chip row.
 */
package com.zenratra.chefzayka.ui

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import coil.compose.AsyncImage
import com.google.firebase.firestore.FirebaseFirestore
import com.zenratra.chefzayka.R
import com.zenratra.chefzayka.data.AppDatabase
import com.zenratra.chefzayka.data.FavRecipeEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Composable

fun RecipeScreen(docId: String) {

    val db=FirebaseFirestore.getInstance()


    // Null means "not loaded yet". Only the exists() branch below assigns it, so a missing
    // document leaves it null and the spinner stays on screen.
    var recipe by remember{ mutableStateOf<FullRecipe?>(null)}
    // Keyed on docId, so the fetch reruns only when the id changes, not on every recomposition.
    // get() is asynchronous, so the effect returns at once and the listener writes the state
    // later, which triggers a recomposition.
    LaunchedEffect(docId) {
        db.collection("Recipes").document(docId).get().addOnSuccessListener {
            doc->
            if(doc.exists()){
                // Absent string fields become "" and absent list fields become empty lists. The
                // as? cast checks only that the value is a List, not what its elements are, and
                // anything that is not a List also falls back to emptyList().
                recipe = FullRecipe(
                    name = doc.getString("Name") ?: "",
                    calories = doc.getString("Calories") ?: "",
                    protein = doc.getString("Protein") ?: "",
                    fat = doc.getString("Fat") ?: "",
                    carbs = doc.getString("Carbs") ?: "",
                    category = doc.getString("Category") ?: "",
                    ingredients = (doc.get("Ingredients") as? List<String>) ?: emptyList(),
                    instructions = (doc.get("Instructions") as? List<String>) ?: emptyList(),
                    image_url = doc.getString("image_url") ?: "",
                    yt_url = doc.getString("yt_url") ?: ""
                )
            }
        }
    }

    val context = LocalContext.current

    // The launcher has to be registered during composition so it can be launched later from the
    // button's click handler. Its callback only reports the user's choice with a toast.
    val requestPermissionLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission()
    ) { isGranted ->

        if (isGranted) {
            Toast.makeText(context, "Notifications enabled ✅", Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(context, "Notifications disabled ❌", Toast.LENGTH_SHORT).show()
        }

    }

    // Every recipe!! in the else branch runs only after this null check has failed. That makes
    // those assertions hold for the current composition.
    if(recipe == null) {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            CircularProgressIndicator()

        }

    }else {
        Box(modifier = Modifier.fillMaxSize().background(Color(0xFFFFF59D)), contentAlignment = Alignment.TopStart){
            // systemBarsPadding comes before verticalScroll, so the insets stay fixed while the
            // content scrolls. The final padding is applied inside the scrolling area.
            Column(Modifier.fillMaxSize().systemBarsPadding().verticalScroll(rememberScrollState()).padding(16.dp)) {
                //image with play
                Box(modifier = Modifier.fillMaxWidth().height(250.dp).clip(RoundedCornerShape(16.dp)).clickable (
                    enabled = recipe!!.yt_url.isNotEmpty(),
                    onClick = {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(recipe!!.yt_url))
                        context.startActivity(intent)
                    }
                    )
                ){
                    // matchParentSize fills the 250dp box without changing its size. Crop together
                    // with the parent's clip keeps the image inside the rounded corners.
                    AsyncImage(model = recipe!!.image_url, contentDescription = recipe!!.name, modifier = Modifier.matchParentSize(), contentScale = ContentScale.Crop)

                    // Uses the same isNotEmpty test as the clickable's enabled flag. The play logo
                    // therefore appears exactly when tapping opens the link.
                    if(recipe!!.yt_url.isNotEmpty()){
                        Icon(
                            painter = painterResource(id = R.drawable.yt_logo),
                            contentDescription = "Watch on YouTube",
                            tint = Color.Unspecified,
                            modifier  = Modifier.align(Alignment.Center).size(40.dp)
                        )
                    }
                }

                Spacer(Modifier.height(12.dp))

                // Name & category
                Text(recipe!!.name, color = Color.Black, fontSize = 26.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center,
                    modifier = Modifier.fillMaxWidth())
                Text("Category: ${recipe!!.category}", color = Color.DarkGray, fontSize = 16.sp,
                    textAlign = TextAlign.Center, modifier = Modifier.fillMaxWidth())

                Spacer(Modifier.height(12.dp))

                // Nutrition chips
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    verticalAlignment = Alignment.Top
                ) {
                    // Values are shown exactly as stored. A missing field was turned into ""
                    // above, so its chip shows only the label.
                    NutritionChip("Calories", recipe!!.calories)
                    NutritionChip("Protein", recipe!!.protein)
                    NutritionChip("Carbs", recipe!!.carbs)
                    NutritionChip("Fat", recipe!!.fat)
                }

                Spacer(Modifier.height(20.dp))

                // Ingredients
                Text("Ingredients", color = Color.Black, fontSize = 20.sp, fontWeight = FontWeight.Bold)
                recipe!!.ingredients.forEach {
                    Text("• $it", color = Color.Black, fontSize = 15.sp)
                }

                Spacer(Modifier.height(20.dp))

                // Instructions
                Text("Instructions", color = Color.Black, fontSize = 20.sp, fontWeight = FontWeight.Bold)
                // Numbering starts at 1: index 0 is shown as "1.", index 1 as "2." and so on.
                recipe!!.instructions.forEachIndexed {
                    i, inst ->
                    Text("${i + 1}. $inst", color = Color.Black, fontSize = 15.sp)
                }

                // The button is drawn over the bottom of the outer Box. This trailing space lets
                // the last instruction scroll clear of it.
                Spacer(Modifier.height(80.dp))
            }

            //Floating Fav button
            val dao = AppDatabase.getDatabase(context).favRecipeDao()



            // recipe is copied into a local val so the null check smart-casts it, which a
            // delegated var cannot do.
            Button(onClick = {
                val currentRecipe = recipe
                if(currentRecipe != null){
                    val fav = FavRecipeEntity(
                        docId = docId,
                        name = currentRecipe.name,
                        calories = currentRecipe.calories,
                        protein = currentRecipe.protein,
                        fat = currentRecipe.fat,
                        carbs = currentRecipe.carbs,
                        category = currentRecipe.category,
                        image_url = currentRecipe.image_url,
                        yt_url = currentRecipe.yt_url
                    )

                    // The insert runs in a new scope that is not tied to this composition, so it
                    // can outlive the screen. The toast below is shown right after launching the
                    // coroutine, before the insert has finished.
                    CoroutineScope(Dispatchers.IO).launch {
                        dao.insertRecipe(fav)
                    }

                    Toast.makeText(context,"Saved to Favorites!", Toast.LENGTH_SHORT).show()

                    // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU). On
                    // older versions no prompt is made.
                    if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.TIRAMISU) {
                        val hasPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED

                        if(!hasPermission) {


                            // The system dialog's answer arrives in the launcher callback above,
                            // which shows the enabled or disabled toast.
                            requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)

                        }



                    }

                }
            },  modifier = Modifier.align(Alignment.BottomCenter).padding(16.dp).navigationBarsPadding().fillMaxWidth(),
                shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.buttonColors(containerColor = Color(0xFFFF9800))

                ){
                Text(text = "Add to Favorite")
            }


        }
    }
}

/**
 * Draws one white rounded card with the value in bold above its label, and its 4dp padding spaces
 * the chips apart.
 */
@Composable
fun NutritionChip(label: String, value: String) {
    Surface(
        modifier = Modifier.padding(4.dp),
        shape = RoundedCornerShape(12.dp),
        color = Color.White,
        tonalElevation = 4.dp
    ) {
        Column(
            modifier = Modifier.padding(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(value, color = Color.Black, fontSize = 14.sp, fontWeight = FontWeight.Bold)
            Text(label, color = Color.Black, fontSize = 12.sp)
        }
    }
}
