/*
 * Shows a paged grid of members matching one search keyword, with a SearchKeywordProvider holding
 * the results and feeding the grid adapter. The first request is posted after the view is built,
 * but only if the provider has no data yet. Pull-to-refresh and reSearchKeyword both go through
 * startRefresh, and scrolling to the end asks the provider for the next page. One response
 * listener handles every reply: it stops the spinner, redraws the grid and shows or hides an
 * empty-state header. Tapping a member opens their profile for a result, and that result can
 * remove the member or restart the search with a new keyword.
 */
package com.bellavia.android.matching.fragment.keyword;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bellavia.android.matching.activity.profile.AbsProfileDetailActivity;
import com.bellavia.android.matching.activity.profile.ProfileDetailActivityFromKeyword;
import com.bellavia.android.matching.activity.search.SearchKeywordResultActivity;
import com.bellavia.android.matching.adapter.search.SearchKeywordGridAdapter;
import com.bellavia.android.matching.controller.DialogFragmentController;
import com.bellavia.android.matching.dialog.AddKeywordDialogFragment;
import com.bellavia.android.matching.dialog.ApiErrorDialogFragment;
import com.bellavia.android.matching.dialog.ChanceTimeInvalidDialogFragment;
import com.bellavia.android.matching.dialog.PromoteEmailActivationDialogFragment;
import com.bellavia.android.matching.fragment.AbsCompatibilityFragment;
import com.bellavia.android.matching.global.GlobalState;
import com.bellavia.android.matching.util.ActivityTransitionUtils;
import com.bellavia.android.matching.widget.common.grid_view.LoadMoreGridViewForSearch;
import com.bellavia.android.matching.widget.common.grid_view.LoadMoreObservableGridView;
import com.bellavia.spmodel.entity.ApiError;
import com.bellavia.spmodel.provider.LoggingActionProvider;
import com.bellavia.spmodel.provider.MemberDetailProvider;
import com.bellavia.spmodel.provider.SearchKeywordHistoryProvider;
import com.bellavia.spmodel.provider.SearchKeywordProvider;
import com.bellavia.spmodel.serverexception.ServerErrorType;
import com.omiai_jp.R;

import entity.constant.ScreenCode;

/*
 * キーワード検索結果一覧画面
 */
