/*
 * Shows a saved artwork from the URI in the navigation arguments and offers editing, starting new
 * work, sharing, saving to the gallery and deletion. onCreate registers a back handler and
 * onCreateView inflates the binding. onViewCreated parses the URI before binding the image and
 * buttons, since both read it, and onDestroy removes the back handler. Click handlers are static
 * helpers that receive the fragment, and saving waits behind an ad while the lock overlay is
 * showing. Sharing sets a flag that onResume turns into one interstitial, and the interface
 * methods forward to their default helpers.
 */
package com.evrevia.sgraffito.presentation.editsgraf;

import core.AdController;

import analytics.AnalyticsEvent;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcherKt;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.net.UriKt;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavArgsLazy;
import androidx.navigation.NavDirections;
import androidx.navigation.fragment.FragmentKt;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.button.MaterialButton;
import com.evrevia.sgraffito.R;
import com.evrevia.sgraffito.presentation.paint.PaintModeType;

import pb.FragmentEditSgrafBinding;

import delegates.AnalyticsLogger;
import delegates.AnalyticsLoggerDefaults;
import delegates.ImageFileHandler;
import delegates.ImageFileHandlerDefaults;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import interstitial.InterstitialHost;
import interstitial.InterstitialHostDefaults;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.text.StringsKt;

import model.SourceType;

import navigationutils.NavigationUtils;

import ui.BaseEditSgrafFragment;
import ui.EditSgrafArgs;

import utils.ClickUtilsKt;
import utils.DeviceUtilsKt;
import utils.ViewUtilsKt;

public final class EditSgrafFragment extends BaseEditSgrafFragment implements ImageFileHandler, AnalyticsLogger, InterstitialHost {

    /**
     * Parses EditSgrafArgs on first access from the bundle that ArgumentsGetter supplies, so
     * getArgs fails if the fragment was created without arguments.
     */
    private final NavArgsLazy navArgsLazy = new NavArgsLazy(Reflection.getOrCreateKotlinClass(EditSgrafArgs.class), new ArgumentsGetter(this));

    private FragmentEditSgrafBinding binding;
    private OnBackPressedCallback onBackPressedCallback;
    /**
     * Set by the share click and cleared in onResume, so returning from the share sheet shows at
     * most one interstitial per share.
     */
    private boolean showAdOnResume;

    /**
     * Parsed from the arguments in onViewCreated; handlers that read it throw
     * UninitializedPropertyAccessException if they run earlier.
     */
    private Uri imageUri;

    /**
     * Must be assigned before getAdsRepository is called; that getter throws while this field is
     * null.
     */
    public AdController adsRepository;

    private final NavDirections coloringDirections() {
        return EditSgrafDirections.Companion.toColoring();
    }

    private final NavDirections paintDirections(String url, PaintModeType type) {
        return EditSgrafDirections.Companion.toPaint(type, url);
    }

    private final NavDirections sgrafDirections(String sgrafUrl) {
        return EditSgrafDirections.Companion.toSgraf(sgrafUrl);
    }

    /**
     * Picks the editor by the URI's prefix, checked case-sensitively in this order. The sgraf
     * prefix opens the sgraf editor, the paint prefix opens paint in EDIT_PAINT, and anything else
     * opens paint in EDIT_COLORING, each with the same URI. Example: a URI that starts with the
     * paint prefix but not the sgraf prefix goes to EDIT_PAINT.
     */
    private final void navigateToEdit() {
        NavDirections directions = StringsKt.startsWith(getArgs().getImageUri(), SourceType.SGRAF.getPrefix(), false) ?
                sgrafDirections(getArgs().getImageUri()) :
                StringsKt.startsWith(getArgs().getImageUri(), SourceType.PAINT.getPrefix(), false) ?
                        paintDirections(getArgs().getImageUri(), PaintModeType.EDIT_PAINT) :
                        paintDirections(getArgs().getImageUri(), PaintModeType.EDIT_COLORING);
        NavigationUtils.navigateFrom(FragmentKt.findNavController(this), directions, R.id.editSgrafFragment);
    }


