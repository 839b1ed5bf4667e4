/*
 * Shows the keyword search tab: it loads recommended and popular keywords from the server into a
 * pull-to-refresh scroll view and opens the keyword result screen when a keyword is tapped, the
 * corona banner is tapped, or the free-word input screen returns a keyword. A load starts on tab
 * selection, on pull-to-refresh, or in onViewCreated when the tab was selected before the fragment
 * was added, a case remembered as a boolean in the fragment arguments. Scroll events are passed on
 * to the parent fragment when it implements ObservableScrollViewCallbacks. A reward-ad banner
 * becomes visible only after a successful load, and dialogs are shown through a lifecycle-aware
 * DialogFragmentController.
 */
package com.bellavia.android.matching.fragment.keyword;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.bellavia.android.matching.activity.search.SearchInputKeywordActivity;
import com.bellavia.android.matching.activity.search.SearchKeywordResultActivity;
import com.bellavia.android.matching.activity.web.OtherWebActivity;
import com.bellavia.android.matching.controller.DialogFragmentController;
import com.bellavia.android.matching.dialog.ApiErrorDialogFragment;
import com.bellavia.android.matching.dialog.ProgressDialogFragment;
import com.bellavia.android.matching.dialog.PromoteEmailActivationDialogFragment;
import com.bellavia.android.matching.dialog.SearchTabTutorialDialogFragment;
import com.bellavia.android.matching.fragment.AbsCompatibilityFragment;
import com.bellavia.android.matching.fragment.web.WebViewBaseFragment;
import com.bellavia.android.matching.global.GlobalState;
import com.bellavia.android.matching.listener.OnTabSelectedListener;
import com.bellavia.android.matching.listener.ScreenCodeListener;
import com.bellavia.android.matching.listener.ToolbarAnimationListener;
import com.bellavia.android.matching.util.ActivityTransitionUtils;
import com.bellavia.android.matching.util.LogUtils;
import com.bellavia.android.matching.util.PrefUtils;
import com.bellavia.android.matching.util.RewardUtils;
import com.bellavia.android.matching.widget.function.keyword.KeywordView;
import com.bellavia.android.matching.widget.function.keyword.RecommendKeywordView;
import com.bellavia.spmodel.OsModelSettings;
import com.bellavia.spmodel.entity.ApiError;
import com.bellavia.spmodel.provider.KeywordSelectionProvider;
import com.bellavia.spmodel.provider.rewardurl.RewardURLProviderImpl;
import com.bellavia.spmodel.providerif.rewardurl.RewardURLProvider;
import com.bellavia.spmodel.serverexception.ServerErrorType;
import com.omiai_jp.R;

import entity.constant.ScreenCode;
import entity.list.RecommendKeywordEntity;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * キーワード・タブ・ルートフラグメント
 */
public class SearchKeywordFragment extends AbsCompatibilityFragment implements ToolbarAnimationListener, ScreenCodeListener, OnTabSelectedListener {

    /**
     * Arguments key holding whether onTabSelected ran before this fragment was added;
     * onViewCreated reads it, loads if true, then resets it to false.
     */
    private static final String ARGS_ATTACHED_AFTER_TAB_SELECTED = "bundle_attached_after_tab_selected";

    /**
     * A debug tag.
     */
    private static final String TAG = "SearchKeywordFragment";

    /**
     * Recommend keyword area.
     */
    private RecommendKeywordView recommendKeywordView;
    /**
     * Popularity keyword area.
     */
    private KeywordView popularityKeyword;
    /**
     * keyword area.
     */
    private LinearLayout keywordArea;
    /**
     * keyword suspend area.
     */
    private LinearLayout keywordSuspendArea;
    /**
     * Dialog fragment controller.
     */
    private DialogFragmentController dialogFragmentController;
    /**
     * Swipe refresh layout.
     */
    private SwipeRefreshLayout swipeRefreshLayout;
    private ObservableScrollView keywordScrollView;
    /**
     * Parent fragment as scroll callback target; set in onAfterAttach only when the parent
     * implements the interface, cleared in onDetach, and null-checked before every forward.
     */
    private ObservableScrollViewCallbacks parentScrollViewCallbacks;
    /**
     * Reward-ad banner container; its visibility is decided solely by setRewardBannerVisibility.
     */
    private View rewardAdvertisingBanner;

