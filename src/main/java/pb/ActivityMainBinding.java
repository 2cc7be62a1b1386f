/*
 * View binding for the activity_main layout. inflate builds the view tree, finds bannerContainer,
 * and returns a binding that holds it together with the root, which getRoot returns. The layout
 * root must be a ConstraintLayout, since it is cast.
 */
package pb;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evrevia.sgraffito.R;

public final class ActivityMainBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout bannerContainer;

    private ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout bannerContainer) {
        this.rootView = rootView;
        this.bannerContainer = bannerContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's own layout_ attributes are not applied, and the caller gets a
        // detached tree to attach.
        View root = inflater.inflate(R.layout.activity_main, null, false);
        FrameLayout bannerContainer = ViewBindings.findChildViewById(root, R.id.bannerContainer);
        if (bannerContainer == null) {
            // A missing container fails at once, naming its resource.
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.bannerContainer));
        }
        return new ActivityMainBinding((ConstraintLayout) root, bannerContainer);
    }
}
