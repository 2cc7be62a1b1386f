/*
 * settings returns a new default ItemAdapter.Settings on each read unless overridden.
 */
package hc

import bc.ItemAdapter

/** A screen with a grid of saved pictures: the grid's settings, and its own step once detached. */
interface PaintViewModel {
    val settings: ItemAdapter.Settings get() = ItemAdapter.Settings()

    fun onDetached()
}
