/*
 * A one-method contract through which an implementing component receives a GalleryFragment to
 * inject.
 */
package ac

import com.evrevia.sgraffito.presentation.gallery.GalleryFragment

interface GalleryFragment_GeneratedInjector {
    fun injectGalleryFragment(fragment: GalleryFragment)
}
