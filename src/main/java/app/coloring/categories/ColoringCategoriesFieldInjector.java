/*
 * Writes the given AdController, null included, straight into the adsRepository field of a
 * ColoringCategoriesFragment.
 */
package app.coloring.categories;

import com.evrevia.sgraffito.presentation.coloring.categories.ColoringCategoriesFragment;

import core.AdController;

abstract public class ColoringCategoriesFieldInjector {

    public static void setAdsRepository(ColoringCategoriesFragment instance, AdController adsRepository) {
        instance.adsRepository = adsRepository;
    }
}
