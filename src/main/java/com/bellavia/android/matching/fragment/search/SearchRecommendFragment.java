/*
 * Shows the recommended search results as a grid, with a highlight strip and an empty-state view
 * added as header views above it. The hit list comes from the shared SearchRecommendManager
 * singleton and the header data from the SearchHighlightProvider singleton. When either response
 * arrives, control goes through onStartResponse, which redraws the header and rebuilds the adapter
 * list. Profile, search-condition and highlight screens are launched through the parent fragment's
 * StartActivityResultListener with request codes 1111, 2222 and 3333, and their results come back
 * through onActivityResult. Users whose functions are restricted get an email activation dialog
 * instead of any navigation.
 */
package com.bellavia.android.matching.fragment.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.bellavia.android.matching.activity.highlight.HighLightActivity;
import com.bellavia.android.matching.activity.profile.AbsProfileDetailActivity;
import com.bellavia.android.matching.activity.profile.ProfileDetailActivity;
import com.bellavia.android.matching.activity.search.SearchConditionActivity;
import com.bellavia.android.matching.adapter.search.SearchGridAdapter;
import com.bellavia.android.matching.adapter.search.SearchRecommendAdapter;
import com.bellavia.android.matching.analysis.FirebaseAnalyticsUtils;
import com.bellavia.android.matching.dialog.PromoteEmailActivationDialogFragment;
import com.bellavia.android.matching.global.GlobalState;
import com.bellavia.android.matching.listener.ScreenCodeListener;
import com.bellavia.android.matching.listener.StartActivityResultListener;
import com.bellavia.android.matching.listener.ToolbarAnimationListener;
import com.bellavia.android.matching.util.BannerUtils;
import com.bellavia.android.matching.util.LogUtils;
import com.bellavia.android.matching.util.PrefUtils;
import com.bellavia.android.matching.util.RewardUtils;
import com.bellavia.android.matching.widget.function.HighlightAreaHeaderView;
import com.bellavia.spmodel.entity.ApiError;
import com.bellavia.spmodel.entity.MemberInfo;
import com.bellavia.spmodel.entity.search.InfeedInfo;
import com.bellavia.spmodel.entity.search.SearchInfo;
import com.bellavia.spmodel.provider.AbsHitListProvider;
import com.bellavia.spmodel.provider.AbsHitNumberProvider;
import com.bellavia.spmodel.provider.AbsHitProfileManager;
import com.bellavia.spmodel.provider.LoggingActionProvider;
import com.bellavia.spmodel.provider.SearchHighlightProvider;
import com.bellavia.spmodel.provider.search.SearchRecommendManager;
import com.bellavia.spmodel.serverexception.ServerErrorType;
import com.omiai_jp.R;

import entity.constant.ScreenCode;
import entity.notification.CampaignEntity;

import java.io.Serializable;

