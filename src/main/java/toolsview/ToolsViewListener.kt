/*
 * Callbacks from the tools panel to its host, one for each control: tool and variant choice,
 * brush, shape, mirror, perspective and text settings, layers, history and file actions.
 */
package toolsview

import fonts.FontUI
import tools.ToolType

interface ToolsViewListener {
    fun onBrushSelected()
    fun onEraserSelected()
    fun onShapeToolSelected()
    fun onFillToolSelected()
    fun onPipetteSelected()
    fun onTextToolSelected()
    fun onZoomToolSelected()
    /**
     * shouldShowAd travels with the chosen variant for the host to act on.
     */
    fun onToolTypeSelected(toolType: ToolType, shouldShowAd: Boolean)
    fun onBrushSizeChanged(size: Float)
    fun onBrushOpacityChanged(opacity: Float)
    fun onColorPaletteClicked()
    fun onShapeFillChanged(isFilled: Boolean)
    fun onMirrorChanged(enabled: Boolean)
    fun onPerspectiveChanged(enabled: Boolean)
    fun onPerspectiveReset()
    fun onTextChanged(text: String)
    fun onTextSizeChanged(size: Float)
    fun onFontSelected(fontUI: FontUI)
    fun onTextApplied()
    fun onTextToolClosed()
    fun onLayersVisibilityChanged(isVisible: Boolean)
    fun onUndo()
    fun onRedo()
    fun onSaveClicked()
    fun onCanvasSizeClicked()
    fun onMenuClicked()
}
