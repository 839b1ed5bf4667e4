/*
 * Runs the sign-up step where the user sets a first profile photo, then moves the host activity on
 * to DesiredConditionActivity. On view creation it fetches the photo already held by the server
 * into profileImageUrl. The upload button checks storage and camera permissions, then offers an
 * album/camera menu. The chosen image goes through ScalingPhotoActivity, and its result is stored
 * in selectedPhotoUri. The next button either uploads the local photo or re-uploads the server
 * photo as JPEG bytes, or skips the upload. Every success path ends in
 * startDesiredConditionActivity, which finishes the host.
 */
package com.bellavia.android.matching.fragment.registration;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.bellavia.android.library.device_compatibility.MediaStoreCompat;
import com.bellavia.android.matching.activity.profile_edit.ScalingPhotoActivity;
import com.bellavia.android.matching.analysis.FirebaseAnalyticsUtils;
import com.bellavia.android.matching.connection.ImageLoader;
import com.bellavia.android.matching.controller.DialogFragmentController;
import com.bellavia.android.matching.dialog.ApiErrorDialogFragment;
import com.bellavia.android.matching.dialog.ProgressDialogFragment;
import com.bellavia.android.matching.dialog.SelectListDialogFragment;
import com.bellavia.android.matching.fragment.AbsCompatibilityFragment;
import com.bellavia.android.matching.global.GlobalState;
import com.bellavia.android.matching.helper.ImageConverter;
import com.bellavia.android.matching.ui.registration.desired_condition.DesiredConditionActivity;
import com.bellavia.android.matching.util.ActivityTransitionUtils;
import com.bellavia.android.matching.util.GalleryUtils;
import com.bellavia.android.matching.util.LogUtils;
import com.bellavia.android.matching.util.PermissionUtils;
import com.bellavia.android.matching.widget.common.button.ProgressTextButton;
import com.bellavia.android.matching.widget.common.image_view.ProfilePhotoImageView;
import com.bellavia.spmodel.entity.ApiError;
import com.bellavia.spmodel.provider.AccountSignUpPhotoProvider;
import com.bellavia.spmodel.provider.LoginManager;
import com.bellavia.spmodel.provider.PhotoChangeMainProvider;
import com.bellavia.spmodel.util.AccountEntityUtils;
import com.omiai_jp.R;

import entity.account.SignUpPhotoEntity;
import entity.constant.AuthType;

import java.io.ByteArrayOutputStream;

public class FirstPhotoRegistrationFragment extends AbsCompatibilityFragment {
    private static final String TAG = "FirstPhotoRegistrationFragment";

    /**
     * Restored from the arguments in onCreate. It decides the upload button label and the
     * AuthType.FACEBOOK branches of the next button and of isPhotoSelected.
     */
    private AuthType authType;
    private DialogFragmentController dialogController;
    private MediaStoreCompat mediaStoreCompat;
    /**
     * File path returned by invokeCameraCapture. It is saved in onSaveInstanceState so that the
     * camera result (10005) can still be resolved after the fragment is recreated.
     */
    private String cameraImagePath;

    private ImageView exampleMaleImage;
    private ImageView exampleFeMaleImage;
    private ProfilePhotoImageView photoImageView;
    private ProgressTextButton uploadButton;
    private Button buttonNext;

    /**
     * URL of the photo the server already has for the account. It stays null until
     * requestSignUpPhoto answers, and is also null if the response has no URL.
     */
    private String profileImageUrl;
    /**
     * Local URI returned by ScalingPhotoActivity. When set, it takes precedence over
     * profileImageUrl for both display and upload.
     */
    private Uri selectedPhotoUri;

