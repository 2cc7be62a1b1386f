/*
 * Builds the navigation actions that leave the coloring categories screen. The companion factories
 * wrap their arguments in private NavDirections. The action id picks the target, and the arguments
 * bundle carries the values under fixed keys.
 */
package app.coloring.categories

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import com.evrevia.sgraffito.R
import com.evrevia.sgraffito.presentation.coloring.categories.ColoringCategoryType
import com.evrevia.sgraffito.presentation.paint.PaintModeType

/**
 * The constructor is private, so directions are only ever obtained through the companion
 * factories.
 */
class ColoringCategoriesFragmentDirections private constructor() {
    /**
     * Data classes, so two directions with equal arguments compare equal.
     */
    private data class ToColoringCategory(val coloringCategoryType: ColoringCategoryType) : NavDirections {
        override val actionId = R.id.action_coloringCategories_toCategory
        /**
         * The bundle is rebuilt on every read. bundleOf needs the category type to be a kind of
         * value a Bundle can hold and throws otherwise.
         */
        override val arguments: Bundle get() = bundleOf("coloringCategoryType" to coloringCategoryType)
    }

    private data class ToPaint(val paintModeType: PaintModeType, val sgrafUri: String?) : NavDirections {
        override val actionId = R.id.action_coloringCategories_toPaint
        /**
         * A null sgrafUri is stored as a null entry under its key, not left out.
         */
        override val arguments: Bundle get() = bundleOf("paintModeType" to paintModeType, "sgrafUri" to sgrafUri)
    }

    companion object {
        fun toColoringCategory(coloringCategoryType: ColoringCategoryType): NavDirections =
            ToColoringCategory(coloringCategoryType)

        fun toPaint(paintModeType: PaintModeType, sgrafUri: String?): NavDirections = ToPaint(paintModeType, sgrafUri)
    }
}
