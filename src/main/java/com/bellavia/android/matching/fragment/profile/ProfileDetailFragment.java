/*
 * Loads one member's profile by user ID and shows it as a pull-to-zoom list whose header holds the
 * main photo, a new-member label, a match-percentage circle and a violation badge. onCreate reads
 * the arguments that newInstance packed, and onViewCreated starts the member request. A successful
 * response stores memberInfo and then builds the header, the activity-owned white toolbar, the
 * ProfileInformationAdapter and the pinned tab, and finally leaves a footprint. The scroll
 * callback fades that toolbar in and shows or hides the pinned tab container. Adapter callbacks
 * and album results change the tab or the header photo through the shared adapter, mainPhoto and
 * photoSelected fields, which are set only once a profile has loaded.
 */
package com.bellavia.android.matching.fragment.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.bellavia.android.matching.activity.profile.PhotoPagerActivity;
import com.bellavia.android.matching.activity.profile_edit.ProfileEditPreviewActivity;
import com.bellavia.android.matching.adapter.profile.OnProfileClickListener;
import com.bellavia.android.matching.adapter.profile.ProfileInformationAdapter;
import com.bellavia.android.matching.analysis.FirebaseAnalyticsUtils;
import com.bellavia.android.matching.controller.DialogFragmentController;
import com.bellavia.android.matching.dialog.ApiErrorDialogFragment;
import com.bellavia.android.matching.dialog.ExpandTweetPhotoDialogFragment;
import com.bellavia.android.matching.dialog.MatchPercentageTutorialDialogFragment;
import com.bellavia.android.matching.dialog.ProgressDialogFragment;
import com.bellavia.android.matching.fragment.AbsCompatibilityFragment;
import com.bellavia.android.matching.global.GlobalState;
import com.bellavia.android.matching.util.LogUtils;
import com.bellavia.android.matching.util.PrefUtils;
import com.bellavia.android.matching.util.WindowUtils;
import com.bellavia.android.matching.widget.common.AnimationCircleView;
import com.bellavia.android.matching.widget.common.image_view.LoadImageView;
import com.bellavia.android.matching.widget.common.image_view.ProfilePhotoImageView;
import com.bellavia.android.matching.widget.common.list_view.PullToZoomListView;
import com.bellavia.android.matching.widget.function.SimpleSnackBar;
import com.bellavia.spmodel.entity.ApiError;
import com.bellavia.spmodel.provider.FootPrintLeaveProvider;
import com.bellavia.spmodel.provider.MemberDetailProvider;
import com.bellavia.spmodel.serverexception.ServerErrorType;
import com.bellavia.spmodel.util.AppDateUtils;
import com.omiai_jp.R;

import entity.member.MemberEntity;
import entity.member.partial.PhotoEntity;
import entity.member.premium.TweetPhotoEntity;

import org.apache.commons.lang3.StringUtils;

/**
 * プロフィール詳細
 */
public class ProfileDetailFragment extends AbsCompatibilityFragment {

    private static final String TAG = "ProfileDetailFragment";

    /**
     * Bundle keys written by newInstance and read back in onCreate; both sides must use the same
     * constants.
     */
    private static final String KEY_USER_ID = "key_user_id";
    private static final String KEY_PROFILE_TYPE = "key_type";
    private static final String KEY_REFERRER = "key_referrer";
    private static final String KEY_SEARCH_WORD = "key_search_word";
    private static final String KEY_PREVIEW_INFO = "key_preview_info";
    /**
     * Request code passed to startActivityForResult when the photo pager opens, and matched in
     * onActivityResult.
     */
    private static final int CODE_ALBUM = 20003;

    /**
     * Created only in a successful non-retired response, so it stays null until the profile has
     * loaded.
     */
    private ProfileInformationAdapter adapter;

