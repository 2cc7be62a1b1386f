/*
 * A plain Java enum, so Java and Kotlin callers can switch over its four constants.
 */
package com.evrevia.sgraffito.components;

/**
 * What SgrafView's next onDraw does: draw the current stroke, or rebuild the bitmap after an undo or redo.
 */
public enum DrawMode {
    DRAWING,
    UNDO,
    REDO,
    DELETING
}
