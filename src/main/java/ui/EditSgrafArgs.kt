/*
 * Reads the edit screen's navigation argument from a Bundle.
 */
package ui

import android.os.Bundle
import androidx.navigation.NavArgs

/** The edit screen's argument: the saved picture's URI, written under "sgrafUri" by the gallery's directions. */
class EditSgrafArgs(val imageUri: String) : NavArgs {
    /**
     * A missing key throws IllegalArgumentException with a message naming it.
     */
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = EditSgrafArgs(requireNotNull(bundle.getString("sgrafUri")) { "Argument \"sgrafUri\" is missing" })
    }
}
