/*
 * Two flow collectors turn the paint screen's UiState stream into view changes: one hides the
 * progress bar when a save winds down, and the other shows the saved-to-gallery snackbar. Both
 * reach their views through fragment.view, so an emission after the view is gone changes nothing.
 */
package com.evrevia.sgraffito.presentation.paint

import android.view.View
import com.evrevia.sgraffito.R
import kotlinx.coroutines.flow.FlowCollector
import utils.hideView
import utils.showSnackbar

/** The states after a save (the rate states, or Idle) end the progress the Saving state showed. */
class StateEventCollector(private val fragment: PaintFragment) : FlowCollector<UiState> {
    override suspend fun emit(value: UiState) {
        // Idle is included, so a save that ends without reaching a rate state still clears the
        // bar.
        if (value == UiState.RateAsk || value == UiState.RateDone || value == UiState.Idle) {
            fragment.view?.findViewById<View>(R.id.progressBar)?.hideView()
        }
    }
}

/** Follows the save of the picture at [imagePath]: once it is written (a rate state), tells that it is saved. */
class SaveStateCollector(val imagePath: String, private val fragment: PaintFragment) : FlowCollector<UiState> {
    override suspend fun emit(value: UiState) {
        if (value == UiState.RateAsk || value == UiState.RateDone) {
            // Idle is not in this test, so only a rate state shows the message.
            fragment.view?.showSnackbar(fragment.getString(R.string.alert_image_saved_in_gallery))
        }
    }
}
