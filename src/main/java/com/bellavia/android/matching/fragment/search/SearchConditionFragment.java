/*
 * A search condition editing screen that loads its starting conditions, lets the user change them
 * row by row, and hands them back to the calling activity. The starting conditions come from saved
 * instance state, else from the locally stored ones, else from a remote favorite condition
 * request. Each list row starts a selector activity, and its result is merged into the adapter's
 * conditions by request code; the header buttons replace all conditions with the favorite or reset
 * set fetched remotely. The update button stores the conditions locally and returns them with the
 * favorite flag under the keys that AbsSearchGridFragment.onActivityResultForConditionParams
 * reads.
 */
package com.bellavia.android.matching.fragment.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import com.bellavia.android.matching.adapter.profile_edit.AbsConditionListAdapter;
import com.bellavia.android.matching.adapter.search.SearchConditionListAdapter;
import com.bellavia.android.matching.controller.DialogFragmentController;
import com.bellavia.android.matching.dialog.ApiErrorDialogFragment;
import com.bellavia.android.matching.dialog.ProgressDialogFragment;
import com.bellavia.android.matching.dialog.PromoteEmailActivationDialogFragment;
import com.bellavia.android.matching.dialog.PromotePremiumDialogSimpleFragment;
import com.bellavia.android.matching.fragment.AbsCompatibilityFragment;
import com.bellavia.android.matching.global.GlobalState;
import com.bellavia.android.matching.util.ActivityTransitionUtils;
import com.bellavia.spmodel.entity.ApiError;
import com.bellavia.spmodel.entity.ConditionParamsInfo;
import com.bellavia.spmodel.provider.AbsConditionParamsFromRemoteProvider;
import com.bellavia.spmodel.provider.SearchConditionFavoriteListProvider;
import com.bellavia.spmodel.provider.SearchConditionListProvider;
import com.bellavia.spmodel.provider.SearchConditionResetListProvider;
import com.omiai_jp.R;