public class SearchKeywordResultFragment extends AbsCompatibilityFragment implements AdapterView.OnItemClickListener,
        SwipeRefreshLayout.OnRefreshListener, ChanceTimeInvalidDialogFragment.OnClickListener {

    /**
     * Matched in onActivityResult so only results from the profile screen opened in onItemClick
     * are handled there.
     */
    private static final int REQUEST_CODE_PROFILE = 1000;

    private DialogFragmentController dialogFragmentController;

    private LoadMoreGridViewForSearch gridView;

    private SearchKeywordGridAdapter hitGridAdapter;

    private View emptyView;

    private SwipeRefreshLayout swipeRefreshLayout;

    private SearchKeywordProvider searchKeywordProvider;

    /**
     * Sent to the profile screen and replaced when a new keyword comes back from it or
     * reSearchKeyword runs.
     */
    private String selectedKeyword;

    /**
     * Used for the first request, refreshes and later pages alike, so every reply goes through the
     * same UI updates.
     */
    private SearchKeywordProvider.ResponseListener responseListener = new SearchKeywordProvider.ResponseListener() {

        @Override
        public void onResponse(SearchKeywordProvider provider) {
            // A reply can arrive after the fragment has left its activity; returning here stops
            // view and resource calls that would need one.
            if (getActivity() == null)
                return;
            swipeRefreshLayout.setRefreshing(false);
            hitGridAdapter.notifyDataSetChanged();

            // A non-empty list hides the empty header and re-enables load-more. hasMoreItems is
            // set true on every reply and is only turned off when onLoadMoreItems finds no next
            // page.
            if (searchKeywordProvider.getMemberSize() > 0) {
                emptyView.setVisibility(View.GONE);
                gridView.setIsLoading(false);
                gridView.setHasMoreItems(true);
            } else {
                showEmptyViewWithEmptyMessage();
            }
        }

        @Override
        public void onErrorResponse(ApiError error) {
            if (getActivity() == null)
                return;
            swipeRefreshLayout.setRefreshing(false);
            gridView.onFinishLoading(false);

            // A suspend error clears the list and shows the server's first message in the empty
            // header instead of a dialog. Any other error shows the API error dialog and keeps the
            // current list.
            if (error.is(ServerErrorType.API_SUSPEND_EXCEPTION)) {
                searchKeywordProvider.clearMemberInformationList();
                hitGridAdapter.notifyDataSetChanged();
                gridView.setIsLoading(false);
                showEmptyViewWithSuspendMessage(error.message.get(0));
                return;
            }

            showApiErrorDialog(error);
        }
    };

    private LoadMoreObservableGridView.OnLoadMoreListener onLoadMoreListener = new LoadMoreObservableGridView.OnLoadMoreListener() {

        @Override
        public void onLoadMoreItems() {
            // With no further page, loading is ended without a request, so the grid stops asking.
            if (!searchKeywordProvider.hasNext()) {
                gridView.onFinishLoading(false);
                return;
            }

            searchKeywordProvider.loadNext(responseListener);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        dialogFragmentController = new DialogFragmentController(getChildFragmentManager());
        // The fragment must be created through newInstance, or there are no arguments to read the
        // keyword from.
        selectedKeyword = getArguments().getString("bundle_key_search_keyword");
        // The provider lives on the fragment, so it keeps its results when the view is rebuilt,
        // and the isDataInit check in onViewCreated then skips a new fetch.
        searchKeywordProvider = new SearchKeywordProvider(selectedKeyword);
    }

    public static SearchKeywordResultFragment newInstance(String keyword) {
        SearchKeywordResultFragment fragment = new SearchKeywordResultFragment();
        Bundle bundle = new Bundle();
        bundle.putString("bundle_key_search_keyword", keyword);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Built once and reused, so a rebuilt view gets the same adapter bound to the same provider.
     */
    private SearchKeywordGridAdapter getGridAdapter(SearchKeywordProvider provider) {
        if (hitGridAdapter == null) {
            hitGridAdapter = new SearchKeywordGridAdapter(getActivity(), provider);
        }
        return hitGridAdapter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_keyword_result, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // This assigns gridView and adds the empty header, and the next line uses gridView, so it
        // must run first.
        beforeSetAdapter(view);
        gridView.setAdapter(getGridAdapter(searchKeywordProvider));

        swipeRefreshLayout = view.findViewById(R.id.swipeRefresh);
        swipeRefreshLayout.setOnRefreshListener(this);

        if (!searchKeywordProvider.isDataInit()) {
            // Posted to a later main-thread message, so the first refresh starts only after view
            // setup has finished.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    startRefresh();
                }
            });
        }

        // During an active chance time a notice dialog is shown; its back action in onBackClick
        // closes the screen.
        if (GlobalState.INSTANCE.getChanceTimeState()
                .getValue() == GlobalState.ChanceTimeState.START) {
            dialogFragmentController.show(ChanceTimeInvalidDialogFragment.newInstance(),
                    "chance_time_invalid");
        }
    }

    @Override
    public void onRefresh() {
        // Load-more is turned off while the first page is fetched again; the response listener
        // turns it back on.
        gridView.setHasMoreItems(false);
        searchKeywordProvider.request(responseListener);
    }

    /**
     * Default empty texts are restored first, because a suspend message may have replaced them.
     */
    private void startRefresh() {
        resetEmptyView();
        swipeRefreshLayout.setRefreshing(true);
        onRefresh();
    }

    private void showEmptyViewWithEmptyMessage() {
        Resources resources = getContext().getResources();
        showEmptyViewWithMessage(resources.getString(R.string.KeywordNoSearchResultTop),
                resources.getString(R.string.KeywordNoSearchResultBottom));
    }

    private void showEmptyViewWithSuspendMessage(String message) {
        // The bottom line is blanked so only the server's message shows.
        showEmptyViewWithMessage(message, "");
    }

    private void showEmptyViewWithMessage(String topMessage, String bottomMessage) {
        emptyView.setVisibility(View.VISIBLE);
        ((TextView) emptyView.findViewById(R.id.keyword_no_result_top_text)).setText(topMessage);
        ((TextView) emptyView.findViewById(R.id.keyword_no_result_bottom_text))
                .setText(bottomMessage);
    }

    private void showApiErrorDialog(ApiError apiError) {
        ApiErrorDialogFragment.show(apiError, dialogFragmentController);
    }

    /**
     * Must assign gridView, because onViewCreated sets the adapter on it right after this returns.
     */
    protected void beforeSetAdapter(View view) {
        gridView = view.findViewById(R.id.hit_profile_grid_view);
        gridView.setOnLoadMoreListener(onLoadMoreListener);
        gridView.setOnItemClickListener(this);
        addHeaderView(createEmptyView());
    }

    private View createEmptyView() {
        // Inflated with no parent and kept in emptyView, so later calls can show it and change its
        // texts.
        emptyView = View.inflate(getActivity(), R.layout.header_empty_keyword_grid, null);
        return emptyView;
    }

    protected void addHeaderView(View headerView) {
        // Added as a non-selectable header, so taps on it do not count as member selections.
        gridView.addHeaderView(headerView, null, false);
    }

    @Override
    public void onResume() {
        new LoggingActionProvider().sendScreenViewLog(ScreenCode.SEARCH_KEYWORD);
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
    public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // Restricted users get the email activation prompt instead of a profile, the same as for
        // the add-keyword menu.
        if (GlobalState.IdentityVerification.INSTANCE.isFunctionRestricted()) {
            showPromoteEmailActivationDialog();
            return;
        }

        // Grid positions count each header as a full row of numColumns cells. Example: one header
        // and 3 columns, tapped position 5, gives member index 5 - 1*3 = 2.
        final int trueIndex = position - gridView.getHeaderViewCount() * gridView.getNumColumns();

        Intent intent = ProfileDetailActivityFromKeyword
                .createIntent(getActivity(), searchKeywordProvider.getMemberInfo(trueIndex).getUserId(),
                        MemberDetailProvider.Type.DEFAULT, selectedKeyword);
        AbsProfileDetailActivity.setReferrer(intent, ScreenCode.SEARCH_KEYWORD.getReferrer());
        // The result comes back through onActivityResult under REQUEST_CODE_PROFILE.
        startActivityForResult(intent, REQUEST_CODE_PROFILE);
        ActivityTransitionUtils.overrideSlideEnterFromRightTransition(getActivity());
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_PROFILE) {
            onActivityResultForProfileDetail(resultCode, data);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    private void onActivityResultForProfileDetail(int resultCode, Intent data) {
        // Only an OK result carries data to act on; any other result leaves the list unchanged.
        if (resultCode != Activity.RESULT_OK)
            return;

        AbsProfileDetailActivity.ActionResultData actionResultData = (AbsProfileDetailActivity.ActionResultData) data
                .getSerializableExtra("key_result_data");

        // A member the user showed interest in or blocked on the profile screen is dropped from
        // the list right away.
        if (actionResultData != null && (actionResultData.interested || actionResultData.blocked)) {
            searchKeywordProvider.removeMemberInfo(actionResultData.userId);
            hitGridAdapter.notifyDataSetChanged();
        }

        String newKeyword = data.getStringExtra("selected_keyword");
        // A keyword picked on the profile screen retitles the host, reruns the search from the
        // first page and is saved to the history.
        if (newKeyword != null) {
            ((SearchKeywordResultActivity) getActivity()).setTitleKeyword(newKeyword);

            reSearchKeyword(newKeyword);

            SearchKeywordHistoryProvider.getInstance().addKeywordToHistory(newKeyword);
            selectedKeyword = newKeyword;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // キーワード追加ダイアログを開くメニュー
        inflater.inflate(R.menu.fragment_search_keyword_result, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The search_condition item opens the add-keyword dialog rather than a search-condition
        // screen.
        if (id == R.id.search_condition) {
            showAddKeywordDialog();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void resetEmptyView() {
        ((TextView) emptyView.findViewById(R.id.keyword_no_result_top_text))
                .setText(R.string.KeywordNoSearchResultTop);
        ((TextView) emptyView.findViewById(R.id.keyword_no_result_bottom_text))
                .setText(R.string.KeywordNoSearchResultBottom);
    }

    /**
     * The provider takes the new keyword, then a full refresh with the spinner loads its first
     * page.
     */
    public void reSearchKeyword(String keyword) {
        selectedKeyword = keyword;
        searchKeywordProvider.setKeyword(keyword);
        startRefresh();
    }

    private void showAddKeywordDialog() {
        // Restricted users get the activation prompt instead of the dialog.
        if (GlobalState.IdentityVerification.INSTANCE.isFunctionRestricted()) {
            showPromoteEmailActivationDialog();
            return;
        }

        AddKeywordDialogFragment addKeywordDialog = AddKeywordDialogFragment.newInstance();
        dialogFragmentController
                .show(addKeywordDialog, addKeywordDialog.getClass().getSimpleName());
    }

    @Override
    public void onBackClick() {
        // Backing out of the chance-time dialog closes the whole screen, not just the dialog.
        getActivity().finish();
    }

    private void showPromoteEmailActivationDialog() {
        DialogFragment dialog = PromoteEmailActivationDialogFragment.Companion
                .newInstance();
        dialogFragmentController.show(dialog, "email_activation");
    }
}
