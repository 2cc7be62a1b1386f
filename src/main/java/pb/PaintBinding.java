/*
 * Binds the paint screen's layout: the drawing surface, layers list, progress bar, rotation and
 * scale readouts, and tools view, plus the included image bar as a nested binding. inflate creates
 * the tree and hands it to bind. bind checks every required child and throws a
 * NullPointerException naming the first one missing, so a binding never holds a null view.
 */
package pb;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrevia.sgraffito.R;
import com.evrevia.sgraffito.components.draw.DrawingSurface;
import com.evrevia.sgraffito.components.tools.DrawingToolsView;

import androidx.viewbinding.ViewBindings;

/**
 * Binding for the paint layout. The root field and getRoot() are the same FrameLayout;
 * cancelImageTool is the included image bar's own binding.
 */
public final class PaintBinding {
  private final FrameLayout rootView;

  /**
   * A nested binding, not a View; its own root is the bar's LinearLayout.
   */
  public final CancelImageToolBinding cancelImageTool;

  public final DrawingSurface drawView;

  public final RecyclerView layersRecyclerView;

  public final ProgressBar progressBar;

  public final LinearLayout rotationAndScaleValues;

  public final TextView rotationValue;

  public final TextView scaleValue;

  public final DrawingToolsView toolsView;

  public final FrameLayout root;

  private PaintBinding(FrameLayout rootView, CancelImageToolBinding cancelImageTool,
      DrawingSurface drawView, RecyclerView layersRecyclerView, ProgressBar progressBar,
      LinearLayout rotationAndScaleValues, TextView rotationValue, TextView scaleValue,
      DrawingToolsView toolsView) {
    this.rootView = rootView;
    this.cancelImageTool = cancelImageTool;
    this.drawView = drawView;
    this.layersRecyclerView = layersRecyclerView;
    this.progressBar = progressBar;
    this.rotationAndScaleValues = rotationAndScaleValues;
    this.rotationValue = rotationValue;
    this.scaleValue = scaleValue;
    this.toolsView = toolsView;
    this.root = rootView;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static PaintBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed so the root gets layout params that fit it, but attaching waits for the
    // flag. With attachToParent true the parent must not be null.
    View root = inflater.inflate(R.layout.paint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** The first missing child is reported by resource name. */
  public static PaintBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.cancelImageTool;
      // The bar is found as a plain View and then typed by CancelImageToolBinding.
      View cancelImageTool = ViewBindings.findChildViewById(rootView, id);
      if (cancelImageTool == null) {
        break missingId;
      }
      // A child missing inside the bar throws from this call, naming the bar's child, before the
      // rest of this layout is checked.
      CancelImageToolBinding cancelImageToolBinding = CancelImageToolBinding.bind(cancelImageTool);

      id = R.id.drawView;
      // The lookup is an unchecked generic cast, so a view of another class at this id fails with
      // ClassCastException on assignment.
      DrawingSurface drawView = ViewBindings.findChildViewById(rootView, id);
      if (drawView == null) {
        break missingId;
      }

      id = R.id.layersRecyclerView;
      RecyclerView layersRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (layersRecyclerView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rotationAndScaleValues;
      LinearLayout rotationAndScaleValues = ViewBindings.findChildViewById(rootView, id);
      if (rotationAndScaleValues == null) {
        break missingId;
      }

      id = R.id.rotationValue;
      TextView rotationValue = ViewBindings.findChildViewById(rootView, id);
      if (rotationValue == null) {
        break missingId;
      }

      id = R.id.scaleValue;
      TextView scaleValue = ViewBindings.findChildViewById(rootView, id);
      if (scaleValue == null) {
        break missingId;
      }

      id = R.id.toolsView;
      DrawingToolsView toolsView = ViewBindings.findChildViewById(rootView, id);
      if (toolsView == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so the layout's root must be one.
      return new PaintBinding((FrameLayout) rootView, cancelImageToolBinding, drawView,
          layersRecyclerView, progressBar, rotationAndScaleValues, rotationValue, scaleValue,
          toolsView);
    }
    // Reached only through a break, with id holding the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
