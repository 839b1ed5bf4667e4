/*
 * Shows the member activity timeline as a paged list backed by the shared ActivityTimelineManager
 * singleton, and implements its callbacks for first-page results, next-page results, failures and
 * header-update notices. Pull-to-refresh, tapping the floating update notice, or selecting the tab
 * before any timeline is loaded all reset the manager through the same refresh listener; the
 * load-more list then asks for further pages. List scroll events are passed on to the parent
 * fragment and also slide the update notice along with the toolbar, snapping it to a resting
 * position when the finger lifts. Tapping a row opens a profile through the parent's
 * activity-result hook, and the result can remove a blocked member's rows or offer a
 * profile-completion dialog. While account functions are restricted, the profile header, the
 * reward button and the rows show an email activation prompt instead.
 */
package com.bellavia.android.matching.fragment.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.bellavia.android.matching.activity.profile.AbsProfileDetailActivity;
import com.bellavia.android.matching.activity.profile.ProfileDetailActivity;
import com.bellavia.android.matching.activity.profileEdit.EditSelfIntroductionActivity;
import com.bellavia.android.matching.activity.profile_edit.ProfileEditActivity;
import com.bellavia.android.matching.activity.web.OtherWebActivity;
import com.bellavia.android.matching.adapter.search.SearchTimelineListAdapter;
import com.bellavia.android.matching.controller.DialogFragmentController;
import com.bellavia.android.matching.dialog.ApiErrorDialogFragment;
import com.bellavia.android.matching.dialog.PromoteEmailActivationDialogFragment;
import com.bellavia.android.matching.dialog.PromoteProfileDialogFragment;
import com.bellavia.android.matching.fragment.AbsCompatibilityFragment;
import com.bellavia.android.matching.fragment.web.WebViewBaseFragment;
import com.bellavia.android.matching.global.GlobalState;
import com.bellavia.android.matching.listener.OnTabSelectedListener;
import com.bellavia.android.matching.listener.ScreenCodeListener;
import com.bellavia.android.matching.listener.StartActivityResultListener;
import com.bellavia.android.matching.listener.ToolbarAnimationListener;
import com.bellavia.android.matching.util.ActivityTransitionUtils;
import com.bellavia.android.matching.util.LogUtils;
import com.bellavia.android.matching.util.RewardUtils;
import com.bellavia.android.matching.widget.common.image_view.ProfilePhotoImageView;
import com.bellavia.android.matching.widget.common.list_view.LoadMoreListView;
import com.bellavia.spmodel.OsModelSettings;
import com.bellavia.spmodel.entity.ApiError;
import com.bellavia.spmodel.provider.ActivityTimelineManager;
import com.bellavia.spmodel.provider.LoginManager;
import com.bellavia.spmodel.provider.MemberDetailProvider;
import com.bellavia.spmodel.provider.rewardurl.RewardURLProviderImpl;
import com.bellavia.spmodel.providerif.rewardurl.RewardURLProvider;
import com.bellavia.spmodel.serverexception.ServerErrorType;
import com.omiai_jp.R;

import entity.activity.ActivityEntity;
import entity.constant.ScreenCode;
import entity.member.MemberBasisEntity;

import org.jetbrains.annotations.NotNull;

public class SearchTimeLineFragment extends AbsCompatibilityFragment implements ActivityTimelineManager.Callback, OnTabSelectedListener, ToolbarAnimationListener, PromoteProfileDialogFragment.PromoteProfileDialogListener, ScreenCodeListener {

    private static final String TAG = "SearchTimeLineFragment";
    /**
     * Dialog tag passed to the dialog controller when the profile-completion prompt is shown after
     * a profile screen returns.
     */
    private static final String TAG_DIALOG_PROMOTE_PROFILE = PromoteProfileDialogFragment.class.getSimpleName();

    private DialogFragmentController dialogFragmentController;

    private SwipeRefreshLayout swipeRefreshLayout;
    private LoadMoreListView listView;
    private View textUpdate;
    private View headerBannerView;
    private View emptyView;
    private View rewardAdvertisingBanner;

    private SearchTimelineListAdapter adapter;
    private ActivityTimelineManager activityTimelineManager;

