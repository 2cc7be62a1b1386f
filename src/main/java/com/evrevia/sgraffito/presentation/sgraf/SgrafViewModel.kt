/*
 * Exports three bitmaps through the image repository under one shared timestamp: the sgraf image
 * as JPEG, the drawing as PNG and the background as JPEG. A save started by saveBitmaps moves the
 * UI state to Saving. On success it deletes the files of the image this screen was opened from and
 * shows a rate state read from preferences; on failure it returns to Idle. Separately, savedUri
 * republishes each non-null URI the repository emits.
 */
package com.evrevia.sgraffito.presentation.sgraf

import android.graphics.Bitmap
import android.net.Uri
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import model.ImageType
import livedata.MutableLiveState
import preferences.SharedPreferencesRepository
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import result.SaveResult
import images.ImageActionsRepository
import images.ImageSaveRequest

class SgrafViewModel(
    savedStateHandle: SavedStateHandle,
    private val sharedPreferencesRepository: SharedPreferencesRepository,
    private val imageActionsRepository: ImageActionsRepository,
) : ViewModel() {
    var savedPath: String? = null
    /**
     * Read once, on first use, from the "sgrafUri" saved-state entry; it may be null.
     */
    private val sgrafUri: String? by lazy { savedStateHandle.get<String>("sgrafUri") }
    /**
     * Lazy, so it is fixed at the first save; all three exports and any later save from this
     * ViewModel share the same base name.
     */
    private val timestamp: String by lazy { Date().time.toString() }
    private val uiStateData = MutableLiveState<ColoringCategoryItem>()
    private val savedUriData = MutableLiveData<Uri?>()
    val savedUri: LiveData<Uri?> get() = savedUriData
    val rateState: LiveData<ColoringCategoryItem> get() = uiStateData
    private var rateRequested: Boolean = false

    init {
        uiStateData.value = ColoringCategoryItem.Idle
        viewModelScope.launch {
            // Null emissions are skipped. After a URI is published, the repository's pending URI
            // is set back to null.
            imageActionsRepository.observeSgrafUri().collect { uri ->
                uri?.let {
                    savedUriData.value = it
                    imageActionsRepository.setPendingUri(null)
                }
            }
        }
    }

    private fun saveImages(
        drawingViewBitmap: Bitmap,
        imageBackgroundBitmap: Bitmap,
        sgrafBitmap: Bitmap,
    ) {
        // The empty callbacks mean this path never touches the UI state or deletes files.
        saveImages(drawingViewBitmap, imageBackgroundBitmap, sgrafBitmap, {}, {})
    }

    private fun saveImages(
        drawingViewBitmap: Bitmap,
        imageBackgroundBitmap: Bitmap,
        sgrafBitmap: Bitmap,
        onSuccess: () -> Unit,
        onFailure: () -> Unit
    ) {
        viewModelScope.launch {
            val exports = listOf(
                ImageSaveRequest(
                    sgrafBitmap,
                    timestamp,
                    Bitmap.CompressFormat.JPEG,
                    ImageType.SGRAF.suffix(),
                    ".jpg"
                ),
                ImageSaveRequest(
                    drawingViewBitmap,
                    timestamp,
                    Bitmap.CompressFormat.PNG,
                    "_D",
                    ".png"
                ),
                ImageSaveRequest(
                    imageBackgroundBitmap,
                    timestamp,
                    Bitmap.CompressFormat.JPEG,
                    "_B",
                    ".jpg"
                ),
            )

            // Each emitted result is handled on its own. Every Success overwrites savedPath and
            // runs onSuccess; every Failure runs onFailure.
            imageActionsRepository.exportImages(exports).collect { result ->
                when (result) {
                    is SaveResult.Success -> {
                        savedPath = result.path
                        Log.d("SaveImagesWorker", "Images saved successfully: $savedPath")
                        onSuccess()
                    }
                    is SaveResult.Failure -> {
                        Log.e("SaveImagesWorker", "Error saving images")
                        onFailure()
                    }
                }
            }
        }
    }

    /**
     * Runs only as the success callback from saveBitmaps. It ends the Saving state by replacing it
     * with a rate state.
     */
    private fun onSaveCompleted() {
        cleanupSavedFiles()
        rateRequested = true
        updateRateState()
    }

    /** A failed save ends the Saving state. */
    private fun onCancel() {
        uiStateData.value = ColoringCategoryItem.Idle
    }

    // Deletes the files belonging to the image this one was opened from
    private fun cleanupSavedFiles() {
        // Strips the sgraf suffix and ".jpg" to get the base path. For example, "dir/123" + suffix
        // + ".jpg" becomes "dir/123", and the three matching files are then deleted.
        val sgrafUriRestored = sgrafUri?.replace(ImageType.SGRAF.suffix(), "")?.replace(".jpg", "")
        // Runs on the IO dispatcher outside viewModelScope, so clearing this ViewModel does not
        // cancel the deletions.
        GlobalScope.launch(Dispatchers.IO) {
            imageActionsRepository.deleteFile(sgrafUriRestored + ImageType.SGRAF.suffix() + ".jpg")
            imageActionsRepository.deleteFile(sgrafUriRestored + "_B.jpg")
            imageActionsRepository.deleteFile(sgrafUriRestored + "_D.png")
        }
    }

    private fun updateRateState() {
        // The stored "appRate" value picks the state: -1 gives Hidden, 1 gives RateSubmitted, and
        // any other value (for example 0) gives RateDefault.
        when (sharedPreferencesRepository.getInt("appRate")) {
            -1 -> uiStateData.value = ColoringCategoryItem.Hidden
            1 -> uiStateData.value = ColoringCategoryItem.RateSubmitted
            else -> uiStateData.value = ColoringCategoryItem.RateDefault
        }
    }

    fun resetRateState() {
        uiStateData.value = ColoringCategoryItem.RateDefault
    }

    /**
     * Re-reads the preference, so a rating stored elsewhere is reflected here.
     */
    fun refreshRate() {
        updateRateState()
    }

    fun saveBitmaps(
        drawingViewBitmap: Bitmap,
        imageBackgroundBitmap: Bitmap,
        sgrafBitmap: Bitmap,
    ) {
        // Set before the save is launched. It stays until a result invokes onSaveCompleted or
        // onCancel.
        uiStateData.value = ColoringCategoryItem.Saving
        saveImages(
            drawingViewBitmap,
            imageBackgroundBitmap,
            sgrafBitmap,
            ::onSaveCompleted,
            ::onCancel,
        )
    }

    fun saveBitmapsWithDefaults(
        drawingViewBitmap: Bitmap,
        imageBackgroundBitmap: Bitmap,
        sgrafBitmap: Bitmap,
    ) {
        saveImages(
            drawingViewBitmap,
            imageBackgroundBitmap,
            sgrafBitmap,
        )
    }

    fun dismissRate() {
        uiStateData.value = ColoringCategoryItem.RateDefault
    }

}
