/*
 * Builds the navigation action that opens the paint screen, packing the paint mode and an optional
 * picture URI into the arguments.
 */
package com.evrevia.sgraffito.presentation.coloring.category

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import com.evrevia.sgraffito.R
import com.evrevia.sgraffito.presentation.paint.PaintModeType

class ColoringCategoryDirections private constructor() {
    // A global action: both coloring screens open a page with it.
    private data class ToPaint(val paintModeType: PaintModeType, val sgrafUri: String?) : NavDirections {
        override val actionId = R.id.action_coloringCategory_toPaint
        /**
         * The keys must match the paint destination's argument names. sgrafUri may be null, and
         * the Bundle is rebuilt on every read.
         */
        override val arguments: Bundle get() = bundleOf("paintModeType" to paintModeType, "sgrafUri" to sgrafUri)
    }

    companion object {
        fun toPaint(paintModeType: PaintModeType, sgrafUri: String?): NavDirections = ToPaint(paintModeType, sgrafUri)
    }
}
