/*
 * Builds the navigation requests that leave the gallery: the companion factories wrap their
 * arguments in private data classes, each of which reports its action id and packs its fields into
 * a fresh Bundle whenever arguments is read. The private constructor leaves the factories as the
 * only way in.
 */
package com.evrevia.sgraffito.presentation.gallery

import android.os.Bundle
import android.os.Parcelable
import com.evrevia.sgraffito.R
import com.evrevia.sgraffito.presentation.paint.PaintModeType
import androidx.navigation.NavDirections
import java.io.Serializable

class GalleryFragmentDirections private constructor() {
  public companion object {
    public fun goToEditSgraf(sgrafUri: String): NavDirections = GoToEditSgraf(sgrafUri)

    public fun goToPaint(paintModeType: PaintModeType, sgrafUri: String?): NavDirections =
        GoToPaint(paintModeType, sgrafUri)
  }

  private data class GoToPaint(
    public val paintModeType: PaintModeType,
    public val sgrafUri: String?,
  ) : NavDirections {
    public override val actionId: Int = R.id.goToPaint

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // A null URI is stored as a null string under the same key.
        result.putString("sgrafUri", this.sgrafUri)
        // Stores the paint mode as a Parcelable if its type implements that, otherwise as a
        // Serializable; any other type throws only when arguments is read, not when the direction
        // is created.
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

  private data class GoToEditSgraf(
    public val sgrafUri: String,
  ) : NavDirections {
    public override val actionId: Int = R.id.goToEditSgraf

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("sgrafUri", this.sgrafUri)
        return result
      }
  }
}
