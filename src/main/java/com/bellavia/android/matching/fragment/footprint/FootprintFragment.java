/*
 * Shows the visitor list, grouped under date headers, in a sticky-header list with pull-to-refresh
 * and paging on scroll. One FootprintVisitorsProvider holds the loaded members, and the adapter,
 * item clicks, paging and the empty view all read from it. requestList loads the first page
 * through firstPageListener, while scrolling to the end appends pages through nextPageListener.
 * The isLoading flag keeps these requests from overlapping. Tab selection, pull-to-refresh and a
 * changed profile result all trigger a reload. The row button sends an interest through
 * InterestSender, updates that member's nextAction in place and redraws the list.
 */
package com.bellavia.android.matching.fragment.footprint;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bellavia.android.matching.activity.profile.AbsProfileDetailActivity;
import com.bellavia.android.matching.activity.profile.ProfileDetailActivity;
import com.bellavia.android.matching.adapter.memberList.FootprintVisitorListAdapter;
import com.bellavia.android.matching.controller.DialogFragmentController;
import com.bellavia.android.matching.dialog.ApiErrorDialogFragment;
import com.bellavia.android.matching.dialog.MatchingDialogFragment;
import com.bellavia.android.matching.dialog.ProgressDialogFragment;
import com.bellavia.android.matching.fragment.AbsCompatibilityFragment;
import com.bellavia.android.matching.global.GlobalState;
import com.bellavia.android.matching.listener.OnTabSelectedListener;
import com.bellavia.android.matching.listener.ScreenCodeListener;
import com.bellavia.android.matching.util.ActivityTransitionUtils;
import com.bellavia.spmodel.entity.ApiError;
import com.bellavia.spmodel.provider.FootprintVisitorsProvider;
import com.bellavia.spmodel.provider.InterestSender;
import com.bellavia.spmodel.provider.LoggingActionProvider;
import com.omiai_jp.R;

import entity.constant.InterestAction;
import entity.constant.ScreenCode;
import entity.member.MemberEntity;

import org.apache.commons.lang3.StringUtils;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * 足あと（プロフィールを見に来た人）タブ。日付ごとに見出しを付けて新しい順に並べる。
 * 行のボタンでいいね！（相手からのいいね！があればありがとう＝マッチング）を送れる。
 */
