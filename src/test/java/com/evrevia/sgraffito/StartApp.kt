/*
 * Starts the main activity, prints its current navigation destination and every visible text, and
 * can save the rendered window as a PNG.
 */
package com.evrevia.sgraffito

import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.evrevia.sgraffito.core.SgraffitoApplication
import com.evrevia.sgraffito.presentation.MainActivity
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The start example (README), not a test: launches MainActivity under Robolectric and prints what the screen shows.
 * `screenshot` also writes target/home.png; it needs Robolectric's native graphics, which run on x86_64 only (README).
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    /**
     * Walks the view tree depth first; a hidden group hides the text of all its children too.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun launch(): View {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The !! stops the run when the navigator has no current destination.
        val destination = SgraffitoApplication.component.navigator.navController?.currentDestination
        println("Screen: " + activity.resources.getResourceEntryName(destination!!.id))
        texts(activity.window.decorView).forEach { println("  [$it]") }
        return activity.window.decorView
    }

    @Test
    fun start() {
        launch()
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun screenshot() {
        val root = launch().rootView
        // Sized from the laid-out root; a width or height of zero makes createBitmap throw.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(android.graphics.Canvas(bitmap))
        // The path is relative to the working directory, and the target directory must already
        // exist.
        File("target/home.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Wrote target/home.png")
    }
}
