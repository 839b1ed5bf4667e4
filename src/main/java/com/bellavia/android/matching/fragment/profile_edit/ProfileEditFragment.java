/*
 * Builds the profile editing screen as a list of rows and routes every row click to a dialog or
 * another activity, reloading the data once an edit has finished. Data comes from the
 * ProfileEditManager singleton: request() or requestNoProgress() calls init(), and managerCallback
 * receives the account detail and tweet photo providers, clears the refresh spinner and progress
 * dialog, and hands both providers to ProfileEditAdapter. Photo work runs as a chain of results:
 * an optional caution dialog, a permission check, a choice list, then the camera or gallery, then
 * a scaling screen, and finally an upload or the comment screen. Dialogs and activities report
 * back through onActivityResult under the codes in Request. cameraImagePath and requestPhotoInfo
 * carry state between these steps and are saved with the instance state.
 */
package com.bellavia.android.matching.fragment.profile_edit;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.MenuItemCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bellavia.android.library.device_compatibility.MediaStoreCompat;
import com.bellavia.android.matching.activity.keyword.EditKeywordActivity;
import com.bellavia.android.matching.activity.profile.PopularMemberActivity;
import com.bellavia.android.matching.activity.profileEdit.EditSelfIntroductionActivity;
import com.bellavia.android.matching.activity.profile_edit.EditProfileDetailActivity;
import com.bellavia.android.matching.activity.profile_edit.ProfileEditPreviewActivity;
import com.bellavia.android.matching.activity.profile_edit.ProfilePictureKnackActivity;
import com.bellavia.android.matching.activity.profile_edit.ScalingPhotoActivity;
import com.bellavia.android.matching.activity.profile_edit.TweetPhotoCommentActivity;
import com.bellavia.android.matching.activity.profile_edit.TweetPhotoExampleActivity;
import com.bellavia.android.matching.adapter.profile_edit.PictureItem;
import com.bellavia.android.matching.adapter.profile_edit.ProfileButtonItem;
import com.bellavia.android.matching.adapter.profile_edit.ProfileEditAdapter;
import com.bellavia.android.matching.adapter.profile_edit.ProfileItemDetailProfile;
import com.bellavia.android.matching.adapter.profile_edit.ProfileItemKeyword;
import com.bellavia.android.matching.adapter.profile_edit.ProfileItemSelfIntroduction;
import com.bellavia.android.matching.adapter.profile_edit.ProfilePictureKnackItem;
import com.bellavia.android.matching.adapter.profile_edit.RankinItem;
import com.bellavia.android.matching.adapter.profile_edit.TweetPhotoItem;
import com.bellavia.android.matching.adapter.profile_edit.TweetPhotoTitleItem;
import com.bellavia.android.matching.analysis.FirebaseAnalyticsUtils;
import com.bellavia.android.matching.controller.DialogFragmentController;
import com.bellavia.android.matching.dialog.ApiErrorDialogFragment;
import com.bellavia.android.matching.dialog.ConfirmationDialogFragment;
import com.bellavia.android.matching.dialog.ProgressDialogFragment;
import com.bellavia.android.matching.dialog.PromotePremiumDialogSimpleFragment;
import com.bellavia.android.matching.dialog.RankingDialogFragment;
import com.bellavia.android.matching.dialog.SelectListDialogFragment;
import com.bellavia.android.matching.fragment.AbsCompatibilityFragment;
import com.bellavia.android.matching.helper.ImageConverter;
import com.bellavia.android.matching.util.ActivityTransitionUtils;
import com.bellavia.android.matching.util.GalleryUtils;
import com.bellavia.android.matching.util.GsonBuildUtils;
import com.bellavia.android.matching.util.LogUtils;
import com.bellavia.android.matching.util.PermissionUtils;
import com.bellavia.android.matching.util.PrefUtils;
import com.bellavia.android.matching.widget.function.SimpleSnackBar;
import com.bellavia.spmodel.entity.ApiError;
import com.bellavia.spmodel.entity.TweetPhotoInfo;
import com.bellavia.spmodel.provider.AccountDetailProvider;
import com.bellavia.spmodel.provider.LoginManager;
import com.bellavia.spmodel.provider.PhotoDeleteProvider;
import com.bellavia.spmodel.provider.PhotoReorderProvider;
import com.bellavia.spmodel.provider.PhotoUploadProvider;
import com.bellavia.spmodel.provider.ProfileEditManager;
import com.bellavia.spmodel.provider.TweetPhotoDeleteProvider;
import com.bellavia.spmodel.provider.TweetPhotoProvider;
import com.omiai_jp.R;

import entity.account.PhotoWithReviewEntity;

import java.io.Serializable;

/**
 * Implements the click listener of each row type, so that the adapter, which is built with this
 * fragment as its listener, calls straight back into the methods below.
 */
