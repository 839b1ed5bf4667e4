/*
 * A base fragment that shows search hits in a paging grid with pull-to-refresh, built on a hit
 * manager, grid adapter, reward conductor and search start that each subclass supplies. onCreate
 * registers this fragment as the manager's callback, so the manager's start and next-page
 * responses come back here to update the grid, the adapter and the spinner. The grid and its two
 * header views (top padding and reward banner) are set up before the adapter is attached.
 * Selecting the tab starts a search, or, before the fragment is added, leaves a flag in its
 * arguments that onViewCreated acts on. Scroll events are passed on to the parent fragment when it
 * takes them.
 */
package com.bellavia.android.matching.fragment.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.bellavia.android.matching.activity.web.OtherWebActivity;
import com.bellavia.android.matching.adapter.search.SearchGridAdapter;
import com.bellavia.android.matching.analysis.FirebaseAnalyticsUtils;
import com.bellavia.android.matching.controller.DialogFragmentController;
import com.bellavia.android.matching.dialog.ApiErrorDialogFragment;
import com.bellavia.android.matching.dialog.PromoteEmailActivationDialogFragment;
import com.bellavia.android.matching.fragment.AbsCompatibilityFragment;
import com.bellavia.android.matching.fragment.web.WebViewBaseFragment;
import com.bellavia.android.matching.global.GlobalState;
import com.bellavia.android.matching.listener.OnTabSelectedListener;
import com.bellavia.android.matching.util.ActivityTransitionUtils;
import com.bellavia.android.matching.util.LogUtils;
import com.bellavia.android.matching.util.RewardUtils;
import com.bellavia.android.matching.widget.common.RippleCountDownTimerView;
import com.bellavia.android.matching.widget.common.SwipeRefreshForObservableView;
import com.bellavia.android.matching.widget.common.grid_view.LoadMoreGridViewForSearch;
import com.bellavia.android.matching.widget.common.grid_view.LoadMoreObservableGridView;
import com.bellavia.spmodel.OsModelSettings;
import com.bellavia.spmodel.entity.ApiError;
import com.bellavia.spmodel.entity.ConditionParamsInfo;
import com.bellavia.spmodel.provider.AbsHitProfileManager;
import com.bellavia.spmodel.provider.rewardurl.RewardURLProviderImpl;
import com.bellavia.spmodel.providerif.rewardurl.RewardURLProvider;
import com.omiai_jp.R;

import org.jetbrains.annotations.NotNull;

