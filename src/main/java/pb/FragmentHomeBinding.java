/*
 * Provides references to the fragment_home layout's imageTextLogo image and four MaterialButtons.
 * inflate creates the root detached, adds it to parent if asked, and hands it to bind. bind checks
 * the five child IDs in order before casting the root to ConstraintLayout. getRoot and the public
 * root field return the same object.
 */
package pb;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.evrevia.sgraffito.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentHomeBinding {
  private final ConstraintLayout rootView;

  public final ImageView imageTextLogo;

  public final MaterialButton newColoringButton;

  public final MaterialButton newPaintButton;

  public final MaterialButton newSgrafButton;

  public final MaterialButton pictureModeButton;

  /**
   * This is the same instance as the private rootView, so root and getRoot() are interchangeable.
   */
  public final ConstraintLayout root;

  private FragmentHomeBinding(ConstraintLayout rootView, ImageView imageTextLogo,
      MaterialButton newColoringButton, MaterialButton newPaintButton,
      MaterialButton newSgrafButton, MaterialButton pictureModeButton,
      ConstraintLayout root) {
    this.rootView = rootView;
    this.imageTextLogo = imageTextLogo;
    this.newColoringButton = newColoringButton;
    this.newPaintButton = newPaintButton;
    this.newSgrafButton = newSgrafButton;
    this.pictureModeButton = pictureModeButton;
    this.root = root;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentHomeBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached so that bind receives the layout root. A null parent is
    // acceptable only with attachToParent false.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The checks run from imageTextLogo to pictureModeButton. For example, with newPaintButton and
   * pictureModeButton both missing, the exception names newPaintButton, the earlier of the two.
   */
  public static FragmentHomeBinding bind(View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.imageTextLogo;
      ImageView imageTextLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageTextLogo == null) {
        break missingId;
      }

      id = R.id.newColoringButton;
      MaterialButton newColoringButton = ViewBindings.findChildViewById(rootView, id);
      if (newColoringButton == null) {
        break missingId;
      }

      id = R.id.newPaintButton;
      MaterialButton newPaintButton = ViewBindings.findChildViewById(rootView, id);
      if (newPaintButton == null) {
        break missingId;
      }

      id = R.id.newSgrafButton;
      MaterialButton newSgrafButton = ViewBindings.findChildViewById(rootView, id);
      if (newSgrafButton == null) {
        break missingId;
      }

      id = R.id.pictureModeButton;
      MaterialButton pictureModeButton = ViewBindings.findChildViewById(rootView, id);
      if (pictureModeButton == null) {
        break missingId;
      }

      // The cast comes after all five child lookups, so a wrong root type surfaces only when every
      // child was found.
      ConstraintLayout root = (ConstraintLayout) rootView;

      return new FragmentHomeBinding((ConstraintLayout) rootView, imageTextLogo, newColoringButton,
          newPaintButton, newSgrafButton, pictureModeButton, root);
    }
    // This is reached only by a break, and id then holds the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