    private PullToZoomListView profileContainer;
    private String userId;
    /**
     * Rebuilt from its int code in onCreate; its apiName also selects whether the member request
     * is encrypted.
     */
    private MemberDetailProvider.Type type;
    private MemberEntity memberInfo;
    private DialogFragmentController dialogController;
    private LinearLayout profileTabContainer;
    private View whiteToolbar;
    private ProfilePhotoImageView toolbarPhoto;
    /**
     * Set only when the hosting activity implements ApiErrorListener; otherwise it stays null and
     * errors are only shown in a dialog.
     */
    private ApiErrorListener errorListener;
    /**
     * A non-empty value is what makes leaveFootprint send a request.
     */
    private String referrer;
    private String searchWord;
    /**
     * Never null after onCreate, because an empty PreviewInfo is substituted when none was passed.
     */
    private ProfileEditPreviewActivity.PreviewInfo previewInfo;

    /**
     * Implemented by the hosting activity to receive keyword taps that the adapter reports.
     */
    public interface KeywordClickListener {
        void onKeywordClick(String keyword);
    }

    private LoadImageView mainPhoto;
    /**
     * Index into member.basis.images of the photo shown in the header. The photo pager opens at
     * this index, and album results and onPhotoClick update it.
     */
    private int photoSelected = 0;

    /**
     * Activityへのイベント通知
     */
    public interface ApiErrorListener {
        void onError(ApiError e);
    }

    /**
     * The type is stored as its int code and previewInfo is stored as a Serializable; referrer,
     * searchWord and previewInfo may be null.
     */
    public static ProfileDetailFragment newInstance(@NonNull String userId, @NonNull MemberDetailProvider.Type type, String referrer, String searchWord, ProfileEditPreviewActivity.PreviewInfo previewInfo) {
        ProfileDetailFragment fragment = new ProfileDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_USER_ID, userId);
        bundle.putInt(KEY_PROFILE_TYPE, type.code);
        bundle.putString(KEY_REFERRER, referrer);
        bundle.putString(KEY_SEARCH_WORD, searchWord);
        bundle.putSerializable(KEY_PREVIEW_INFO, previewInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogUtils.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);

        Bundle argument = getArguments();
        // Arguments and a user ID are required, so a fragment built without newInstance fails here
        // instead of later during the request.
        if(argument == null) throw new NullPointerException("Bundleは必須");
        // ユーザーID
        userId = argument.getString(KEY_USER_ID);
        if(userId == null) throw new NullPointerException("userIdは必須");
        // 表示するプロフィールのタイプ
        type = MemberDetailProvider.Type.of(argument.getInt(KEY_PROFILE_TYPE));
        // リファラ
        referrer = argument.getString(KEY_REFERRER, null);
        // 検索キーワード
        searchWord = argument.getString(KEY_SEARCH_WORD, null);

        // プロフィール編集からの遷移時
        previewInfo = (ProfileEditPreviewActivity.PreviewInfo) argument.getSerializable(KEY_PREVIEW_INFO);
        // Substituting an empty PreviewInfo means the adapter always receives a non-null value.
        if(previewInfo == null) previewInfo = new ProfileEditPreviewActivity.PreviewInfo();

        if(getActivity() instanceof ApiErrorListener) {
            errorListener = (ApiErrorListener) getActivity();
        }

        // Uses the child fragment manager, and the lifecycle methods below forward onResume,
        // onPause and onDestroy to it.
        dialogController = new DialogFragmentController(getChildFragmentManager());
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_profile_detail, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        LogUtils.d(TAG, "onViewCreated");
        super.onViewCreated(view, savedInstanceState);

        profileTabContainer = (LinearLayout) view.findViewById(R.id.profileTabContainer);
        profileContainer = (PullToZoomListView) view.findViewById(R.id.profileContainer);
        // 空のfooterをつける
        View footerView = View.inflate(getContext(), R.layout.profile_detail_footer_dummy, null);
        // The footer is added with isSelectable false, so it only pads the end of the list and
        // cannot be tapped.
        profileContainer.addFooterView(footerView, null, false);
        // Dividerを非表示
        profileContainer.setDivider(null);
        // PullToZoomListViewにスクロール定義セット
        profileContainer.setObservableScrollViewCallback(scrollListener);
        // Activityから追加されるタイトルバー
        whiteToolbar = getActivity().findViewById(R.id.whiteToolbar);