public abstract class AbsSearchGridFragment extends AbsCompatibilityFragment
		implements AbsHitProfileManager.HitProfileManagerCallback
		, AdapterView.OnItemClickListener
		, SwipeRefreshLayout.OnRefreshListener
		, OnTabSelectedListener
		, ObservableScrollViewCallbacks {
	private static final String TAG = AbsSearchGridFragment.class.getSimpleName();

	private DialogFragmentController dialogFragmentController;

	private LoadMoreGridViewForSearch gridView;
	private SwipeRefreshForObservableView swipeRefreshLayout;
	private SearchGridAdapter hitGridAdapter;

	/**
	 * Found in onViewCreated, so it is null until the view exists.
	 */
	protected RippleCountDownTimerView rippleCountDownTimerView;

	private AbsHitProfileManager hitProfileManager;
	private View emptyView;
	private View rewardAdvertisingBanner;

	/**
	 * Set only in onAfterAttach and only when the parent fragment implements the callbacks; the
	 * scroll methods check it for null.
	 */
	@Nullable
	private ObservableScrollViewCallbacks listScrollListener;
	
	/**
	 * Early loading near the end of the grid goes through the same path as normal load-more, so
	 * both share the hasNext check below.
	 */
	private LoadMoreGridViewForSearch.OnLoadMoreInAdvanceListener onLoadMoreInAdvanceListener = new LoadMoreGridViewForSearch.OnLoadMoreInAdvanceListener() {
		@Override
		public void onLoadMoreInAdvance() {
			onLoadMoreListener.onLoadMoreItems();
		}
	};
	// [1/2]次ページ読み込み
	private LoadMoreObservableGridView.OnLoadMoreListener onLoadMoreListener = new LoadMoreObservableGridView.OnLoadMoreListener() {
		@Override
		public void onLoadMoreItems() {
			LogUtils.d(TAG, "onLoadMoreItems hasNext = " + hitProfileManager.hasNext());
			// With no next page the grid's loading state is closed at once with false; otherwise
			// loadNext's outcome arrives later in onLoadMoreResponse or onLoadMoreErrorResponse,
			// which close it with true.
			if (!hitProfileManager.hasNext()) {
				// 次ページなし
				gridView.onFinishLoading(false);
				return;
			}
			// 次ページ読み込み
			hitProfileManager.loadNext();
		}
	};


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dialogFragmentController = new DialogFragmentController(getChildFragmentManager());
		// The manager and adapter are fetched once here, before any view exists; the callback
		// registered here is removed in onDestroy.
		hitProfileManager = getHitProfileManager();
		hitProfileManager.registerCallback(this);
		hitGridAdapter = getGridAdapter();
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_search_grid, container, false);
	}

	// 親フラグメントがObservableScrollViewCallbacksを実装していればスクロール通知先にする
	@Override
	public void onAfterAttach(Context context) {
		Fragment parentFragment = getParentFragment();
		if(parentFragment == null) return;

		if (parentFragment instanceof ObservableScrollViewCallbacks) {
			listScrollListener = (ObservableScrollViewCallbacks) parentFragment;
		}
	}


	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// beforeSetAdapter assigns gridView and adds the headers, so it must run before
		// setAdapter; gridView is private, so an override in a subclass has to call super or the
		// next line fails on null.
		beforeSetAdapter(view);

		gridView.setAdapter(hitGridAdapter);

		swipeRefreshLayout = (SwipeRefreshForObservableView) view.findViewById(R.id.swipeRefresh);
		swipeRefreshLayout.setOnRefreshListener(this);

		gridView.setScrollViewCallbacks(this);

		rippleCountDownTimerView = (RippleCountDownTimerView) view.findViewById(R.id.ripple_count_down_timer);

		// Handles a tab selection that came before the fragment was added; clearing the flag keeps
		// a later view re-creation from starting a second search.
		if (isAttachedAfterTabSelected()) {
			startSearch();
			setAttachedAfterTabSelected(false);
		}
	}

	/**
	 * Wires the grid's load-more, early load and item click to this fragment, then adds the
	 * padding header and the reward banner header.
	 */
	protected void beforeSetAdapter(View view) {
		gridView = (LoadMoreGridViewForSearch) view.findViewById(R.id.hit_profile_grid_view);
		gridView.setOnLoadMoreListener(onLoadMoreListener);
		gridView.setOnLoadMoreInAdvanceListener(onLoadMoreInAdvanceListener);
		gridView.setOnItemClickListener(this);

			// 上部のダミーbox
			addHeaderView(View.inflate(getActivity(), R.layout.list_view_header_dummy_padding, null));

			// アフィリキャンペーン
			rewardAdvertisingBanner = View.inflate(getActivity(), R.layout.header_reward_advertising_banner, null);
			// Users under a function restriction get the email activation dialog; others request a
			// reward URL and open it in a web screen.
			rewardAdvertisingBanner.findViewById(R.id.button_reward_advertising).setOnClickListener(v -> {
				if (GlobalState.IdentityVerification.INSTANCE.isFunctionRestricted()) {
					DialogFragment dialog = PromoteEmailActivationDialogFragment.Companion.newInstance();
					dialogFragmentController.show(dialog, "email_activation");
				} else {
					RewardURLProvider provider = new RewardURLProviderImpl(OsModelSettings.getInstance().getOkHttpClientIf());
					RewardURLProvider.RequestParam param = new RewardURLProvider.RequestParam(getRewardConductor().getSceneType());
					provider.request(GlobalState.EncryptSwitch.INSTANCE.isEncrypted("reward/adreward/url"), param, new RewardURLProvider.ResponseListener() {

						@Override
						public void onResponse(@NotNull String rewardURLString) {
							// The reply can arrive after the fragment has left its activity; in
							// that case nothing is opened.
							if(getActivity() == null) return;

							WebViewBaseFragment.WebInfo info = WebViewBaseFragment.createGetInfo(rewardURLString);
							startActivity(OtherWebActivity.createIntent(getActivity(), getResources().getString(R.string.CommonNaviLeftButtonTitle), info));
							ActivityTransitionUtils.overrideSlideEnterFromRightTransition(getActivity());
						}

						// A failed URL request shows nothing to the user.
						@Override
						public void onErrorResponse(@NotNull ApiError error) {
							//NOP
						}
					});
				}
			});
			addHeaderView(rewardAdvertisingBanner);
			// The banner starts hidden; updateEmptyView shows it once the list has hits.
			setRewardBannerVisibility(false);

	}

	protected void addHeaderView(View view) {
		// Headers are added with no data and as not selectable.
		gridView.addHeaderView(view, null, false);
	}
	
	@Override
	public void onResume() {
		dialogFragmentController.onResume();
		super.onResume();

		// A page event goes out on every resume, chosen by whether the manager currently holds any
		// profiles.
		if (hitProfileManager.getProfileListSize() > 0) {
			FirebaseAnalyticsUtils.AnalyticsPage.SearchOrderRecommendedPage.send(requireContext());
		} else {
			FirebaseAnalyticsUtils.AnalyticsPage.SearchOrderRecommendedZeroPage.send(requireContext());
		}
	}

	@Override
	public void onPause() {
		dialogFragmentController.onPause();
		super.onPause();
	}
	
	@Override
	public void onDestroy() {
		dialogFragmentController.onDestroy();
		hitProfileManager.unregisterCallback(this);
		super.onDestroy();
	}
	
	// ************************************************************
	//	条件設定処理
	// ************************************************************
	
	protected void onActivityResultForConditionParams(int resultCode, Intent data) {
		// Canceled results are ignored; on RESULT_OK the extras are expected to hold the two keys
		// that SearchConditionFragment.finishUpdateActivity writes.
		if (resultCode == Activity.RESULT_OK) {
			final Bundle extras = data.getExtras();
			
			final ConditionParamsInfo info =
					(ConditionParamsInfo) extras.getSerializable("key.condition_params_information");
			final boolean favoriteSaveChecked = extras.getBoolean("key.condition_params_favorite_information");
			// The search is posted to the current thread's looper, so it runs after the result
			// callback returns rather than inside it.
			new Handler().post(new Runnable() {
				@Override
				public void run() {
					swipeRefreshLayout.setRefreshing(true);
					// When the favorite box was checked, the manager's variant that also saves the
					// condition is used.
					if (favoriteSaveChecked) {
						// お気に入り用API通信の実装
						hitProfileManager.startWithSaveConditionParams(info);
					} else {
						hitProfileManager.start(info);
					}
					hitGridAdapter.notifyDataSetChanged();
				}
			});
		}
	}
	
	protected boolean isRefreshing() {
		return swipeRefreshLayout.isRefreshing();
	}
	
	// ************************************************************
	//	グリッド表示処理（事前リクエスト）
	// ************************************************************

	// [2/2]事前リクエスト
	@Override
	public void onStartResponse(AbsHitProfileManager profileManager) {
		// Re-enables paging, which onRefresh turned off while the first page was loading.
		gridView.setHasMoreItems(true);
		swipeRefreshLayout.setRefreshing(false);
		hitGridAdapter.notifyDataSetChanged();// リフレッシュで更新
		updateEmptyView();// 空メッセージ表示の更新
	}

	@Override
	public void onStartErrorResponse(ApiError error) {
		// Only the spinner is stopped here; subclasses can show errors through
		// showAlertServerError.
		if(getActivity() == null) return;

		swipeRefreshLayout.setRefreshing(false);
	}

	// ************************************************************
	//	グリッド表示処理（次ページ）
	// ************************************************************

	// [2/2] 次ページ読み込み
	@Override
	public void onLoadMoreResponse(AbsHitProfileManager profileManager) {
		// Both the success and the error path close the grid's loading state with true.
		gridView.onFinishLoading(true);
		hitGridAdapter.notifyDataSetChanged();// 追加分の更新
	}

	@Override
	public void onLoadMoreErrorResponse(ApiError error) {
		if(getActivity() == null) return;

		gridView.onFinishLoading(true);
	}

	// ************************************************************
	//	グリッド表示処理（更新）
	// ************************************************************
	
	// [2/2]リフレッシュ
	@Override
	public void onRefresh() {
		// Paging is turned off during a restart so scrolling can't trigger loadNext before the
		// first page is back; onStartResponse turns it on again.
		gridView.setHasMoreItems(false);
		hitProfileManager.start();
		hitGridAdapter.notifyDataSetChanged();// クリアで更新
	}
	
	// ************************************************************
	//	サーバーエラー表示処理
	// ************************************************************
	
	protected void showAlertServerError(ApiError error) {
		ApiErrorDialogFragment.show(error, dialogFragmentController);
	}

	/**
	 * Turns a grid position into a list index; each header takes a full row of getNumColumns
	 * cells, e.g. 2 headers and 3 columns make position 7 map to 7 - 6 = 1.
	 */
	int getFixedPosition(int position) {
		return position - gridView.getHeaderViewCount() * gridView.getNumColumns();
	}

	// ************************************************************
	//	Getter/Setter
	// ************************************************************

	protected DialogFragmentController getDialogFragmentController() {
		return dialogFragmentController;
	}
	
	protected LoadMoreGridViewForSearch getGridView() {
		return gridView;
	}
	
	protected void setEmptyView(View emptyView) {
		this.emptyView = emptyView;
	}
	
	protected View getEmptyView() {
		return emptyView;
	}

	protected void updateEmptyView() {
		// Does nothing until a subclass has supplied an empty view.
		if (emptyView == null) {
			return;
		}
		if (hitProfileManager == null) {
			return;
		}

		// True when at least one hit exists: size 0 shows the empty view, hides the banner and
		// sends the zero-hits event, while size 5 hides the empty view and lets the banner show if
		// the reward is open.
		boolean isOne = hitProfileManager.getProfileListSize() > 0;
		int visibility = isOne ? View.GONE : View.VISIBLE;

		@NonNull View emptyView = this.emptyView;
		emptyView.setVisibility(visibility);
		setRewardBannerVisibility(isOne);

		if (isOne) {
			FirebaseAnalyticsUtils.AnalyticsPage.SearchOrderRecommendedPage.send(getContext());
		} else {
			FirebaseAnalyticsUtils.AnalyticsPage.SearchOrderRecommendedZeroPage.send(getContext());
		}
	}

	protected void deleteMemberFromManager(String memberId) {
		if(hitProfileManager != null) {
			hitProfileManager.delete(memberId);
		}
	}

	protected abstract AbsHitProfileManager getHitProfileManager();
	protected abstract SearchGridAdapter getGridAdapter();
	protected abstract RewardUtils.RewardConductor getRewardConductor();
	protected abstract void startSearch();

	/**
	 * Called from code rather than from a swipe, so the spinner has to be turned on here before
	 * the shared refresh path runs.
	 */
	protected void startRefresh() {
		swipeRefreshLayout.setRefreshing(true);
		onRefresh();// 処理自体は一緒
	}
	
	// ************************************************************
	//	OnTabSelectedListener
	// ************************************************************
	
	@Override
	public void onTabSelected(boolean tabReselect) {
		// Before the fragment is added there is no grid to search into, so the request is kept as
		// an argument flag for onViewCreated; tabReselect is not used.
		if (!isAdded()) {
			setAttachedAfterTabSelected(true);
			return;
		}
		startSearch();
	}

	@Override
	public void onTabReselected() {}

	@Override
	public void onTabUnselected() {}
	
	private boolean isAttachedAfterTabSelected() {
		final Bundle arguments = getArguments();
		if (arguments == null) {
			return false;
		}
		return arguments.getBoolean("bundle_attached_after_tab_selected", false);
	}
	
	/**
	 * setArguments is called only while the fragment is not added; once added, the put above
	 * changes the bundle the fragment already holds, as long as it had one.
	 */
	private void setAttachedAfterTabSelected(boolean b) {
		Bundle arguments = getArguments();
		if (arguments == null) {
			arguments = new Bundle();
		}
		arguments.putBoolean("bundle_attached_after_tab_selected", b);
		
		if (!isAdded()) {
			setArguments(arguments);
		}
	}

	// ************************************************************
	//	ObservableScrollViewCallbacks
	// ************************************************************
	@Override
	public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
		// Only scroll position and up/cancel events are passed on; down events are dropped.
		if (listScrollListener != null)
			listScrollListener.onScrollChanged(scrollY, firstScroll, dragging);
	}

	@Override
	public void onDownMotionEvent() {/*nop*/}

	@Override
	public void onUpOrCancelMotionEvent(ScrollState scrollState) {
		if (listScrollListener != null)
			listScrollListener.onUpOrCancelMotionEvent(scrollState);
	}
	
	/**
	 * プロフィールが表示されていて、リワードが公開中の場合のみバナーを表示する
	 */
	private void setRewardBannerVisibility(boolean isProfileVisible) {
		// Shows the banner only when profiles are showing and the reward conductor reports the
		// reward as open.
		boolean isVisible = (isProfileVisible && RewardUtils.isOpenReward(getRewardConductor()));
		rewardAdvertisingBanner.setVisibility(isVisible ? View.VISIBLE : View.GONE);
	}
}