    /**
     * Stores only the auth type's code string, under the same key that onCreate reads back with
     * AuthType.of.
     */
    public static FirstPhotoRegistrationFragment createInstance(AuthType authType) {
        FirstPhotoRegistrationFragment fragment = new FirstPhotoRegistrationFragment();

        Bundle bundle = new Bundle();
        bundle.putString("bundle_key_auth_type", authType.code);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        dialogController = new DialogFragmentController(getChildFragmentManager());
        mediaStoreCompat = new MediaStoreCompat(getActivity(), new Handler());

        // Assumes the fragment was built through createInstance. Without arguments, getArguments()
        // is null here.
        authType = AuthType.of(getArguments().getString("bundle_key_auth_type"));

        if (savedInstanceState != null) {
            cameraImagePath = savedInstanceState.getString("bundle_key_camera_path");
        }
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_first_photo_registration, container, false);
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        exampleMaleImage = view.findViewById(R.id.profile_photo_example_male);
        exampleFeMaleImage = view.findViewById(R.id.profile_photo_example_female);
        photoImageView = view.findViewById(R.id.photo);
        uploadButton = view.findViewById(R.id.button_upload);
        uploadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Only the analytics event differs by auth type; both branches go on to the
                // permission check.
                if (authType == AuthType.FACEBOOK) {
                    FirebaseAnalyticsUtils.AnalyticsSelectContent.ChangePhotoLink.send(getContext());
                } else {
                    FirebaseAnalyticsUtils.AnalyticsSelectContent.UploadPhotoLink.send(getContext());
                }
                showSelectMenuDialogIfStorageGranted();
            }
        });
        buttonNext = view.findViewById(R.id.button_next);
        buttonNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                FirebaseAnalyticsUtils.AnalyticsSelectContent.NextLink.send(getContext());
                // Choice of upload: with facebook photo review on and AuthType.FACEBOOK, an
                // existing server photo with no local pick is re-uploaded from its URL. In every
                // other case, a local pick is uploaded and no pick skips straight to the next
                // screen.
                if (GlobalState.INSTANCE.isFacebookPhotoReview()) {
                    if (authType == AuthType.FACEBOOK) {
                        if (profileImageUrl != null && selectedPhotoUri == null) {
                            requestUploadFacebookPhoto();
                        } else {
                            if (selectedPhotoUri == null) {
                                startDesiredConditionActivity();
                            } else {
                                requestUploadPhoto(selectedPhotoUri);
                            }
                        }
                    } else {
                        if (selectedPhotoUri == null) {
                            startDesiredConditionActivity();
                        } else {
                            requestUploadPhoto(selectedPhotoUri);
                        }
                    }
                } else {
                    if (selectedPhotoUri == null) {
                        startDesiredConditionActivity();
                    } else {
                        requestUploadPhoto(selectedPhotoUri);
                    }
                }
            }
        });
        // Runs after the listeners are set. initViews runs only from this request's success
        // callback, so the labels, example images and next-button state stay unset until the
        // server answers.
        requestSignUpPhoto();
    }

    @Override
    public void onResume() {
        // Forwards lifecycle events so that the controller can manage the dialogs it shows.
        dialogController.onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        dialogController.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        dialogController.onDestroy();
        // Nulled after destroy, so any callback that uses dialogController after this point would
        // throw. The getActivity() checks in the callbacks are what keep this from happening.
        dialogController = null;
        mediaStoreCompat.destroy();

        super.onDestroy();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for all request codes, so a cancelled camera or
        // scaling screen keeps the current photo.
        if (resultCode != Activity.RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }

        switch (requestCode) {
            // 10001 is the request code the album/camera menu dialog was created with in
            // showSelectMenuDialogIfStorageGranted.
            case 10001: {
                onActivityResultForSelectMenu(data);
                break;
            }
            case 10002: {
                // 10002 is the gallery result: the picked image URI goes straight to the scaling
                // screen.
                Uri photoUri = data.getData();
                startScalingPhotoActivity(photoUri);
                break;
            }
            case 10005: {
                // 10005 is the camera result. The URI is resolved from the intent, or from the
                // saved cameraImagePath when the camera wrote to that path.
                Uri photoUri = mediaStoreCompat.getCapturedPhotoUri(data, cameraImagePath);
                startScalingPhotoActivity(photoUri);
                break;
            }
            case 10004: {
                // 10004 is the scaling screen result. With navigate-up set, the result is treated
                // as going back and the view is left unchanged.
                boolean isNavigateUp = data.getBooleanExtra("bundle_key_navigate_up", false);
                if (!isNavigateUp) {
                    refreshView(data);
                }
                break;
            }
            // これ以外はスルー
            default: {
                break;
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        switch (requestCode) {
            // 1000 is the request from showSelectMenuDialogIfStorageGranted, which always asks for
            // two permissions. Any other number of results, such as an empty array from an
            // interrupted request, is ignored.
            case 1000: {
                if (grantResults.length != 2) {
                    return;
                }
                // Rechecks the live permission state instead of reading grantResults. Granting
                // both reopens the flow, which now shows the menu; anything less shows an
                // explanation dialog.
                if (PermissionUtils.isStorageGranted(getContext()) && PermissionUtils.isCameraGranted(getContext())) {
                    showSelectMenuDialogIfStorageGranted();
                } else {
                    PermissionUtils.showExplainStoragePermissionDialog(getContext());
                }
                break;
            }
            // これ以外はスルー
            default: {
                break;
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull final Bundle outState) {
        super.onSaveInstanceState(outState);
        if (cameraImagePath != null) {
            outState.putString("bundle_key_camera_path", cameraImagePath);
        }
    }

    /**
     * Switches on the menu item's string id. The -1 default, used when the extra is missing, falls
     * through to no action.
     */
    private void onActivityResultForSelectMenu(@NonNull final Intent data) {
        @StringRes int selectedStringId = data.getIntExtra("bundle_key_selected_string_id", -1);

        switch (selectedStringId) {
            case R.string.ProfileEditSelectListAlbum: {
                FirebaseAnalyticsUtils.AnalyticsSelectContent.SelectPhotoFromAlbumLink.send(getContext());
                startGalleryActivity();
                break;
            }
            case R.string.ProfileEditSelectListCamera: {
                FirebaseAnalyticsUtils.AnalyticsSelectContent.TakePhotoLink.send(getContext());
                // Keeps the returned path so that the 10005 result can find the captured file.
                cameraImagePath = mediaStoreCompat.invokeCameraCapture(this, 10005);
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Called once the sign-up photo response arrives. The server photo is shown only when the user
     * has not already picked a local one, so a later pick is not overwritten.
     */
    private void initViews() {
        if (selectedPhotoUri == null && profileImageUrl != null) {
            photoImageView.load(profileImageUrl);
        }
        if (authType == AuthType.FACEBOOK) {
            uploadButton.setText(getResources().getString(R.string.PhotoRegistrationChangeButton));
        } else {
            if (GlobalState.SignUpInputItemsRequired.INSTANCE.isEnable()) {
                uploadButton.setButtonColor(getContext(), ProgressTextButton.ButtonType.MAIN.getValue());
            }
        }
        // Exactly one of the two example images stays visible: the one matching the logged-in
        // user's gender.
        if (AccountEntityUtils.isMaleUser(LoginManager.getInstance().getAccountEntity())) {
            // 男性ユーザーには女性の見本画像を非表示
            exampleFeMaleImage.setVisibility(View.GONE);
        } else {
            // 女性ユーザーには男性の見本画像を非表示
            exampleMaleImage.setVisibility(View.GONE);
        }
        setNextButtonState();
    }

    private void showSelectMenuDialogIfStorageGranted() {
        String storagePermission;
        // Storage permission names changed at API 33 (TIRAMISU). Older devices need
        // WRITE_EXTERNAL_STORAGE, newer ones READ_MEDIA_IMAGES.
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            storagePermission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        } else {
            storagePermission = Manifest.permission.READ_MEDIA_IMAGES;
        }

        // The menu is shown only when both storage and camera are granted. If either is missing,
        // both are requested together, and onRequestPermissionsResult calls back into this method.
        if (PermissionUtils.isStorageGranted(getActivity()) && PermissionUtils.isCameraGranted(getActivity())) {
            SelectListDialogFragment dialog = SelectListDialogFragment.newInstance(R.array.SelectReferenceMenu, null, 10001);
            dialogController.show(dialog, "tag_dialog_select_picture");
            FirebaseAnalyticsUtils.AnalyticsSelectContent.PhotoAcquisitionMethodSelectionMenu.send(getContext());
        } else {
            String[] permissions = {
                    storagePermission,
                    Manifest.permission.CAMERA,
            };
            requestPermissions(permissions, 1000);
        }
    }

    private void startGalleryActivity() {
        Intent intent = GalleryUtils.createIntent();

        // If no app can handle the gallery intent, the failure is only logged and the user stays
        // on this screen with no feedback.
        try {
            startActivityForResult(intent, 10002);
        } catch (ActivityNotFoundException e) {
            LogUtils.e(TAG, "ActivityNotFoundException", e);
        }
    }

    private void startScalingPhotoActivity(final Uri photoUri) {
        Intent intent = ScalingPhotoActivity.createIntent(getContext(), photoUri);
        // Its result arrives as 10004 and is applied by refreshView.
        startActivityForResult(intent, 10004);

        ActivityTransitionUtils.overrideSlideEnterFromRightTransition(getActivity());
    }

    /**
     * Applies the scaled photo. A null URI leaves selection and view unchanged. Otherwise the
     * button switches to the "change" label and the SUB colour, and the next button is
     * re-evaluated, since a local pick can enable it.
     */
    private void refreshView(@NonNull final Intent data) {
        Uri resultUri = data.getData();
        if (resultUri == null) {
            return;
        }
        selectedPhotoUri = resultUri;
        photoImageView.setImageURI(resultUri);
        uploadButton.setText(getResources().getString(R.string.PhotoRegistrationChangeButton));
        uploadButton.setButtonColor(getContext(), ProgressTextButton.ButtonType.SUB.getValue());
        setNextButtonState();
    }

    private void requestSignUpPhoto() {
        // The progress dialog is dismissed in both callbacks. The getActivity() check drops
        // responses that arrive after the fragment has left its activity.
        ProgressDialogFragment.show(dialogController);
        AccountSignUpPhotoProvider provider = new AccountSignUpPhotoProvider();
        provider.request(new AccountSignUpPhotoProvider.ResponseListener() {
            @Override
            public void onResponse(final SignUpPhotoEntity data) {
                if (getActivity() == null) {
                    return;
                }
                // data.url may be null when the account has no photo. initViews and
                // isPhotoSelected then treat it as no server photo.
                profileImageUrl = data.url;
                initViews();
                ProgressDialogFragment.dismiss(dialogController);
            }

            @Override
            public void onErrorResponse(final ApiError error) {
                if (getActivity() == null) {
                    return;
                }
                ProgressDialogFragment.dismiss(dialogController);
                ApiErrorDialogFragment.show(error, dialogController);
            }
        });
    }

    /**
     * ImageConverter wraps the URI and the context for the provider to read. On success the
     * progress dialog is not dismissed, because startDesiredConditionActivity finishes the host
     * activity.
     */
    private void requestUploadPhoto(final Uri photoUri) {
        ProgressDialogFragment.show(dialogController);

        final ImageConverter imageConverter = new ImageConverter(getContext(), photoUri);
        PhotoChangeMainProvider provider = new PhotoChangeMainProvider();
        provider.request(imageConverter, new PhotoChangeMainProvider.ResponseListener() {
            @Override
            public void onResponse() {
                if (getActivity() == null) {
                    return;
                }
                startDesiredConditionActivity();
            }

            @Override
            public void onErrorResponse(final ApiError error) {
                if (getActivity() == null) {
                    return;
                }
                ProgressDialogFragment.dismiss(dialogController);
                ApiErrorDialogFragment.show(error, dialogController);
            }
        });
    }

    private void startDesiredConditionActivity() {
        Intent intent = new Intent(getActivity(), DesiredConditionActivity.class);
        // Forwards the host activity's intent data, if any, so that the next screen receives the
        // same data URI.
        if (getActivity() != null && getActivity().getIntent().getData() != null) {
            intent.setData(getActivity().getIntent().getData());
        }
        getActivity().startActivity(intent);
        // Finishing the host keeps back navigation from returning to this registration step.
        getActivity().finish();
    }

    private void requestUploadFacebookPhoto() {
        // Downloads the server photo so that it can be posted as the main photo. If the bitmap
        // cannot be loaded (null), the upload is skipped and the flow continues without it. No
        // progress dialog is shown while loading.
        new ImageLoader().loadBitmap(getActivity(), profileImageUrl, new ImageLoader.ImageLoadListener() {
            @Override
            public void onResourceReady(@Nullable final Bitmap resource) {
                if (resource == null) {
                    startDesiredConditionActivity();
                } else {
                    requestPhotoChangeMain(resource);
                }
            }
        });
    }

    /**
     * Same success and error handling as requestUploadPhoto, but the request body is raw JPEG
     * bytes instead of an ImageConverter.
     */
    private void requestPhotoChangeMain(@NonNull final Bitmap bitmap) {
        byte[] imageBytes = getBytesFromBitmap(bitmap);
        ProgressDialogFragment.show(dialogController);
        new PhotoChangeMainProvider().request(imageBytes, new PhotoChangeMainProvider.ResponseListener() {
            @Override
            public void onResponse() {
                if (getActivity() == null) {
                    return;
                }
                startDesiredConditionActivity();
            }

            @Override
            public void onErrorResponse(final ApiError error) {
                if (getActivity() == null) {
                    return;
                }
                ProgressDialogFragment.dismiss(dialogController);
                ApiErrorDialogFragment.show(error, dialogController);
            }
        });
    }

    private byte[] getBytesFromBitmap(@NonNull final Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // Quality 100 is the highest JPEG quality, so the re-encoded file may be larger than the
        // source image.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        return stream.toByteArray();
    }

    /**
     * When the required-input flag is off, the next button is always enabled, and pressing it with
     * no photo simply skips the upload.
     */
    private void setNextButtonState() {
        if (GlobalState.SignUpInputItemsRequired.INSTANCE.isEnable()) {
            boolean isEnable = isPhotoSelected();
            buttonNext.setEnabled(isEnable);
        } else {
            buttonNext.setEnabled(true);
        }
    }

    /**
     * Mirrors the next-button branches. Under facebook photo review with AuthType.FACEBOOK, either
     * a server photo or a local pick counts, because either can be uploaded. Otherwise only a
     * local pick counts. For example, profileImageUrl set and selectedPhotoUri null gives true
     * only in the first case.
     */
    private boolean isPhotoSelected() {
        boolean isEnable;
        // 必須チェックするときのロジックだから↓
        if (GlobalState.INSTANCE.isFacebookPhotoReview() && authType == AuthType.FACEBOOK) {
            if (profileImageUrl == null && selectedPhotoUri == null) {
                isEnable = false;
            } else {
                isEnable = true;
            }
        } else {
            if (selectedPhotoUri == null) {
                isEnable = false;
            } else {
                isEnable = true;
            }
        }
        return isEnable;
    }
}