    /**
     * Swipe refresh listener.
     */
    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Pull-to-refresh reloads both keyword lists; the spinner is turned off in either
            // response branch of requestKeyword.
            requestKeyword();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_keyword, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogUtils.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        // Built on the child fragment manager so dialogs belong to this fragment; it must exist
        // before onResume and before any view callback calls show or dismiss.
        dialogFragmentController = new DialogFragmentController(getChildFragmentManager());
    }

    @Override
    public void onResume() {
        // Lifecycle events are forwarded to the controller so it can track when showing dialogs is
        // allowed.
        dialogFragmentController.onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        dialogFragmentController.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        dialogFragmentController.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onAfterAttach(Context context) {
        // If the parent does not implement ObservableScrollViewCallbacks, the field stays null and
        // scroll events from the keyword list are not forwarded.
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof ObservableScrollViewCallbacks) {
            parentScrollViewCallbacks = (ObservableScrollViewCallbacks) parentFragment;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so scroll events after detachment do not reach the old parent.
        parentScrollViewCallbacks = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtils.d(TAG, "onViewCreated");

        // Views must be bound first, because requestKeyword uses swipeRefreshLayout and the
        // keyword areas.
        initView(view);

        // タブ選択後にAttachされた場合のみ、一覧のリクエストを行う。
        // Attachされた順番がタブ選択より先の場合は、onTabSelected()で処理されるため、処理不要。
        if (isAttachedAfterTabSelected()) {
            requestKeyword();
            showTutorialDialogIfNeed();
            // The flag is reset in the existing arguments bundle, so a later view recreation does
            // not reload or show the tutorial again on its own.
            setAttachedAfterTabSelected(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results skip navigation and go straight to the base handling.
        if (resultCode != Activity.RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }

        switch (requestCode) {
            // Request code used when the free-word area launches SearchInputKeywordActivity; its
            // result carries the chosen keyword under "selected_keyword", which opens the result
            // screen.
            case 10000:
                String selectedKeyword = data.getStringExtra("selected_keyword");
                Intent intent = SearchKeywordResultActivity.createIntent(getContext(),selectedKeyword);
                startActivity(intent);
                break;
            default:
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * ビューの初期化をする。
     *
     * @param view ビュー
     */
    private void initView(View view) {
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
        keywordScrollView = (ObservableScrollView) view.findViewById(R.id.keyword_scroll_view);
        // The inner callbacks object only relays events to parentScrollViewCallbacks.
        keywordScrollView.setScrollViewCallbacks(observableScrollViewCallbacks);
        recommendKeywordView =  view.findViewById(R.id.recommend_keyword_area);
        popularityKeyword = view.findViewById(R.id.keyword_popularity_area);
        keywordArea = view.findViewById(R.id.keyword_area);
        keywordSuspendArea = view.findViewById(R.id.keyword_suspend_area);

        rewardAdvertisingBanner = view.findViewById(R.id.reward_advertising_banner);
        View advertisingButton = rewardAdvertisingBanner.findViewById(R.id.button_reward_advertising);
        advertisingButton.setOnClickListener((View v) -> {
            // Restricted users get an email-activation prompt instead of an ad URL request.
            if (GlobalState.IdentityVerification.INSTANCE.isFunctionRestricted()) {
                DialogFragment emailActivationDialogFragment = PromoteEmailActivationDialogFragment.Companion.newInstance();
                dialogFragmentController.show(emailActivationDialogFragment, "email_activation");
            } else {
                // A new provider is built on each tap, using the shared OkHttp client from
                // OsModelSettings.
                final RewardURLProvider rewardURLProvider = new RewardURLProviderImpl(OsModelSettings.getInstance().getOkHttpClientIf());
                RewardURLProvider.RequestParam param = new RewardURLProvider.RequestParam(RewardUtils.RewardConductor.SEARCH_KEYWORD.getSceneType());
                // The encryption flag is looked up by the endpoint path of the reward URL API, and
                // the scene type identifies this keyword tab.
                rewardURLProvider.request(GlobalState.EncryptSwitch.INSTANCE.isEncrypted("reward/adreward/url"), param, new RewardURLProvider.ResponseListener() {

                    /**
                     * API通信に成功した際にの処理。
                     *
                     * @param url API通信に成功した場合に取得した広告用URL
                     */
                    @Override
                    public void onResponse(@NotNull final String url) {
                        // The response can arrive after the fragment is removed; returning early
                        // avoids getResources and getActivity on a detached fragment.
                        if (!isAdded()) {
                            return;
                        }
                        WebViewBaseFragment.WebInfo webInfo = WebViewBaseFragment.createGetInfo(url);
                        startActivity(OtherWebActivity.createIntent(getActivity(), getResources().getString(R.string.CommonNaviLeftButtonTitle), webInfo));
                        ActivityTransitionUtils.overrideSlideEnterFromRightTransition(getActivity());
                    }

                    /**
                     * API通信に成功し、エラーコードが返却された際の処理。
                     *
                     * @param e 返却されたエラー情報
                     */
                    @Override
                    public void onErrorResponse(@NotNull final ApiError e) {
                        // TODO 必要であればエラー処理を追加
                    }

                });
            }
        });

        // Hidden at start; only a successful keyword load can reveal it.
        setRewardBannerVisibility(false);

        /* コロナバナー */
        ImageView bannerImg = (ImageView) view.findViewById(R.id.corona_header_banner);
        // Always made visible; a tap searches with the keyword taken from the keyword_tag_corona
        // string resource.
        bannerImg.setVisibility(View.VISIBLE);
        bannerImg.setOnClickListener(v -> {
            intentWithKeyword(getString(R.string.keyword_tag_corona));
        });

        /* フリーワード検索 */
        LinearLayout searchEditText = view.findViewById(R.id.free_word_area);
        searchEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = SearchInputKeywordActivity.createIntent(getContext());
                // Request code 10000 is matched in onActivityResult to read the entered keyword.
                startActivityForResult(intent,10000);

                ActivityTransitionUtils.overrideSlideEnterFromRightTransition(getActivity());
            }
        });
    }

    /**
     * サーバーに通信する。
     */
    private void requestKeyword() {

        // Spinner on for the whole request; both onResponse and onErrorResponse switch it off.
        swipeRefreshLayout.setRefreshing(true);

        new KeywordSelectionProvider().request(new KeywordSelectionProvider.ResponseListener() {
            @Override
            public void onResponse(KeywordSelectionProvider keywordSelectionProvider) {
                // A response that arrives after the activity is gone is dropped, so no view is
                // touched.
                if (getActivity() == null) {
                    return;
                }

                // The scroll view is made visible in both outcomes, so either the lists or the
                // suspend or error state can be seen.
                keywordScrollView.setVisibility(View.VISIBLE);

                swipeRefreshLayout.setRefreshing(false);
                keywordArea.setVisibility(View.VISIBLE);
                keywordSuspendArea.setVisibility(View.GONE);
                // Passing true still leaves the banner hidden unless the reward is open for
                // SEARCH_KEYWORD.
                setRewardBannerVisibility(true);

                List<RecommendKeywordEntity> recommendKeywordEntities = keywordSelectionProvider.getResponse().recommends;
                List<String> popularityKeywords = keywordSelectionProvider.getResponse().populars;

                // Both lists come from the same response object and are handed to their views as
                // received.
                updateRecommendKeyword(recommendKeywordEntities);
                updatePopularityKeyword(popularityKeywords);
            }

            @Override
            public void onErrorResponse(ApiError error) {
                if (getActivity() == null) {
                    return;
                }

                keywordScrollView.setVisibility(View.VISIBLE);

                // Any progress dialog held by the controller is dismissed before the error is
                // shown.
                ProgressDialogFragment.dismiss(dialogFragmentController);
                swipeRefreshLayout.setRefreshing(false);
                keywordArea.setVisibility(View.GONE);
                setRewardBannerVisibility(false);

                // A suspend error shows its first message inline in the suspend area, which
                // assumes the message list is not empty; any other error hides that area and opens
                // the API error dialog.
                if (error.is(ServerErrorType.API_SUSPEND_EXCEPTION)) {
                    keywordSuspendArea.setVisibility(View.VISIBLE);
                    ((TextView) (keywordSuspendArea.findViewById(R.id.keyword_suspend_label))).setText(error.message.get(0));
                } else {
                    keywordSuspendArea.setVisibility(View.GONE);
                    ApiErrorDialogFragment.show(error, dialogFragmentController);
                }
            }
        });
    }

    /**
     * Update the Popularity keyword.
     */
    private void updatePopularityKeyword(List<String> popularityKeywords) {
        popularityKeyword.addKeywords(popularityKeywords);
        // The tap listener is set again on every load, and each tap opens the result screen for
        // that keyword.
        popularityKeyword.setOnClickListener(new KeywordView.OnClickListener() {
            @Override
            public void onKeywordClick(String keyword) {
                intentWithKeyword(keyword);
            }
        });
    }

    /**
     * Update the Recommend keyword.
     */
    private void updateRecommendKeyword(List<RecommendKeywordEntity> recommendKeyword) {
        // Recommended entries go to their view, whose tap callback also ends in intentWithKeyword.
        recommendKeywordView.addRecommendKeyword(recommendKeyword);
        recommendKeywordView.setOnClickListener(new RecommendKeywordView.onRecommendKeywordItemClick() {
            @Override
            public void OnClick(String keyword) {
                intentWithKeyword(keyword);
            }
        });
    }

    @Override
    public ScreenCode getScreenCode() {
        // Identifies this screen as the keyword search tab to ScreenCodeListener callers.
        return ScreenCode.SEARCH_KEYWORD;
    }

    @Override
    public void onTabSelected(boolean isReselect) {
        LogUtils.d(TAG, "onTabSelected");
        // まだaddされていない場合は、addされた時にタブ選択後に通信を行うようにフラグを立てる。
        if (!isAdded()) {
            setAttachedAfterTabSelected(true);
        } else {
            // Every selection while added reloads the lists, and a reselect is not treated
            // differently.
            requestKeyword();
            showTutorialDialogIfNeed();
        }
    }

    @Override
    public void onTabUnselected() {
    }

    @Override
    public void onTabReselected() {
    }

    private void showTutorialDialogIfNeed() {
        // The tutorial is shown when the preference check returns false, and setIsKeywordFirstTime
        // is called right after showing it.
        if(!PrefUtils.isKeywordFirstTime(getContext())) {
            SearchTabTutorialDialogFragment fragment = SearchTabTutorialDialogFragment.newInstance(R.string.keyword_tutorial_image_name);
            dialogFragmentController.show(fragment, "tag_keyword_first_time");
            PrefUtils.setIsKeywordFirstTime(getContext());
        }
    }

    /*
     タップしたキーワードの一覧表示処理
    */
    private void intentWithKeyword(String keyword) {
        // Shared path for keyword taps and the corona banner: open the result screen, then apply
        // the slide-from-right transition.
        Intent intent = SearchKeywordResultActivity.createIntent(getContext(), keyword);
        startActivity(intent);
        ActivityTransitionUtils.overrideSlideEnterFromRightTransition(getActivity());
    }

    /**
     * Each callback is passed through unchanged when a parent target exists and is ignored
     * otherwise.
     */
    private ObservableScrollViewCallbacks observableScrollViewCallbacks = new ObservableScrollViewCallbacks() {
        @Override
        public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
            if (parentScrollViewCallbacks != null) {
                parentScrollViewCallbacks.onScrollChanged(scrollY, firstScroll, dragging);
            }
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
            LogUtils.d(TAG, "onUpOrCancelMotionEvent  scrollState = " + scrollState);
            if (parentScrollViewCallbacks != null) {
                parentScrollViewCallbacks.onUpOrCancelMotionEvent(scrollState);
            }
        }
    };

    /**
     * タブ選択後にAattachされたことを取得する
     *
     * @return タブ選択後にAattachされたことを取得する true：選択後Attachされた。
     */
    private boolean isAttachedAfterTabSelected() {
        // Missing arguments count as false, so a fragment created without arguments waits for
        // onTabSelected to load.
        Bundle bundle = getArguments();
        if (bundle == null) {
            return false;
        }
        return bundle.getBoolean(ARGS_ATTACHED_AFTER_TAB_SELECTED, false);
    }

    /**
     * タブ選択後にAattachされたフラグを設定する Argumentを作成してsetする。
     *
     * @param attachedAfterTabSelected 選択後にAttachされた場合はtrue
     */
    private void setAttachedAfterTabSelected(boolean attachedAfterTabSelected) {
        // When arguments already exist, that bundle is changed in place, which is how the reset in
        // onViewCreated takes effect while the fragment is added.
        Bundle bundle = getArguments();
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putBoolean(ARGS_ATTACHED_AFTER_TAB_SELECTED, attachedAfterTabSelected);
        // A bundle is attached with setArguments only while the fragment is not yet added.
        if (!isAdded()) {
            setArguments(bundle);
        }
    }

    private void setRewardBannerVisibility(boolean isLoaded) {
        // Visible only when a load has succeeded and RewardUtils reports the reward open for
        // SEARCH_KEYWORD; for example, a successful load with the reward closed still leaves the
        // banner GONE.
        if (isLoaded && RewardUtils.isOpenReward(RewardUtils.RewardConductor.SEARCH_KEYWORD)) {
            rewardAdvertisingBanner.setVisibility(View.VISIBLE);
        } else {
            rewardAdvertisingBanner.setVisibility(View.GONE);
        }
    }

    /**
     * Toolbar animation and movement are not handled here; both callbacks do nothing.
     */
    @Override
    public void toolbarAnimation(int animationFrom, int animationTo) {}

    @Override
    public void toolbarMove(int y, int height) {}
}
