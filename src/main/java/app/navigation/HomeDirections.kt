/*
 * Builds the navigation directions used from the home destination. Two actions carry no arguments
 * and are wrapped in ActionOnlyNavDirections, while the new-paint action carries a paint mode and
 * an optional URI. Callers go through the companion factories, because the outer class cannot be
 * instantiated and the argument-carrying type is private.
 */
package app.navigation

import android.os.Bundle
import android.os.Parcelable
import com.evrevia.sgraffito.R
import com.evrevia.sgraffito.presentation.paint.PaintModeType
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import java.io.Serializable

abstract class HomeDirections private constructor() {
    private data class ActionHomeNewPaint(
        val paintModeType: PaintModeType,
        val sgrafUri: String?
    ) : NavDirections {
        override val actionId: Int = R.id.action_home_newPaint

        override val arguments: Bundle
            @Suppress("CAST_NEVER_SUCCEEDS")
            get() {
                val result = Bundle()
                // sgrafUri is stored even when it is null.
                result.putString("sgrafUri", this.sgrafUri)
                // The branch is chosen from the PaintModeType class, not from the instance. If
                // that class is neither Parcelable nor Serializable, reading the arguments throws
                // instead of returning a Bundle.
                if (Parcelable::class.java.isAssignableFrom(PaintModeType::class.java)) {
                    result.putParcelable("paintModeType", this.paintModeType as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(PaintModeType::class.java)) {
                    result.putSerializable("paintModeType", this.paintModeType as Serializable)
                } else {
                    throw UnsupportedOperationException(PaintModeType::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    companion object {
        fun actionNewDrawing(): NavDirections = ActionOnlyNavDirections(R.id.action_home_newDrawing)

        fun actionHomeColoring(): NavDirections = ActionOnlyNavDirections(R.id.action_home_coloring)

        fun actionHomeNewPaint(paintModeType: PaintModeType, sgrafUri: String?): NavDirections =
            ActionHomeNewPaint(paintModeType, sgrafUri)
    }
}
