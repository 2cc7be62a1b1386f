/*
 * Declares the inject call that the Hilt base fragment makes on its component, after casting the
 * component to this type.
 */
package app.coloring.categories;

import com.evrevia.sgraffito.presentation.coloring.categories.ColoringCategoriesFragment;

public interface ColoringCategoriesInjector {


    void inject(ColoringCategoriesFragment coloringCategoriesFragment);
}