public class ProfileEditFragment extends AbsCompatibilityFragment
        implements
        RankinItem.OnClickListener,
        ProfilePictureKnackItem.OnClickListener,
        PictureItem.OnClickListener,
        ProfileItemKeyword.OnClickListener,
        ProfileItemSelfIntroduction.OnClickListener,
        ProfileItemDetailProfile.OnClickListener,
        ProfileButtonItem.OnClickListener,
        TweetPhotoTitleItem.OnClickListener,
        TweetPhotoItem.OnClickListener {

    /**
     * Tag passed to LogUtils for every log line in this class.
     */
    private static final String TAG = ProfileEditFragment.class.getSimpleName();

    /**
     * アクティビティリクエストコード
     */
    private enum Request {

        /**
         * The self-introduction and profile detail editors share this code; its result is handled
         * before the result code is checked, so even a cancel triggers a reload.
         */
        PROFILE_COMMON(20000),  // 自己紹介・プロフィール詳細編集
        /**
         * showUploadCautionDialog passes this code to the upload caution dialog, and
         * onActivityResult handles it as 20001 in onActivityResultForUploadCautionDialog.
         */
        CAMERA_FOR_TWEET_COMMENT(20001), // 写真アップロード注意ダイアログ
        /**
         * A gallery pick for a tweet photo; the URI is sent on to the scaling screen with
         * FROM_SCALING_PHOTO_FOR_TWEET.
         */
        MEDIA_FOR_TWEET_IMAGE(20004), // つぶやき写真メディアアップロード
        /**
         * A camera capture for a tweet photo; the image is found through cameraImagePath and then
         * sent to the scaling screen.
         */
        CAMERA_FOR_TWEET_PHOTO(20005), // つぶやき写真カメラ撮影
        FROM_TWEET_COMMENT(20006), // つぶやき写真編集後
        NOTICE_CENTER_CHECK_DIALOG(20007), // カスタマーセンターに意見を聞くダイアログ
        FROM_CREATE_TWEET_COMMENT(20008), //　つぶやき写真コメント編集
        ADD_TWEET_SELECT_MENU(20009), // つぶやき写真追加メニュー
        EDIT_TWEET_SELECT_MENU(20010), // つぶやき写真編集メニュー
        DELETE_TWEET_DIALOG(20011), // つぶやき写真削除ダイアログ
        ADD_SELECT_MENU(20012), // プロフィール写真メニュー

        /**
         * The numbers are out of order here, which is harmless: onActivityResult switches on
         * literal numbers, so any change to a value must also be made to its case label there.
         */
        CAMERA_EDIT_PHOTO(20017), // カメラ写真編集
        MEDIA_EDIT_PHOTO(20016), // ギャラリー写真編集

        FROM_DELETE_DIALOG(20018), // 写真削除のダイアログ

        /**
         * The scaling screen's result comes back under this code or under FROM_SCALING_PHOTO, and
         * that choice alone decides whether an upload or the tweet comment screen follows.
         */
        FROM_SCALING_PHOTO_FOR_TWEET(20022), // スケーリング後のつぶやき写真アップロード
        FROM_SCALING_PHOTO(20021), // スケーリング後の写真アップロード
        PROFILE_KEYWORD(20023); // 検索キーワード編集

        /**
         * The request code given to startActivityForResult, to
         * ConfirmationDialogFragment.Builder.setRequestCode and to SelectListDialogFragment.
         */
        final int value;

        Request(int value) {
            this.value = value;
        }
    }

    /**
     * 写真ダイアログ情報
     */
    private enum PhotoMenuDialogType {

        /**
         * The first three types share ADD_SELECT_MENU, so each of their choices lands in
         * onActivityResultForProfilePhotoMenu, which tells them apart only by the string id
         * selected. ADD_TWEET lands in onActivityResultForSelectTweetPhotoMenu instead.
         */
        ADD_ONLY(Request.ADD_SELECT_MENU.value, R.array.SelectReferenceMenu),
        MAIN_EDIT(Request.ADD_SELECT_MENU.value, R.array.EditMainPhotoMenu),
        SUB_EDIT(Request.ADD_SELECT_MENU.value, R.array.EditSubPhotoMenu),
        ADD_TWEET(Request.ADD_TWEET_SELECT_MENU.value, R.array.SelectReferenceMenu);

        /**
         * The request code that the choice list dialog reports back under.
         */
        final int requestCode;
        /**
         * The string-array resource whose entries are offered as choices.
         */
        final int arrayId;

        PhotoMenuDialogType(int requestCode, int arrayId) {
            this.requestCode = requestCode;
            this.arrayId = arrayId;
        }
    }

    /**
     * 写真ダイアログ選択情報
     */
    private static class PhotoMenuDialogInfo implements Serializable {

        /**
         * The type decides which menu is shown once permissions are granted.
         */
        PhotoMenuDialogType type;
        /**
         * Left at 0 by the one-argument constructor, which only ADD_TWEET uses. ADD_ONLY passes
         * -1, and the edit types pass the id of the clicked photo; onActivityResultForUploadPhoto
         * sends this value to requestPhotoUploadUpdate.
         */
        long photoId;

        PhotoMenuDialogInfo(PhotoMenuDialogType type) {
            this.type = type;
        }

        PhotoMenuDialogInfo(PhotoMenuDialogType type, long photoId) {
            this.type = type;
            this.photoId = photoId;
        }
    }

    /**
     * Shows every dialog through the child fragment manager, and receives this fragment's resume,
     * pause and destroy calls.
     */
    private DialogFragmentController dialogFragmentController;
    /**
     * Its spinner is stopped in both branches of managerCallback.
     */
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Created in onViewCreated; managerCallback refreshes it with the providers that were loaded.
     */
    private ProfileEditAdapter adapter;
    /**
     * Starts camera captures and resolves the captured URI; created in onCreate and released in
     * onDestroy.
     */
    private MediaStoreCompat mediaStoreCompat;
    /**
     * The value returned by invokeCameraCapture, passed back to getCapturedPhotoUri when the
     * camera result arrives; it is saved in onSaveInstanceState so the lookup still works after
     * the fragment is recreated.
     */
    private String cameraImagePath;
    /**
     * The photo target of the current menu flow. It is set in
     * showSelectPictureDialogIfStorageGranted and read after a permission grant, by the delete and
     * exchange choices, and by the upload.
     */
    private PhotoMenuDialogInfo requestPhotoInfo;

    /**
     * 初期処理
     *
     * @param savedInstanceState {@link Bundle}
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {

        LogUtils.d(TAG, "onCreate");

        super.onCreate(savedInstanceState);

        // Uses the child fragment manager, so the dialogs belong to this fragment rather than to
        // the host activity.
        dialogFragmentController = new DialogFragmentController(getChildFragmentManager());
        // The Handler is created here, on the thread that runs onCreate.
        mediaStoreCompat = new MediaStoreCompat(getActivity(), new Handler());

        // Restores the camera path and the photo target that were written in onSaveInstanceState;
        // either one stays null if it was not saved.
        if (savedInstanceState != null) {
            cameraImagePath = savedInstanceState.getString("bundle_key_camera_path");
            requestPhotoInfo = (PhotoMenuDialogInfo) savedInstanceState.getSerializable("bundle_key_request_photo_info");
        }

        ProfileEditManager profileEditManager = ProfileEditManager.getInstance();
        // The callback is registered in onCreate and removed in onDestroy, so it outlives each
        // view. It uses swipeRefreshLayout and adapter, which are only set in onViewCreated.
        profileEditManager.registerCallback(managerCallback);

        // Required for onCreateOptionsMenu to be called, which adds the preview button.
        setHasOptionsMenu(true);
    }

    /**
     * レジューム処理
     */
    @Override
    public void onResume() {
        // The controller is told before super.onResume; the matching calls are in onPause and
        // onDestroy.
        dialogFragmentController.onResume();
        super.onResume();
    }

    /**
     * ポーズ処理
     */
    @Override
    public void onPause() {
        dialogFragmentController.onPause();
        super.onPause();
    }

    /**
     * 終了処理
     */
    @Override
    public void onDestroy() {
        // The manager callback is removed first, so that no result reaches this fragment after it
        // is destroyed.
        ProfileEditManager profileEditManager = ProfileEditManager.getInstance();
        profileEditManager.unregisterCallback(managerCallback);
        dialogFragmentController.onDestroy();
        mediaStoreCompat.destroy();
        super.onDestroy();
    }

    /**
     * フラグメントビュー生成
     *
     * @param inflater           {@link LayoutInflater}
     * @param container          {@link ViewGroup}
     * @param savedInstanceState {@link Bundle}
     * @return {@link View}
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_profile_edit, container,false);
    }

    /**
     * ビュー生成後処理
     *
     * @param view               {@link View}
     * @param savedInstanceState {@link Bundle}
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        LogUtils.d(TAG, "onViewCreated");

        super.onViewCreated(view, savedInstanceState);

        // A pull to refresh reloads without a progress dialog; managerCallback stops the spinner
        // on success and on error.
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefresh);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestNoProgress();
            }
        });

        ListView listView = (ListView) view.findViewById(R.id.listView);
        // Passes this fragment as the listener for every row type.
        listView.setAdapter(adapter = new ProfileEditAdapter(getContext(), this, 0));

        // The progress dialog is shown only on first creation. After recreation it is not shown
        // again, but the data is still reloaded below.
        if (savedInstanceState == null) {
            ProgressDialogFragment.show(dialogFragmentController);
        }
        // Reloads on every view creation; managerCallback dismisses the progress dialog when the
        // result arrives.
        request();
    }

    /**
     * メニュー生成
     *
     * @param menu     {@link Menu}
     * @param inflater {@link MenuInflater}
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        inflater.inflate(R.menu.fragment_profile_edit, menu);

        MenuItem profileEditPreview = menu.findItem(R.id.profile_preview);
        // The item uses a custom action view, so taps are caught by the TextView listener below
        // rather than by onOptionsItemSelected.
        MenuItemCompat.setActionView(profileEditPreview, R.layout.profile_edit_menu_preview);
        TextView previewText = (TextView) MenuItemCompat.getActionView(profileEditPreview).findViewById(R.id.button_preview);
        previewText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProfileEditManager manager = ProfileEditManager.getInstance();
                // Reads the owner's user id from the account detail held by the manager and passes
                // it to the preview screen as a string.
                long ownerId = manager.getAccountDetailProvider().accountEntity.summary.userId;
                startActivity(ProfileEditPreviewActivity.createIntent(getContext(), Long.toString(ownerId)));
                ActivityTransitionUtils.overrideSlideEnterFromRightTransition(getActivity());
            }
        });

        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * メニュー選択処理
     *
     * @param item the menu item that was selected
     * @return boolean
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Nothing is handled here; the preview button acts through the listener on its action
        // view.
        return super.onOptionsItemSelected(item);
    }

    /**
     * アクティビティ処理結果
     *
     * @param requestCode リクエストコード
     * @param resultCode  リザルトコード
     * @param data        アクティビティからの Intent
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // 編集画面から戻る場合の処理（リザルトに依存しない）
        if (requestCode == Request.PROFILE_COMMON.value) {

            // PROFILE_COMMON is checked before the result code. Result code 9 finishes the host
            // activity, and every other code, including a cancel, triggers a silent reload.
            if (resultCode == 9) {

                // 退会
                getActivity().finish();

            } else {
                requestNoProgress();
            }

        } else {

            // Every other request code acts only on RESULT_OK, so a cancelled dialog or screen
            // does nothing. The case labels below are the literal Request values.
            if (resultCode == Activity.RESULT_OK) {

                switch (requestCode) {
                    case 20001 :
                        onActivityResultForUploadCautionDialog(data);
                        break;
                    // The gallery result carries the chosen image as the Intent data, and it goes
                    // to the scaling screen on the tweet path.
                    case 20004 : {
                        Uri imageUri = data.getData();
                        LogUtils.d(TAG, "onActivityResult imageUri = " + imageUri);
                        startScalingPhotoActivity(imageUri, Request.FROM_SCALING_PHOTO_FOR_TWEET.value);
                        break;
                    }
                    case 20005 : {
                        Uri imageUri;
                        // The captured image is found using cameraImagePath, which was stored when
                        // the camera was started.
                        imageUri = mediaStoreCompat.getCapturedPhotoUri(data, cameraImagePath);
                        LogUtils.d(TAG, "onActivityResult mCameraImageUri = " + imageUri);
                        startScalingPhotoActivity(imageUri, Request.FROM_SCALING_PHOTO_FOR_TWEET.value);
                        break;
                    }
                    // A new tweet photo has been saved, so onActivityResultForEditTweetPhoto
                    // either asks about the customer center or reloads.
                    case 20006 :
                        onActivityResultForEditTweetPhoto();
                        break;
                    case 20007 :
                        onActivityResultForCustomerCenterCheckDialog(data);
                        break;
                    // An existing tweet photo's comment has been edited, so the data is reloaded
                    // with a progress dialog.
                    case 20008 :
                        ProgressDialogFragment.show(dialogFragmentController);
                        request();
                        break;
                    case 20009 :
                        onActivityResultForSelectTweetPhotoMenu(data);
                        break;
                    case 20010 :
                        onActivityResultForSelectTweetPhotoEditMenu(data);
                        break;
                    case 20011 :
                        onActivityResultForDeleteTweetPhotoDialog(data);
                        break;
                    case 20012 :
                        onActivityResultForProfilePhotoMenu(data);
                        break;
                    // Gallery picks for profile photos go to the scaling screen with
                    // FROM_SCALING_PHOTO, which leads to an upload afterwards.
                    case 20014 :
                    case 20016 : {
                        Uri imageUri = data.getData();
                        LogUtils.d(TAG, "onActivityResult imageUri = " + imageUri);
                        startScalingPhotoActivity(imageUri, Request.FROM_SCALING_PHOTO.value);
                        break;
                    }
                    case 20015 :
                    case 20017 : {
                        Uri imageUri;
                        // Like the tweet camera case, but the result is sent on toward a profile
                        // photo upload.
                        imageUri = mediaStoreCompat.getCapturedPhotoUri(data, cameraImagePath);
                        LogUtils.d(TAG, "onActivityResult mCameraImageUri = " + imageUri);
                        startScalingPhotoActivity(imageUri, Request.FROM_SCALING_PHOTO.value);
                        break;
                    }
                    case 20018 :
                        onActivityResutForDeletePhoto(data);
                        break;
                    // No upload runs when the scaling screen sets bundle_key_navigate_up;
                    // otherwise the scaled image is uploaded to requestPhotoInfo's photo id.
                    case 20021 :
                        if (!data.getBooleanExtra("bundle_key_navigate_up", false)) {
                            onActivityResultForUploadPhoto(data);
                        }
                        break;
                    // Tweet path: when bundle_key_navigate_up is not set, the scaled image opens
                    // the comment screen for a new tweet photo.
                    case 20022 :
                        if (!data.getBooleanExtra("bundle_key_navigate_up", false)) {
                            startTweetPhotoCommentActivity(data);
                        }
                        break;
                    case 20023 :
                        onActivityResultForEditKeyword(data);
                        break;
                }

            }

            // Only codes other than PROFILE_COMMON reach super.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * インスタンス保存処理
     *
     * @param savedInstanceState {@link Bundle}
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {

        super.onSaveInstanceState(savedInstanceState);

        // Values are written only when they are non-null; onCreate reads back null for any key
        // that is absent.
        if (cameraImagePath != null) {
            savedInstanceState.putString("bundle_key_camera_path", cameraImagePath);
        }

        if (requestPhotoInfo != null) {
            savedInstanceState.putSerializable("bundle_key_request_photo_info", requestPhotoInfo);
        }
    }

    /**
     * パーミッションリクエスト後の操作
     *
     * @param requestCode  リクエストコード
     * @param permissions  パーミッションの種類
     * @param grantResults パーミッションリクエスト結果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {

        // 1100 is the request code used by showSelectPictureDialogIfStorageGranted.
        if (requestCode != 1100) {
            return;
        }

        // Two permissions are always requested together, so an array of any other length returns
        // without acting (Android returns an empty one when the request is interrupted).
        if (grantResults.length != 2) {
            return;
        }

        // The current permission state is checked, not grantResults; if either permission is still
        // missing, an explanation dialog is shown instead of the menu.
        if (!PermissionUtils.isStorageGranted(getContext()) || !PermissionUtils.isCameraGranted(getContext())) {
            PermissionUtils.showExplainStoragePermissionDialog(getContext());
            return;
        }

        // requestPhotoInfo was stored before the permission request, so the interrupted flow
        // resumes with the same photo target.
        if (requestPhotoInfo == null) {
            return;
        }

        showSelectPictureDialogIfStorageGranted(requestPhotoInfo);
    }

    /**
     * スケーリング写真アクティビティを開始
     *
     * @param imageUri    {@link Uri}
     * @param requestCode リクエストコード
     */
    private void startScalingPhotoActivity(Uri imageUri, int requestCode) {
        Intent intent = ScalingPhotoActivity.createIntent(getContext(), imageUri);
        // Only the tweet path marks the intent with bundle_key_from_tweet_photo; the request code
        // decides how the result is handled here.
        if (requestCode == Request.FROM_SCALING_PHOTO_FOR_TWEET.value) {
            intent.putExtra("bundle_key_from_tweet_photo", true);
        }
        startActivityForResult(intent, requestCode);
        ActivityTransitionUtils.overrideSlideEnterFromRightTransition(getActivity());
    }

    /**
     * つぶやき写真コメントアクティビティを開始
     *
     * @param data アクティビティからの Intent
     */
    private void startTweetPhotoCommentActivity(Intent data) {
        // The scaled image URI from the scaling result starts a new tweet photo, whose result
        // under FROM_TWEET_COMMENT goes to onActivityResultForEditTweetPhoto.
        Uri imageUri = data.getData();
        startActivityForResult(TweetPhotoCommentActivity.createIntent(getContext(), imageUri), Request.FROM_TWEET_COMMENT.value);
        ActivityTransitionUtils.overrideSlideEnterFromRightTransition(getActivity());
    }

    /**
     * つぶやき写真コメントアクティビティを開始
     *
     * @param info {@link TweetPhotoInfo}
     */
    private void startTweetPhotoCommentActivity(TweetPhotoInfo info) {
        // Edits an existing tweet photo; the result under FROM_CREATE_TWEET_COMMENT reloads the
        // data with a progress dialog.
        startActivityForResult(TweetPhotoCommentActivity.createIntent(getContext(), info), Request.FROM_CREATE_TWEET_COMMENT.value);
        ActivityTransitionUtils.overrideSlideEnterFromRightTransition(getActivity());
    }

    /**
     * アップロードにて写真を登録
     *
     * @param data アクティビティからの Intent
     */
    private void onActivityResultForUploadCautionDialog(Intent data) {

        // When the dialog's checkbox was ticked, the preference is stored, and the main-photo and
        // add-photo clicks then skip the caution dialog.
        if (data.getBooleanExtra("tag_disable_confirmation", false)) {
            PrefUtils.setDisablePhotoUploadCaution(getContext());
        }

        // The photo target was stored in the dialog as JSON by showUploadCautionDialog and is
        // parsed back here, so it survives the round trip through the dialog.
        PhotoMenuDialogInfo info = GsonBuildUtils.create().fromJson(data.getStringExtra("tag_extra_object"), PhotoMenuDialogInfo.class);
        showSelectPictureDialogIfStorageGranted(info);
    }

    /**
     * Used after a new tweet photo and after a profile photo upload. Each path ends in a reload:
     * either directly, or after the customer center dialog returns 20007.
     */
    private void onActivityResultForEditTweetPhoto() {

        if (!PrefUtils.isDisableCustomerCenterCheck(getContext())) {
            showCustomerCenterCheckDialog();
        } else {
            ProgressDialogFragment.show(dialogFragmentController);
            request();
        }
    }

    /**
     * カスタマーセンター確認ダイアログのアクティビティリザルト処理
     *
     * @param data アクティビティからの Intent
     */
    private void onActivityResultForCustomerCenterCheckDialog(Intent data) {

        // Ticking the checkbox stores a preference, which makes later edits skip this dialog.
        if (data.getBooleanExtra("tag_disable_confirmation", false)) {
            PrefUtils.setDisableCustomerCenterCheck(getContext());
        }

        // The dialog was only a notice, so the reload runs here whatever the user chose beyond
        // confirming.
        ProgressDialogFragment.show(dialogFragmentController);
        request();
    }

    /**
     * プロフィール編集データ要求
     */
    private void request() {
        // Results arrive asynchronously in managerCallback. Callers that want a progress dialog
        // show it before calling this, and managerCallback dismisses it.
        ProfileEditManager profileEditManager = ProfileEditManager.getInstance();
        profileEditManager.init();
    }

    /**
     * プロフィール編集データ要求（進捗ダイアログを表示しない）
     */
    private void requestNoProgress() {
        // Used for pull-to-refresh and for returning from the editors, where the swipe spinner or
        // nothing is shown while the data loads.
        ProfileEditManager profileEditManager = ProfileEditManager.getInstance();
        profileEditManager.init();
    }

    /**
     * ランクインアイテムクリック
     *
     * @param view クリックされたビュー
     */
    @Override
    public void onRankinItemClick(View view) {

        ProfileEditManager profileEditManager = ProfileEditManager.getInstance();
        AccountDetailProvider provider = profileEditManager.getAccountDetailProvider();
        // The ranking dialog gets the account entity loaded most recently by the manager.
        RankingDialogFragment dialogFragment = RankingDialogFragment.newInstance(provider.accountEntity);
        dialogFragmentController.show(dialogFragment, "tag_dialog_ranking");
    }

    /**
     * プロフィール画像ノウハウボタンクリックリスナ
     *
     * @param view {@link View}
     */
    @Override
    public void onProfilePictureKnackItemClick(View view) {
        startActivity(new Intent(getActivity(), ProfilePictureKnackActivity.class));
        ActivityTransitionUtils.overrideSlideEnterFromRightTransition(getActivity());
    }

    /**
     * アップロード注意ダイアログを表示
     */
    private void showUploadCautionDialog(PhotoMenuDialogInfo info) {

        // Shows a custom body layout with a checkbox and a single button. The photo target is kept
        // as JSON in the extra, and the result comes back as 20001.
        ConfirmationDialogFragment dialogFragment =
                new ConfirmationDialogFragment.Builder(getContext())
                        .setCenterBody(R.layout.profile_picture_upload_caution)
                        .setHasCheck(true)
                        .setHasNegativeButton(false)
                        .setExtra(GsonBuildUtils.create().toJson(info))
                        .setRequestCode(Request.CAMERA_FOR_TWEET_COMMENT.value)
                        .create();
        dialogFragmentController.show(dialogFragment, "tag_dialog_upload_caution");
    }

    /**
     * カスタマーセンターへ意見聞く確認ダイアログを表示
     */
    private void showCustomerCenterCheckDialog() {

        // Shows a checkbox and a single button; the result comes back as 20007 in
        // onActivityResultForCustomerCenterCheckDialog.
        ConfirmationDialogFragment dialogFragment =
                new ConfirmationDialogFragment.Builder(getContext())
                        .setBody(R.string.ProfileEditCustomerCenterCheck)
                        .setHasCheck(true)
                        .setHasNegativeButton(false)
                        .setRequestCode(Request.NOTICE_CENTER_CHECK_DIALOG.value)
                        .create();
        dialogFragmentController.show(dialogFragment, "tag_dialog_customer_center_check");
    }

    /**
     * パーミッションチェックを行い、ストレージが許可されている場合、写真選択ダイアログを表示
     *
     * @param photoMenuDialogInfo {@link PhotoMenuDialogInfo}
     */
    private void showSelectPictureDialogIfStorageGranted(PhotoMenuDialogInfo photoMenuDialogInfo) {

        // Stored before the permission check, so onRequestPermissionsResult and the later menu
        // handlers can read the same target.
        requestPhotoInfo = photoMenuDialogInfo;

        if (!PermissionUtils.isStorageGranted(getActivity()) || !PermissionUtils.isCameraGranted(getActivity())) {

            // From API 33 on, image access is requested as READ_MEDIA_IMAGES instead of
            // WRITE_EXTERNAL_STORAGE; the camera is requested on every version, and both go in one
            // request under code 1100.
            if (Build.VERSION.SDK_INT < 33) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 1100);
            } else {
                requestPermissions(new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA}, 1100);
            }
            return;
        }

        PhotoMenuDialogType type = photoMenuDialogInfo.type;
        // The menu lists the type's string array, and the id of the chosen entry comes back under
        // the type's request code as bundle_key_selected_string_id.
        SelectListDialogFragment dialogFragment = SelectListDialogFragment.newInstance(type.arrayId, null, type.requestCode);
        dialogFragmentController.show(dialogFragment, "tag_dialog_select_picture");
    }

    /**
     * ギャラリーアクティビティを開始
     *
     * @param requestCode リクエストコード
     */
    private void startGalleryActivity(int requestCode) {
        // When no gallery app exists, the error is only logged; no result arrives, so the flow
        // stops here.
        Intent intent = GalleryUtils.createIntent();
        try {
            startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            LogUtils.e(TAG, "ActivityNotFoundException", e);
        }
    }

    /**
     * 写真登録処理をする
     *
     * @param data アクティビティからの Intent
     */
    private void onActivityResultForUploadPhoto(Intent data) {

        // The image returned by the scaling screen is the one converted and uploaded.
        Uri selectUri = data.getData();
        ProgressDialogFragment.show(dialogFragmentController);

        ImageConverter imageConverter = new ImageConverter(getContext(), selectUri);
        PhotoUploadProvider photoUploadProvider = new PhotoUploadProvider(imageConverter);

        // Identifies which photo to replace: -1 when adding, or the id of the main or sub photo
        // that was clicked.
        final long photoId = requestPhotoInfo.photoId;
        photoUploadProvider.requestPhotoUploadUpdate(photoId, new PhotoUploadProvider.ResponseListener() {
            @Override
            public void onResponse() {
                // After a successful upload, the progress dialog is dismissed and the same
                // follow-up as for tweet photos runs, which ends in a reload.
                ProgressDialogFragment.dismiss(dialogFragmentController);
                onActivityResultForEditTweetPhoto();
            }

            @Override
            public void onErrorResponse(ApiError apiError) {
                ProgressDialogFragment.dismiss(dialogFragmentController);
                ApiErrorDialogFragment.show(apiError, dialogFragmentController);
            }
        });
    }

    /**
     * 大写真クリック処理
     *
     * @param photo {@link PhotoWithReviewEntity}
     */
    @Override
    public void onPictureItemMainPhotoClick(PhotoWithReviewEntity photo) {

        // The main photo first shows the upload caution dialog, unless that dialog has been turned
        // off through its checkbox.
        PhotoMenuDialogInfo info = new PhotoMenuDialogInfo(PhotoMenuDialogType.MAIN_EDIT, photo.photoId);
        if (!PrefUtils.isDisablePhotoUploadCaution(getContext())) {
            showUploadCautionDialog(info);
        } else {
            showSelectPictureDialogIfStorageGranted(info);
        }
    }

    /**
     * 写真追加クリック処理
     *
     * @param view {@link View}
     */
    @Override
    public void onPictureItemAddPhotoClick(View view) {
        // -1 marks an addition, not a replacement, when it later reaches requestPhotoUploadUpdate.
        PhotoMenuDialogInfo info = new PhotoMenuDialogInfo(PhotoMenuDialogType.ADD_ONLY, -1);
        if (!PrefUtils.isDisablePhotoUploadCaution(getContext())) {
            showUploadCautionDialog(info);
        } else {
            showSelectPictureDialogIfStorageGranted(info);
        }
    }

    /**
     * 写真削除ダイアログを表示
     *
     * @param photoId 写真ID
     */
    private void showPhotoDeleteDialog(long photoId) {

        // The photo id goes into the extra as a string and comes back as 20018 only when the
        // delete label is confirmed.
        ConfirmationDialogFragment dialogFragment =
                new ConfirmationDialogFragment.Builder(getContext())
                        .setBody(R.string.ProfileEditDeletePhotoConfirmation)
                        .setHasCheck(false)
                        .setHasNegativeButton(true)
                        .setExtra(Long.toString(photoId))
                        .setPositiveLabel(R.string.ProfileEditSelectListDelete) // 削除
                        .setRequestCode(Request.FROM_DELETE_DIALOG.value)
                        .create();
        dialogFragmentController.show(dialogFragment, "tag_dialog_photo_delete");
    }

    /**
     * 写真削除処理をする
     *
     * @param data アクティビティからの Intent
     */
    private void onActivityResutForDeletePhoto(Intent data) {

        String photoIdStr = data.getStringExtra("tag_extra_object");
        // With no id in the extra, nothing is deleted.
        if (photoIdStr == null) {
            return;
        }

        ProgressDialogFragment.show(dialogFragmentController);

        // The extra was written with Long.toString in showPhotoDeleteDialog, so it parses back to
        // the same id.
        long photoId = Long.parseLong(photoIdStr);
        PhotoDeleteProvider photoDeleteProvider = new PhotoDeleteProvider();
        photoDeleteProvider.requestPhotoDelete(photoId, new PhotoDeleteProvider.ResponseListener() {
            @Override
            public void onResponse() {
                // On success the progress dialog stays open during the reload, and managerCallback
                // dismisses it.
                request();
                SimpleSnackBar.Companion.showComplete(getActivity(), R.string.ToastTweetPhotoDeleteCompleteText);
            }

            @Override
            public void onErrorResponse(ApiError apiError) {
                ProgressDialogFragment.dismiss(dialogFragmentController);
                ApiErrorDialogFragment.show(apiError, dialogFragmentController);
            }
        });
    }

    /**
     * 写真入れ替え処理をする
     *
     * @param photoId 写真ID
     */
    private void processPhotoExchange(long photoId) {

        // The progress dialog is dismissed by managerCallback after the reload on success, or in
        // onErrorResponse on failure.
        ProgressDialogFragment.show(dialogFragmentController);
        PhotoReorderProvider photoReorderProvider = new PhotoReorderProvider();
        photoReorderProvider.requestPhotoReorder(photoId, new PhotoReorderProvider.ResponseListener() {
            @Override
            public void onResponse() {
                request();
            }

            @Override
            public void onErrorResponse(ApiError apiError) {
                ProgressDialogFragment.dismiss(dialogFragmentController);
                ApiErrorDialogFragment.show(apiError, dialogFragmentController);
            }
        });
    }

    /**
     * プロフィール写真メニューのアクティビティリザルト処理
     *
     * @param data アクティビティからの Intent
     */
    private void onActivityResultForProfilePhotoMenu(Intent data) {

        // A missing extra gives -1, which matches no case, so nothing happens. Which cases can
        // occur depends on the array of the menu type that was shown.
        int selectId = data.getIntExtra("bundle_key_selected_string_id", -1);

        switch (selectId) {
            case R.string.ProfileEditSelectListCamera :
                // The returned path is kept so that the 20017 result can find the captured image.
                cameraImagePath = mediaStoreCompat.invokeCameraCapture(this, Request.CAMERA_EDIT_PHOTO.value);
                break;
            case R.string.ProfileEditSelectListAlbum :
                startGalleryActivity(Request.MEDIA_EDIT_PHOTO.value);
                break;
            case R.string.ProfileEditSelectListDelete :
                // Delete and exchange act on the photo id stored in requestPhotoInfo when this
                // menu was opened.
                showPhotoDeleteDialog(requestPhotoInfo.photoId);
                break;
            case R.string.ProfileEditSelectListExchangeMain :
                processPhotoExchange(requestPhotoInfo.photoId);
                break;
        }
    }

    /**
     * 小写真クリック処理
     *
     * @param photo {@link PhotoWithReviewEntity}
     */
    @Override
    public void onPictureItemSubPhotoClick(PhotoWithReviewEntity photo) {
        // The sub photo goes straight to the permission check, without the upload caution dialog.
        PhotoMenuDialogInfo info = new PhotoMenuDialogInfo(PhotoMenuDialogType.SUB_EDIT, photo.photoId);
        showSelectPictureDialogIfStorageGranted(info);
    }

    /**
     * キーワード列クリック処理
     *
     * @param view {@link View}
     */
    @Override
    public void onProfileItemKeywordClick(View view) {
        ProfileEditManager profileEditManager = ProfileEditManager.getInstance();
        AccountDetailProvider accountDetailProvider = profileEditManager.getAccountDetailProvider();
        // While the keywords are in review, the click is ignored.
        if (accountDetailProvider.accountEntity.detail.keywords.inReview) {
            return;
        }
        // Its result under PROFILE_KEYWORD goes to onActivityResultForEditKeyword.
        startActivityForResult(new Intent(getActivity(), EditKeywordActivity.class), Request.PROFILE_KEYWORD.value);
        ActivityTransitionUtils.overrideSlideEnterFromRightTransition(getActivity());
    }

    /**
     * 自己紹介列クリック処理
     *
     * @param view {@link View}
     */
    @Override
    public void onProfileItemSelfIntroductionClick(View view) {
        ProfileEditManager profileEditManager = ProfileEditManager.getInstance();
        AccountDetailProvider accountDetailProvider = profileEditManager.getAccountDetailProvider();
        // While the introduction is in review, the click is ignored, just as for keywords.
        if (accountDetailProvider.accountEntity.detail.introduction.inReview) {
            return;
        }
        Intent intent = new Intent(getContext(), EditSelfIntroductionActivity.class);
        // PROFILE_COMMON makes the return reload the data even if the editor was cancelled.
        startActivityForResult(intent, Request.PROFILE_COMMON.value);
        ActivityTransitionUtils.overrideSlideEnterFromRightTransition(getActivity());
    }

    /**
     * プロフィール列クリック処理
     *
     * @param value {@link View}
     */
    @Override
    public void onProfileItemDetailProfileClick(View value) {
        Intent intent = new Intent(getActivity(), EditProfileDetailActivity.class);
        startActivityForResult(intent, Request.PROFILE_COMMON.value);
        ActivityTransitionUtils.overrideSlideEnterFromRightTransition(getActivity());
    }

    /**
     * 人気会員ボタンクリック
     *
     * @param view クリックされたビュー
     */
    @Override
    public void onProfileButtonItemClick(View view) {

        // The analytics event is sent only while the popular-member confirmation is not turned
        // off; the activity below opens in every case.
        if (!PrefUtils.isDisablePopularMemberConfirmation(getContext())) {
            Context context = requireContext();
            FirebaseAnalyticsUtils.AnalyticsPage.DescriptionPopularMenberInfoRangeDialog.send(context);
        }

        Intent intent = new Intent(getActivity(), PopularMemberActivity.class);
        startActivity(intent);
        ActivityTransitionUtils.overrideSlideEnterFromRightTransition(getActivity());
    }

    /**
     * 上限に達したダイアログを表示
     */
    private void showReachUpperBoundDialog() {

        // No request code is set, so this dialog only informs and returns no result.
        ConfirmationDialogFragment dialogFragment =
                new ConfirmationDialogFragment.Builder(getContext())
                        .setBody(R.string.ProfileTweetPhotoReachUpperBound)
                        .setHasCheck(false)
                        .setHasNegativeButton(false)
                        .create();
        dialogFragmentController.show(dialogFragment, "tag_dialog_reach_upper_bound");
    }

    /**
     * つぶやき写真メニューのアクティビティリザルト処理
     *
     * @param data アクティビティからの Intent
     */
    private void onActivityResultForSelectTweetPhotoMenu(Intent data) {

        // Only the camera and album choices are handled; any other id, including the default -1,
        // does nothing.
        int selectId = data.getIntExtra("bundle_key_selected_string_id", -1);

        switch (selectId) {
            case R.string.ProfileEditSelectListCamera :
                // The tweet camera result returns as 20005, which uses this stored path.
                cameraImagePath = mediaStoreCompat.invokeCameraCapture(this, Request.CAMERA_FOR_TWEET_PHOTO.value);
                break;
            case R.string.ProfileEditSelectListAlbum : {
                // The same gallery intent as startGalleryActivity, but with the tweet request code
                // 20004.
                Intent intent = GalleryUtils.createIntent();
                try {
                    startActivityForResult(intent, Request.MEDIA_FOR_TWEET_IMAGE.value);
                } catch (ActivityNotFoundException e) {
                    LogUtils.e(TAG, "ActivityNotFoundException", e);
                }
                break;
            }
        }
    }

    /**
     * つぶやき写真第一列クリック処理
     *
     * @param view {@link View}
     * @param type {@link TweetPhotoTitleItem.Type}
     */
    @Override
    public void onTweetPhotoTitleItemClick(View view, TweetPhotoTitleItem.Type type) {

        // Adding a tweet photo needs premium. Non-premium users get a promotion dialog, and
        // premium users are blocked only when the list size equals the maximum: for example, with
        // a maximum of 3, a list of 3 shows the limit dialog while a list of 2 opens the add menu.
        if (type == TweetPhotoTitleItem.Type.CONTRIBUTE) {
            LoginManager loginManager = LoginManager.getInstance();
            if (loginManager.getAccountEntity().summary.hasPremium) {
                ProfileEditManager profileEditManager = ProfileEditManager.getInstance();
                TweetPhotoProvider tweetPhotoProvider = profileEditManager.getTweetPhotoProvider();
                // 最大件数登録されている場合、登録できない
                if (tweetPhotoProvider.getList().size() == tweetPhotoProvider.getMax()) {
                    showReachUpperBoundDialog();
                } else {
                    // ADD_TWEET uses the one-argument constructor, so photoId stays 0; the tweet
                    // menu path never reads it.
                    showSelectPictureDialogIfStorageGranted(new PhotoMenuDialogInfo(PhotoMenuDialogType.ADD_TWEET));
                }
            } else {
                PromotePremiumDialogSimpleFragment dialogFragment = PromotePremiumDialogSimpleFragment.newInstance(R.string.ProfileTweetPhotoPromotePremium);
                dialogFragmentController.show(dialogFragment, "tag_dialog_promote_premium");
            }
        } else if (type == TweetPhotoTitleItem.Type.EXAMPLE) {
            startActivity(new Intent(getActivity(), TweetPhotoExampleActivity.class));
            ActivityTransitionUtils.overrideSlideEnterFromRightTransition(getActivity());
        }
    }

    /**
     * つぶやき写真編集ダイアログを表示
     *
     * @param info {@link TweetPhotoInfo}
     */
    private void showTweetPhotoEditDialog(TweetPhotoInfo info) {
        // The TweetPhotoInfo travels with the dialog and comes back as bundle_key_object in
        // onActivityResultForSelectTweetPhotoEditMenu.
        SelectListDialogFragment dialogFragment =
                SelectListDialogFragment.newInstance(R.array.ProfileTweetSelectListArray, info, Request.EDIT_TWEET_SELECT_MENU.value);
        dialogFragmentController.show(dialogFragment, "tag_dialog_tweet_photo_edit");
    }

    /**
     * つぶやき写真を削除処理
     *
     * @param tweetPhotoId つぶやき写真ID
     */
    private void deleteTweetPhoto(long tweetPhotoId) {

        // On success the progress dialog stays open until managerCallback dismisses it after the
        // reload.
        ProgressDialogFragment.show(dialogFragmentController);

        TweetPhotoDeleteProvider tweetPhotoDeleteProvider = new TweetPhotoDeleteProvider();
        tweetPhotoDeleteProvider.requestDelete(tweetPhotoId, new TweetPhotoDeleteProvider.ResponseListener() {
            @Override
            public void onResponse(TweetPhotoDeleteProvider provider) {
                request();
                SimpleSnackBar.Companion.showComplete(getActivity(), R.string.ToastTweetPhotoDeleteCompleteText);
            }

            @Override
            public void onErrorResponse(ApiError apiError) {
                ProgressDialogFragment.dismiss(dialogFragmentController);
                ApiErrorDialogFragment.show(apiError, dialogFragmentController);
            }
        });
    }

    /**
     * つぶやき写真の削除ダイアログのアクティビティリザルト処理
     *
     * @param data アクティビティからの Intent
     */
    private void onActivityResultForDeleteTweetPhotoDialog(Intent data) {

        // Ticking the checkbox stores a preference, after which the edit menu deletes at once
        // without this dialog.
        if (data.getBooleanExtra("tag_disable_confirmation", false)) {
            PrefUtils.setDisableTweetDeleteConfirmation(getContext());
        }

        String tweetPhotoIdStr = data.getStringExtra("tag_extra_object");
        // Nothing is deleted when the id extra is missing; the id was written with Long.toString
        // in showTweetPhotoDeleteDialog.
        if (tweetPhotoIdStr != null) {
            long tweetPhotoId = Long.parseLong(tweetPhotoIdStr);
            deleteTweetPhoto(tweetPhotoId);
        }
    }

    /**
     * つぶやき写真削除ダイアログを表示
     *
     * @param info {@link TweetPhotoInfo}
     */
    private void showTweetPhotoDeleteDialog(TweetPhotoInfo info) {

        // Has a checkbox and a cancel button; the tweet photo id goes as a string extra and comes
        // back as 20011.
        ConfirmationDialogFragment dialogFragment =
                new ConfirmationDialogFragment.Builder(getContext())
                        .setBody(R.string.ProfileTweetPhotoDeleteConfirmation)
                        .setHasCheck(true)
                        .setHasNegativeButton(true)
                        .setExtra(Long.toString(info.getTweetPhotoId()))
                        .setRequestCode(Request.DELETE_TWEET_DIALOG.value)
                        .create();
        dialogFragmentController.show(dialogFragment, "tag_dialog_tweet_photo_delete");
    }

    /**
     * つぶやき写真編集メニューのアクティビティリザルト処理
     *
     * @param data アクティビティからの Intent
     */
    private void onActivityResultForSelectTweetPhotoEditMenu(Intent data) {

        int selectId = data.getIntExtra("bundle_key_selected_string_id", -1);
        // The same TweetPhotoInfo that showTweetPhotoEditDialog passed into the list dialog.
        TweetPhotoInfo info = (TweetPhotoInfo) data.getSerializableExtra("bundle_key_object");

        switch (selectId) {
            case R.string.ProfileTweetSelectListEdit :
                startTweetPhotoCommentActivity(info);
                break;
            case R.string.ProfileTweetSelectListDelete :
                // Confirmation is shown unless it was turned off through the delete dialog's
                // checkbox; if it was, the delete starts at once.
                if (!PrefUtils.isDisableTweetDeleteConfirmation(getContext())) {
                    showTweetPhotoDeleteDialog(info);
                } else {
                    deleteTweetPhoto(info.getTweetPhotoId());
                }
                break;
        }
    }

    /**
     * つぶやき写真クリック処理
     *
     * @param view {@link View}
     */
    @Override
    public void onTweetPhotoItemClick(View view) {
        // The row view's tag must hold a TweetPhotoInfo, or the cast throws ClassCastException.
        TweetPhotoInfo info = (TweetPhotoInfo) view.getTag();
        showTweetPhotoEditDialog(info);
    }

    /**
     * キーワード編集のアクティビティリザルト処理
     *
     * @param data アクティビティからの Intent
     */
    private void onActivityResultForEditKeyword(Intent data) {

        // The customer center dialog appears only when the keyword editor reports completion and
        // the check has not been turned off; every other case reloads at once with a progress
        // dialog.
        boolean isCompleted = data.getBooleanExtra("bundle_key_show_completion_dialog", false);

        if (!PrefUtils.isDisableCustomerCenterCheck(getContext()) && isCompleted) {
            showCustomerCenterCheckDialog();
        } else {
            ProgressDialogFragment.show(dialogFragmentController);
            request();
        }
    }

    /**
     * プロフィール編集マネージャコールバック
     */
    private final ProfileEditManager.ProfileEditCallback managerCallback = new ProfileEditManager.ProfileEditCallback() {
        @Override
        public void onResponse(AccountDetailProvider accountDetailProvider,
                               TweetPhotoProvider tweetPhotoProvider) {
            // The spinner and the progress dialog are both cleared, whichever one was showing,
            // before the adapter is refreshed.
            swipeRefreshLayout.setRefreshing(false);
            ProgressDialogFragment.dismiss(dialogFragmentController);
            ProfileEditFragment.this.adapter.updateView(accountDetailProvider, tweetPhotoProvider);
        }

        @Override
        public void onErrorResponse(ApiError apiError) {
            // On failure the list keeps its previous contents; the error is logged and then shown
            // in a dialog.
            swipeRefreshLayout.setRefreshing(false);
            ProgressDialogFragment.dismiss(dialogFragmentController);
            LogUtils.d(TAG, apiError.toString());
            ApiErrorDialogFragment.show(apiError, dialogFragmentController);
        }
    };
}
