package ac

import android.net.Uri

/** What the gallery shows: the saved pictures (null keeps those shown) and whether it offers its "new" button. */
class GalleryState(val items: List<Uri>?, val isNewButtonEnabled: Boolean)
