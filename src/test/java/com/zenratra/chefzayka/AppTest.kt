/*
 * Drives the whole app under Robolectric from MainActivity's first screen, with recipe documents
 * read from src/test/resources/recipes.json. Screens are found and clicked by visible text and
 * content descriptions. Side effects are checked through Robolectric shadows: started intents,
 * toasts and permission requests. Favorites are seeded and read straight through the DAO, with
 * runBlocking bridging its suspend calls, and waitUntil covers the delay before the UI and
 * database catch up.
 */
package com.zenratra.chefzayka

import android.Manifest.permission.POST_NOTIFICATIONS
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_GRANTED
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.espresso.Espresso.pressBack
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.zenratra.chefzayka.data.AppDatabase
import com.zenratra.chefzayka.data.FavRecipeEntity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The jobs, from MainActivity's first screen, with the Firestore stand-in on the tests' data file. */
@RunWith(AndroidJUnit4::class)
class AppTest {
    /**
     * Runs in the constructor, before the rule launches MainActivity, so HomeScreen's first fetch
     * already reads this file.
     */
    init {
        System.setProperty("firestore.data", "src/test/resources/recipes.json")
    }

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    private val dao get() = AppDatabase.getDatabase(compose.activity).favRecipeDao()

    /**
     * Takes only the flow's first emission, the table as it stands at the call.
     */
    private fun saved() = runBlocking { dao.getAllFavorites().first() }

    /**
     * Only docId and name vary; the nutrition values match the line "Calories: 260 | Protein: 13"
     * that the favorites row is checked for.
     */
    private fun save(docId: String, name: String) = runBlocking {
        dao.insertRecipe(FavRecipeEntity(docId = docId, name = name, calories = "260", protein = "13", fat = "8", carbs = "34",
            category = "Vegetarian", image_url = "", yt_url = ""))
    }

    /**
     * Also checks the row count: with a different number of saved rows, waitUntil throws after 5
     * seconds.
     */
    private fun openFavorites(rows: Int) {
        compose.onNodeWithContentDescription("Favorites").performClick()
        compose.waitUntil(5000) { compose.onAllNodesWithContentDescription("Remove from Favorites").fetchSemanticsNodes().size == rows }
    }

    @Test
    fun theListOpensARecipeWithAllItsFields() {
        compose.onNodeWithText("Chai").assertExists()
        compose.onNodeWithText("Calories: 260 | Protein: 13").assertExists()
        compose.onNodeWithText("Dal").performClick()
        // Ingredients are expected with a "• " bullet and steps numbered from 1.
        for (text in listOf("Dal", "Category: Vegetarian", "260", "13", "34", "8", "• Lentils", "• Ghee", "1. Boil the lentils", "2. Add the tadka")) {
            compose.onNodeWithText(text).assertExists()
        }
    }

    @Test
    fun theImageOpensTheVideoOnlyWhenThereIsOne() {
        compose.onNodeWithText("Dal").performClick()
        compose.onNodeWithContentDescription("Watch on YouTube").assertExists()
        compose.onNodeWithContentDescription("Dal").performClick()
        // nextStartedActivity consumes the recorded intent, so the later null check on Chai sees
        // only what its own click started.
        val intent = shadowOf(compose.activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://www.youtube.com/watch?v=dal", intent.dataString)

        pressBack()
        compose.onNodeWithText("Chai").performClick()
        compose.onNodeWithText("Category: Drinks").assertExists()
        compose.onNodeWithContentDescription("Watch on YouTube").assertDoesNotExist()
        compose.onNodeWithContentDescription("Chai").performClick()
        assertNull(shadowOf(compose.activity).nextStartedActivity)
    }

    @Test
    fun addToFavoriteSavesItAndAsksForNotifications() {
        compose.onNodeWithText("Dal").performClick()
        compose.onNodeWithText("Add to Favorite").performClick()
        assertTrue(ShadowToast.showedToast("Saved to Favorites!"))
        val request = shadowOf(compose.activity).lastRequestedPermission
        assertArrayEquals(arrayOf(POST_NOTIFICATIONS), request.requestedPermissions)
        // Robolectric only records the request, so the grant is delivered by calling the result
        // callback directly.
        compose.activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PERMISSION_GRANTED))
        assertTrue(ShadowToast.showedToast("Notifications enabled ✅"))
        // Polls the table rather than reading it once, so a save that completes after the click
        // still passes.
        compose.waitUntil(5000) { saved().map { it.docId to it.name } == listOf("dal" to "Dal") }
    }

    @Test
    fun noNotificationRequestOnceItIsGranted() {
        // Granting beforehand means the screen must save without requesting again.
        shadowOf(compose.activity.application).grantPermissions(POST_NOTIFICATIONS)
        compose.onNodeWithText("Chai").performClick()
        compose.onNodeWithText("Add to Favorite").performClick()
        assertTrue(ShadowToast.showedToast("Saved to Favorites!"))
        assertNull(shadowOf(compose.activity).lastRequestedPermission)
    }

    @Test
    fun favoritesListsWhatWasSaved() {
        save("dal", "Dal")
        openFavorites(1)
        compose.onNodeWithText("Dal").assertExists()
        compose.onNodeWithText("Calories: 260 | Protein: 13").assertExists()
    }

    @Test
    fun theHeartRemovesTheFavorite() {
        save("dal", "Dal")
        save("chai", "Chai")
        openFavorites(2)
        // Newest first: the top heart is Chai's.
        compose.onAllNodesWithContentDescription("Remove from Favorites")[0].performClick()
        // Waits for the flow to re-emit and the Chai row to leave before checking the table.
        compose.waitUntil(5000) { compose.onAllNodesWithText("Chai").fetchSemanticsNodes().isEmpty() }
        compose.onNodeWithText("Dal").assertExists()
        assertEquals(listOf("dal"), saved().map { it.docId })
    }

    @Test
    fun aRowOpensItsRecipeAndAMissingOneKeepsTheSpinner() {
        save("dal", "Dal")
        // The test expects no recipe document with id "gone", so that row's recipe screen stays
        // loading and offers no Add button.
        save("gone", "Gone")
        openFavorites(2)
        compose.onNodeWithText("Dal").performClick()
        compose.onNodeWithText("Category: Vegetarian").assertExists()

        pressBack()
        compose.onNodeWithText("Gone").performClick()
        compose.onNode(hasProgressBarRangeInfo(ProgressBarRangeInfo.Indeterminate)).assertExists()
        compose.onNodeWithText("Add to Favorite").assertDoesNotExist()
    }

    @Test
    fun backReturnsToTheScreenBefore() {
        // With nothing saved, the wait for zero hearts succeeds at once.
        openFavorites(0)
        compose.onNodeWithContentDescription("Back").performClick()
        compose.onNodeWithText("Chai").assertExists()
    }
}
