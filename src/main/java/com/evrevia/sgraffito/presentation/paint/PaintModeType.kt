/*
 * Modes that save the same kind of picture share a suffix: PAINT, PHOTO and EDIT_PAINT give _P,
 * while COLORING and EDIT_COLORING give _C.
 */
package com.evrevia.sgraffito.presentation.paint

/**
 * How the paint screen opens; the suffix names the kind of picture it saves (paint or coloring).
 */
enum class PaintModeType(val suffix: String) {
    PAINT("_P"),
    PHOTO("_P"),
    COLORING("_C"),
    EDIT_PAINT("_P"),
    EDIT_COLORING("_C")
}
