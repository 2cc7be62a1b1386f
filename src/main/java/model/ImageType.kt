/*
 * Three kinds; suffix() exposes each kind's file-name suffix, such as "_S".
 */
package model

/**
 * Kinds of saved picture; a picture's file name ends in its kind's suffix.
 */
enum class ImageType(private val suffix: String) {
    SGRAF("_S"),
    PAINT("_P"),
    COLORING("_C");

    fun suffix(): String = suffix
}
