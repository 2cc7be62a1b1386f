/*
 * Robolectric tests that save small PNGs through the app's image repository, start MainActivity,
 * and drive the gallery, edit and saved-sgrafs screens through the nav host's controller. Each
 * test saves its pictures before calling start, so the screens find them on their first load.
 * start swaps the nav host's fragment factory so that only the three listed screens are real and
 * every other destination is an empty Fragment. The tests then assert which destination was
 * reached and with which arguments. Every action is followed by idling the main looper, so posted
 * navigation and view work has run before any assertion.
 */
package com.evrevia.sgraffito.presentation.gallery

import android.content.ContentUris
import android.content.DialogInterface
import android.graphics.Bitmap
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.evrevia.sgraffito.R
import com.evrevia.sgraffito.core.SgraffitoApplication
import com.evrevia.sgraffito.presentation.MainActivity
import com.evrevia.sgraffito.presentation.editsgraf.EditSgrafFragment
import com.evrevia.sgraffito.presentation.mysgrafs.MySgrafsFragment
import com.evrevia.sgraffito.presentation.paint.PaintModeType
import core.AdController
import images.ImageSaveRequest
import java.io.File
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import result.SaveResult

@RunWith(RobolectricTestRunner::class)
class SavedImagesTest {
    /**
     * Fully qualified class names, compared with the name the fragment factory receives.
     */
    private val screens = listOf(GalleryFragment::class, EditSgrafFragment::class, MySgrafsFragment::class).map { it.java.name }
    private lateinit var activity: MainActivity
    private lateinit var nav: NavController

