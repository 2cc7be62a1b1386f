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

import app.navigation.HomeViewModel;

import com.google.android.material.button.MaterialButton;

import hc.EventLogger;
import hc.EventLoggerDefaults;
import hc.ShareHandler;
import hc.ShareHandlerDefaults;

import hd.k0_2;
import hd.m_2;
import hd.n_2;
import hd.q_2;

import java.io.File;

import lc.AnalyticsEvent;

import nc.ToolbarCallbacks;

import pb.FragmentHomeBinding;

import qc.ClickUtilsKt;

import wd.g0_2;
import wd.t_2;

/**
 * Home screen: four buttons that each forward to HomeViewModel, with sharing and event logging
 * handled by the default implementations.
 */
public final class HomeFragment extends BaseHomeFragment
        implements ShareHandler, ToolbarCallbacks, EventLogger {

    private final m_2 viewModel$delegate;
    private FragmentHomeBinding binding;

    public HomeFragment() {
        super();

        // The owner is this fragment, so the ViewModel lives in the fragment's own store, not the
        // activity's.
        HomeFragment$ownerProducer ownerProducer = new HomeFragment$ownerProducer(this);
        m_2 ownerLazy = n_2.a(q_2.NONE,
                new HomeFragment$storeProducer(ownerProducer));

        // Nothing is created here; the ViewModel is made on the first getViewModel call. A null
        // extras producer means the owner's default extras are used.
        viewModel$delegate = FragmentViewModelLazyKt.b(this, g0_2.b(HomeViewModel.class),
                new HomeFragment$viewModelStoreProducer(ownerLazy),
                new HomeFragment$extrasProducer(null, ownerLazy),
                new HomeFragment$factoryProducer(this, ownerLazy));

    }

    private final HomeViewModel getViewModel() {
        // Fragments give no ViewModel store once detached, so this must be called while the
        // fragment is attached.
        return (HomeViewModel) viewModel$delegate.getValue();
    }

    private final void bindClickListeners() {
        FragmentHomeBinding binding = this.binding;
        // binding is set only in onCreateView; this branch runs only if listeners are bound before
        // the view exists.
        if (binding == null) {
            t_2.x("binding");
            binding = null;
        }

        MaterialButton newSgrafButton = binding.newSgrafButton;
        t_2.e(newSgrafButton, "newSgrafButton");
        ClickUtilsKt.setClickListener$default(newSgrafButton, 0, view -> onSgrafClicked(HomeFragment.this, (View) view), 1, null);

        MaterialButton newPaintButton = binding.newPaintButton;
        t_2.e(newPaintButton, "newPaintButton");
        ClickUtilsKt.setClickListener$default(newPaintButton, 0, view -> onPaintClicked(HomeFragment.this, (View) view), 1, null);

        MaterialButton picturesButton = binding.pictureModeButton;
        t_2.e(picturesButton, "pictureModeButton");
        ClickUtilsKt.setClickListener$default(picturesButton, 0, view -> onPictureClicked(HomeFragment.this, (View) view), 1, null);

        MaterialButton newColoringButton = binding.newColoringButton;
        t_2.e(newColoringButton, "newColoringButton");
        ClickUtilsKt.setClickListener$default(newColoringButton, 0, view -> onColoringClicked(HomeFragment.this, (View) view), 1, null);
    }

    /**
     * Each handler forwards a single click to the ViewModel; the view argument is only
     * null-checked.
     */
    private static final k0_2 onSgrafClicked(HomeFragment this$0, View it) {
        t_2.f(it, "it");
        this$0.getViewModel().onNewSgrafClicked();
        return k0_2.a;
    }

    private static final k0_2 onPaintClicked(HomeFragment this$0, View it) {
        t_2.f(it, "it");
        this$0.getViewModel().onNewPaintClicked();
        return k0_2.a;
    }

    private static final k0_2 onPictureClicked(HomeFragment this$0, View it) {
        t_2.f(it, "it");
        this$0.getViewModel().onPictureModeClicked();
        return k0_2.a;
    }

    private static final k0_2 onColoringClicked(HomeFragment this$0, View it) {
        t_2.f(it, "it");
        this$0.getViewModel().onNewColoringClicked();
        return k0_2.a;
    }

    public void logEvent(AnalyticsEvent event) {
        EventLoggerDefaults.logEvent(this, event);
    }

    @Override
    public void share(Activity activity, Intent intent, String contentDescription) {
        ShareHandlerDefaults.share(this, activity, intent, contentDescription);
    }

    @Override
    public Uri getFileUri(Activity activity, File file) {
        return ShareHandlerDefaults.getFileUri(this, activity, file);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        t_2.f(inflater, "inflater");
        super.onCreateView(inflater, container, savedInstanceState);
        // Logged every time the view is created, so a return from the back stack logs the home
        // screen again.
        logEvent(AnalyticsEvent.HomeScreen.INSTANCE);
        // The root is not attached to the container here; the fragment manager adds the returned
        // view itself.
        FragmentHomeBinding inflate = FragmentHomeBinding.inflate(inflater, container, false);
        t_2.e(inflate, "inflate(...)");
        binding = inflate;
        if (binding == null) {
            t_2.x("binding");
            binding = null;
        }
        ConstraintLayout root = binding.getRoot();
        t_2.e(root, "getRoot(...)");
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        t_2.f(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Listeners are bound here because binding is set by onCreateView, which has already run.
        bindClickListeners();
    }

    /**
     * The toolbar action does nothing on the home screen.
     */
    @Override
    public void onToolbarAction() {
    }
}