        // On recreation the request still runs again; only the progress dialog is skipped.
        if(savedInstanceState == null) {
            // プログレス
            ProgressDialogFragment.show(dialogController);
        }

        MemberDetailProvider provider  = new MemberDetailProvider();
        // Encryption is decided per endpoint, using the apiName of the requested profile type as
        // the key.
        boolean encrypted = GlobalState.EncryptSwitch.INSTANCE.isEncrypted(type.apiName);
        provider.request(encrypted, userId, false, type, new MemberDetailProvider.ResponseListener() {
            @Override
            public void onResponse(final MemberEntity memberInfo) {

                // If the fragment has been detached before the response arrives, all UI work is
                // skipped.
                if(getActivity() == null) return;

                // For a retired member the profile is not built and memberInfo stays null. A
                // snackbar is shown and the activity finishes 2000 ms later, so the message is
                // visible first.
                if(memberInfo.basis.retired) {
                    // プログレス非表示
                    ProgressDialogFragment.dismiss(dialogController);
                    // スナックバー
                    SimpleSnackBar.Companion.showComplete(getActivity(), R.string.HistorySecessionMessage);
                    // 少し遅れてfinish
                    final Handler handler = new Handler();
                    final Runnable runnable = () -> {
                        // The activity may already be gone when the delayed finish runs.
                        if(getActivity() == null) return;
                        getActivity().finish();
                    };
                    handler.postDelayed(runnable, 2000L);
                    return;
                }

                // Stored before any view is built, because the click listeners and tab changes
                // read this field.
                ProfileDetailFragment.this.memberInfo = memberInfo;

                // プログレス非表示
                ProgressDialogFragment.dismiss(dialogController);

                // ZoomHeaderView
                View imageView = createMainPhotoView(memberInfo);
                // R.id.photo names the view inside the header that the list zooms when it is
                // pulled.
                profileContainer.setZoomHeaderView(getActivity(), imageView, R.id.photo);
                // 白いアクションバー
                setWhiteToolbar(memberInfo);

                // Activityへイベント通知
                if(getActivity() instanceof MemberEntiryListener) {
                    MemberEntiryListener activityListener = (MemberEntiryListener) getActivity();
                    activityListener.onResponse(memberInfo);
                }
                // アダプターに連携
                adapter = new ProfileInformationAdapter(getActivity(), memberInfo, searchWord, previewInfo);
                adapter.setOnProfileDetailClickListener(onProfileDetailClickListener);
                profileContainer.setAdapter(adapter);

                // プロフィールタブ設定
                setProfileTabs();

                // 足跡
                leaveFootprint(memberInfo);
            }

            @Override
            public void onErrorResponse(ApiError error) {

                if(getActivity() == null) return;

                // A missing member closes the screen silently: no error callback and no dialog.
                // The progress dialog is not dismissed here.
                if(error.is(ServerErrorType.NOT_FOUND_EXCEPTION)) {
                    // 存在しなかった場合
                    getActivity().finish();
                    return;
                }

                // Activityへエラー通知
                if(errorListener != null) {
                    errorListener.onError(error);
                }
                // プログレス非表示
                ProgressDialogFragment.dismiss(dialogController);
                // エラーダイアログ表示
                ApiErrorDialogFragment.show(error, dialogController);
            }
        });
    }

    /**
     * リファラがある時には足あと登録
     */
    private void leaveFootprint(MemberEntity member) {
        // Footprints are sent only when a referrer was given. The numeric user ID is sent as a
        // string, and encryption is looked up under the "footprint/leave" key. No listener is
        // attached, so the result is not handled.
        if(StringUtils.isEmpty(referrer)) return;
        if(member.basis.retired) return;
        String memberId = String.valueOf(member.basis.userId);
        boolean encrypted = GlobalState.EncryptSwitch.INSTANCE.isEncrypted("footprint/leave");
        FootPrintLeaveProvider provider = new FootPrintLeaveProvider();
        provider.request(encrypted, memberId, referrer);
    }

    @Override
    public void onDestroy() {
        // Forwards the lifecycle to the dialog controller before the superclass call.
        dialogController.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        dialogController.onResume();
        // Firebase画面ID送信
        FirebaseAnalyticsUtils.AnalyticsPage.UserProfileDetailNormalPage.send(requireContext());
        super.onResume();
    }

    @Override
    public void onPause() {
        dialogController.onPause();
        super.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK leave the header and photoSelected unchanged.
        if(resultCode != Activity.RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        // The pager reports its final page as "selected_position" (default 0). The header loads
        // that image, and the index is kept so the pager reopens at the same photo.
        if(requestCode == CODE_ALBUM) {
            // アルバム画面で選択された写真を表示
            photoSelected = data.getIntExtra("selected_position", 0);
            mainPhoto.load(memberInfo.basis.images.get(photoSelected).path);
        }
    }

    /**
     * ヘッダーの写真ビュー作成
     */
    private View createMainPhotoView(final MemberEntity member) {
        // Inflated with no parent; the caller hands it to the list as the zoom header.
        View headerView = View.inflate(getActivity(), R.layout.profile_detail_photo, null);
        mainPhoto = (LoadImageView) headerView.findViewById(R.id.photo);

        // 写真タップ時の処理
        mainPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps on a retired member's photo do nothing.
                if(member.basis.retired) {
                    // 退会済
                    return;
                } else {
                    // アルバム画面
                    Intent intent =
                            PhotoPagerActivity.createIntent(getContext(), member.basis.images, photoSelected);
                    startActivityForResult(intent, CODE_ALBUM);
                }
            }
        });
        // The header starts on the member's main photo.
        mainPhoto.load(member.basis.getMainPhoto().path);

        final View newLabel = headerView.findViewById(R.id.newLabel);
        final TextView newLabelText = (TextView) headerView.findViewById(R.id.newLabelText);
        newLabel.setVisibility(View.VISIBLE);
        // span is the time since registration in milliseconds, and both bounds are inclusive.
        // Example: registered 30 hours ago gives 108,000,000, which is above 86,400,000 but not
        // above 604,800,000, so the one-week label is shown. After a week the label is hidden.
        long span = AppDateUtils.getSpanFromNow(member.basis.registeredAt);
        if(span <= 86400000L) {
            // 24時間以内登録
            newLabelText.setText(R.string.ProfileRegisteredWithin24Hours);
            newLabel.setBackgroundResource(R.drawable.shape_bg_profile_new_24hours);
        } else if(span <= 604800000L) {
            // 1週間以内登録
            newLabelText.setText(R.string.ProfileRegisteredWithin1Week);
            newLabel.setBackgroundResource(R.drawable.shape_bg_profile_new_1week);
        } else {
            newLabel.setVisibility(View.GONE);
        }

        // 一致度
        Integer matchPercentage = member.basis.matchPercentage;
        final TextView matchPercentageWhats = (TextView) headerView.findViewById(R.id.matchPercentageWhats);
        final AnimationCircleView matchPercentageCircle = (AnimationCircleView) headerView.findViewById(R.id.matchPercentageCircle);
        // Tapping the circle permanently hides the "what's this" hint for this header, sends an
        // analytics event and opens the tutorial dialog.
        matchPercentageCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Firebase送信
                FirebaseAnalyticsUtils.AnalyticsSelectContent.DegreeOfMatchLink.send(requireContext());
                // 強制非表示
                matchPercentageWhats.setVisibility(View.GONE);
                // 説明画面
                MatchPercentageTutorialDialogFragment tutorial = new MatchPercentageTutorialDialogFragment();
                dialogController.show(tutorial, "tag_match_percentage_dialog");
            }
        });
        // The circle and hint are hidden when there is no value, or when the global chance-time
        // state is START.
        if(matchPercentage == null || GlobalState.INSTANCE.getChanceTimeState().getValue() == GlobalState.ChanceTimeState.START) {
            // データがない時
            matchPercentageWhats.setVisibility(View.GONE);
            matchPercentageCircle.setVisibility(View.GONE);
        } else {
            // The hint is shown only until the preference records that it has been selected.
            if(PrefUtils.isSelectMatchPercentageWhats(getContext())) {
                matchPercentageWhats.setVisibility(View.GONE);
            } else {
                matchPercentageWhats.setVisibility(View.VISIBLE);
            }
            matchPercentageCircle.setVisibility(View.VISIBLE);
            // The value must be set before createView draws the circle.
            matchPercentageCircle.setValue(matchPercentage);
            matchPercentageCircle.createView();
        }

        View yellowView = headerView.findViewById(R.id.yellowCard);
        // The yellow card is shown only for members flagged as violated.
        yellowView.setVisibility(member.basis.violated ? View.VISIBLE : View.GONE);

        return headerView;
    }

    /**
     * プロフィールタブ設定
     */
    private void setProfileTabs() {

        // Returns without touching the container when there is no premium tab. Otherwise it clears
        // the old tab view, so repeated calls from selectProfileTab never stack two tabs.
        if(!adapter.hasPremiumProfileTab()) return;
        // 子ビューが存在する場合はクリア
        if(profileTabContainer.getChildCount() > 0) {
            profileTabContainer.removeAllViews();
        }
        View view = adapter.createNewProfileTab();
        profileTabContainer.addView(view);

    }

    /**
     * Fills the activity toolbar with the member's nickname and main photo.
     */
    private void setWhiteToolbar(MemberEntity member) {
        final TextView toolbarTitle = (TextView) whiteToolbar.findViewById(R.id.toolbarNickname);
        toolbarTitle.setText(member.basis.nickname);
        toolbarPhoto = (ProfilePhotoImageView) whiteToolbar.findViewById(R.id.toolbarImage);
        toolbarPhoto.load(member.basis.getMainPhoto().path);
    }

    /**
     * スクロール時のリスナー
     */
    private ObservableScrollViewCallbacks scrollListener = new ObservableScrollViewCallbacks() {

        @Override
        public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {

            // ツールバー
            final int halfWindowWidth = WindowUtils.getWindowWidth(getContext()) / 2;
            // In the top half the method returns early, so the pinned tab check below is skipped.
            if(halfWindowWidth >= scrollY) {
                // スクロール位置が横幅の半分以下の時
                whiteToolbar.setAlpha(0);
                return;
            } else {
                float width = WindowUtils.getWindowWidth(getContext()) - whiteToolbar.getHeight();
                whiteToolbar.setAlpha((scrollY - halfWindowWidth) / (width - halfWindowWidth));
                // Once fully faded in, the toolbar shows the small photo and the shadow
                // background; below that point it uses a flat color.
                if(scrollY >= width) {
                    // ピッタリの時
                    showWhiteToolbarPhoto(true);
                    whiteToolbar.setBackgroundResource(R.drawable.shape_bg_toolbar);
                } else {
                    showWhiteToolbarPhoto(false);
                    // ドロップシャドウ無効化
                    whiteToolbar.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.BaseColor));
                }
            }

            // スクロール位置が切り替え位置（タブ）に達した時
            if(isPassed(adapter.getProfileTabView(), whiteToolbar.getHeight())) {
                profileTabContainer.setVisibility(View.VISIBLE);
                whiteToolbar.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.BaseColor));
            } else {
                profileTabContainer.setVisibility(View.GONE);
            }
        }

        // Required by the interface; touch events need no handling here.
        @Override
        public void onDownMotionEvent() {
        }

        @Override
        public void onUpOrCancelMotionEvent(ScrollState scrollState) {

        }
    };

    /**
     * @param view プロフィールタブ
     * @return タブがツールバーの下端に達したかどうか
     */
    public boolean isPassed(View view, int toolbarHeight) {

        // A null view counts as not passed. Example: tab top 150 with toolbar 168 gives -18 <= 0,
        // so it has passed.
        if(view == null) return false;
        return (view.getTop() - toolbarHeight) <= 0;
    }

    private void showWhiteToolbarPhoto(boolean show) {

        // The visibility guards keep each scroll event from restarting the show or hide animation.
        if(show) {
            // 表示
            if(toolbarPhoto.getVisibility() == View.VISIBLE) return;
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.profile_detail_toolbar_photo_show);
            toolbarPhoto.startAnimation(animation);
            toolbarPhoto.setVisibility(View.VISIBLE);
        } else {
            // 非表示
            if(toolbarPhoto.getVisibility() == View.GONE) return;
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.profile_detail_toolbar_photo_hide);
            toolbarPhoto.startAnimation(animation);
            toolbarPhoto.setVisibility(View.GONE);
        }
    }

    private void selectProfileTab(final int mode) {

        // When the tab is pinned, the list is hidden and jumped to the tab row, then after 10 ms
        // the tab changes and the list reappears, so the jump is not seen. Otherwise the tab
        // changes at once, and the refresh and the pinned tab rebuild wait 300 ms.
        if(isPassed(adapter.getProfileTabView(), whiteToolbar.getHeight())) {
            // プロフィールタブがPullToZoomListViewの上部に達した時
            // リストを一時的に非表示
            profileContainer.setVisibility(View.INVISIBLE);
            // 強制スクロール
            profileContainer.setSelection(adapter.getProfileTabPosition());

            final Handler handler = new Handler();
            final Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    adapter.changeProfileTab(mode, memberInfo);
                    adapter.notifyDataSetChanged();
                    // リストを再表示
                    profileContainer.setVisibility(View.VISIBLE);
                }
            };
            handler.postDelayed(runnable, 10);
        } else {
            adapter.changeProfileTab(mode, memberInfo);
            // 少し待機してから更新
            final Handler handler = new Handler();
            final Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                    setProfileTabs();
                }
            };
            handler.postDelayed(runnable, 300);
        }
    }

    private OnProfileClickListener onProfileDetailClickListener = new OnProfileClickListener() {

        /**
         * タブ選択時
         */
        @Override
        public void onSelectProfileTab(int position) {

            // The adapter's position is passed through as the tab mode.
            selectProfileTab(position);
        }

        /**
         * 写真タップ時
         * @param entity 写真内容
         */
        @Override
        public void onPhotoClick(PhotoEntity entity) {
            // Keeps photoSelected in step with the header, so the album opens on the tapped photo.
            photoSelected = memberInfo.basis.images.indexOf(entity);
            mainPhoto.load(entity.path);
        }

        @Override
        public void onTweetClick(TweetPhotoEntity entity) {
            // The dialog receives the photo path, its text and reflectAt.
            ExpandTweetPhotoDialogFragment dialog = ExpandTweetPhotoDialogFragment.getInstance(
                entity.path, entity.tweet, entity.reflectAt);
            dialogController.show(dialog, "tag_tweet");
            // Firebase送信
            FirebaseAnalyticsUtils.AnalyticsPage.TweetPhotoDetailDialog.send(requireContext());
        }

        /**
         * キーワード検索
         */
        @Override
        public void onKeywordClick(String category) {
            // The keyword is forwarded, and analytics sent, only when the activity implements
            // KeywordClickListener; otherwise the tap is ignored.
            if(getActivity() instanceof KeywordClickListener) {
                KeywordClickListener listener = (KeywordClickListener) getActivity();
                listener.onKeywordClick(category);
                // Firebase送信
                FirebaseAnalyticsUtils.AnalyticsSelectContent.SelectActionProfileLink.send(requireContext());
            }
        }
    };

    /**
     * Implemented by the hosting activity to receive the loaded member; it is called only for
     * successful, non-retired responses.
     */
    public interface MemberEntiryListener {

        void onResponse(MemberEntity memberInfo);
    }

}
