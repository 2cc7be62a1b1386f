/*
 * Every method has an empty default body, so an action that is not overridden does nothing.
 */
package toolbar

/**
 * Actions of a screen's toolbar; a screen overrides those its toolbar offers.
 */
interface ToolbarCallbacks {
    fun onToolbarAction() {}
    fun onSaveDrawingClicked() {}
    fun onSaveImageClicked() {}
    fun onPurchaseCompleted() {}
    fun saveImage() {}
}
