/*
 * Rows of the layers list: layer items, or the one shared AddLayerItem row.
 */
package layers

import android.graphics.Bitmap

sealed class LayerUI {
    /** [bitmap] is replaced, never drawn on, when the layer's pixels change. */
    class LayerItem(val id: String, var bitmap: Bitmap, var isVisible: Boolean = true) : LayerUI() {
        var isSelected = false
    }

    data object AddLayerItem : LayerUI()
}