public class FootprintFragment extends AbsCompatibilityFragment
        implements OnTabSelectedListener, ScreenCodeListener, FootprintVisitorListAdapter.OnButtonTapListener {

    /**
     * This value is checked in onActivityResult to recognise the result returned from the profile
     * screen.
     */
    private static final int REQUEST_CODE_PROFILE_DETAIL = 1001;

    private DialogFragmentController dialogFragmentController;
    private FootprintVisitorsProvider provider;
    private FootprintVisitorListAdapter adapter;

    private SwipeRefreshLayout swipeRefreshLayout;
    private StickyListHeadersListView listView;
    private View emptyView;

    /**
     * Set to true before every request and cleared first thing in every listener callback, before
     * the activity check, so a response that arrives after detach still clears it.
     */
    private boolean isLoading = false;

    /**
     * Handles a first-page load: unlike nextPageListener, it also stops the refresh spinner and
     * updates the empty view, because a first-page load is the one started with the spinner
     * showing.
     */
    private final FootprintVisitorsProvider.ResponseListener firstPageListener = new FootprintVisitorsProvider.ResponseListener() {
        @Override
        public void onResponse(FootprintVisitorsProvider footprintVisitorsProvider) {
            isLoading = false;
            // A response can arrive after the fragment has left its activity; returning here
            // avoids touching views and the adapter in that case.
            if (getActivity() == null) return;
            swipeRefreshLayout.setRefreshing(false);
            adapter.notifyDataSetChanged();
            updateEmptyView();
        }

        @Override
        public void onErrorResponse(ApiError e) {
            isLoading = false;
            if (getActivity() == null) return;
            swipeRefreshLayout.setRefreshing(false);
            ApiErrorDialogFragment.show(e, dialogFragmentController);
        }
    };

    /**
     * Handles an appended page. It only redraws the list, since paging never shows the refresh
     * spinner and cannot make a loaded list empty.
     */
    private final FootprintVisitorsProvider.ResponseListener nextPageListener = new FootprintVisitorsProvider.ResponseListener() {
        @Override
        public void onResponse(FootprintVisitorsProvider footprintVisitorsProvider) {
            isLoading = false;
            if (getActivity() == null) return;
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onErrorResponse(ApiError e) {
            isLoading = false;
            if (getActivity() == null) return;
            ApiErrorDialogFragment.show(e, dialogFragmentController);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dialogs go through the child fragment manager, and the controller is told about resume,
        // pause and destroy below so it can follow the fragment's state.
        dialogFragmentController = new DialogFragmentController(getChildFragmentManager());
        // The provider is created in onCreate, not with the view, so loaded data survives view
        // recreation; onViewCreated then requests only when isDataInit is false.
        provider = new FootprintVisitorsProvider();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_footprint, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        swipeRefreshLayout = view.findViewById(R.id.swipeRefresh);
        listView = view.findViewById(R.id.footprintList);
        emptyView = view.findViewById(R.id.emptyView);

        // The adapter reads its rows from the same provider instance, so notifyDataSetChanged
        // after any provider load shows the new data.
        adapter = new FootprintVisitorListAdapter(requireContext(), provider, this);
        listView.setAdapter(adapter);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestList();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // The list position counts header views, so they are subtracted to get a provider
                // index; with one header, position 3 becomes index 2 and position 0 becomes -1 and
                // is ignored.
                final int index = position - listView.getHeaderViewsCount();
                if (index < 0 || index >= adapter.getCount()) return;
                final MemberEntity member = provider.getInfo(index);
                // 退会・強制退会した相手のプロフィールは開かない
                if (member == null || member.basis.forceRetired || member.basis.retired) return;
                startProfileDetail(member);
            }
        });

        // 最後の行が見えたら次のページを読む
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // No page is requested while the list is empty, while another load is running, or
                // when the provider reports no further page.
                if (totalItemCount == 0 || isLoading || !provider.hasNext()) return;
                // The end is reached when the last visible row is the last item: for example,
                // first 10 plus 8 visible against a total of 18 gives 18 >= 18, which loads the
                // next page.
                if (firstVisibleItem + visibleItemCount >= totalItemCount) {
                    isLoading = true;
                    provider.loadNext(isEncrypted(), nextPageListener);
                }
            }
        });

        // Before the first response isDataInit is false, so this call keeps the empty view hidden
        // instead of showing it over an unloaded list.
        updateEmptyView();
        // 未取得なら表示時に読む（タブ選択より先にビューができた場合も含む）
        if (!provider.isDataInit()) {
            swipeRefreshLayout.setRefreshing(true);
            requestList();
        }
    }

    private void requestList() {
        isLoading = true;
        // isLoading is set before the request so that onScroll and onTabSelected skip starting
        // another load while this one runs.
        provider.request(isEncrypted(), firstPageListener);
    }

    private boolean isEncrypted() {
        // Whether the request is encrypted is looked up per endpoint key on every call, so the
        // answer can differ between requests.
        return GlobalState.EncryptSwitch.INSTANCE.isEncrypted("footprint/visitors");
    }

    private void updateEmptyView() {
        if (emptyView == null) return;
        // The empty view appears only once data has been loaded and the adapter has no rows; in
        // every other case it stays gone.
        emptyView.setVisibility(provider.isDataInit() && adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
    }

    private void startProfileDetail(MemberEntity member) {
        final Intent intent = ProfileDetailActivity.createIntent(getActivity(), String.valueOf(member.basis.userId));
        final String referrer = provider.getFootPrintReferer();
        AbsProfileDetailActivity.setReferrer(intent,
                StringUtils.isEmpty(referrer) ? ScreenCode.FOOTPRINT.getReferrer() : referrer);
        startActivityForResult(intent, REQUEST_CODE_PROFILE_DETAIL);
        ActivityTransitionUtils.overrideSlideEnterFromRightTransition(getActivity());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, a cancelled result, or a missing Intent leaves the list
        // unchanged.
        if (requestCode != REQUEST_CODE_PROFILE_DETAIL || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        final AbsProfileDetailActivity.ActionResultData resultData =
                (AbsProfileDetailActivity.ActionResultData) data.getSerializableExtra("key_result_data");
        // いいね！やブロックでボタンの状態が変わるので読み直す
        if (resultData != null && (resultData.interested || resultData.blocked)) {
            // A sent interest or a block changes the row's button state, so the whole list is
            // reloaded from the first page rather than patching one row.
            requestList();
        }
    }

    @Override
    public void onResume() {
        // The controller is resumed before super.onResume and paused before super.onPause.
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

    // ************************************************************
    //	FootprintVisitorListAdapter.OnButtonTapListener
    // ************************************************************

    @Override
    public void onTapInterest(@NonNull final MemberEntity entity) {
        // The action is captured before sending, so the response branch below checks the action
        // that was actually sent even though nextAction is overwritten there.
        final InterestAction action = entity.basis.nextAction;
        ProgressDialogFragment.show(dialogFragmentController);
        final InterestSender sender = new InterestSender(String.valueOf(entity.basis.userId), new InterestSender.ResponseListener() {
            @Override
            public void onResponse(InterestSender interestSender) {
                if (getActivity() == null) return;
                ProgressDialogFragment.dismiss(dialogFragmentController);
                // A successful THANKS_INTEREST means the two members now match, so the next action
                // becomes MAIL and the matching dialog opens; any other sent action becomes RETRY.
                if (action == InterestAction.THANKS_INTEREST) {
                    entity.basis.nextAction = InterestAction.MAIL;
                    final MatchingDialogFragment dialog = MatchingDialogFragment.newInstance(
                            String.valueOf(entity.basis.userId),
                            entity.basis.getMainPhoto() != null ? entity.basis.getMainPhoto().path : null);
                    dialogFragmentController.show(dialog, "tag_dialog_matching");
                } else {
                    entity.basis.nextAction = InterestAction.RETRY;
                }
                // The entity was changed in place, so redrawing is enough for the row to show its
                // new button state without a reload.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onErrorResponse(InterestSender interestSender, ApiError apiError) {
                if (getActivity() == null) return;
                ProgressDialogFragment.dismiss(dialogFragmentController);
                // On error nextAction is left as it was, so the row keeps offering the same
                // action.
                ApiErrorDialogFragment.show(apiError, dialogFragmentController);
            }
        }).setAction(action);
        if (action == InterestAction.THANKS_INTEREST) {
            // isMatch is set only for THANKS_INTEREST, the case that is handled as a match in
            // onResponse.
            sender.isMatch();
        }
        sender.send(GlobalState.EncryptSwitch.INSTANCE.isEncrypted("interest/deliver"));
    }

    @Override
    public void onLongClickInterest(@NonNull MemberEntity entity) {
        // A long press does exactly the same as a tap.
        onTapInterest(entity);
    }

    // ************************************************************
    //	OnTabSelectedListener
    // ************************************************************

    @Override
    public void onTabSelected(boolean hasBadge) {
        // The screen-view log is sent on every tab selection, even when the checks below skip the
        // reload.
        new LoggingActionProvider().sendScreenViewLog(ScreenCode.FOOTPRINT);
        // 未取得か、新しい足あとがあるときだけ読み直す
        if (!isAdded() || swipeRefreshLayout == null || isLoading) return;
        // With data already loaded and no badge, selecting the tab keeps the current list without
        // a request.
        if (!provider.isDataInit() || hasBadge) {
            swipeRefreshLayout.setRefreshing(true);
            requestList();
        }
    }

    @Override
    public void onTabUnselected() {
    }

    @Override
    public void onTabReselected() {
        // Reselecting the current tab scrolls smoothly back to the top.
        listView.smoothScrollToPosition(0);
    }

    @Override
    public ScreenCode getScreenCode() {
        return ScreenCode.FOOTPRINT;
    }
}