    private final EditSgrafArgs getArgs() {
        return (EditSgrafArgs) navArgsLazy.getValue();
    }

    /**
     * Uses the same prefix tests as navigateToEdit but starts new work: a null sgraf URL, plain
     * PAINT mode with a null URL, or the coloring list for other sources. Unlike navigateToEdit,
     * it calls the nav controller directly instead of going through NavigationUtils with this
     * destination id.
     */
    private final void navigateToNew() {
        NavDirections directions = StringsKt.startsWith(getArgs().getImageUri(), SourceType.SGRAF.getPrefix(), false) ?
                sgrafDirections(null) :
                StringsKt.startsWith(getArgs().getImageUri(), SourceType.PAINT.getPrefix(), false) ?
                        paintDirections(null, PaintModeType.PAINT) :
                        coloringDirections();

        FragmentKt.findNavController(this).navigate(directions);
    }

    /**
     * Back-press handler registered in onCreate; while enabled it takes the press and navigates
     * with the back action from this destination.
     */
    private static Unit handleBackPress(EditSgrafFragment fragment, OnBackPressedCallback  callback) {
        Intrinsics.checkNotNullParameter(callback, "$this$addCallback");
        NavDirections directions = EditSgrafDirections.Companion.backAction();
        NavigationUtils.navigateFrom(FragmentKt.findNavController(fragment), directions, R.id.editSgrafFragment);
        return Unit.INSTANCE;
    }

    /**
     * No-op callbacks for the interstitial shown in onResume; a shown or failed ad needs no
     * follow-up.
     */
    private static Unit ignoreResult() {
        return Unit.INSTANCE;
    }

    private static Unit ignoreError(Exception e) {
        return Unit.INSTANCE;
    }

    /**
     * Requires binding and imageUri to be set, then loads the image center-cropped with rounded
     * corners and full disk caching. The download button shows only on API 29 (Q) and above. The
     * lock overlay shows only there and only for non-premium users. The new button shows unless
     * the device helper says to hide it.
     */
    private final void bindImage() {
        FragmentEditSgrafBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        // Glide applies transforms in array order, so the corners are rounded on the output of
        // CenterCrop.
        BaseRequestOptions baseOptions = new RequestOptions();
        CenterCrop bitmapTransformation = new CenterCrop();
        RoundedCorners roundedCorners = new RoundedCorners(this.getResources().getDimensionPixelSize(R.dimen.card_corner_radius));
        BaseRequestOptions transformedOptions = baseOptions.transforms(new Transformation[] {bitmapTransformation, roundedCorners});
        Intrinsics.checkNotNullExpressionValue(transformedOptions, "transforms(...)");
        RequestOptions requestOptions = (RequestOptions) transformedOptions;

        Uri currentImageUri = this.imageUri;
        if (currentImageUri == null) {
            Intrinsics.throwUninitializedPropertyAccessException("imageUri");
        }
        Glide.with(this)
                .load(currentImageUri)
                .apply(requestOptions)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(binding.sgrafImage);

        ImageButton downloadButton = binding.downloadButton;
        Intrinsics.checkNotNullExpressionValue(downloadButton, "downloadButton");
        ViewUtilsKt.setVisible(downloadButton, Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q);
        ImageView imageBlocked = binding.imageBlocked;
        Intrinsics.checkNotNullExpressionValue(imageBlocked, "imageBlocked");
        ViewUtilsKt.setVisible(imageBlocked, !this.getIsPremiumUseCase().invoke() && Build.VERSION.SDK_INT >= 29);
        MaterialButton newButton = binding.newButton;
        Intrinsics.checkNotNullExpressionValue(newButton, "newButton");
        ViewUtilsKt.setVisible(newButton, !DeviceUtilsKt.shouldHideNewButton());
    }