public class SearchConditionFragment extends AbsCompatibilityFragment
		implements AbsConditionListAdapter.PremiumDialogListener {
	/**
	 * The current conditions; null when nothing was saved or stored, which makes onViewCreated
	 * fetch the favorite set.
	 */
	private ConditionParamsInfo conditionParamsInfo;
	private DialogFragmentController dialogFragmentController;
	// アダプター
	private SearchConditionListAdapter adapter;
	// プロバイダ
	private SearchConditionListProvider searchConditionListProvider;
	// お気に入りチェックボックス
	private CheckBox checkBoxFavorite;
	
	public static SearchConditionFragment newInstance() {
		return new SearchConditionFragment();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dialogFragmentController = new DialogFragmentController(getChildFragmentManager());
		searchConditionListProvider = new SearchConditionListProvider();
		// Saved instance state takes priority over the local store, so edits survive a rotation.
		if (savedInstanceState != null) {
			// 画面回転時は 保存されている情報をもとに復旧
			conditionParamsInfo = (ConditionParamsInfo) savedInstanceState.getSerializable("bundle_last_search_condition");
		} else {
			// 保存されている情報を読みだす
			conditionParamsInfo = searchConditionListProvider.readConditionParamsInfo();
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_search_condition, container, false);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		ListView listView = (ListView) view.findViewById(R.id.listView);
		View header = View.inflate(view.getContext(), R.layout.adapter_item_search_condition_header, null);
		listView.addHeaderView(header);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 遷移先のアクティビティのREQUESTコードを取得
				int requestCode = adapter.getIntentList(position - 1);
				// 遷移先アクティビティへ遷移
				startActivityForResult(adapter.createIntentForSelectorActivity(position), requestCode);
				ActivityTransitionUtils.overrideSlideEnterFromRightTransition(getActivity());
			}
		});
		
		// 保存されている検索条件の情報がある場合はそちらを表示
		if (conditionParamsInfo != null) {
			adapter = new SearchConditionListAdapter(getActivity(), conditionParamsInfo);
		} else {
			// 検索条件情報を取得する
			adapter = new SearchConditionListAdapter(getActivity());
			requestFavoriteConditionAndUpdate();
		}
		listView.setAdapter(adapter);
		
		header.findViewById(R.id.favorite).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// お気に入り適用
				requestFavoriteConditionAndUpdate();
			}
		});
		header.findViewById(R.id.reset).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// リセット
				requestResetConditionAndUpdate();
			}
		});
		
		// 更新ボタン押下時
		view.findViewById(R.id.button_update).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishUpdateActivity();
			}
		});
		
		checkBoxFavorite = (CheckBox) view.findViewById(R.id.check_box_favorite);
	}
	
	// お気に入り適用ボタン実行時
	private void requestFavoriteConditionAndUpdate() {
		ProgressDialogFragment.show(dialogFragmentController);
		SearchConditionFavoriteListProvider searchConditionFavoriteListProvider = new SearchConditionFavoriteListProvider();
		searchConditionFavoriteListProvider.requestConditionList(new AbsConditionParamsFromRemoteProvider.ResponseListener() {
			@Override
			public void onResponse(AbsConditionParamsFromRemoteProvider provider) {
				conditionParamsInfo = provider.getInfo();
				adapter.setInfo(conditionParamsInfo);
				ProgressDialogFragment.dismiss(dialogFragmentController);
			}
			
			@Override
			public void onErrorResponse(ApiError info) {
				if(getActivity() == null) return;

				ProgressDialogFragment.dismiss(dialogFragmentController);
				ApiErrorDialogFragment.show(info, dialogFragmentController);
			}
		});
	}
	
	// リセット適用ボタン実行時
	private void requestResetConditionAndUpdate() {
		ProgressDialogFragment.show(dialogFragmentController);
		SearchConditionResetListProvider searchConditionResetListProvider = new SearchConditionResetListProvider();
		searchConditionResetListProvider.requestConditionList(new AbsConditionParamsFromRemoteProvider.ResponseListener() {
			@Override
			public void onResponse(AbsConditionParamsFromRemoteProvider provider) {
				conditionParamsInfo = provider.getInfo();
				adapter.setInfo(conditionParamsInfo);
				ProgressDialogFragment.dismiss(dialogFragmentController);
			}
			
			@Override
			public void onErrorResponse(ApiError info) {
				if(getActivity() == null) return;

				ProgressDialogFragment.dismiss(dialogFragmentController);
				ApiErrorDialogFragment.show(info, dialogFragmentController);
			}
		});
	}
	
	// 検索条件変更画面から設定画面に戻ってかきた場合
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Canceled or empty results are ignored; the adapter merges the returned extras into its
		// current conditions according to the request code and gets this fragment as the listener
		// for the premium dialog.
		if (resultCode != Activity.RESULT_OK || data == null) return;
		ConditionParamsInfo param = adapter.getInfo();
		Bundle bundle = data.getExtras();
		adapter.setInfoByCode(param, bundle, requestCode, this);
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Stored under the key that onCreate reads back; this is the field, which setInfoByCode
		// does not itself update.
		outState.putSerializable("bundle_last_search_condition", conditionParamsInfo);
		super.onSaveInstanceState(outState);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		dialogFragmentController.onResume();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		dialogFragmentController.onPause();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		dialogFragmentController.onDestroy();
	}
	
	private void finishUpdateActivity() {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// お気に入り適用をONにしましたか
		CheckBox checkBox = checkBoxFavorite.findViewById(R.id.check_box_favorite);
		boolean isCheckBoxFavorite = checkBox.isChecked();
		// 各条件の値
		bundle.putSerializable("key.condition_params_information", adapter.getInfo());
		// お気に入り適用をTRUEかFALSEか
		bundle.putBoolean("key.condition_params_favorite_information", isCheckBoxFavorite);
		intent.putExtras(bundle);
		// 検索条件保存
		searchConditionListProvider.saveConditionParamsInfo(adapter.getInfo());
		getActivity().setResult(Activity.RESULT_OK, intent);
		getActivity().finish();
	}
	
	@Override
	public void showDialog() {
		// Called by the adapter when a premium-only condition is touched; users under a function
		// restriction are sent to email activation instead of the premium prompt.
		if (GlobalState.IdentityVerification.INSTANCE.isFunctionRestricted()) {
			DialogFragment dialog = PromoteEmailActivationDialogFragment.Companion.newInstance();
			dialogFragmentController.show(dialog, "email_activation");
		} else {
			DialogFragment dialog = PromotePremiumDialogSimpleFragment.newInstance(R.string.SearchConditionPromotePremiumDialogMsg);
			dialogFragmentController.show(dialog, "tag_promote_premium_dialog");
		}
	}
}
