/*
 * Shows the user's message partners from a RelationMatchProvider in a LoadMoreListView inside a
 * pull-to-refresh layout, topped by a header that holds an empty-state area, a highlight banner
 * and a reward-ad banner. A full reload enters through startRefresh or the swipe gesture into
 * onRefreshListener, and paging enters through onLoadMoreListener. Both feed the one adapter,
 * which reads the same provider instance. After a reload, updateEmptyView toggles the empty area
 * and requests the highlight state, whose reply decides which banner shows. Results from the
 * profile, message-detail and highlight screens come back through onActivityResult and patch the
 * provider's entries in place before the list redraws.
 */
package com.bellavia.android.matching.fragment.message;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bellavia.android.matching.activity.highlight.HighLightActivity;
import com.bellavia.android.matching.activity.message.MessageDetailActivity;
import com.bellavia.android.matching.activity.profile.AbsProfileDetailActivity;
import com.bellavia.android.matching.activity.profile.ProfileDetailActivity;
import com.bellavia.android.matching.activity.web.OtherWebActivity;
import com.bellavia.android.matching.adapter.message.MessageListAdapter;
import com.bellavia.android.matching.analysis.FirebaseAnalyticsUtils;
import com.bellavia.android.matching.controller.DialogFragmentController;
import com.bellavia.android.matching.dialog.ApiErrorDialogFragment;
import com.bellavia.android.matching.dialog.EditDisplayRetiredDialogFragment;
import com.bellavia.android.matching.dialog.ProgressDialogFragment;
import com.bellavia.android.matching.fragment.AbsCompatibilityFragment;
import com.bellavia.android.matching.fragment.web.WebViewBaseFragment;
import com.bellavia.android.matching.global.GlobalState;
import com.bellavia.android.matching.listener.OnTabSelectedListener;
import com.bellavia.android.matching.osinterface.FailedMsgDBProvider;
import com.bellavia.android.matching.util.ActivityTransitionUtils;
import com.bellavia.android.matching.util.LogUtils;
import com.bellavia.android.matching.util.PrefUtils;
import com.bellavia.android.matching.util.RewardUtils;
import com.bellavia.android.matching.util.ViewUtils;
import com.bellavia.android.matching.widget.common.list_view.LoadMoreListView;
import com.bellavia.android.matching.widget.function.SimpleSnackBar;
import com.bellavia.spmodel.OsModelSettings;
import com.bellavia.spmodel.entity.ApiError;
import com.bellavia.spmodel.entity.MatchingInfo;
import com.bellavia.spmodel.entity.MemberInfo;
import com.bellavia.spmodel.provider.HighlightStateProvider;
import com.bellavia.spmodel.provider.NotificationRecentProvider;
import com.bellavia.spmodel.provider.RelationArchiveToggleProvider;
import com.bellavia.spmodel.provider.RelationMatchProvider;
import com.bellavia.spmodel.provider.rewardurl.RewardURLProviderImpl;
import com.bellavia.spmodel.providerif.rewardurl.RewardURLProvider;
import com.bellavia.spmodel.util.ThreadTaskQueue;
import com.omiai_jp.R;

import entity.account.TermEntity;

import org.jetbrains.annotations.NotNull;

/**
 * メッセージ受信画面Fragment
 */
public class MessageListFragment extends AbsCompatibilityFragment implements OnTabSelectedListener {

    private static final String TAG = "MessageListFragment";

    /**
     * Request codes for startActivityForResult; onActivityResult branches on them, so each must
     * stay distinct.
     */
    private static final int REQUEST_CODE_PROFILE_DETAIL = 101;
    private static final int REQUEST_CODE_MESSAGE_DETAIL = 102;
    private static final int REQUEST_CODE_HIGHLIGHT_LIST = 1007;

    /**
     * Single data source shared with the adapter. It is created in onCreate, so it outlives view
     * recreation, and its isDataInit state decides whether onViewCreated reloads.
     */
    private RelationMatchProvider provider;
    private MessageListAdapter adapter;

