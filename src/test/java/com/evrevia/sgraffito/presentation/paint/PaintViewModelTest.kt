/*
 * Tests PaintViewModel on its own, built from a SavedStateHandle holding the mode and uri plus the
 * app component's preferences and image repository. events() starts collecting in viewModelScope,
 * so a list holds every event given after that call. waitFor polls the main looper while saves
 * run. The tests cover the event each load mode gives, restoring a kept drawing, autosave on
 * pause, and the order of events through permission, saving and rating.
 */
package com.evrevia.sgraffito.presentation.paint

import android.graphics.Bitmap
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.evrevia.sgraffito.core.SgraffitoApplication
import com.evrevia.sgraffito.presentation.paint.PaintEvent.LoadImage
import com.evrevia.sgraffito.presentation.paint.PaintEvent.LoadLayers
import com.evrevia.sgraffito.presentation.paint.PaintEvent.RestoreDrawing
import images.ImageSaveRequest
import java.io.File
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import result.SaveResult

@RunWith(RobolectricTestRunner::class)
class PaintViewModelTest {
    private val component = SgraffitoApplication.component
    private val folder get() = File(component.application.filesDir, "paint")
    private val picture = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)

    /**
     * Both keys are always present; the uri may be null.
     */
    private fun viewModel(mode: PaintModeType, uri: String? = null) = PaintViewModel(
        SavedStateHandle(mapOf("paintModeType" to mode, "sgrafUri" to uri)), component.preferences, component.imageRepository
    )

    /** The events the view model gives from now on. */
    private fun PaintViewModel.events() = mutableListOf<PaintEvent>().also { list ->
        viewModelScope.launch { events.collect { list.add(it) } }
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
    }

    /**
     * Saves every name as a _P PNG in one repository call and returns the uri carried by its
     * single Success result.
     */
    private fun saved(vararg names: String) = runBlocking {
        val requests = names.map { ImageSaveRequest(picture, it, Bitmap.CompressFormat.PNG, "_P", ".png") }
        (component.imageRepository.saveImagesFlow(requests).single() as SaveResult.Success).uri!!
    }

    /**
     * initialize runs after collection has started. single() throws unless exactly one event has
     * arrived by then.
     */
    private fun opened(mode: PaintModeType, uri: String?, imageUri: String? = null) =
        viewModel(mode, uri).run { events().also { initialize(imageUri, false) }.single() }

    @Test
    fun eachLoadModeGivesItsEventAndAKeptDrawingComesBack() {
        // One merged picture and two layers. The layer uris are found by name, in order, for
        // comparison.
        val layered = saved("100", "100_layer_1", "100_layer_2")
        val layers = listOf("100_layer_1_P", "100_layer_2_P").map { component.imageRepository.findImageUri(it)!! }
        val plain = saved("200")
        val page = "https://example.com/coloring/page.png"
        // PAINT with no uri gives NewDrawing and PHOTO gives BlankCanvas. COLORING loads the page
        // uri as it is, even a remote one. EDIT_PAINT with the merged uri loads its layers,
        // EDIT_COLORING loads the picture, and EDIT_PAINT without a uri falls back to NewDrawing.
        assertEquals(PaintEvent.NewDrawing, opened(PaintModeType.PAINT, null))
        assertEquals(PaintEvent.BlankCanvas, opened(PaintModeType.PHOTO, null))
        assertEquals(LoadImage(PaintModeType.COLORING, page), opened(PaintModeType.COLORING, page))
        assertEquals(LoadLayers(layers, PaintModeType.EDIT_PAINT), opened(PaintModeType.EDIT_PAINT, layered))
        assertEquals(LoadImage(PaintModeType.EDIT_COLORING, plain), opened(PaintModeType.EDIT_COLORING, plain))
        assertEquals(PaintEvent.NewDrawing, opened(PaintModeType.EDIT_PAINT, null))
        // A screen recreated without its drawing opens the picture it last saved.
        assertEquals(LoadLayers(layers, PaintModeType.PAINT), opened(PaintModeType.PAINT, null, layered))

        val viewModel = viewModel(PaintModeType.PAINT)
        val events = viewModel.events()
        // The null layer is dropped: listOf(picture, null) comes back as listOf(picture). Passing
        // true to initialize restores the kept drawing instead of loading anything.
        viewModel.saveDrawingState(picture, listOf(picture, null))
        viewModel.initialize(null, true)
        assertEquals(listOf(RestoreDrawing(picture, listOf(picture))), events)
    }

    @Test
    fun autosaveOnPauseWritesTheDrawingUntilItIsSavedAndGivesItBackToANewView() {
        val viewModel = viewModel(PaintModeType.PAINT)
        val events = viewModel.events()
        // Two layers plus the merged picture make three files.
        viewModel.autoSave(picture, listOf(picture, picture))
        waitFor { folder.list()?.size == 3 }
        // Resuming twice gives a single RestoreDrawing, so an autosaved drawing is handed back
        // only once.
        viewModel.onScreenResumed()
        viewModel.onScreenResumed()
        assertEquals(listOf(RestoreDrawing(picture, listOf(picture, picture))), events)

        // Paused and saved by the activity: the view was kept, nothing to give back.
        viewModel.autoSave(picture, listOf(picture))
        // The drawing state is saved after the autosave, so the next resume gives nothing and the
        // count stays at 1.
        viewModel.saveDrawingState(picture, listOf(picture))
        viewModel.onScreenResumed()
        assertEquals(1, events.size)

        // A granted save adds three events. The autosave after it must write no file for a third
        // layer; the sleep and idle give any background write time to happen before the check.
        viewModel.saveDrawing(picture, listOf(picture))
        viewModel.onPermissionGranted()
        waitFor { events.size == 4 }
        viewModel.autoSave(picture, listOf(picture, picture, picture))
        Thread.sleep(200)
        ShadowLooper.idleMainLooper()
        assertEquals(false, folder.list()!!.any { "_layer_3" in it })
    }

    @Test
    fun aSaveAsksForARatingOnlyWhileAppRateIsUnset() {
        val viewModel = viewModel(PaintModeType.PAINT)
        val events = viewModel.events()
        // A denial then a grant does nothing beyond the first RequestPermission. folder.list() is
        // null because the folder was never created.
        viewModel.saveDrawing(picture, listOf(picture, null))
        viewModel.onPermissionDenied()
        viewModel.onPermissionGranted()
        assertEquals(listOf(PaintEvent.RequestPermission), events)
        assertEquals(null, folder.list())

        // With appRate unset, the save ends by asking for a rating. Only the merged picture and
        // one layer are written, since the null layer is skipped.
        viewModel.saveDrawing(picture, listOf(picture, null))
        viewModel.onPermissionGranted()
        waitFor { events.size == 4 }
        assertEquals(listOf(PaintEvent.RequestPermission, PaintEvent.ShowLoading, PaintEvent.ShowRateDialog), events.drop(1))
        assertEquals(listOf("_P.png", "_layer_1_P.png"), folder.list()!!.sorted().map { it.substring(it.indexOf('_')) })

        // onRateClosed reads appRate: 0 leaves Idle, 1 gives RateDone.
        component.preferences.putInt("appRate", 0)
        viewModel.onRateClosed()
        assertEquals(UiState.Idle, viewModel.state.value)
        component.preferences.putInt("appRate", 1)
        viewModel.onRateClosed()
        assertEquals(UiState.RateDone, viewModel.state.value)
        // Two events arrive between the saves, so this save's three events are at positions 6 to
        // 8. With appRate set, it ends with Idle instead of the rating dialog.
        viewModel.saveDrawing(picture, emptyList())
        viewModel.onPermissionGranted()
        waitFor { events.size == 9 }
        assertEquals(listOf(PaintEvent.RequestPermission, PaintEvent.ShowLoading, PaintEvent.Idle), events.drop(6))

        // The pictures' folder can't be written: the failed save ends Saving.
        folder.deleteRecursively()
        // A plain file now sits where the folder must be created.
        folder.writeText("")
        // A fresh view model, so its state starts clean; the test passes only if the failure
        // brings it back to Idle.
        viewModel(PaintModeType.PAINT).run {
            saveDrawing(picture, emptyList())
            onPermissionGranted()
            waitFor { state.value == UiState.Idle }
        }
    }
}
