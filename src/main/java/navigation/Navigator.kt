/*
 * Both calls do nothing until navController is set, or while it is null.
 */
package navigation

import androidx.navigation.NavController
import androidx.navigation.NavDirections
import navigationutils.navigateFrom

/**
 * Navigates the main activity's graph for view models. A request is carried out only while its origin is the
 * current destination, so a second tap after the screen has already changed does nothing.
 */
class Navigator {
    var navController: NavController? = null

    fun navigate(directions: NavDirections, originDestinationId: Int) {
        navController?.navigateFrom(directions, originDestinationId)
    }

    fun navigateToId(targetId: Int, originDestinationId: Int) {
        val controller = navController ?: return
        // A null current destination never matches the origin, so nothing happens. This check is
        // written inline and does not go through navigateFrom.
        if (controller.currentDestination?.id == originDestinationId) controller.navigate(targetId)
    }
}