    /**
     * Scroll offset seen at the previous drag event, used to tell which way the list is moving.
     */
    private int beforeScrollY;
    /**
     * Scroll offset at which the update notice's translation would be zero; it is re-anchored on
     * the first scroll and whenever the notice reaches either end of its range.
     */
    private int baseTranslationY;
    private View toolbar;
    /**
     * Set in onAfterAttach only if the parent fragment implements the callbacks, and cleared in
     * onDetach, so every use checks it for null.
     */
    private ObservableScrollViewCallbacks parentScrollViewCallbacks;

    /**
     * Parent route for opening a profile; if the parent does not implement it, row taps open
     * nothing.
     */
    private StartActivityResultListener startActivityResultListener;

    private ObservableScrollViewCallbacks observableScrollViewCallbacks = new ObservableScrollViewCallbacks() {
        @Override
        public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
            if (parentScrollViewCallbacks != null) {
                parentScrollViewCallbacks.onScrollChanged(scrollY, firstScroll, dragging);
            }

            // Non-drag scroll updates are only forwarded to the parent; only finger drags move the
            // update notice.
            if (!dragging) {
                return;
            }

            Resources resources = getContext().getResources();
            // Full distance the notice can travel: toolbar height plus notice height plus twice
            // the bottom margin, e.g. 56 + 40 + 2 × 8 = 112 px.
            int toolbarHeight = toolbar.getHeight() + textUpdate.getHeight() + resources.getDimensionPixelSize(R.dimen.timeline_text_update_margin_bottom) * 2;
            if (firstScroll) {
                // Anchors so the current translation is kept: with scrollY 300 and translation
                // -20, base becomes 280 and -(300 - 280) gives -20 again.
                baseTranslationY = scrollY + (int) textUpdate.getTranslationY();
                beforeScrollY = scrollY;
            }
            // The translation before this event, used below to see whether the notice was already
            // fully hidden or fully shown; the next line clamps the new value to [-toolbarHeight,
            // 0], e.g. scrollY 400 with base 280 gives -120, clamped to -112.
            int before = (int) textUpdate.getTranslationY();
            // translationをトップ位置まで戻しても、十分にscrollしていない場合
            int translationY = Math.min(0, Math.max(-toolbarHeight, -(scrollY - baseTranslationY)));

            // Cancels any running snap animation so it cannot overwrite the position set directly
            // here.
            textUpdate.animate().cancel();
            textUpdate.setTranslationY(translationY);

            // 全体を上げた＆toolbarを上げた後は、アニメーション位置を再計算して、最後の位置を設定できるようにしておく
            if (((scrollY - beforeScrollY) > 0 && -toolbarHeight == before) || ((scrollY - beforeScrollY) < 0 && 0 == before)) {
                baseTranslationY = scrollY + (int) textUpdate.getTranslationY();
            }
            beforeScrollY = scrollY;
        }

        @Override
        public void onDownMotionEvent() {
            LogUtils.d(TAG, "onDownMotionEvent");
            if (parentScrollViewCallbacks != null) {
                parentScrollViewCallbacks.onDownMotionEvent();
            }
        }

