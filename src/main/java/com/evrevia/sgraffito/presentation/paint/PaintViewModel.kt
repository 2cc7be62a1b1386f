package com.evrevia.sgraffito.presentation.paint

import livedata.MutableLiveState

import preferences.SharedPreferencesRepository

import android.graphics.Bitmap
import android.net.Uri
import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

import java.io.File
import java.util.Date

import result.SaveResult

import images.ImageActionsRepository
import images.ImageSaveRequest

class PaintViewModel(
    savedStateHandle: SavedStateHandle,
    private val sharedPreferencesRepository: SharedPreferencesRepository,
    private val imageActionsRepository: ImageActionsRepository,
) : ViewModel() {

    private val uiStateData = MutableLiveState<UiState>()
    private val uiStateFlow = MutableStateFlow<UiState>(UiState.Idle)
    private val eventChannel = Channel<PaintEvent>(Channel.UNLIMITED)
    /** One-shot, so a screen that starts again does not take the same image twice. */
    private val imageUriState = Channel<ImageUriState>(Channel.CONFLATED)
    private val initialUri: String? by lazy { savedStateHandle.get<String?>("sgrafUri") }
    private val paintModeType: PaintModeType by lazy {
        // This throws if the argument is missing.
        savedStateHandle.get<PaintModeType>("paintModeType")!!
    }
    /**
     * Fixed on first use, so every save from this ViewModel reuses the same file names: the
     * composite is "<timestamp>" and the layers are "<timestamp>_layer_1", "<timestamp>_layer_2",
     * and so on.
     */
    private val timestamp: String by lazy { Date().time.toString() }

    private var photoMode = paintModeType == PaintModeType.PHOTO
    var savedImageUri: String? = null
    private var imageSaved = false
    /** The drawing as the screen last left it (its composite and layers), for RestoreDrawing. */
    private var drawingState: Pair<Bitmap, List<Bitmap>>? = null
    /** Set by autoSave, cleared by saveDrawingState: the screen left without the activity keeping its view. */
    private var restoreOnResume = false
    private var pendingSave: Pair<Bitmap, List<Bitmap>>? = null

    val incomingImageUri: Flow<ImageUriState> = imageUriState.receiveAsFlow()

    /** The picture this screen edits: the last one it saved, else the one it was opened with. */
    val imageUri: String?
        get() = savedImageUri ?: initialUri

    val state: LiveData<UiState>
        get() = uiStateData

    val uiState: StateFlow<UiState>
        get() = uiStateFlow

    /** What the screen does, once each: the states' events and the restore and permission requests. */
    val events: Flow<PaintEvent> = eventChannel.receiveAsFlow()

    init {
        // Publish each incoming image URI; only the first one in photo mode counts as a photo
        viewModelScope.launch {
            imageActionsRepository.observeImageUri().collect { uri ->
                if (uri != null) {
                    imageUriState.trySend(if (photoMode)
                        ImageUriState.PhotoImageUri(uri)
                    else ImageUriState.DrawingImageUri(uri))
                    photoMode = false
                    // The pending URI is cleared once it has been published.
                    imageActionsRepository.setPendingUri(null)
                }
            }
        }
    }


    private fun persistLayers() {
        // Without an initial URI there is nothing to persist.
        val uri = initialUri ?: return

        viewModelScope.launch {
            // Persist the main image, then each of its layers
            imageActionsRepository.persistImage(uri)
            val layerUris = findLayerUris(uri)
            layerUris.forEach { layerUri ->
                imageActionsRepository.persistImage(layerUri)
            }
        }
    }

    private fun updateState(imageUri: String?) {
        val newState = if (imageUri != null) {
            val layerUris = findLayerUris(imageUri)
            // Found layers take precedence over the single image.
            if (layerUris.isNotEmpty()) {
                UiState.WithLayers(layerUris, paintModeType)
            } else {
                UiState.WithImage(imageUri, paintModeType)
            }
        } else {
            if (paintModeType == PaintModeType.PHOTO)
                UiState.PhotoPlaceholder
            else
                UiState.DrawingPlaceholder
        }
        setState(newState)

    }

    fun selectImage(uri: String?) {
        // A null URI falls back to the URI this screen was opened with; if that is also null, a
        // placeholder for the mode is shown.
        updateState(uri ?: initialUri)
    }

    private fun setState(newState: UiState) {
        uiStateData.value = newState
        uiStateFlow.value = newState
        eventChannel.trySend(newState.toEvent())
    }

    private fun UiState.toEvent(): PaintEvent = when (this) {
        is UiState.WithImage -> PaintEvent.LoadImage(modeType, imageUri)
        is UiState.WithLayers -> PaintEvent.LoadLayers(layerUris, modeType)
        UiState.DrawingPlaceholder -> PaintEvent.NewDrawing
        UiState.PhotoPlaceholder -> PaintEvent.BlankCanvas
        UiState.RateAsk -> PaintEvent.ShowRateDialog
        UiState.Saving -> PaintEvent.ShowLoading
        UiState.RateDone, UiState.Idle -> PaintEvent.Idle
    }

    /** A screen that kept its drawing gets it back; any other starts from [imageUri] (or the opened one). */
    fun initialize(imageUri: String?, hasDrawingState: Boolean) {
        val kept = drawingState
        if (hasDrawingState && kept != null) {
            eventChannel.trySend(PaintEvent.RestoreDrawing(kept.first, kept.second))
        } else {
            selectImage(imageUri)
        }
    }

    fun saveDrawingState(bitmap: Bitmap, layerBitmaps: List<Bitmap?>) {
        drawingState = bitmap to layerBitmaps.filterNotNull()
        restoreOnResume = false
    }

    /** On pause: keeps the drawing and writes it to the pictures unless it was saved already. */
    fun autoSave(bitmap: Bitmap, layerBitmaps: List<Bitmap?>) {
        drawingState = bitmap to layerBitmaps.filterNotNull()
        restoreOnResume = true
        saveDrawingWithLayers(bitmap, layerBitmaps.filterNotNull())
    }

    /**
     * Back after a pause that the activity did not save (saveDrawingState): the screen came back from another
     * of the app's screens with a new view, which gets the drawing kept on pause.
     */
    fun onScreenResumed() {
        val kept = drawingState
        if (restoreOnResume && kept != null) {
            eventChannel.trySend(PaintEvent.RestoreDrawing(kept.first, kept.second))
        }
        restoreOnResume = false
    }

    /** Saving asks for the storage permission first; the save runs once it is granted. */
    fun saveDrawing(bitmap: Bitmap, layerBitmaps: List<Bitmap?>) {
        pendingSave = bitmap to layerBitmaps.filterNotNull()
        eventChannel.trySend(PaintEvent.RequestPermission)
    }

    fun onPermissionGranted() {
        val (bitmap, layerBitmaps) = pendingSave ?: return
        pendingSave = null
        saveComposite(bitmap, layerBitmaps)
    }

    fun onPermissionDenied() {
        pendingSave = null
    }

    /** The rate screen closed: rated (1) or put off (0), so it is not asked again. */
    fun onRateClosed() {
        refreshAppRate()
    }

    private fun saveLayers(
        layers: List<Bitmap>,
        compositeBitmap: Bitmap,
        onSuccess: () -> Unit,
        onError: () -> Unit
    ) {
        saveImages(
            compositeBitmap, layers, onSuccess, onError
        )
    }

    private fun updateRateState() {
        // -1 asks for a rating, 1 means rating is done, and any other value is Idle.
        val rateValue = sharedPreferencesRepository.getInt("appRate")
        val newState = when (rateValue) {
            -1 -> UiState.RateAsk
            1 -> UiState.RateDone
            else -> UiState.Idle
        }
        setState(newState)
    }

    fun saveDrawingWithLayers(drawingViewBitmap: Bitmap, layerBitmaps: List<Bitmap>) {
        // imageSaved only turns true after saveComposite succeeds, so from then on this call saves
        // nothing.
        if (!imageSaved) {
            saveLayers(layerBitmaps, drawingViewBitmap, {}, {})
        }
    }

    fun clearState() {
        setState(UiState.Idle)
    }

    fun resetState() {
        setState(UiState.Idle)
    }

    fun refreshAppRate() {
        updateRateState()
    }

    fun saveComposite(compositeBitmap: Bitmap, layerBitmaps: List<Bitmap>) {
        setState(UiState.Saving)
        // On success the opened image and its layers are persisted, then the rate state replaces
        // Saving.
        saveLayers(layerBitmaps, compositeBitmap, {
            persistLayers()
            imageSaved = true
            updateRateState()
        }, {
            setState(UiState.Idle)
        })
    }


    private fun saveImages(
        compositeBitmap: Bitmap,
        layerBitmaps: List<Bitmap>,
        onSuccess: () -> Unit,
        onError: () -> Unit
    ) {
        Log.d("SaveImagesWorker", "saveMultipleImages called with ${layerBitmaps.size} layers")
        // The composite is always the first request; the layers follow, numbered from 1.
        val requests = mutableListOf(
            ImageSaveRequest(
                bitmap = compositeBitmap,
                fileName = timestamp,
                format = Bitmap.CompressFormat.PNG,
                folder = paintModeType.suffix,
                extension = ".png"
            )
        )
        layerBitmaps.forEachIndexed { index, bitmap ->
            requests.add(
                ImageSaveRequest(
                    bitmap = bitmap,
                    fileName = "${timestamp}_layer_${index + 1}",
                    format = Bitmap.CompressFormat.PNG,
                    folder = paintModeType.suffix,
                    extension = ".png"
                )
            )
        }
        viewModelScope.launch {
            Log.d("SaveImagesWorker", "saveImagesWithWorker called with ${requests.size} images")
            imageActionsRepository.saveImagesFlow(requests).collect { result ->
                when (result) {
                    is SaveResult.Success -> {
                        // Each Success result overwrites this, so it keeps the URI of the last
                        // one.
                        savedImageUri = result.uri
                        Log.d("SaveImagesWorker", "Images saved successfully: $savedImageUri")
                        onSuccess()
                    }

                    is SaveResult.Error -> {
                        Log.e("SaveImagesWorker", "Error saving images")
                        onError()
                    }
                }
            }
        }
    }

    fun findLayerUris(mainImageUri: String): List<String> {
        val mainImageFile = Uri.parse(mainImageUri).path?.let { path -> File(path) }
        val fileSuffix =
            paintModeType.suffix
        if (mainImageFile != null) {
            val mainImageName = mainImageFile.nameWithoutExtension.substringBefore(fileSuffix)

            val uris = mutableListOf<String>()
            var layerNum = 1

            // Layers are numbered from 1 up to the first one that cannot be found
            while (true) {
                // The layer name is the main file name without its extension, cut before the mode
                // suffix, then "_layer_N" plus the suffix, so "abc<suffix>.png" looks up
                // "abc_layer_1<suffix>".
                val layerName = "${mainImageName}_layer_$layerNum$fileSuffix"
                val uriString = imageActionsRepository.findImageUri(layerName)
                if (uriString != null) {
                    uris.add(uriString)
                } else {
                    break
                }
                layerNum++
            }

            return uris
        }

        return emptyList()
    }
}
