/*
 * Prints every text on the app's first screen and saves that screen as a PNG image.
 */
package com.zenratra.chefzayka

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start, not a test: runs MainActivity in its host (Robolectric, with TestApp starting Firebase),
 * the Firestore stand-in on the file that firestore.data names, then prints the first screen's texts
 * and writes it to target/start.png. Asserts nothing.
 */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun start() {
        // The unmerged tree lists texts inside merged nodes, such as a card's title and subtitle,
        // one by one.
        compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text), useUnmergedTree = true)
            .fetchSemanticsNodes().flatMap { it.config[SemanticsProperties.Text] }.forEach { println(it) }
        val view = compose.activity.window.decorView
        // NATIVE graphics mode lets view.draw produce real pixels; the bitmap takes the decor
        // view's laid-out size.
        val screen = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
        // Fails if the target folder does not exist, since outputStream does not create folders;
        // 100 is the quality, which PNG, being lossless, ignores.
        File("target/start.png").outputStream().use { screen.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
