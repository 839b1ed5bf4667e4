/*
 * Shows a header and one picker row for each PickerInfo entry passed in the arguments; no rows are
 * added or removed after creation. Tapping a row opens a picker dialog tagged with that row's
 * position. onClickPositiveButton uses the tag to write the chosen key into the matching entry and
 * the adapter. The activity collects the edited list through getResultData.
 */
package com.bellavia.android.matching.fragment.profile_edit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.bellavia.android.matching.activity.profile_edit.EditProfileDetailPickerSettingActivity;
import com.bellavia.android.matching.adapter.profile_edit.EditProfileDetailPickerListAdapter;
import com.bellavia.android.matching.controller.DialogFragmentController;
import com.bellavia.android.matching.dialog.PickerDialogUseMapFragment;
import com.bellavia.android.matching.fragment.AbsCompatibilityFragment;
import com.omiai_jp.R;

import java.util.ArrayList;

public class EditProfileDetailSettingPickerFragment extends AbsCompatibilityFragment
		implements EditProfileDetailPickerSettingActivity.GetResultDataCallback, PickerDialogUseMapFragment.OnAlertDialogListener {

	private EditProfileDetailPickerListAdapter adapter;

	private DialogFragmentController dialogFragmentController;

	private ArrayList<EditProfileDetailPickerSettingActivity.PickerInfo> pickerInfoList;

	private int titleId;

	/**
	 * Stores the title and the rows in the arguments, which onCreate reads back.
	 */
	public static EditProfileDetailSettingPickerFragment newInstance(int titleId, ArrayList<EditProfileDetailPickerSettingActivity.PickerInfo> pickerInfoList) {
		Bundle bundle = new Bundle();
		bundle.putInt("bundle_key_title_id", titleId);
		bundle.putSerializable("bundle_key_picker_info", pickerInfoList);
		EditProfileDetailSettingPickerFragment settingPickerFragment = new EditProfileDetailSettingPickerFragment();
		settingPickerFragment.setArguments(bundle);
		return settingPickerFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleId = getArguments().getInt("bundle_key_title_id");
		pickerInfoList = (ArrayList<EditProfileDetailPickerSettingActivity.PickerInfo>) getArguments().getSerializable("bundle_key_picker_info");
		dialogFragmentController = new DialogFragmentController(getChildFragmentManager());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_edit_profile_detail_picker, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ListView listView = (ListView)view.findViewById(R.id.listView);

		adapter = new EditProfileDetailPickerListAdapter(getActivity());
		adapter.setHeaderListItem(titleId);

		// The counter follows the for-each position, so each click listener captures its own row
		// index. Each dialog receives the same entry object that its row shows.
		int i = 0;
		for (final EditProfileDetailPickerSettingActivity.PickerInfo info : pickerInfoList) {
			final int position = i;
			adapter.setPickerDataListItem(info, new EditProfileDetailPickerListAdapter.OnClickPickerTextView() {
				@Override
				public void onClickTextView(View view) {
					PickerDialogUseMapFragment dialogFragment = PickerDialogUseMapFragment.newInstance(getActivity(), info);
					dialogFragment.setTagObject("dialog_position_tag",position);
					dialogFragmentController.show(dialogFragment, "tag_profile_setting_picker");
				}
			});
			++i;
		}
		listView.setAdapter(adapter);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Forwards lifecycle events to the dialog controller that onCreate created on the child
		// fragment manager.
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
		// Returns the same list the pickers edit, so the activity sees the changes.
		return pickerInfoList;
	}

	@Override
	public void onClickPositiveButton(PickerDialogUseMapFragment dialog) {
		// The tag was set when the row was tapped, so position is the row's index in
		// pickerInfoList.
		int position = (int) dialog.getTagObject("dialog_position_tag");
		// The dialog value is one-based, with 0 meaning no choice. A value of 1 selects index 0,
		// and a value of 0 gives -1, which clears the row's key and its display.
		int index = dialog.getValue() -1;
		if (index >= 0) {
			pickerInfoList.get(position).setCurrentKey(index);
			adapter.setCurrent(position , pickerInfoList.get(position).getCurrentKey());
		} else {
			pickerInfoList.get(position).currentKey = null;
			adapter.setCurrent(position, null);
		}
		// Refreshes the list so the new choice appears, then closes the dialog.
		adapter.notifyDataSetChanged();
		dialog.dismiss();
	}

	@Override
	public void onCancel(PickerDialogUseMapFragment dialog) {

	}

	@Override
	public void onDismiss(PickerDialogUseMapFragment dialog) {

	}
}