    private DialogFragmentController dialogController;

    private SwipeRefreshLayout swipeRefreshLayout;
    private LoadMoreListView listView;

    private View emptyView;

    /**
     * 「ハイライト」ヘッダー用Viewです。
     * 0件の場合に表示します。
     */
    private View highlightBanner;

    /**
     * 「ご紹介機能リワード広告」ヘッダー用Viewです。
     * 1件以上の場合に特定の条件下で表示します。
     */
    private View rewardAdvertisingBanner;

    /**
     * Last reply of the highlight-state request, null until one succeeds; updateBannerHeader shows
     * the highlight banner for an empty list only while this is still null.
     */
    private TermEntity highlightState;

    /**
     * Set by onTabSelected; onTabUnselected asks for recent counts only when it is true.
     */
    private boolean hasBadge;

    private final AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Positions count the header row, so the item is read through parent.getAdapter(), the
            // list's wrapping adapter, rather than through MessageListAdapter directly.
            MatchingInfo info = (MatchingInfo) parent.getAdapter().getItem(position);

            startMessageDetailActivity(info);
        }
    };

    /**
     * PTRで実行されるリスナです。
     * PTRがスクロールスタックされない様にフラグを制御します。
     */
    private final SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            LogUtils.d(TAG, "onRefresh");

            // Paging is switched off while the reload is in flight so a load-more cannot run
            // against the list being replaced; the success path switches it back on.
            listView.setHasMoreItems(false);

            provider.request(new RelationMatchProvider.ResponseListener() {
                @Override
                public void onResponse(@NotNull RelationMatchProvider provider) {
                    LogUtils.d(TAG, "onResponse");

                    adapter.notifyDataSetChanged();

                    listView.setHasMoreItems(true);
                    swipeRefreshLayout.setRefreshing(false);

                    updateEmptyView();
                }

                @Override
                public void onErrorResponse(@NotNull ApiError error) {
                    // The reply can arrive after the fragment has left its activity; the check
                    // keeps the views and dialog controller from being used then.
                    if (getActivity() == null) {
                        return;
                    }

                    updateEmptyView();
                    swipeRefreshLayout.setRefreshing(false);
                    ApiErrorDialogFragment.show(error, dialogController);
                }
            });

            // Runs right after the request is sent, before any reply; the success path redraws
            // again once data arrives.
            adapter.notifyDataSetChanged();
        }
    };

    private final LoadMoreListView.OnLoadMoreListener onLoadMoreListener = new LoadMoreListView.OnLoadMoreListener() {
        @Override
        public void onLoadMoreItems() {
            // With no further page the list is told to finish with false; after a reply, success
            // or error, it is finished with true.
            if (!provider.hasNext()) {
                listView.onFinishLoading(false);
                return;
            }

            provider.loadNext(new RelationMatchProvider.ResponseListener() {
                @Override
                public void onResponse(@NotNull RelationMatchProvider provider) {
                    listView.onFinishLoading(true);

                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onErrorResponse(@NotNull ApiError error) {
                    if (getActivity() == null) {
                        return;
                    }

                    listView.onFinishLoading(true);
                    ApiErrorDialogFragment.show(error, dialogController);
                }
            });
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        provider = new RelationMatchProvider();
        adapter = new MessageListAdapter(getActivity(), provider);

        // Dialogs go through the child fragment manager; the controller's lifecycle is forwarded
        // in onResume, onPause and onDestroy.
        dialogController = new DialogFragmentController(getChildFragmentManager());

        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_message_list, container, false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The unopened item sets sort type 0 and the newest-date item sets 1; either change
        // reloads the list from the top through startRefresh.
        switch (item.getItemId()) {
            case R.id.sort_unopened:
                provider.setSortType(0);
                startRefresh();
                break;
            case R.id.sort_new_date:
                provider.setSortType(1);
                startRefresh();
                break;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);

        listView = (LoadMoreListView) view.findViewById(R.id.load_more_list_view);

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent because it is attached to the list later through addHeaderView.
        View headerView = inflater.inflate(R.layout.list_view_header_message_list, null, false);

        // The empty area lives inside the header, so it sits above any rows and scrolls with the
        // list.
        emptyView = headerView.findViewById(R.id.empty_area);

        // 「ハイライト」ヘッダー
        highlightBanner = headerView.findViewById(R.id.highlight_banner);
        highlightBanner.findViewById(R.id.button_highlight).setOnClickListener(view1 ->
                startHighlight(FirebaseAnalyticsUtils.HighLightEventParam.FromMessageList));

        // 「ご紹介機能リワード広告」
        rewardAdvertisingBanner = headerView.findViewById(R.id.header_reward_advertising_banner);
        TextView rewardTitleTextView = rewardAdvertisingBanner.findViewById(R.id.text_reward_advertising);
        rewardTitleTextView.setText(R.string.reward_banner_message_list_header_title);

        // Fetches a reward URL for the scene of getRewardConductor, then opens it in
        // OtherWebActivity with a slide-in transition; a failed fetch shows the API error dialog.
        rewardAdvertisingBanner.findViewById(R.id.button_reward_advertising).setOnClickListener(v -> {
            RewardURLProvider provider = new RewardURLProviderImpl(OsModelSettings.getInstance().getOkHttpClientIf());
            RewardURLProvider.RequestParam param = new RewardURLProvider.RequestParam(getRewardConductor().getSceneType());

            // Whether the request is encrypted is looked up by the endpoint path string.
            provider.request(GlobalState.EncryptSwitch.INSTANCE.isEncrypted("reward/adreward/url"), param, new RewardURLProvider.ResponseListener() {
                @Override
                public void onResponse(@NotNull String url) {
                    if (getActivity() == null) {
                        return;
                    }

                    final WebViewBaseFragment.WebInfo info = WebViewBaseFragment.createGetInfo(url);

                    startActivity(OtherWebActivity.createIntent(getActivity(),
                            getResources().getString(R.string.CommonNaviLeftButtonTitle), info));

                    ActivityTransitionUtils.overrideSlideEnterFromRightTransition(getActivity());
                }

                @Override
                public void onErrorResponse(@NotNull ApiError apiError) {
                    if (getActivity() == null) {
                        return;
                    }

                    ApiErrorDialogFragment.show(apiError, dialogController);
                }
            });
        });

        // Hides the empty area until the first count is known, so it does not flash during the
        // first load.
        initEmptyView(emptyView);

        // Added before setAdapter, which older platform versions require for the header to be
        // wrapped in; false makes the header row unselectable.
        listView.addHeaderView(headerView, null, false);
        listView.setDividerHeight(0);
        listView.setSelector(new ColorDrawable(ContextCompat.getColor(getContext(), android.R.color.transparent)));
        // The adapter reports profile-image and option-menu taps on a row through this listener.
        adapter.setOnMessageItemClickListener(onMessageItemClickListener);
        listView.setAdapter(adapter);

        listView.setOnLoadMoreListener(onLoadMoreListener);
        listView.setOnItemClickListener(onItemClickListener);

        // On first creation the provider holds no data, so the refresh waits for the first layout
        // pass of the refresh layout, letting its spinner show. When the view is rebuilt with data
        // already loaded, only the empty area, highlight state and paging are restored.
        if (!provider.isDataInit()) {
            ViewUtils.doOnlyOnceOnGlobalLayout(swipeRefreshLayout, new Runnable() {
                @Override
                public void run() {
                    startRefresh();
                }
            });
        } else {
            updateEmptyView();

            listView.setHasMoreItems(true);
        }
    }

    @Override
    public void onResume() {
        // The dialog controller is told of resume and pause before super, so dialogs are shown
        // only while the fragment is active.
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
        super.onDestroy();
    }

    /**
     * Overridable; the value feeds both the reward URL scene type and the isOpenReward check in
     * updateBannerHeader.
     */
    protected RewardUtils.RewardConductor getRewardConductor() {
        return RewardUtils.RewardConductor.MESSAGE_LIST_ABOVE;
    }

    @Override
    public void onTabSelected(boolean withBadge) {
        this.hasBadge = withBadge;
    }

    @Override
    public void onTabReselected() {

    }

    @Override
    public void onTabUnselected() {
        // Leaving the tab calls the recent-count API only when the tab was entered with a badge.
        if (!hasBadge) {
            return;
        }

        // 件数取得APIを呼び出します。
        NotificationRecentProvider.getInstance().request();
    }

    private void startRefresh() {
        // setRefreshing(true) only shows the spinner and does not call the listener, so onRefresh
        // is invoked by hand.
        swipeRefreshLayout.setRefreshing(true);
        onRefreshListener.onRefresh();
    }

    private void updateEmptyView() {
        // Both can be null when a callback lands before onCreate or onViewCreated has set them.
        if (emptyView == null || provider == null) {
            return;
        }

        if (provider.getCount() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }

        // Each call also sends a highlight-state request, so every reload, error, activity result
        // and archive triggers one.
        requestHighlightState();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.d(TAG, "onActivityResult requestCode = " + requestCode + ",resultCode =" + resultCode);

        super.onActivityResult(requestCode, resultCode, data);

        // Canceled or failed returns are ignored, including those from the highlight screen.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        AbsProfileDetailActivity.ActionResultData resultData = null;

        switch (requestCode) {
            case REQUEST_CODE_PROFILE_DETAIL: {
                resultData = (AbsProfileDetailActivity.ActionResultData) data.getSerializableExtra("key_result_data");

                break;
            }
            case REQUEST_CODE_MESSAGE_DETAIL: {
                // The fields are copied one by one into the profile type so that the shared code
                // below handles both screens.
                MessageDetailActivity.ActionResultData messageResultData = (MessageDetailActivity.ActionResultData) data.getSerializableExtra("key_result_data");

                // 項目の数は同じだが、ActionResultDataが互換ないので変換する
                resultData = new AbsProfileDetailActivity.ActionResultData();

                resultData.userId = messageResultData.userId;
                resultData.blocked = messageResultData.blocked;
                resultData.registeredFavorite = messageResultData.registeredFavorite;
                resultData.unregisteredFavorite = messageResultData.unregisteredFavorite;

                break;
            }
            case REQUEST_CODE_HIGHLIGHT_LIST: {
                // A highlight return only rechecks the banner state; resultData stays null, so the
                // method ends at the null check below.
                requestHighlightState();
                break;
            }
        }

        // Example: returning from the highlight screen with RESULT_OK leaves resultData null and
        // nothing in the list changes.
        if (resultData == null) {
            return;
        }

        if (resultData.blocked) {
            onBlocked(resultData.userId);
        }

        if (resultData.registeredFavorite || resultData.unregisteredFavorite) {
            onFavorite(resultData.userId, resultData.registeredFavorite, resultData.unregisteredFavorite);
        }

        // Any accepted profile or message-detail return marks that partner's entry as read.
        onRead(resultData.userId);

        // A block may have emptied the list, so the empty area is rechecked before the redraw.
        updateEmptyView();
        adapter.notifyDataSetChanged();
    }

    private void startMessageDetailActivity(MatchingInfo info) {
        startActivityForResult(MessageDetailActivity.createIntent(getActivity(), info.getUserId()), REQUEST_CODE_MESSAGE_DETAIL);
        ActivityTransitionUtils.overrideSlideEnterFromRightTransition(getActivity());
    }

    /**
     * 待ち時間にViewを表示しない為の配慮です。
     * 一番最初の表示の為に行います。
     */
    private void initEmptyView(View emptyView) {
        TextView emptyTitle = (TextView) emptyView.findViewById(R.id.textEmptyTitle);
        emptyTitle.setText(R.string.FromNoneListTitle);

        TextView emptyMsg = (TextView) emptyView.findViewById(R.id.textEmptyMsg);
        emptyMsg.setText(R.string.MessageListEmptyMsg);

        emptyView.setVisibility(View.GONE);
    }

    private void onBlocked(String userId) {
        // Removes the blocked partner from the provider's data so the row disappears on the next
        // redraw.
        provider.deleteInfo(userId);
    }

    private void onFavorite(String userId, boolean registeredFavorite, boolean unregisteredFavorite) {
        // A user id not held by the provider returns null and nothing changes.
        MemberInfo info = provider.findByUserId(userId);
        if (info == null) {
            return;
        }

        if (registeredFavorite) {
            info.setIsFavorite(true);
        }

        // Applied after the register flag, so if both flags are set the entry ends up not a
        // favorite.
        if (unregisteredFavorite) {
            info.setIsFavorite(false);
        }
    }

    private void onRead(String userId) {
        MatchingInfo info = provider.findByUserId(userId);
        if (info == null) {
            return;
        }

        info.setReadFlag(true);
    }

    /**
     * Row-level callbacks from the adapter: a profile-image tap opens the profile detail for a
     * result, and the option button opens a popup menu.
     */
    final MessageListAdapter.OnMessageItemClickListener onMessageItemClickListener = new MessageListAdapter.OnMessageItemClickListener() {
        @Override
        public void onProfileImageClick(MatchingInfo info) {
            startActivityForResult(ProfileDetailActivity.createIntent(getActivity(), info.getUserId()), REQUEST_CODE_PROFILE_DETAIL);

            ActivityTransitionUtils.overrideSlideEnterFromRightTransition(getActivity());
        }

        @Override
        public void onOptionMenuClick(final MatchingInfo info, View anchor) {
            // The wrapper applies PopupMenuTheme to the popup without changing the fragment's own
            // context.
            Context context = new ContextThemeWrapper(getContext(), R.style.PopupMenuTheme);

            PopupMenu popupMenu = new PopupMenu(context, anchor);
            popupMenu.getMenuInflater().inflate(R.menu.popup_message_list, popupMenu.getMenu());

            // Only the delete item is handled; returning false for any other item leaves the event
            // unconsumed.
            popupMenu.setOnMenuItemClickListener(item -> {
                if (item.getItemId() == R.id.delete) {
                    archiveUser(info);

                    return true;
                }

                return false;
            });

            popupMenu.show();
        }
    };

    private void archiveUser(final MatchingInfo info) {
        // The progress dialog stays up until a callback dismisses it, which only happens while an
        // activity is attached.
        ProgressDialogFragment.show(dialogController);

        // Built before the request while the context is available, since the reply may arrive
        // after detach.
        final FailedMsgDBProvider failedMsgDBProvider = new FailedMsgDBProvider(getContext());

        // This local provider shadows the field, which is why the reply reaches the list data
        // through MessageListFragment.this.provider.
        RelationArchiveToggleProvider provider = new RelationArchiveToggleProvider();
        provider.request(GlobalState.EncryptSwitch.INSTANCE.isEncrypted("relation/archive/toggle"),
                info.getUserId(), new RelationArchiveToggleProvider.ResponseListener() {
                    @Override
                    public void onResponse() {
                        // 紐づく送信エラーのメッセージも削除しておく
                        final Runnable deleteTask = new Runnable() {
                            @Override
                            public void run() {
                                failedMsgDBProvider.deleteByUserId(info.getUserId());
                            }
                        };
                        // The database delete runs on ThreadTaskQueue rather than in the callback.
                        ThreadTaskQueue.getInstance().addTask(deleteTask);

                        // The row is dropped from the data before the activity check, so the list
                        // stays in step with the server even if the fragment has detached.
                        MessageListFragment.this.provider.deleteInfo(info);

                        if (getActivity() == null) {
                            return;
                        }

                        adapter.notifyDataSetChanged();
                        updateEmptyView();

                        ProgressDialogFragment.dismiss(dialogController);

                        SimpleSnackBar.Companion.showComplete(getActivity(), R.string.ToastMessageListDeleteComplete);

                        // The follow-up dialog appears only for retired partners and only when the
                        // stored preference says it is still needed.
                        showEditDisplayRetiredDialogIfNeeded(info);
                    }

                    @Override
                    public void onErrorResponse(@NotNull ApiError error) {
                        if (getActivity() == null) {
                            return;
                        }

                        ProgressDialogFragment.dismiss(dialogController);
                        ApiErrorDialogFragment.show(error, dialogController);
                    }
                });
    }

    /**
     * 「表示を編集してお互いを知り合おう!」ダイアログ表示。
     * 表示要件をみたすなら表示します。
     *
     * @param info 削除済のメッセージ
     */
    private void showEditDisplayRetiredDialogIfNeeded(MatchingInfo info) {
        if (!info.isRetired()) {
            return;
        }

        if (PrefUtils.needShowEditDisplayRetiredDialog(getContext())) {
            EditDisplayRetiredDialogFragment dialog = EditDisplayRetiredDialogFragment.newInstance();
            dialogController.show(dialog, "tag_dialog_edit_display_retired");
        }
    }

    /**
     * ハイライトを開始します。
     *
     * @param param 遷移元のイベントパラメータ
     */
    private void startHighlight(FirebaseAnalyticsUtils.HighLightEventParam param) {
        // The highlight screen returns under REQUEST_CODE_HIGHLIGHT_LIST, which rechecks the
        // highlight state.
        startActivityForResult(HighLightActivity.createIntent(getContext(), param),
                REQUEST_CODE_HIGHLIGHT_LIST);
        ActivityTransitionUtils.overrideSlideEnterFromRightTransition(getActivity());
    }

    /**
     * 「ハイライト」の利用状況を問い合わせます。
     * バナーの表示/非表示判定に利用します。
     */
    private void requestHighlightState() {
        HighlightStateProvider provider = new HighlightStateProvider();
        provider.request(new HighlightStateProvider.ResponseListener() {
            @Override
            public void onResponse(HighlightStateProvider provider) {
                // Stored before the activity check, so the state is kept even when detached and
                // used by the next updateBannerHeader.
                highlightState = provider.getResponse();

                if (getActivity() == null) {
                    return;
                }

                updateBannerHeader();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onErrorResponse(ApiError error) {
            }
        });
    }

    /**
     * データが0件の場合と1件以上の場合で表示を切り替えます。
     * 0件の場合は「ハイライト」を、1件以上の場合は「ご紹介機能リワード広告」を表示します。
     * 「ご紹介機能リワード広告」は特定の条件を満たす場合にのみ表示します。
     */
    private void updateBannerHeader() {
        // The banners are found in onViewCreated, so this can be null if the reply arrives before
        // the view exists.
        if (highlightBanner == null) {
            return;
        }

        int listViewCount = provider.getCount();

        if (listViewCount == 0) {
            // Example: with 0 rows and no highlight state the highlight banner shows and the
            // reward banner hides; once a state arrives both hide. With 3 rows the highlight
            // banner hides and the reward banner follows isOpenReward.
            int visibility = highlightState != null ? View.GONE : View.VISIBLE;
            highlightBanner.setVisibility(visibility);
            rewardAdvertisingBanner.setVisibility(View.GONE);
        } else {
            highlightBanner.setVisibility(View.GONE);

            if (RewardUtils.isOpenReward(getRewardConductor())) {
                rewardAdvertisingBanner.setVisibility(View.VISIBLE);
            } else {
                rewardAdvertisingBanner.setVisibility(View.GONE);
            }
        }
    }
}
