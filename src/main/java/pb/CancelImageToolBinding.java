/*
 * Binds an already inflated image bar; there is no inflate method here. bind looks up its four
 * children in a fixed order and builds the binding. PaintBinding calls bind for the bar it
 * includes, so a child missing here fails the paint binding too.
 */
package pb;

import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.slider.Slider;
import com.evrevia.sgraffito.R;

import androidx.viewbinding.ViewBindings;

/**
 * Binding for the image bar (cancel_image_tool), included by the paint layout. The root field and
 * getRoot() are the same LinearLayout.
 */
public final class CancelImageToolBinding {
  private final LinearLayout rootView;

  public final MaterialButton addImageButton;

  public final MaterialButton cancelImageButton;

  public final MaterialButton confirmImageButton;

  public final Slider opacitySlider;

  public final LinearLayout root;

  private CancelImageToolBinding(LinearLayout rootView, MaterialButton addImageButton,
      MaterialButton cancelImageButton, MaterialButton confirmImageButton, Slider opacitySlider) {
    this.rootView = rootView;
    this.addImageButton = addImageButton;
    this.cancelImageButton = cancelImageButton;
    this.confirmImageButton = confirmImageButton;
    this.opacitySlider = opacitySlider;
    this.root = rootView;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /** The first missing child is reported by resource name. */
  public static CancelImageToolBinding bind(View rootView) {
    int id;
    // Each failed lookup leaves its id in id and breaks out of the labelled block past the return,
    // to the throw below. The first missing child in this order is the one reported.
    missingId: {
      id = R.id.addImageButton;
      // findChildViewById searches the views below rootView, not rootView itself.
      MaterialButton addImageButton = ViewBindings.findChildViewById(rootView, id);
      if (addImageButton == null) {
        break missingId;
      }

      id = R.id.cancelImageButton;
      MaterialButton cancelImageButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelImageButton == null) {
        break missingId;
      }

      id = R.id.confirmImageButton;
      MaterialButton confirmImageButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmImageButton == null) {
        break missingId;
      }

      id = R.id.opacitySlider;
      Slider opacitySlider = ViewBindings.findChildViewById(rootView, id);
      if (opacitySlider == null) {
        break missingId;
      }

      // The root is cast, so a bar whose root is not a LinearLayout throws ClassCastException.
      return new CancelImageToolBinding((LinearLayout) rootView, addImageButton, cancelImageButton,
          confirmImageButton, opacitySlider);
    }
    // The local missingId shares the label's name; Java keeps labels and variables in separate
    // namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
