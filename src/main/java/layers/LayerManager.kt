/*
 * The layer stack for one canvas size, and the merged images built from it. Layer commands change
 * items and activeIndex directly, and every change of activeIndex goes through its setter, which
 * clamps it and updates each layer's isSelected. Merging reuses three bitmaps allocated once:
 * merged for mergeLayers, preview for a tool's work, composite for getLayerPreview. A shared
 * bitmap that has been returned is overwritten by the next call of the same kind.
 */
package layers

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import tools.DrawingTool

/** Up to [MAX_LAYERS] layers of [width] x [height], merged bottom (index 0) to top. */
class LayerManager(private val width: Int, private val height: Int) {

    internal val items = mutableListOf<LayerUI.LayerItem>()
    internal var activeIndex = 0
        set(value) {
            // Clamped to the list: with three layers, 5 becomes 2, and an empty list gives 0.
            field = value.coerceIn(0, maxOf(0, items.lastIndex))
            items.forEachIndexed { index, layer -> layer.isSelected = index == field }
        }
    /**
     * Ids run layer0, layer1 and so on, and are never reused, even after initWithBitmap or an
     * insert that failed at the limit.
     */
    private var nextId = 0
    private val merged = blank()
    private val preview = blank()
    private val composite = blank()

    fun initWithBitmap(bitmap: Bitmap) {
        items.clear()
        addLayer(bitmap)
    }

    /** Adds a layer on top and selects it; null when there are already [MAX_LAYERS]. */
    fun addLayer(bitmap: Bitmap = blank()): LayerUI.LayerItem? =
        LayerUI.LayerItem("layer${nextId++}", bitmap).takeIf { insert(it) }

    /**
     * Bitmaps beyond MAX_LAYERS are dropped without notice.
     */
    fun addLayers(bitmaps: List<Bitmap>) = bitmaps.forEach { addLayer(it) }

    fun selectLayer(index: Int) {
        activeIndex = index
    }

    /**
     * The live list itself, not a copy.
     */
    fun getLayers(): List<LayerUI.LayerItem> = items

    fun getActiveLayer(): LayerUI.LayerItem? = items.getOrNull(activeIndex)

    fun getLayerCount() = items.size

    /** The visible layers merged; [detached] gives a new bitmap instead of the shared one. */
    fun mergeLayers(detached: Boolean = false): Bitmap = compose(if (detached) blank() else merged)

    /** The bitmap tools show their unfinished work in. */
    fun getPreviewBitmap(): Bitmap? = preview

    /** The visible layers merged with [tool]'s unfinished work, [bitmap], joined to the active layer. */
    fun getLayerPreview(tool: DrawingTool?, bitmap: Bitmap?): Bitmap? =
        if (tool == null || bitmap == null) mergeLayers() else compose(composite, tool, bitmap)

    internal fun layer(id: String) = items.firstOrNull { it.id == id }

    internal fun insert(layer: LayerUI.LayerItem, index: Int = items.size): Boolean {
        if (items.size >= MAX_LAYERS) return false
        items.add(index, layer)
        activeIndex = index
        return true
    }

    private fun compose(target: Bitmap, tool: DrawingTool? = null, work: Bitmap? = null): Bitmap {
        target.eraseColor(Color.TRANSPARENT)
        val canvas = Canvas(target)
        items.forEachIndexed { index, layer ->
            if (!layer.isVisible) return@forEachIndexed
            if (index == activeIndex && work != null) {
                // The active layer and the work are blended in an offscreen layer, so the tool's
                // blendPaint acts only on that layer's pixels and never on the layers below.
                // restoreToCount then draws the result over them.
                val saved = canvas.saveLayer(null, null)
                canvas.drawBitmap(layer.bitmap, 0f, 0f, null)
                canvas.drawBitmap(work, 0f, 0f, tool?.blendPaint)
                canvas.restoreToCount(saved)
            } else {
                canvas.drawBitmap(layer.bitmap, 0f, 0f, null)
            }
        }
        return target
    }

    private fun blank() = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)

    companion object {
        const val MAX_LAYERS = 10
    }
}
