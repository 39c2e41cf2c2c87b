/*
 * Tests the favorites table through the DAO alone, with no UI, each test reading the flow's
 * current list with first(). The tests check that inserts get generated keys, that a delete
 * re-emits the live flow, and that the heart's toggle handler deletes and restores the same row.
 */
package com.zenratra.chefzayka

import androidx.compose.runtime.mutableStateOf
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.zenratra.chefzayka.data.AppDatabase
import com.zenratra.chefzayka.data.FavRecipeEntity
import com.zenratra.chefzayka.ui.onFavoriteToggleClick
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** The favorites table through AppDatabase_Impl and the given FavRecipeDao_Impl. */
@RunWith(AndroidJUnit4::class)
class FavRecipeDaoTest {
    private val dao = AppDatabase.getDatabase(ApplicationProvider.getApplicationContext()).favRecipeDao()

    private fun fav(docId: String) =
        FavRecipeEntity(docId = docId, name = docId, calories = "1", protein = "2", fat = "3", carbs = "4", category = "c", image_url = "i", yt_url = "y")

    @Test
    fun anInsertGetsAKeyOfItsOwnAndIsListed() = runBlocking {
        dao.insertRecipe(fav("dal"))
        val saved = dao.getAllFavorites().first().single()
        // The key is generated on insert, so it is not 0, and every other field comes back
        // unchanged.
        assertNotEquals(0, saved.recipeId)
        assertEquals(fav("dal").copy(recipeId = saved.recipeId), saved)
    }

    @Test
    fun deleteRemovesJustThatOneAndTheFlowFollows() = runBlocking {
        dao.insertRecipe(fav("dal"))
        dao.insertRecipe(fav("chai"))
        // UNLIMITED, so send never suspends the collector between the test's receives.
        val lists = Channel<List<FavRecipeEntity>>(Channel.UNLIMITED)
        // collect never ends on its own, so the job is cancelled at the end for the test to
        // finish.
        val collecting = launch(Dispatchers.IO) { dao.getAllFavorites().collect { lists.send(it) } }
        val both = lists.receive()
        assertEquals(listOf("chai", "dal"), both.map { it.docId })
        dao.deleteRecipe(both.first { it.docId == "dal" }.recipeId)
        // withTimeout turns a missing re-emission into a failure after 5 seconds instead of a
        // hang.
        assertEquals(listOf("chai"), withTimeout(5000) { lists.receive() }.map { it.docId })
        collecting.cancel()
    }

    @Test
    fun theHeartRemovesTheRowAndPutsItBack() = runBlocking {
        dao.insertRecipe(fav("dal"))
        val saved = dao.getAllFavorites().first().single()
        val isFav = mutableStateOf(true)
        // coroutineScope returns only when the coroutines the handler launched in it have
        // finished, so the assertions see the completed write.
        coroutineScope { onFavoriteToggleClick(this, isFav, dao, saved) }
        assertFalse(isFav.value)
        assertEquals(emptyList<FavRecipeEntity>(), dao.getAllFavorites().first())
        coroutineScope { onFavoriteToggleClick(this, isFav, dao, saved) }
        assertTrue(isFav.value)
        // Equality with saved shows the row comes back with its original recipeId.
        assertEquals(listOf(saved), dao.getAllFavorites().first())
    }
}
