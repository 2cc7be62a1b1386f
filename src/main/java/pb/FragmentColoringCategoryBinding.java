/*
 * Wraps the fragment_coloring_category layout, which has a single coloringCategory RecyclerView
 * under a ConstraintLayout root. inflate creates the layout detached, optionally attaches it, and
 * binds it. The layout and ID names differ from the plural coloring categories binding by one
 * letter.
 */
package pb;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.evrevia.sgraffito.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentColoringCategoryBinding {
  private final ConstraintLayout rootView;

  public final RecyclerView coloringCategory;

  private FragmentColoringCategoryBinding(ConstraintLayout rootView,
      RecyclerView coloringCategory) {
    this.rootView = rootView;
    this.coloringCategory = coloringCategory;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentColoringCategoryBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so root is the layout's own root. A null parent is acceptable only
    // when attachToParent is false.
    View root = inflater.inflate(R.layout.fragment_coloring_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * bind throws naming coloringCategory if that view is absent. If the view is present, the root
   * must be a ConstraintLayout, or the cast in the return statement throws.
   */
  public static FragmentColoringCategoryBinding bind(View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.coloringCategory;
      RecyclerView coloringCategory = ViewBindings.findChildViewById(rootView, id);
      if (coloringCategory == null) {
        break missingId;
      }

      return new FragmentColoringCategoryBinding((ConstraintLayout) rootView, coloringCategory);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
