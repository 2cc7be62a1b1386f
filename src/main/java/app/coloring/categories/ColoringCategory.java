/*
 * Models the entries of the categories screen as a closed set: the private constructor means only
 * the nested classes can extend it. Four of them are stateless singletons reached through
 * INSTANCE. ColoringCategoryItem carries a preview url and an image category type. The view model
 * tells entries apart with instanceof, so a new subclass must be handled in each of those checks.
 */
package app.coloring.categories;

import com.evrevia.sgraffito.presentation.coloring.categories.ColoringCategoryType;

import java.util.Objects;

public abstract class ColoringCategory {

    /**
     * Private, so no class outside this one can add a variant.
     */
    private ColoringCategory() {
    }

    public static final class FreeDrawCategory extends ColoringCategory {
        public static final FreeDrawCategory INSTANCE = new FreeDrawCategory();

        private FreeDrawCategory() {
        }

        /**
         * Any FreeDrawCategory equals any other. Since the private constructor leaves INSTANCE as
         * the only one, this matches identity in practice, as in the other three singletons.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            return o instanceof FreeDrawCategory;
        }

        /**
         * A fixed constant per singleton keeps hashCode consistent with equals; the four
         * singletons use four different constants.
         */
        @Override
        public int hashCode() {
            return -896242648;
        }

        @Override
        public String toString() {
            return "FreeDraw";
        }
    }

    public static final class DailyArtCategory extends ColoringCategory {
        public static final DailyArtCategory INSTANCE = new DailyArtCategory();

        private DailyArtCategory() {
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            return o instanceof DailyArtCategory;
        }

        @Override
        public int hashCode() {
            return 2127924194;
        }

        @Override
        public String toString() {
            return "DailyArt";
        }
    }

    public static final class GalleryCategory extends ColoringCategory {
        public static final GalleryCategory INSTANCE = new GalleryCategory();

        private GalleryCategory() {
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            return o instanceof GalleryCategory;
        }

        @Override
        public int hashCode() {
            return 378601978;
        }

        @Override
        public String toString() {
            return "Gallery";
        }
    }

    public static final class AdCategory extends ColoringCategory {
        public static final AdCategory INSTANCE = new AdCategory();

        private AdCategory() {
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            return o instanceof AdCategory;
        }

        @Override
        public int hashCode() {
            return -387352453;
        }

        @Override
        public String toString() {
            return "Ad";
        }
    }

    /**
     * A value type for one image category: two items are equal when their url and their type both
     * match, so items compare by content rather than identity.
     */
    public static final class ColoringCategoryItem extends ColoringCategory {
        private final String url;
        private final ColoringCategoryType coloringCategoryType;

        public ColoringCategoryItem(String url, ColoringCategoryType coloringCategoryType) {
            this.url = url;
            this.coloringCategoryType = coloringCategoryType;
        }

        public final ColoringCategoryType getColoringCategoryType() {
            return coloringCategoryType;
        }

        public final String getUrl() {
            return url;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof ColoringCategoryItem)) {
                return false;
            }
            ColoringCategoryItem other = (ColoringCategoryItem) o;
            // Objects.equals accepts a null url on either side, and the type is compared with ==
            // because it is an enum constant.
            if (!Objects.equals(url, other.url)) {
                return false;
            }
            return coloringCategoryType == other.coloringCategoryType;
        }

        @Override
        public int hashCode() {
            // Calls hashCode on both fields, so both must be non-null; the result is the url hash
            // times 31 plus the type's hash.
            return url.hashCode() * 31 + coloringCategoryType.hashCode();
        }

        @Override
        public String toString() {
            return "Category(url=" + url + ", coloringCategoryType=" + coloringCategoryType + ")";
        }
    }

}
