/*
 * The entries of a picture grid as a closed set, so a when over them needs no else branch.
 */
package bc

import android.net.Uri

/** An entry of a grid of saved pictures: a picture, or a separator between pictures. */
sealed class GalleryItem {
    data class Photo(val uri: Uri) : GalleryItem()
    object Separator : GalleryItem()
}