    /**
     * Wires each control through the safe-click helper. The image and the edit button both lead to
     * navigateToEdit with the same analytics event. The download handler captures the binding
     * instance that is current at bind time.
     */
    private final void bindButtons() {
        FragmentEditSgrafBinding b = this.binding;
        if (b == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        ClickUtilsKt.setOnSafeClickListener(b.sgrafImage, (v) -> onEditClicked(this, v));
        ClickUtilsKt.setOnSafeClickListener(b.newButton, (v) -> onNewClicked(this, v));

        ClickUtilsKt.setOnSafeClickListener(b.shareButton, (v) -> onShareClicked(this, v));

        ClickUtilsKt.setOnSafeClickListener(b.editButton, (v) -> onEditImageClicked(this, v));

        ClickUtilsKt.setOnSafeClickListener(b.deleteButton, (v) -> onDeleteClicked(this, v));

        FragmentEditSgrafBinding boundBinding = b;
        ClickUtilsKt.setOnSafeClickListener(b.downloadButton, (v) -> onDownloadClicked(boundBinding, this, v));
    }

    /**
     * Logs the click and asks for confirmation in a non-cancelable dialog, so only its two buttons
     * dismiss it; cancel does nothing.
     */
    private static Unit onDeleteClicked(EditSgrafFragment fragment, View it) {
        Intrinsics.checkNotNullParameter(it, "it");
        fragment.logEvent(AnalyticsEvent.DeleteClicked.INSTANCE);

        (new com.google.android.material.dialog.MaterialAlertDialogBuilder(fragment.requireContext()))
                .setTitle(fragment.getString(R.string.dialog_delete_title))
                .setMessage(fragment.getString(R.string.dialog_delete_subtitle))
                .setPositiveButton(fragment.getString(R.string.dialog_delete_confirm), (dialog, which) -> onDeleteConfirmed(fragment, dialog, which))
                .setNegativeButton(fragment.getString(R.string.dialog_delete_cancel), (dialog, which) -> onDeleteCancelled(dialog, which))
                .setCancelable(false).show();
        return Unit.INSTANCE;
    }

    private static void onDeleteCancelled(DialogInterface dialogInterface, int i) {
    }

    /**
     * Deletes the file at imageUri, then triggers the activity's back press. That press goes
     * through the dispatcher, so it reaches the callback from onCreate while that callback is
     * registered and the fragment is started, and it leaves via the back action.
     */
    private static void onDeleteConfirmed(EditSgrafFragment fragment, DialogInterface dialogInterface, int i) {
        Uri currentImageUri = fragment.imageUri;
        if (currentImageUri == null) {
            Intrinsics.throwUninitializedPropertyAccessException("imageUri");
        }
        fragment.deleteImage(currentImageUri);
        ComponentActivity activity = fragment.getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    /**
     * The lock overlay's visibility is the gate. When the overlay shows, the save runs only from
     * the ad controller's callback. Otherwise the image is saved at once and success or failure is
     * reported in a snackbar without touching the overlay.
     */
    private static Unit onDownloadClicked(FragmentEditSgrafBinding b, EditSgrafFragment fragment, View it) {
        Intrinsics.checkNotNullParameter(it, "it");
        ImageView imageBlocked = b.imageBlocked;
        Intrinsics.checkNotNullExpressionValue(imageBlocked, "imageBlocked");
        // A locked image can only be saved after watching an ad
        if (ViewUtilsKt.isVisible(imageBlocked)) {
            fragment.logEvent(AnalyticsEvent.LockedDownloadClicked.INSTANCE);
            fragment.getAdsRepository().showAd(() -> saveImageWithPermission(fragment, b));

        } else {
            Context context = fragment.getContext();
            Intrinsics.checkNotNull(context);
            Uri currentImageUri = fragment.imageUri;
            if (currentImageUri == null) {
                Intrinsics.throwUninitializedPropertyAccessException("imageUri");
            }
            fragment.checkStoragePermission(context, currentImageUri, () -> showSavedMessage(b, fragment), () -> showSaveErrorMessage(b, fragment));
        }

        return Unit.INSTANCE;
    }

    /**
     * Saves after the ad; both outcomes hide the lock overlay, so later download clicks on this
     * view skip the ad.
     */
    private static Unit saveImageWithPermission(EditSgrafFragment fragment, FragmentEditSgrafBinding b) {
        Context context = fragment.getContext();
        Intrinsics.checkNotNull(context);
        Uri currentImageUri = fragment.imageUri;
        if (currentImageUri == null) {
            Intrinsics.throwUninitializedPropertyAccessException("imageUri");
        }
        fragment.checkStoragePermission(context, currentImageUri, () -> showSavedMessageAndUnlock(b, fragment), () -> showSaveErrorMessageAndUnlock(b, fragment));

        return Unit.INSTANCE;
    }

    /**
     * Success path after the ad: the snackbar is anchored on the new button, then the overlay is
     * hidden.
     */
    private static Unit showSavedMessageAndUnlock(FragmentEditSgrafBinding b, EditSgrafFragment fragment) {
        MaterialButton newButton = b.newButton;
        Intrinsics.checkNotNullExpressionValue(newButton, "newButton");

        String message = fragment.getString(R.string.alert_image_saved_in_gallery);
        Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
        ViewUtilsKt.showSnackbar(newButton, message);

        ImageView imageBlocked = b.imageBlocked;
        Intrinsics.checkNotNullExpressionValue(imageBlocked, "imageBlocked");
        ViewUtilsKt.setVisible(imageBlocked, false);

        return Unit.INSTANCE;
    }

    /**
     * Error path after the ad; the overlay is hidden here too, so the image is unlocked whether or
     * not the save succeeded.
     */
    private static Unit showSaveErrorMessageAndUnlock(FragmentEditSgrafBinding b, EditSgrafFragment fragment) {
        MaterialButton newButton = b.newButton;
        Intrinsics.checkNotNullExpressionValue(newButton, "newButton");

        String message = fragment.getString(R.string.alert_image_saved_error);
        Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
        ViewUtilsKt.showSnackbar(newButton, message);

        ImageView imageBlocked = b.imageBlocked;
        Intrinsics.checkNotNullExpressionValue(imageBlocked, "imageBlocked");
        ViewUtilsKt.setVisible(imageBlocked, false);

        return Unit.INSTANCE;
    }

    /**
     * Paths for an unlocked save: same snackbars as the ad paths, but the overlay is left as it
     * is.
     */
    private static Unit showSavedMessage(FragmentEditSgrafBinding b, EditSgrafFragment fragment) {
        MaterialButton newButton = b.newButton;
        Intrinsics.checkNotNullExpressionValue(newButton, "newButton");

        String message = fragment.getString(R.string.alert_image_saved_in_gallery);
        Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
        ViewUtilsKt.showSnackbar(newButton, message);

        return Unit.INSTANCE;
    }

    private static Unit showSaveErrorMessage(FragmentEditSgrafBinding b, EditSgrafFragment fragment) {
        MaterialButton newButton = b.newButton;
        Intrinsics.checkNotNullExpressionValue(newButton, "newButton");

        String message = fragment.getString(R.string.alert_image_saved_error);
        Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
        ViewUtilsKt.showSnackbar(newButton, message);

        return Unit.INSTANCE;
    }

    private static Unit onEditClicked(EditSgrafFragment fragment, View it) {
        Intrinsics.checkNotNullParameter(it, "it");
        fragment.logEvent(AnalyticsEvent.EditClicked.INSTANCE);
        fragment.navigateToEdit();
        return Unit.INSTANCE;
    }

    private static Unit onNewClicked(EditSgrafFragment fragment, View it) {
        Intrinsics.checkNotNullParameter(it, "it");
        fragment.logEvent(AnalyticsEvent.NewClicked.INSTANCE);
        fragment.navigateToNew();
        return Unit.INSTANCE;
    }

    /**
     * Sets showAdOnResume before starting the share, so the flag is in place when the share UI
     * covers the fragment and onResume later fires. The URI is converted with UriKt.toFile, which
     * accepts only file-scheme URIs.
     */
    private static Unit onShareClicked(EditSgrafFragment fragment, View it) {
        Intrinsics.checkNotNullParameter(it, "it");
        fragment.logEvent(AnalyticsEvent.ShareClicked.INSTANCE);

        fragment.showAdOnResume = true;
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            Uri currentImageUri = fragment.imageUri;
            if (currentImageUri == null) {
                Intrinsics.throwUninitializedPropertyAccessException("imageUri");
            }
            fragment.shareImage(activity, UriKt.toFile(currentImageUri), ImageFileHandler.ShareSource.OTHER);
        }

        return Unit.INSTANCE;
    }

    /**
     * Same event and destination as tapping the image.
     */
    private static Unit onEditImageClicked(EditSgrafFragment fragment, View it) {
        Intrinsics.checkNotNullParameter(it, "it");
        fragment.logEvent(AnalyticsEvent.EditClicked.INSTANCE);
        fragment.navigateToEdit();
        return Unit.INSTANCE;
    }

    /**
     * This and the other interface methods forward to the matching Defaults helper, passing this
     * fragment as the host.
     */
    public void deleteImage(Uri imageUri) {
        ImageFileHandlerDefaults.deleteImage(this, imageUri);
    }

    /**
     * Returns the assigned controller; while the field is null,
     * throwUninitializedPropertyAccessException throws, so the trailing return is never reached.
     */
    public final AdController getAdsRepository() {
        AdController adsRepository = this.adsRepository;
        if (adsRepository != null) {
            return adsRepository;
        }
        Intrinsics.throwUninitializedPropertyAccessException("adsRepository");
        return null;
    }

    public void logEvent(AnalyticsEvent event) {
        AnalyticsLoggerDefaults.logEvent(this, event);
    }

    public void showInterstitial(Activity activity, Function0 onShown, Function1 onFailed) {
        InterstitialHostDefaults.showInterstitial(this, activity, onShown, onFailed);
    }

    @Override
    public void startChooser(Activity activity, Intent intent, String title) {
        ImageFileHandlerDefaults.startChooser(this, activity, intent, title);
    }

    public void checkStoragePermission(Context context, Uri uri, Function0 onPermissionGranted, Function0 onError) {
        ImageFileHandlerDefaults.checkStoragePermission(this, context, uri, onPermissionGranted, onError);
    }

    @Override
    public Uri getUriForFile(Activity activity, File file) {
        return ImageFileHandlerDefaults.getUriForFile(this, activity, file);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bound to this fragment's lifecycle and enabled from the start; the handle is kept so
        // onDestroy can remove it.
        this.onBackPressedCallback = OnBackPressedDispatcherKt.addCallback(this.requireActivity().getOnBackPressedDispatcher(), this, true, (callback) -> handleBackPress(this, callback));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        super.onCreateView(inflater, container, savedInstanceState);
        logEvent(AnalyticsEvent.EditSgrafOpened.INSTANCE);
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        FragmentEditSgrafBinding inflated = FragmentEditSgrafBinding.inflate(inflater, container, false);
        Intrinsics.checkNotNullExpressionValue(inflated, "inflate(...)");
        this.binding = inflated;
        if (inflated == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        ConstraintLayout root = inflated.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onDestroy follows onCreate, which sets this field, so the removal finds the registered
        // callback.
        OnBackPressedCallback callback = this.onBackPressedCallback;
        if (callback == null) {
            Intrinsics.throwUninitializedPropertyAccessException("onBackPressedCallback");
        }

        callback.remove();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning from the share sheet shows an interstitial ad
        if (this.showAdOnResume) {
            // Cleared before showing, so later resumes do not show another interstitial until the
            // next share.
            this.showAdOnResume = false;
            FragmentActivity activity = this.getActivity();
            if (activity != null) {
                showInterstitial(activity, () -> ignoreResult(), e -> ignoreError((Exception) e));
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // imageUri must be parsed before bindImage and bindButtons, whose code reads it; binding
        // already exists because onCreateView runs first.
        this.imageUri = Uri.parse(getArgs().getImageUri());
        this.bindImage();
        this.bindButtons();
    }

    @Override
    public void onInterstitialClosed() {
    }

    public void shareImage(Activity activity, File imageFile, ImageFileHandler.ShareSource shareSource) {
        ImageFileHandlerDefaults.shareImage(this, activity, imageFile, shareSource);
    }
}