    /** Saves a picture of the kind the suffix names, as the drawing screens do; returns its URI. */
    private fun save(name: String, suffix: String) = runBlocking {
        // The 8x8 blank bitmap only gives the file some content; the name and suffix are what the
        // screens sort by. The download test expects name "500", suffix "_P" and ".png" to come
        // out as 500_P.png.
        val request = ImageSaveRequest(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), name, Bitmap.CompressFormat.PNG, suffix, ".png")
        (SgraffitoApplication.component.imageRepository.saveImagesFlow(listOf(request)).single() as SaveResult.Success).uri!!
    }

    /** Starts the app; the other screens are blank, so the test sees only where they are reached. */
    private fun start() {
        // setup() takes the activity through create, start and resume, so the nav host exists
        // before its child manager is touched.
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.navHost) as NavHostFragment
        // The factory is set after setup, so only fragments created by later navigation go through
        // it.
        host.childFragmentManager.fragmentFactory = object : FragmentFactory() {
            // Any other class becomes a plain Fragment with no view: navigating to the paint or
            // sgraf screen still updates currentDestination and the arguments, but none of that
            // screen's code runs.
            override fun instantiate(loader: ClassLoader, name: String) = if (name in screens) super.instantiate(loader, name) else Fragment()
        }
        nav = host.navController
    }

    /**
     * Navigates by destination id, not by an action; a uri goes in under the "sgrafUri" key, and a
     * null uri passes no bundle at all.
     */
    private fun open(destination: Int, uri: String? = null) {
        nav.navigate(destination, uri?.let { bundleOf("sgrafUri" to it) })
        ShadowLooper.idleMainLooper()
    }

    private fun click(id: Int) {
        activity.findViewById<View>(id).performClick()
        ShadowLooper.idleMainLooper()
    }

    /**
     * measure(0, 0) is an unspecified spec; the fixed 800x1600 layout makes the list bind its
     * children. findViewHolderForAdapterPosition returns null for rows that were not laid out, so
     * every row must fit in that area.
     */
    private fun items(id: Int) = activity.findViewById<RecyclerView>(id).let { list ->
        list.measure(0, 0)
        list.layout(0, 0, 800, 1600)
        (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
    }

    /**
     * Throws if there is no current entry or it has no arguments.
     */
    private fun arg(key: String) = nav.currentBackStackEntry!!.arguments!!.get(key)

    @Test
    fun galleryListsSavedImagesWithASeparatorAndATapOpensTheEditScreen() {
        val coloring = save("100", "_C")
        val sgraf = save("200", "_S")
        start()
        open(R.id.galleryFragment)
        val views = items(R.id.mySgrafs)
        // Two saved pictures give three rows: two image rows and a trailing non-image separator.
        assertEquals(listOf(true, true, false), views.map { it is ImageView })
        assertFalse(activity.findViewById<View>(R.id.newButton).isShown)

        // The first row is the sgraf, saved second, so the edit screen must receive its uri.
        views[0].performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(R.id.editSgrafFragment, nav.currentDestination!!.id)
        assertEquals(sgraf, arg("sgrafUri"))

        // Saved after start; the edit screen reaches it only through the uri that open passes.
        val paint = save("300", "_P")
        // The suffix picks the edit target: _S goes to the sgraf screen with no paintModeType, _P
        // goes to paint in EDIT_PAINT and _C goes to paint in EDIT_COLORING. The uri is passed on
        // unchanged in every case.
        listOf(sgraf to null, paint to PaintModeType.EDIT_PAINT, coloring to PaintModeType.EDIT_COLORING).forEach { (uri, mode) ->
            open(R.id.editSgrafFragment, uri)
            click(R.id.editButton)
            assertEquals(if (mode == null) R.id.sgrafFragment else R.id.paintFragment, nav.currentDestination!!.id)
            assertEquals(uri, arg("sgrafUri"))
            assertEquals(mode, arg("paintModeType"))
        }
    }

    /**
     * The sw600dp qualifier gives a tablet-width configuration.
     */
    @Test
    @Config(qualifiers = "sw600dp")
    fun onATabletWithNothingSavedTheGalleryOpensPaint() {
        start()
        open(R.id.galleryFragment)
        // With no saved files on a tablet, the gallery goes straight to paint in PAINT mode.
        assertEquals(R.id.paintFragment, nav.currentDestination!!.id)
        assertEquals(PaintModeType.PAINT, arg("paintModeType"))
    }

    @Test
    fun deleteAsksThenRemovesTheFileAndGoesBackToTheGallery() {
        val uri = save("400", "_S")
        start()
        open(R.id.galleryFragment)
        open(R.id.editSgrafFragment, uri)
        click(R.id.deleteButton)
        // Delete only shows a confirmation; the file must survive until the positive button is
        // pressed.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(File(android.net.Uri.parse(uri).path!!).exists())

        // The gallery was opened first, so it is the screen the edit screen returns to after
        // deleting.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertFalse(File(android.net.Uri.parse(uri).path!!).exists())
        assertEquals(R.id.galleryFragment, nav.currentDestination!!.id)
    }

    @Test
    fun aLockedDownloadWaitsForTheAdThenSaves() {
        val uri = save("500", "_P")
        start()
        open(R.id.editSgrafFragment, uri)
        var adDone: (() -> Unit)? = null
        // The edit screen instance currently shown by the nav host.
        val fragment = (activity.supportFragmentManager.findFragmentById(R.id.navHost) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment as EditSgrafFragment
        // Forwards everything to the real controller except showAd, whose callback is kept so the
        // test decides when the ad ends. The swap must happen after the screen exists and before
        // the download click.
        fragment.adsRepository = object : AdController by fragment.adsRepository {
            override fun showAd(onDone: () -> Unit) { adDone = onDone }
        }
        val lock = activity.findViewById<View>(R.id.imageBlocked)
        // Records inserts made through the content resolver; empty means nothing has reached
        // MediaStore yet.
        val pictures = shadowOf(activity.contentResolver).insertStatements
        click(R.id.downloadButton)
        assertTrue(lock.isShown && pictures.isEmpty())

        // Calling the kept callback ends the ad; only then may the download run and the lock go
        // away.
        adDone!!()
        ShadowLooper.idleMainLooper()
        assertFalse(lock.isShown)
        val picture = pictures.single()
        assertEquals("500_P.png", picture.contentValues.getAsString(MediaStore.Images.Media.DISPLAY_NAME))
        assertEquals(activity.getString(R.string.alert_image_saved_in_gallery), activity.findViewById<TextView>(com.google.android.material.R.id.snackbar_text).text)
        // The host numbers inserted rows from 1: the picture's bytes are in its row.
        val written = activity.contentResolver.openInputStream(ContentUris.withAppendedId(picture.uri, 1))!!.use { it.readBytes() }
        // The bytes in MediaStore equal the saved file byte for byte, so the file is copied rather
        // than re-encoded.
        assertArrayEquals(File(android.net.Uri.parse(uri).path!!).readBytes(), written)
    }

    @Test
    fun mySgrafsListsSgrafAndPaintImagesAndATapNavigatesWithTheUri() {
        val sgraf = save("600", "_S")
        save("700", "_P")
        save("800", "_C")
        start()
        open(R.id.mySgrafsFragment)
        val views = items(R.id.sgrafList)
        // Of the three pictures only _S and _P are listed; the _C one is left out.
        assertEquals(2, views.size)
        // The _S picture is the second row.
        views[1].performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(R.id.sgrafFragment, nav.currentDestination!!.id)
        assertEquals(sgraf, arg("sgrafUri"))
    }
}
