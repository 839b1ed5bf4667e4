/*
 * Edits a place setting as a list of picker rows in pickerInfo, where row 0 is the country, row 1
 * the area within it and row 2 the city. For the address title with Japan chosen, the city row's
 * choices come from EditProfileDetailCityListProvider for the chosen area; for the address title
 * with another country, the third row is dropped. Tapping a row opens a picker dialog tagged with
 * that row's index, and onClickPositiveButton writes the choice back, resets the rows that depend
 * on it and rebuilds the adapter through createList. The activity reads the edited list back
 * through getResultData.
 */
package com.bellavia.android.matching.fragment.profile_edit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.bellavia.android.matching.activity.profile_edit.EditProfileDetailPickerPlaceSettingActivity;
import com.bellavia.android.matching.activity.profile_edit.EditProfileDetailPickerSettingActivity;
import com.bellavia.android.matching.adapter.profile_edit.EditProfileDetailPickerListAdapter;
import com.bellavia.android.matching.controller.DialogFragmentController;
import com.bellavia.android.matching.dialog.ApiErrorDialogFragment;
import com.bellavia.android.matching.dialog.PickerDialogUseMapFragment;
import com.bellavia.android.matching.fragment.AbsCompatibilityFragment;
import com.bellavia.spmodel.entity.ApiError;
import com.bellavia.spmodel.entity.CityInfo;
import com.bellavia.spmodel.entity.MasterInfo;
import com.bellavia.spmodel.entity.PairListInfo;
import com.bellavia.spmodel.provider.EditProfileDetailCityListProvider;
import com.bellavia.spmodel.provider.LoginManager;
import com.omiai_jp.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EditProfileDetailPlaceSettingPickerFragment extends AbsCompatibilityFragment
		implements EditProfileDetailPickerPlaceSettingActivity.GetResultDataCallback, PickerDialogUseMapFragment.OnAlertDialogListener {

	private ListView listView;

	private EditProfileDetailPickerListAdapter adapter;

	private int titleId;

	private DialogFragmentController dialogFragmentController;

	private ArrayList<EditProfileDetailPickerSettingActivity.PickerInfo> pickerInfo;

	/**
	 * Packs the title resource and the picker rows into the arguments, which onCreate reads back,
	 * including when the fragment is recreated.
	 */
	public static EditProfileDetailPlaceSettingPickerFragment newInstance(int titleId, ArrayList<EditProfileDetailPickerSettingActivity.PickerInfo> pickerInfo) {
		Bundle bundle = new Bundle();
		bundle.putInt("bundle_key_title_id", titleId);
		bundle.putSerializable("bundle_key_picker_info", pickerInfo);
		EditProfileDetailPlaceSettingPickerFragment placeSettingPickerFragment = new EditProfileDetailPlaceSettingPickerFragment();
		placeSettingPickerFragment.setArguments(bundle);
		return placeSettingPickerFragment;
	}

	/**
	 * Fills the area row from the master data for the current country and replaces the city row's
	 * choices with a code-to-name map built from resultData. It indexes entry 2 directly, so the
	 * list must already hold three rows. If two cities share a code, the later name wins in the
	 * map.
	 */
	private void setCityInfoList(List<CityInfo> resultData) {
		MasterInfo masterInfo = LoginManager.getInstance().getMasterInfo();
		pickerInfo.get(1).pickerDrumData = masterInfo.getAreaPairList(pickerInfo.get(0).getCurrentKey());
		Map<String, String> codeListMap = new HashMap<>();
		for (int i = 0; i < resultData.size(); i++) {
			codeListMap.put(resultData.get(i).getCode(), resultData.get(i).getDispName());
		}
		pickerInfo.get(2).pickerDrumData = new PairListInfo(codeListMap);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleId = getArguments().getInt("bundle_key_title_id");
		pickerInfo = (ArrayList<EditProfileDetailPickerSettingActivity.PickerInfo>) getArguments().getSerializable("bundle_key_picker_info");
		dialogFragmentController = new DialogFragmentController(getChildFragmentManager());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_edit_profile_detail_picker, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		listView = (ListView)view.findViewById(R.id.listView);
		// 日本の場合都市IDのリストを取得して表示させる
		if (titleId == R.string.CommonProfileAddress) {
			if ("JP".equals(pickerInfo.get(0).getCurrentKey())) {
				if (pickerInfo.get(1).getCurrentKey() != null) {
					EditProfileDetailCityListProvider provider = new EditProfileDetailCityListProvider();
					// createList runs only from these callbacks, so the list has no adapter until
					// the response arrives.
					provider.request(pickerInfo.get(1).getCurrentKey(), new EditProfileDetailCityListProvider.ResponseListener() {
						@Override
						public void onResponse(List<CityInfo> resultData) {
							Map<String , String> cityMap = new HashMap<>();
							for (int i = 0 ; i < resultData.size(); i ++) {
								cityMap.put(resultData.get(i).getCode(),resultData.get(i).getDispName());
							}

							setCityInfoList(resultData);
							createList();
							adapter.notifyDataSetChanged();
						}

						@Override
						public void onErrorResponse(ApiError error) {
							// On failure the list is still built from the current rows, so the
							// screen gets an adapter, and the error is shown in a dialog.
							createList();
							ApiErrorDialogFragment.show(error, dialogFragmentController);
						}
					});
				} else {
					// Replaces any existing city row with an empty one, so with no area chosen the
					// city picker has no choices.
					if (pickerInfo.size() == 3) {
						pickerInfo.remove(2);
					}
					pickerInfo.add(new EditProfileDetailPickerSettingActivity.PickerInfo(R.string.HomeTownConditionSettingGotoTop, new PairListInfo(new HashMap<String, String>()), null));
					createList();
				}
			} else {
				// Outside Japan the address has no city row, so only country and area are listed.
				if (pickerInfo.size() == 3) pickerInfo.remove(2);
				createList();
			}
		} else {
			createList();
		}
	}


	/**
	 * Throws away the previous adapter and builds a new one from the current rows, so this must
	 * run again whenever rows are added or removed. Each row's click opens a picker dialog tagged
	 * with that row's index, and onClickPositiveButton reads the tag to know which entry to
	 * update.
	 */
	private void createList() {
		adapter = new EditProfileDetailPickerListAdapter(getActivity());
		adapter.setHeaderListItem(titleId);

		for (int i = 0; i < pickerInfo.size(); i++) {
			final int index = i;
			adapter.setPickerDataListItem(pickerInfo.get(index),
					new EditProfileDetailPickerListAdapter.OnClickPickerTextView() {
						@Override
						public void onClickTextView(View view) {
							PickerDialogUseMapFragment dialogFragment = PickerDialogUseMapFragment.newInstance(
											getActivity(),
											pickerInfo.get(index)
							);
							dialogFragment.setTagObject("dialog_position_tag", index);
							dialogFragmentController.show(dialogFragment, "tag_place_setting_picker");
						}
					});
		}
		listView.setAdapter(adapter);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Forwards resume, pause and destroy to the dialog controller that onCreate built on the
		// child fragment manager.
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


	@Override
	public ArrayList<EditProfileDetailPickerSettingActivity.PickerInfo> getResultData() {
		// Returns the same list the pickers edit, so the activity sees every change.
		return pickerInfo;
	}

	@Override
	public void onClickPositiveButton(PickerDialogUseMapFragment dialog) {
		int position = (int) dialog.getTagObject("dialog_position_tag");
		// The dialog value is one-based: a value of 3 sets the row's key from index 2, and a value
		// of 0 gives -1, which clears the key.
		int index = dialog.getValue() - 1 ;
		if (index >= 0) {
			pickerInfo.get(position).setCurrentKey(index);
			adapter.setCurrent(position, pickerInfo.get(position).getCurrentKey());
		} else {
			pickerInfo.get(position).currentKey = null;
			adapter.setCurrent(position, null);
		}

		// 国が変わった場合は地域リストを更新し、地域と都市をリセットする
		if (position == 0) {
			if (pickerInfo.get(position).getCurrentKey() != null) {
				pickerInfo.get(1).pickerDrumData = LoginManager.getInstance().getMasterInfo().getAreaPairList(pickerInfo.get(0).getCurrentKey());
			}
			pickerInfo.get(1).currentKey = null;
			if (pickerInfo.size() == 3) {
				pickerInfo.remove(2);
			}
		}

		dialog.dismiss();

		// For the address in Japan, a change to the country or the area refetches the cities. For
		// example, choosing an area removes the old city row, requests that area's cities and
		// appends a new city row from the response; with no area chosen, the city row is appended
		// empty. Choosing a city (position 2) skips this and only rebuilds the list.
		if (titleId == R.string.CommonProfileAddress && "JP".equals(pickerInfo.get(0).currentKey) && position != 2) {
				if (pickerInfo.size() == 3) pickerInfo.remove(2);
				if (pickerInfo.get(1).getCurrentKey() != null) {
					EditProfileDetailCityListProvider provider = new EditProfileDetailCityListProvider();
					provider.request(pickerInfo.get(1).getCurrentKey(), new EditProfileDetailCityListProvider.ResponseListener() {
						@Override
						public void onResponse(List<CityInfo> resultData) {
							Map<String , String> cityMap = new HashMap<>();
							for (int i = 0 ; i < resultData.size(); i ++) {
								cityMap.put(resultData.get(i).getCode(), resultData.get(i).getDispName());
							}
							// The city row is appended only in this callback, so pickerInfo holds
							// just the country and area rows until the response arrives.
							pickerInfo.add(new EditProfileDetailPickerSettingActivity.PickerInfo(R.string.HomeTownConditionSettingGotoTop, new PairListInfo(cityMap), null));
							createList();
							adapter.notifyDataSetChanged();
						}

						@Override
						public void onErrorResponse(ApiError error) {
							// On failure the list is rebuilt without a city row.
							createList();
						}
					});
				} else {
					pickerInfo.add(new EditProfileDetailPickerSettingActivity.PickerInfo(R.string.HomeTownConditionSettingGotoTop, new PairListInfo(new HashMap<String, String>()), null));
					createList();
					adapter.notifyDataSetChanged();

				}
		} else {
			// 都市リストの取得が不要な場合はadapterで表示させて終了
			createList();
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onCancel(PickerDialogUseMapFragment dialog) {

	}

	@Override
	public void onDismiss(PickerDialogUseMapFragment dialog) {

	}
}
