/*
 * Sealed types that describe the paint screen. UiState covers what it shows, ImageUriState is an
 * image URI tagged by its kind, and PaintEvent covers one-off actions. Because they are sealed, a
 * when over any of them can be exhaustive, and the data classes compare by value.
 */
package com.evrevia.sgraffito.presentation.paint

import android.graphics.Bitmap
import android.net.Uri

/** The paint screen's states: what it opens with, then those of a save and its rate prompt. */
sealed class UiState {
    /**
     * The screen opens on saved layers, given as URI strings, in the given mode.
     */
    data class WithLayers(val layerUris: List<String>, val modeType: PaintModeType) : UiState()
    data class WithImage(val imageUri: String, val modeType: PaintModeType) : UiState()
    object PhotoPlaceholder : UiState()
    object DrawingPlaceholder : UiState()
    /**
     * Each object state is a single instance, so the collectors can test it with ==.
     */
    object RateAsk : UiState()
    object RateDone : UiState()
    object Idle : UiState()
    object Saving : UiState()
}

/** An image handed to the paint screen: the photo PHOTO mode waits for, or any later one. */
sealed class ImageUriState {
    /**
     * Both kinds expose their URI here, so callers can read it without matching on the kind.
     */
    abstract val uri: Uri

    data class PhotoImageUri(override val uri: Uri) : ImageUriState()
    data class DrawingImageUri(override val uri: Uri) : ImageUriState()
}

/** What the paint screen does, once each. */
sealed class PaintEvent {
    data class LoadImage(val modeType: PaintModeType, val path: String) : PaintEvent()
    data class LoadLayers(val imageUris: List<String>, val modeType: PaintModeType) : PaintEvent()
    object NewDrawing : PaintEvent()
    object BlankCanvas : PaintEvent()
    /**
     * Carries the whole picture and the layer bitmaps together.
     */
    data class RestoreDrawing(val bitmap: Bitmap, val layerBitmaps: List<Bitmap>) : PaintEvent()
    object ShowLoading : PaintEvent()
    object ShowPaywall : PaintEvent()
    object ShowRateDialog : PaintEvent()
    object RequestPermission : PaintEvent()
    object NavigateBack : PaintEvent()
    object Idle : PaintEvent()
}
