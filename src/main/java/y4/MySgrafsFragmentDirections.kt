/*
 * Builds the navigation action to the edit screen, carrying the picture URI.
 */
package y4

import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import com.evrevia.sgraffito.R

object MySgrafsFragmentDirections {
    fun sgrafNavigation(sgrafUri: String): NavDirections = object : NavDirections {
        override val actionId = R.id.action_mySgrafs_toSgraf
        // The key must match the one EditSgrafArgs.fromBundle reads.
        override val arguments = bundleOf("sgrafUri" to sgrafUri)
    }
}