public class SearchRecommendFragment extends AbsSearchGridFragment
        implements ToolbarAnimationListener, ScreenCodeListener {

  private static final String TAG = SearchRecommendFragment.class.getSimpleName();
  /**
   * Created lazily by getGridAdapter; the response and result handlers dereference it directly, so
   * they assume getGridAdapter has already run.
   */
  private SearchRecommendAdapter adapter;
  /**
   * Set only when the parent fragment implements the interface, so it can stay null; every
   * launcher checks it except startProfileDetailActivity, whose callers check it first.
   */
  private StartActivityResultListener startActivityResultListener;
  /**
   * Null until beforeSetAdapter runs, which is why updateHighlightAreaHeaderView returns early on
   * null.
   */
  private HighlightAreaHeaderView highlightAreaHeaderView;

  @Override
  protected AbsHitProfileManager getHitProfileManager() {
    // The encrypt flags are reapplied on every call from the global switch, keyed by each
    // provider's API name, so a switch change takes effect the next time the manager is fetched.
    AbsHitProfileManager hitProfileManager = SearchRecommendManager.getInstance();
    AbsHitListProvider hitListProvider = hitProfileManager.getHitListProvider();
    hitListProvider.setEncryptFlag(
        GlobalState.EncryptSwitch.INSTANCE.isEncrypted(hitListProvider.getApiName()));
    AbsHitNumberProvider hitNumberProvider = hitProfileManager.getHitNumberProvider();
    hitNumberProvider.setEncryptFlag(
        GlobalState.EncryptSwitch.INSTANCE.isEncrypted(hitNumberProvider.getApiName()));
    return hitProfileManager;
  }

  @Override
  protected SearchGridAdapter getGridAdapter() {
    if (adapter == null) {
      adapter = new SearchRecommendAdapter(getActivity(), getHitProfileManager());
    }
    return adapter;
  }

  private void updateHighlightAreaHeaderView() {
    final SearchHighlightProvider provider = SearchHighlightProvider.getInstance();

    if (highlightAreaHeaderView == null) {
      return;
    }

    // The header is shown only when the hit list is loaded, a highlight response exists and at
    // least one profile is present; for example, a loaded list with 0 profiles hides it.
    if (!getHitProfileManager().isDataInit()) {
      highlightAreaHeaderView.setVisibility(View.GONE);
      return;
    }

    if (provider.getResponse() == null) {
      highlightAreaHeaderView.setVisibility(View.GONE);
      return;
    }

    if (getHitProfileManager().getProfileListSize() > 0) {
      highlightAreaHeaderView.updateView(provider);
    } else {
      highlightAreaHeaderView.setVisibility(View.GONE);
    }
  }

  private void requestHighlight() {
    // The highlight API's path is the key for the global encryption switch.
    final boolean shouldEncrypt =
        GlobalState.EncryptSwitch.INSTANCE.isEncrypted("search/highlight");
    SearchHighlightProvider.getInstance().request(
        shouldEncrypt,
        new SearchHighlightProvider.ResponseListener() {
          @Override
          public void onResponse(SearchHighlightProvider provider) {
            // Redraws only when the hit list is already loaded; otherwise the header stays as it
            // is until the hit-list path reaches onStartResponse.
            if (getHitProfileManager().isDataInit()) {
              // Passes null to the superclass; this override itself reads the manager through
              // getHitProfileManager, not from the argument.
              onStartResponse(null);
            }
          }

          // Highlight errors are ignored, so the header keeps whatever state it had.
          @Override
          public void onErrorResponse(ApiError error) {
          }
        }
    );
  }

  @Override
  public void onRefresh() {
    // The highlight request starts before the superclass refresh, so the two requests run side by
    // side and either may finish first.
    requestHighlight();
    super.onRefresh();
  }

  @Override
  protected void startSearch() {

    // If both the hit list and the highlight data are cached, the grid is redrawn from memory with
    // no network call; otherwise startRefresh is posted to the handler so it runs after the
    // current call returns.
    if (getHitProfileManager().isDataInit()
        && SearchHighlightProvider.getInstance().isDataInit()) {
      onStartResponse(null);
    } else {
      new Handler().post(new Runnable() {
        @Override
        public void run() {
          startRefresh();
        }
      });
    }
  }

  @Override
  public void onAfterAttach(Context context) {
    super.onAfterAttach(context);
    final Fragment parentFragment = getParentFragment();
    if (parentFragment instanceof StartActivityResultListener) {
      startActivityResultListener = (StartActivityResultListener) parentFragment;
    }
  }

  @Override
  public void onStartResponse(AbsHitProfileManager hitProfileManager) {
    // The header is updated before the superclass handles the response, and the adapter is then
    // rebuilt from the manager through the refreshSearchList callback.
    updateHighlightAreaHeaderView();

    super.onStartResponse(hitProfileManager);
    ((SearchRecommendManager) getHitProfileManager()).refreshSearchList(
        list -> adapter.refresh(list));
  }

  @Override
  public void onLoadMoreResponse(AbsHitProfileManager hitProfileManager) {
    super.onLoadMoreResponse(hitProfileManager);

    // Rebuilds the whole adapter list from the manager rather than appending the new page.
    adapter.refresh(((SearchRecommendManager) getHitProfileManager()).toSearchList());
  }

  private void startProfileDetailActivity(String targetUserId, String footPrintReferer) {
    final Intent intent = ProfileDetailActivity.createIntent(getActivity(), targetUserId);
    if (footPrintReferer != null) {
      AbsProfileDetailActivity.setReferrer(intent, footPrintReferer);
    }

    // Request code 1111 is routed to onActivityResultForProfileDetail.
    startActivityResultListener.callStartActivityForResult(
        intent,
        1111
    );
  }

  @Override
  public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
    // The restriction check comes before the refreshing check, so restricted users see the dialog
    // even while a refresh is running.
    if (GlobalState.IdentityVerification.INSTANCE.isFunctionRestricted()) {
      showPromoteEmailActivationDialog();
      return;
    }

    final boolean isRefreshing = super.isRefreshing();
    if (isRefreshing) {
      return;
    }

    // The raw position is adjusted with getFixedPosition before it indexes the adapter.
    position = getFixedPosition(position);
    final SearchInfo item = adapter.getItem(position);
    if (item == null) {
      return;
    }

    // Member items open the profile detail; any other item is cast to InfeedInfo and handled as a
    // banner.
    if (item instanceof MemberInfo) {

      if (startActivityResultListener != null) {
        final SearchRecommendManager searchRecommendManager =
            (SearchRecommendManager) getHitProfileManager();
        final String footPrintReferer = searchRecommendManager.getFootPrintReferer();
        startProfileDetailActivity(((MemberInfo) item).getUserId(), footPrintReferer);
      }

    } else {
      // The from-search-scheme preference is set before the banner link is opened.
      PrefUtils.setFromSearchScheme(getContext(), true);

      final CampaignEntity campaignEntity = new CampaignEntity();
      final InfeedInfo banner = (InfeedInfo) item;
      campaignEntity.path = banner.getLinkTo();
      campaignEntity.isThirdPartyLink = banner.isThirdPartyLink();

      // 推荐页banner点击
      BannerUtils.onClickBannerUrl(getActivity(), campaignEntity);
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() != R.id.search_condition) {
      return super.onOptionsItemSelected(item);
    }

    startSearchConditionActivity();

    return true;
  }

  @Override
  public void onStartErrorResponse(ApiError error) {
    super.onStartErrorResponse(error);
    // A suspend error shows its first message in the empty view; any other error shows the server
    // error alert.
    if (error.type.equals(ServerErrorType.API_SUSPEND_EXCEPTION.getType())) {
      showEmptyViewWithMessage(error.message.get(0));
    } else {
      showAlertServerError(error);
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // A SEARCH screen-view log is sent for every result, whatever the request code.
    new LoggingActionProvider().sendScreenViewLog(ScreenCode.SEARCH);
    switch (requestCode) {
      case 1111:
        onActivityResultForProfileDetail(resultCode, data);
        break;
      case 2222:
        onActivityResultForConditionParams(resultCode, data);
        break;
      case 3333:
        onActivityResultForHighlight(resultCode, data);
        break;
      default:
        break;
    }
    // The superclass sees every result after the codes here have been handled.
    super.onActivityResult(requestCode, resultCode, data);
  }

  private void onActivityResultForHighlight(int resultCode, Intent data) {
    if (resultCode != Activity.RESULT_OK) {
      return;
    }
    requestHighlight();

  }

  @Override
  protected void beforeSetAdapter(View headerView) {
    super.beforeSetAdapter(headerView);
    LogUtils.d(TAG, "beforeSetAdapter");

    // The highlight header is added first and the empty view second, so the empty view sits below
    // it; the highlight header starts hidden until updateHighlightAreaHeaderView shows it.
    highlightAreaHeaderView = new HighlightAreaHeaderView(getContext());
    highlightAreaHeaderView.setOnHighlightItemClickListener(
        new HighlightAreaHeaderView.OnHighlightItemClickListener() {
          @Override
          public void onHighlightItemClick(View v) {
            if (GlobalState.IdentityVerification.INSTANCE.isFunctionRestricted()) {
              showPromoteEmailActivationDialog();
            } else {
              // The tapped view's tag carries a user id: a null tag opens the highlight screen,
              // and a non-null id opens that user's profile with the highlight referrer.
              final Long userId = (Long) v.getTag();
              new LoggingActionProvider().sendScreenViewLog(ScreenCode.HIGHLIGHT);
              if (userId == null) {
                startHighlightActivity();
              } else if (startActivityResultListener != null) {
                startProfileDetailActivity(
                    String.valueOf(userId),
                    ScreenCode.HIGHLIGHT.getReferrer());
              }
            }
          }
        });

    addHeaderView(highlightAreaHeaderView);
    highlightAreaHeaderView.setVisibility(View.GONE);

    View emptyView = createEmptyView();
    addHeaderView(emptyView);
    setEmptyView(emptyView);
  }

  @Override
  protected RewardUtils.RewardConductor getRewardConductor() {
    return RewardUtils.RewardConductor.SEARCH_SORT_RECOMMEND;
  }

  private View createEmptyView() {
    final View emptyView = View.inflate(getActivity(), R.layout.header_empty_search_grid, null);
    // The same buttonEmpty view is hidden later by showEmptyViewWithMessage.
    final Button button = emptyView.findViewById(R.id.buttonEmpty);

    button.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        FirebaseAnalyticsUtils.AnalyticsSelectContent.ChangeSearchConditionsLink.send(requireContext());
        startSearchConditionActivity();
      }
    });
    return emptyView;
  }

  private void startSearchConditionActivity() {
    Intent intent = new Intent(getActivity(), SearchConditionActivity.class);
    if (startActivityResultListener != null) {
      // Request code 2222 is routed to onActivityResultForConditionParams.
      startActivityResultListener.callStartActivityForResult(intent,
          2222);
    }
  }

  private void startHighlightActivity() {
    Intent intent = HighLightActivity.createIntent(getContext(),
        FirebaseAnalyticsUtils.HighLightEventParam.FromRecommend);
    if (startActivityResultListener != null) {
      // Request code 3333 is routed to onActivityResultForHighlight, which re-requests the
      // highlight data on RESULT_OK.
      startActivityResultListener.callStartActivityForResult(intent, 3333);
    }
  }

  private void onActivityResultForProfileDetail(int resultCode, Intent data) {
    if (resultCode != Activity.RESULT_OK) {
      return;
    }

    // The profile screen returns its outcome as a serializable ActionResultData under this extra
    // key.
    final Serializable resultData = data.getSerializableExtra(
        "key_result_data");

    final AbsProfileDetailActivity.ActionResultData actionResultData =
        (AbsProfileDetailActivity.ActionResultData) resultData;

    // An interested or blocked user is removed from the local list; the header, adapter and empty
    // view are then refreshed in that order, so the header's profile count reflects the deletion.
    if (actionResultData.interested || actionResultData.blocked) {

      getHitProfileManager().delete(actionResultData.userId);
      updateHighlightAreaHeaderView();
      adapter.refresh(
          ((SearchRecommendManager) getHitProfileManager()).toSearchList());

      updateEmptyView();
    }
  }

  @Override
  public void toolbarMove(int deltaX, int deltaY) {

  }

  @Override
  public void toolbarAnimation(int deltaX, int deltaY) {
    // The toolbar's vertical delta is turned into a 500 ms smooth scroll of the grid.
    getGridView().smoothScrollBy(deltaY, 500);
  }

  private void showEmptyViewWithMessage(String message) {
    // The empty view may not exist yet, in which case the message is dropped.
    final View emptyView = getEmptyView();
    if (emptyView == null) {
      return;
    }

    final TextView emptyContent = emptyView.findViewById(R.id.searchEmptyContent);
    emptyContent.setText(message);

    final Button emptyButton = emptyView.findViewById(R.id.buttonEmpty);
    // Hides the change-conditions button, so only the message is shown.
    emptyButton.setVisibility(View.GONE);
    updateEmptyView();
  }

  @Override
  public void onUpOrCancelMotionEvent(ScrollState scrollState) {
    super.onUpOrCancelMotionEvent(scrollState);
  }

  @Override
  public void onDownMotionEvent() {
  }

  @Override
  public ScreenCode getScreenCode() {
    return ScreenCode.SEARCH;
  }

  @Override
  protected void onActivityResultForConditionParams(int resultCode, Intent data) {
    // On RESULT_OK the highlight data is re-requested before the superclass applies the new
    // condition parameters.
    if (resultCode == Activity.RESULT_OK) {
      requestHighlight();
    }

    super.onActivityResultForConditionParams(resultCode, data);
  }

  private void showPromoteEmailActivationDialog() {
    // The dialog is shown through the dialog fragment controller under the tag "email_activation".
    DialogFragment dialog = PromoteEmailActivationDialogFragment.Companion.newInstance();
    getDialogFragmentController().show(dialog, "email_activation");
  }
}
