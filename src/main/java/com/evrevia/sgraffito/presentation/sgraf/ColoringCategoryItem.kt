/*
 * Every state is a single object compared by identity. SgrafFragment ignores Idle and Saving and
 * treats every other state as a finished save.
 */
package com.evrevia.sgraffito.presentation.sgraf

/** States of the sgraf screen's save and rate prompt. */
sealed class ColoringCategoryItem {
    object Idle : ColoringCategoryItem()
    object Saving : ColoringCategoryItem()
    object Hidden : ColoringCategoryItem()
    object RateDefault : ColoringCategoryItem()
    object RateSubmitted : ColoringCategoryItem()
}
