/*
 * Home screen that inflates FragmentHomeBinding, logs a home-screen event each time its view is
 * created, and wires four buttons to HomeViewModel actions. The constructor builds a chain of
 * producers, so the view model is resolved only when getViewModel is first called, which happens
 * from a click handler. onCreateView must assign binding before onViewCreated binds listeners.
 * ImageFileHandler and AnalyticsLogger calls pass through to their Defaults helpers with this
 * fragment as receiver. onToolbarAction does nothing.
 */
package com.evrevia.sgraffito.presentation.home;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentViewModelLazyKt;

import com.google.android.material.button.MaterialButton;

import delegates.AnalyticsLogger;
import delegates.AnalyticsLoggerDefaults;
import delegates.ImageFileHandler;
import delegates.ImageFileHandlerDefaults;

import kotlin.Unit;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import java.io.File;

import analytics.AnalyticsEvent;

import toolbar.ToolbarCallbacks;

import pb.FragmentHomeBinding;

import utils.ClickUtilsKt;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;

public final class HomeFragment extends BaseHomeFragment
        implements ImageFileHandler, ToolbarCallbacks, AnalyticsLogger {

    /**
     * Resolved on its first getValue; in this class that happens only inside the button handlers.
     */
    private final Lazy viewModelLazy;
    /**
     * Assigned in onCreateView; before that, bindClickListeners throws an uninitialized-property
     * exception.
     */
    private FragmentHomeBinding binding;

    public HomeFragment() {
        super();

        HomeFragmentOwnerProducer ownerProducer = new HomeFragmentOwnerProducer(this);
        // ownerLazy is created without synchronization and shared by the store, extras and factory
        // producers, so all three see the same owner.
        Lazy ownerLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE,
                new HomeFragmentStoreOwnerProducer(ownerProducer));

        // The extras producer receives null as its first argument alongside the shared owner.
        viewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(HomeViewModel.class),
                new HomeFragmentViewModelStoreProducer(ownerLazy),
                new HomeFragmentExtrasProducer(null, ownerLazy),
                new HomeFragmentFactoryProducer(this, ownerLazy));

    }

    private final HomeViewModel getViewModel() {
        return (HomeViewModel) viewModelLazy.getValue();
    }

    private final void bindClickListeners() {
        FragmentHomeBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        MaterialButton newSgrafButton = binding.newSgrafButton;
        Intrinsics.checkNotNullExpressionValue(newSgrafButton, "newSgrafButton");
        // Each listener forwards to a static helper that calls exactly one view-model method, so
        // the first click creates the view model.
        ClickUtilsKt.setOnSafeClickListener(newSgrafButton, view -> onSgrafClicked(HomeFragment.this, view));

        MaterialButton newPaintButton = binding.newPaintButton;
        Intrinsics.checkNotNullExpressionValue(newPaintButton, "newPaintButton");
        ClickUtilsKt.setOnSafeClickListener(newPaintButton, view -> onPaintClicked(HomeFragment.this, view));

        MaterialButton picturesButton = binding.pictureModeButton;
        Intrinsics.checkNotNullExpressionValue(picturesButton, "pictureModeButton");
        ClickUtilsKt.setOnSafeClickListener(picturesButton, view -> onPictureClicked(HomeFragment.this, view));

        MaterialButton newColoringButton = binding.newColoringButton;
        Intrinsics.checkNotNullExpressionValue(newColoringButton, "newColoringButton");
        ClickUtilsKt.setOnSafeClickListener(newColoringButton, view -> onColoringClicked(HomeFragment.this, view));
    }

    /**
     * The view argument must be non-null, or checkNotNullParameter throws before the view model is
     * touched.
     */
    private static final Unit onSgrafClicked(HomeFragment fragment, View it) {
        Intrinsics.checkNotNullParameter(it, "it");
        fragment.getViewModel().onNewDrawingClick();
        return Unit.INSTANCE;
    }

    /**
     * Same shape as onSgrafClicked; it only calls onPaintClick.
     */
    private static final Unit onPaintClicked(HomeFragment fragment, View it) {
        Intrinsics.checkNotNullParameter(it, "it");
        fragment.getViewModel().onPaintClick();
        return Unit.INSTANCE;
    }

    /**
     * Bound to pictureModeButton and calls onPhotoClick.
     */
    private static final Unit onPictureClicked(HomeFragment fragment, View it) {
        Intrinsics.checkNotNullParameter(it, "it");
        fragment.getViewModel().onPhotoClick();
        return Unit.INSTANCE;
    }

    /**
     * Bound to newColoringButton and calls onColoringClick.
     */
    private static final Unit onColoringClicked(HomeFragment fragment, View it) {
        Intrinsics.checkNotNullParameter(it, "it");
        fragment.getViewModel().onColoringClick();
        return Unit.INSTANCE;
    }

    public void logEvent(AnalyticsEvent event) {
        // This fragment is passed as the logger, so the defaults helper acts on this instance.
        AnalyticsLoggerDefaults.logEvent(this, event);
    }

    @Override
    public void startChooser(Activity activity, Intent intent, String contentDescription) {
        // This fragment, as the ImageFileHandler, is forwarded along with the activity, intent and
        // description.
        ImageFileHandlerDefaults.startChooser(this, activity, intent, contentDescription);
    }

    @Override
    public Uri getUriForFile(Activity activity, File file) {
        // Returns whatever the defaults helper builds for this activity and file.
        return ImageFileHandlerDefaults.getUriForFile(this, activity, file);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // The view returned by the superclass is not used; the root comes from the binding.
        super.onCreateView(inflater, container, savedInstanceState);
        // Logged on every view creation, so a view rebuilt after returning from the back stack
        // logs again.
        logEvent(AnalyticsEvent.HomeScreen.INSTANCE);
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        FragmentHomeBinding inflate = FragmentHomeBinding.inflate(inflater, container, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        binding = inflate;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        ConstraintLayout root = binding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has set binding, so listeners attach to the current view each
        // time it is created.
        bindClickListeners();
    }

    @Override
    public void onToolbarAction() {
    }
}
