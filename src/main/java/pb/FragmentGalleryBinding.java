/*
 * Binds the fragment_gallery layout: the mySgrafs RecyclerView and newButton, under a
 * ConstraintLayout root. If either child is missing, bind throws with that child's resource name,
 * and mySgrafs is checked first. Inflation follows the same detached-then-optionally-attached path
 * as the other bindings.
 */
package pb;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.evrevia.sgraffito.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentGalleryBinding {
  private final ConstraintLayout rootView;

  public final RecyclerView mySgrafs;

  /**
   * The edit binding uses the same newButton ID. Each binding searches only beneath its own root,
   * so the two references do not clash.
   */
  public final MaterialButton newButton;

  private FragmentGalleryBinding(ConstraintLayout rootView,
      RecyclerView mySgrafs, MaterialButton newButton) {
    this.rootView = rootView;
    this.mySgrafs = mySgrafs;
    this.newButton = newButton;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentGalleryBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps root as the layout root for bind. attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentGalleryBinding bind(View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.mySgrafs;
      RecyclerView mySgrafs = ViewBindings.findChildViewById(rootView, id);
      if (mySgrafs == null) {
        break missingId;
      }

      id = R.id.newButton;
      MaterialButton newButton = ViewBindings.findChildViewById(rootView, id);
      if (newButton == null) {
        break missingId;
      }

      // This line runs only after both lookups succeed. The root must be a ConstraintLayout, or
      // the cast throws.
      return new FragmentGalleryBinding((ConstraintLayout) rootView, mySgrafs, newButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
