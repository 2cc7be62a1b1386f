/*
 * A closed set of brush and shape variants, compared by identity in the tools; each carries
 * isLocked, which is true only for Pencil and Airbrush.
 */
package tools

sealed class ToolType(val isLocked: Boolean) {

    sealed class BrushType(isLocked: Boolean = false) : ToolType(isLocked) {
        data object Pen : BrushType()
        data object Marker : BrushType()
        data object Pencil : BrushType(true)
        data object Airbrush : BrushType(true)
        data object Eraser : BrushType()
    }

    sealed class ShapeType(isLocked: Boolean = false) : ToolType(isLocked) {
        data object Rectangle : ShapeType()
        data object Oval : ShapeType()
        data object Line : ShapeType()
    }
}
