/*
 * A one-method contract through which an implementing component receives a HomeFragment to inject.
 */
package app.navigation

import com.evrevia.sgraffito.presentation.home.HomeFragment

interface HomeFragment_GeneratedInjector {
    fun injectHomeFragment(fragment: HomeFragment)
}