        @Override
        public void onUpOrCancelMotionEvent(ScrollState scrollState) {
            // タップ時
            LogUtils.d(TAG, "onUpOrCancelMotionEvent  scrollState = " + scrollState);
            if (parentScrollViewCallbacks != null) {
                parentScrollViewCallbacks.onUpOrCancelMotionEvent(scrollState);
            }

            // Clears the anchor used by the drag handler.
            baseTranslationY = 0;
            int toolbarHeight = toolbar.getHeight();
            int toolbarTranslationY = (int) toolbar.getTranslationY();
            // Snaps only while the toolbar is at rest, either fully shown (0) or fully hidden
            // (-height); during a toolbar animation the notice is left alone.
            if (toolbarTranslationY != 0 && toolbarTranslationY != -toolbarHeight) {
                return;
            }

            Resources resources = getContext().getResources();
            int marginTop = resources.getDimensionPixelSize(R.dimen.timeline_text_update_margin_top);
            int marginBottom = resources.getDimensionPixelSize(R.dimen.timeline_text_update_margin_bottom);
            // backUp is the resting offset that hides the notice while the toolbar is shown;
            // backDown is the one used while the toolbar is hidden.
            int backUp = marginTop + marginBottom; // 状態change前
            int backDown = (textUpdate.getHeight() + toolbarHeight + marginBottom * 2); // 状態change前
            int toolbarStartTop = -toolbarHeight;
            int tu;
            int backEndUp;
            int backEnd;

            if (toolbarTranslationY == toolbarStartTop) {
                // Toolbarが上がっている状態
                tu = (int) textUpdate.getTranslationY() + toolbarHeight;
                // Toolbar hidden: with toolbar 56, notice 40 and margin 8, backDown is 112;
                // translation -60 gives tu -4, under half the height of 20, so it snaps to -56;
                // translation -90 gives tu -34 and snaps to -112.
                backEndUp = Math.abs(tu) < textUpdate.getHeight() / 2 ? toolbarStartTop : -backDown;
                backEnd = -backDown;
            } else {
                // Toolbarは戻っている状態
                tu = (int) textUpdate.getTranslationY() + marginBottom;
                // Toolbar shown: with margins of 8, translation -10 gives tu -2 and snaps to 0,
                // while translation -30 gives tu -22 and snaps to -16.
                backEndUp = Math.abs(tu) < textUpdate.getHeight() / 2 ? 0 : -backUp;
                // From here on toolbarStartTop is used only by the early-return check below.
                toolbarStartTop = 0;
                backEnd = -backUp;
            }

            // anim向け
            if (tu == -toolbarStartTop || tu == -backEnd) {
                return;
            }

            ViewPropertyAnimator animate = textUpdate.animate();
            animate.cancel();
            // Slides the notice to the chosen rest position over 200 ms.
            animate.translationY(backEndUp)
                    .setDuration(200)
                    .start();
        }
    };
    /**
     * Shared reload path for the swipe gesture and startRefresh. It turns off load-more until
     * onFinishedInitTimeline turns it back on, resets the manager's timeline, redraws rows from
     * the manager's current data and hides the update notice.
     */
    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            listView.setHasMoreItems(false);
            activityTimelineManager.initTimeline();
            adapter.notifyDataSetChanged();
            onHeaderUpdated(false);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so manager callbacks can arrive while no
        // view exists; the view-dependent handlers guard against that where they check for null.
        activityTimelineManager = ActivityTimelineManager.getInstance();
        activityTimelineManager.registerCallback(this);

        // Uses the child fragment manager; resume, pause and destroy are forwarded to it from the
        // lifecycle methods below.
        dialogFragmentController = new DialogFragmentController(getChildFragmentManager());

        // The adapter reads its rows straight from the manager, so each change to the manager is
        // followed by notifyDataSetChanged.
        adapter = new SearchTimelineListAdapter(getContext(), activityTimelineManager);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_time_line, container, false);
    }

    @Override
    public void onAfterAttach(Context context) {
        super.onAfterAttach(context);
        // The parent fragment may provide either role, both or neither.
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof ObservableScrollViewCallbacks) {
            parentScrollViewCallbacks = (ObservableScrollViewCallbacks) parentFragment;
        }
        if (parentFragment instanceof StartActivityResultListener) {
            startActivityResultListener = (StartActivityResultListener) parentFragment;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtils.d(TAG, "onViewCreated");
        // The toolbar belongs to the hosting activity, not this fragment's layout, and is needed
        // by the scroll and header handlers.
        toolbar = getActivity().findViewById(R.id.toolbar_actionbar);
        initListView(view);

        // Runs a search deferred from a tab selection that arrived before the fragment was added,
        // then clears the flag so it runs only once.
        if (isAttachedAfterTabSelected()) {
            startSearch();
            setAttachedAfterTabSelected(false);
        }
    }

    @Override
    public void onResume() {
        dialogFragmentController.onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        dialogFragmentController.onPause();
        super.onPause();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After detach, scroll events are no longer forwarded to the parent.
        parentScrollViewCallbacks = null;
    }

    @Override
    public void onDestroy() {
        dialogFragmentController.onDestroy();
        activityTimelineManager.unregisterCallback(this);
        super.onDestroy();
    }

    private void initListView(View view) {
        // listViewの上に配置されてるTextView
        textUpdate = view.findViewById(R.id.textUpdateNotify);
        textUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startRefresh();
            }
        });
        listView = (LoadMoreListView) view.findViewById(R.id.load_more_list_view);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);

        // listのline削除
        listView.setDividerHeight(0);
        // A transparent selector, so tapped rows show no highlight.
        listView.setSelector(new ColorDrawable(ContextCompat.getColor(getContext(), android.R.color.transparent)));
        View header = View.inflate(getActivity(), R.layout.header_timeline, null);

        // reward対象者向けアイコン
        rewardAdvertisingBanner = header.findViewById(R.id.reward_advertising_banner);
        // If functions are restricted, this shows the activation prompt. Otherwise it requests the
        // reward URL for the timeline scene, with encryption chosen per endpoint path, and opens
        // it in a web screen. An error response does nothing.
        rewardAdvertisingBanner.findViewById(R.id.button_reward_advertising).setOnClickListener(v -> {
            if (GlobalState.IdentityVerification.INSTANCE.isFunctionRestricted()) {
                showPromoteEmailActivationDialog();
            } else {
                RewardURLProvider provider = new RewardURLProviderImpl(OsModelSettings.getInstance().getOkHttpClientIf());
                RewardURLProvider.RequestParam param = new RewardURLProvider.RequestParam(RewardUtils.RewardConductor.SEARCH_TIMELINE.getSceneType());
                provider.request(GlobalState.EncryptSwitch.INSTANCE.isEncrypted("reward/adreward/url"), param, new RewardURLProvider.ResponseListener() {
                    @Override
                    public void onResponse(@NotNull String url) {
                        WebViewBaseFragment.WebInfo info = WebViewBaseFragment.createGetInfo(url);
                        startActivity(OtherWebActivity.createIntent(getActivity(), getResources().getString(R.string.CommonNaviLeftButtonTitle), info));
                        ActivityTransitionUtils.overrideSlideEnterFromRightTransition(getActivity());
                    }

                    @Override
                    public void onErrorResponse(@NotNull ApiError error) {
                    }
                });
            }
        });
        // Hidden until data arrives; updateEmptyView shows it only when the timeline has rows and
        // rewards are open for this scene.
        setRewardBannerVisibility(false);

        // self info
        headerBannerView = header.findViewById(R.id.headerProfileContainer);
        headerBannerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (GlobalState.IdentityVerification.INSTANCE.isFunctionRestricted()) {
                    showPromoteEmailActivationDialog();
                } else {
                    startActivity(new Intent(getActivity(), ProfileEditActivity.class));
                    ActivityTransitionUtils.overrideSlideEnterFromRightTransition(getActivity());
                }
            }
        });
        ProfilePhotoImageView iconImageView = (ProfilePhotoImageView) header.findViewById(R.id.imageProfileIcon);

        // The main photo is optional; the icon is loaded only when one exists.
        MemberBasisEntity basisEntity = LoginManager.getInstance().getAccountEntity().basis;
        if (basisEntity.getMainPhoto() != null) {
            iconImageView.load(basisEntity.getMainPhoto().path);
        }
        // The header is added before setAdapter, which older ListView versions require, and it
        // takes list position 0.
        listView.addHeaderView(header);
        // The empty area lives inside the header, so its message scrolls with the list.
        emptyView = header.findViewById(R.id.emptyArea);

        listView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMoreItems() {
                // With no further page, loading finishes with false and no request is made; a
                // finished page reports true in the callbacks below.
                if (!activityTimelineManager.hasNextTimeline()) {
                    listView.onFinishLoading(false);
                    return;
                }
                activityTimelineManager.loadNextTimeline();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (GlobalState.IdentityVerification.INSTANCE.isFunctionRestricted()) {
                    showPromoteEmailActivationDialog();
                    return;
                }

                // Position 0 is the header, so position 3 maps to timeline entry 2, and a tap on
                // the header (index -1) is ignored.
                int listIndex = (position - 1);
                if (listIndex < 0) {
                    return;
                }

                // 他会員詳細プロフ画面に遷移
                if (startActivityResultListener != null) {
                    ActivityEntity fp = activityTimelineManager.getTimelineIndex(listIndex);
                    // 訪問のトラッキング向け
                    String referrer = activityTimelineManager.getFootPrintReferrer();
                    Intent i = ProfileDetailActivity.createIntent(getActivity(), String.valueOf(fp.userId), MemberDetailProvider.Type.TIMELINE_DETAIL);
                    AbsProfileDetailActivity.setReferrer(i, referrer);
                    // Request code 100 is the case handled in onActivityResult.
                    startActivityResultListener.callStartActivityForResult(i, 100);
                }
            }
        });
        listView.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
        listView.setScrollViewCallbacks(observableScrollViewCallbacks);
    }

    private void updateEmptyView() {
        // SearchTimeLine用のviewはemptyView, error表示と共通なのでまとめて処理
        if (emptyView == null || activityTimelineManager == null) {
            return;
        }

        // A count of 0 shows the empty area and hides the reward banner; any rows hide the empty
        // area and allow the banner.
        boolean hasData = activityTimelineManager.getCount() > 0;
        emptyView.setVisibility(hasData ? View.GONE : View.VISIBLE);
        setRewardBannerVisibility(hasData);
    }

    @Override
    public void onFinishedInitTimeline() {
        // Restores the default empty texts first, because an earlier suspend error may have
        // replaced them.
        resetEmptyView();
        listView.setHasMoreItems(true);
        swipeRefreshLayout.setRefreshing(false);
        updateEmptyView();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailedInitTimeline(ApiError error) {
        if (getActivity() == null) {
            return;
        }

        swipeRefreshLayout.setRefreshing(false);

        // A suspended-API error is shown in the empty area with its first message instead of an
        // error dialog.
        if (error.type.equals(ServerErrorType.API_SUSPEND_EXCEPTION.getType())) {
            showEmptyViewWithMessage(error.message.get(0));
            return;
        }

        ApiErrorDialogFragment.show(error, dialogFragmentController);
    }

    @Override
    public void onFinishedLoadNextTimeline() {
        listView.onFinishLoading(true);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailedLoadNextTimeline(ApiError error) {
        if (getActivity() == null) {
            return;
        }

        listView.onFinishLoading(true);
        // On a next-page failure the spinner is ended and a suspended-API error is dropped
        // silently; other errors get a dialog.
        if (error.type.equals(ServerErrorType.API_SUSPEND_EXCEPTION.getType())) {
            return;
        }

        ApiErrorDialogFragment.show(error, dialogFragmentController);
    }

    @Override
    public void onHeaderUpdated(boolean isHeaderUpdated) {
        if (textUpdate == null) {
            return;
        }

        if (isHeaderUpdated) {
            // When the notice appears from hidden, it starts at the toolbar's current offset so
            // the two line up.
            if (textUpdate.getVisibility() != View.VISIBLE) {
                textUpdate.setTranslationY(toolbar.getTranslationY());
            }
            textUpdate.setVisibility(View.VISIBLE);
        } else {
            textUpdate.setVisibility(View.GONE);
        }
    }

    private void startRefresh() {
        // setRefreshing does not fire the refresh listener, so the spinner is shown here and the
        // listener is then called directly.
        swipeRefreshLayout.setRefreshing(true);
        onRefreshListener.onRefresh();
        onHeaderUpdated(false);
        if (parentScrollViewCallbacks != null) {
            // Reports a drag to offset 0 to the parent scroll callbacks.
            parentScrollViewCallbacks.onScrollChanged(0, false, true);
        }
    }

    @Override
    public void onTabSelected(boolean isReselected) {
        LogUtils.d(TAG, "onTabSelected");
        // 操作直前まで画面が見えてない場合もあるので、その判定
        if (!isAdded()) {
            setAttachedAfterTabSelected(true);
        } else {
            startSearch();
        }
        // A header update is requested whether or not the search runs now.
        ActivityTimelineManager.getInstance().requestHeaderUpdated();
    }

    @Override
    public void onTabReselected() {
        // nop
    }

    @Override
    public void onTabUnselected() {
        // nop
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.d(TAG, "onActivityResult requestCode = " + requestCode + " resultCode =" + resultCode + " data = " + data);
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 100:
                // Only results that carry data are handled; the profile screen's outcome is read
                // from the extra "key_result_data".
                if (data == null) {
                    break;
                }

                // 会員詳細画面でのアクション結果を取得
                AbsProfileDetailActivity.ActionResultData actionResultData = (AbsProfileDetailActivity.ActionResultData) data.getSerializableExtra("key_result_data");
                if (resultCode == Activity.RESULT_OK) {
                    if (actionResultData.blocked) {
                        // blockの場合はブロックした会員IDのタイムラインを消す
                        activityTimelineManager.removeByUserId(Long.valueOf(actionResultData.userId));
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // When the profile screen did not return OK and reports a missing required
                    // profile, a prompt to complete the profile is shown.
                    if (actionResultData.error.is(ServerErrorType.NO_REQUIRED_PROFILE_EXCEPTION)) {
                        DialogFragment fragment = PromoteProfileDialogFragment.newInstance();
                        dialogFragmentController.show(fragment, TAG_DIALOG_PROMOTE_PROFILE);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void toolbarMove(int translationY, int distanceY) {
        // nop
    }

    @Override
    public void toolbarAnimation(int translationY, int distanceY) {
        // Scrolls the list by the toolbar's travel over 500 ms, then moves the notice to the same
        // translation over 200 ms unless the distance is zero.
        listView.smoothScrollBy(distanceY, 500);
        LogUtils.d(TAG, "toolbarAnimation  translationY = " + translationY + "  distanceY = " + distanceY + " textUpdate = " + textUpdate.getTranslationY());
        if (Math.abs(distanceY) <= 0) {
            return;
        }

        ViewPropertyAnimator v = textUpdate.animate();
        v.cancel();
        v.translationY(translationY)
                .setDuration(200)
                .start();
    }

    @Override
    public void onClickEditSelfIntroduction(PromoteProfileDialogFragment dialog) {
        // Closes the prompt before opening the self-introduction editor.
        dialog.dismiss();
        startActivity(new Intent(getContext(), EditSelfIntroductionActivity.class));
        ActivityTransitionUtils.overrideSlideEnterFromRightTransition(getActivity());
    }

    @Override
    public void onClickEditPhoto(PromoteProfileDialogFragment dialog) {
        dialog.dismiss();
        startActivity(new Intent(getActivity(), ProfileEditActivity.class));
        ActivityTransitionUtils.overrideSlideEnterFromRightTransition(getActivity());
    }

    /**
     * dataがない場合のデフォルトの表示に更新、新規に表示する場合は先にこれを呼ぶ
     */
    private void resetEmptyView() {
        if (emptyView == null) {
            return;
        }
        ((TextView) emptyView.findViewById(R.id.emptyTitle)).setText(R.string.TimeLineResultZeroTitle);
        emptyView.findViewById(R.id.emptyMessage).setVisibility(View.VISIBLE);
        // Reverses each change made by showEmptyViewWithMessage; the reward banner still shows
        // only when rewards are open for this scene.
        headerBannerView.setVisibility(View.VISIBLE);
        setRewardBannerVisibility(true);
    }

    private void showEmptyViewWithMessage(String message) {
        if (emptyView == null) {
            return;
        }
        ((TextView) emptyView.findViewById(R.id.emptyTitle)).setText(message);
        // INVISIBLE keeps the message's space in the layout while hiding it.
        emptyView.findViewById(R.id.emptyMessage).setVisibility(View.INVISIBLE);
        headerBannerView.setVisibility(View.GONE);
        setRewardBannerVisibility(false);
        // Also re-applies the banner rule, so the reward banner shown or hidden here follows the
        // row count again.
        updateEmptyView();
    }

    private void startSearch() {
        // The first selection loads the timeline; later ones reuse the loaded data and only
        // refresh the empty area, the header flag and load-more.
        if (!activityTimelineManager.isTimelineInit()) {
            startRefresh();
        } else {
            updateEmptyView();
            activityTimelineManager.requestHeaderUpdated();
            listView.setHasMoreItems(true);
        }
    }

    private boolean isAttachedAfterTabSelected() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return false;
        }
        // Defaults to false when there are no arguments or the key is missing.
        return bundle.getBoolean("bundle_attached_after_tab_selected", false);
    }

    private void setAttachedAfterTabSelected(boolean isAttachedAfterTabSelected) {
        Bundle bundle = getArguments();
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putBoolean("bundle_attached_after_tab_selected", isAttachedAfterTabSelected);
        // Once the fragment is added, the flag is written only into an existing bundle; a newly
        // created one is discarded.
        if (!isAdded()) {
            setArguments(bundle);
        }
    }

    @Override
    public ScreenCode getScreenCode() {
        return ScreenCode.TIMELINE;
    }

    private void setRewardBannerVisibility(boolean isVisible) {
        // Shows the banner only when the caller asks and rewards are open for the timeline scene.
        if (isVisible && RewardUtils.isOpenReward(RewardUtils.RewardConductor.SEARCH_TIMELINE)) {
            rewardAdvertisingBanner.setVisibility(View.VISIBLE);
        } else {
            rewardAdvertisingBanner.setVisibility(View.GONE);
        }
    }

    private void showPromoteEmailActivationDialog() {
        final String TAG_EMAIL_ACTIVATION = "email_activation";
        DialogFragment fragment = PromoteEmailActivationDialogFragment.Companion.newInstance();
        // Shown through the dialog controller, as are all dialogs on this screen.
        dialogFragmentController.show(fragment, TAG_EMAIL_ACTIVATION);
    }
}
