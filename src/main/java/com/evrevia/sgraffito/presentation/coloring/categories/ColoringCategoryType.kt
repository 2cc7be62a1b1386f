/*
 * Names the eight coloring categories as plain constants with no data.
 */
package com.evrevia.sgraffito.presentation.coloring.categories

enum class ColoringCategoryType {
    ANIMAL,
    MANDALA,
    KAWAII,
    CHRISTMAS,
    EASTER,
    FANTASY,
    MANGA,
    SPORT
}
