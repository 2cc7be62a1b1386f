/*
 * Keeps the original image, an alpha-adjusted copy for display, and a matrix from image to picture
 * coordinates. Moves and pinches change only the matrix; renderPreview redraws the copy through
 * it, and applyImage commits that rendering.
 */
package tools

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.PointF
import canvas.CanvasBounds
import commands.CommandManager
import workspace.Workspace

/**
 * Places an image, centred: one finger moves it, two scale and rotate it (reported as scale and
 * degrees). [applyImage] draws it on the active layer and keeps it for another copy.
 */
class ImageTool(
    workspace: Workspace,
    commandManager: CommandManager,
    bounds: CanvasBounds,
    onStart: () -> Unit,
    onTransform: (Float, Float) -> Unit,
    onEnd: () -> Unit,
) : LayerTool(bounds, workspace, commandManager, onStart, onTransform, onEnd) {

    private var image: Bitmap? = null
    /**
     * Null means no image is placed, and two-finger gestures then zoom the view instead.
     */
    private var shown: Bitmap? = null
    private val matrix = Matrix()
    private val last = PointF()
    private var scale = 1f
    private var rotation = 0f

    override val isPreviewing get() = shown != null

    fun setImage(bitmap: Bitmap) {
        image = bitmap
        shown = bitmap
        // A 200 px wide image on a 1000 px wide canvas starts at x = 400.
        matrix.setTranslate((bounds.width - bitmap.width) / 2f, (bounds.height - bitmap.height) / 2f)
        scale = 1f
        rotation = 0f
    }

    /** [alpha] 0..255 is multiplied into the image's own alpha. */
    fun setImageAlpha(alpha: Int) {
        // Always built from the original, so 50% and then 50% gives 50%, not 25%.
        val source = image ?: return
        val pixels = IntArray(source.width * source.height)
        source.getPixels(pixels, 0, source.width, 0, 0, source.width, source.height)
        for (i in pixels.indices) {
            // A pixel alpha of 255 at alpha 128 becomes 255 * 128 / 255 = 128; the colour channels
            // are kept.
            pixels[i] = (pixels[i] ushr 24) * alpha / 255 shl 24 or (pixels[i] and 0xFFFFFF)
        }
        shown = Bitmap.createBitmap(pixels, source.width, source.height, Bitmap.Config.ARGB_8888)
    }

    fun applyImage() {
        if (shown == null) return
        // Renders first, so the committed preview matches the current matrix even if the surface
        // has not drawn it yet.
        renderPreview()
        commit()
    }

    fun clear() {
        image = null
        shown = null
        clearPreview()
    }

    override fun renderPreview() {
        val picture = shown ?: return
        val bitmap = previewBitmap ?: return
        clearPreview()
        val canvas = Canvas(bitmap)
        canvas.concat(matrix)
        canvas.drawBitmap(picture, 0f, 0f, null)
    }

    override fun begin(x: Float, y: Float) = last.set(x, y)

    override fun move(x: Float, y: Float) {
        matrix.postTranslate(x - last.x, y - last.y)
        last.set(x, y)
    }

    override fun transform(factor: Float, degrees: Float, focusX: Float, focusY: Float, dx: Float, dy: Float) {
        if (shown == null) return super.transform(factor, degrees, focusX, focusY, dx, dy)
        val focus = bounds.toBitmap(focusX, focusY)
        // The focus's view-space shift, divided by the view scale, moves the image in picture
        // units; scaling and turning then happen about the focus.
        matrix.postTranslate(dx / bounds.scale, dy / bounds.scale)
        matrix.postScale(factor, factor, focus.x, focus.y)
        matrix.postRotate(degrees, focus.x, focus.y)
        scale *= factor
        // Keeps the reported angle within -360..360.
        rotation = (rotation + degrees) % 360f
        onTransform(scale, rotation)
    }
}
