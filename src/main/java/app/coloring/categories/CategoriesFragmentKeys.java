package app.coloring.categories;

/**
 * Not final: a reassignment changes the key for every later reader.
 */
abstract public class CategoriesFragmentKeys {

    // Class name of the view model, used as a key.
    public static String className = "vb.f";
}
