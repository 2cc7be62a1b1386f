/*
 * Builds the navigation directions the edit screen uses to move to the coloring, paint or sgraf
 * screen, or to go back. Actions that carry data wrap a bundle in the private Action class, and
 * the others are bare action ids.
 */
package com.evrevia.sgraffito.presentation.editsgraf

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.evrevia.sgraffito.R
import com.evrevia.sgraffito.presentation.paint.PaintModeType

class EditSgrafDirections private constructor() {
    private class Action(override val actionId: Int, override val arguments: Bundle) : NavDirections

    companion object {
        fun toColoring(): NavDirections = ActionOnlyNavDirections(R.id.action_editSgraf_toColoring)

        fun toPaint(paintModeType: PaintModeType, sgrafUri: String?): NavDirections =
            Action(R.id.action_editSgraf_toPaint, bundleOf("sgrafUri" to sgrafUri, "paintModeType" to paintModeType))

        /**
         * The sgraf screen reads this key with getString, so a null uri opens it with no starting
         * picture.
         */
        fun toSgraf(sgrafUri: String?): NavDirections = Action(R.id.action_editSgraf_toSgraf, bundleOf("sgrafUri" to sgrafUri))

        fun backAction(): NavDirections = ActionOnlyNavDirections(R.id.action_editSgraf_back)
    }
}
