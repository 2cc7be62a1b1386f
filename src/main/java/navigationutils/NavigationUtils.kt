/*
 * @file:JvmName exposes navigateFrom to Java as the static NavigationUtils.navigateFrom, with the
 * controller as its first argument.
 */
@file:JvmName("NavigationUtils")

package navigationutils

import androidx.navigation.NavController
import androidx.navigation.NavDirections

/**
 * Navigates only while the origin is the current destination, so a second tap after the screen has already
 * changed does nothing.
 */
fun NavController.navigateFrom(directions: NavDirections, originDestinationId: Int) {
    if (currentDestination?.id == originDestinationId) navigate(directions)
}
