/*
 * Lets the user build a list of up to ten free-text entries. Text typed in the footer field is
 * appended when the add button is pressed, and each row's delete action removes its text. The add
 * button is disabled while the list holds ten or more items and is enabled again when a delete
 * starts from ten or more. The list lives in info.dispDataList; it is passed to the adapter, saved
 * when the fragment is recreated and returned to the activity through getResultData.
 */
package com.bellavia.android.matching.fragment.profile_edit;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bellavia.android.matching.activity.profile_edit.FreeInputConditionActivity;
import com.bellavia.android.matching.adapter.profile_edit.CanDeleteListAdapter;
import com.bellavia.android.matching.fragment.AbsCompatibilityFragment;
import com.bellavia.android.matching.widget.common.button.CommonTextButton;
import com.omiai_jp.R;

import java.io.Serializable;
import java.util.ArrayList;

public class FreeInputConditionFragment extends AbsCompatibilityFragment
		implements FreeInputConditionActivity.GetResultDataCallback {

	private FreeInputConditionInfo info;

	/**
	 * Serializable so it can be carried in the fragment arguments; titleId and hintId are string
	 * resource ids for the header and the input hint.
	 */
	public static class FreeInputConditionInfo implements Serializable {
		// TITLE
		public int titleId;
		// HINT
		public int hintId;
		// 表示データ一覧
		public ArrayList<String> dispDataList;
	}

	public static FreeInputConditionFragment newInstance(FreeInputConditionInfo info) {
		FreeInputConditionFragment fragment = new FreeInputConditionFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("bundle_free_input_condition_info", info);
		fragment.setArguments(bundle);
		return fragment;
	}

	private CanDeleteListAdapter adapter;
	private EditText editText;
	private LayoutInflater inflater;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		info = (FreeInputConditionInfo)getArguments().getSerializable("bundle_free_input_condition_info");
		// 再生成時は保存しておいた内容を表示する
		if (savedInstanceState != null) {
			info.dispDataList =	savedInstanceState.getStringArrayList("bundle_last_disp_data_list");
		}
		// The adapter is created here, before the view exists, with either the restored list or
		// the one from the arguments.
		adapter = new CanDeleteListAdapter(getActivity(), info.dispDataList);
		inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
		@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_free_input_condition, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ListView listView = (ListView) view.findViewById(R.id.listView);
		listView.setDivider(null);

		TextView headerTitle = (TextView) view.findViewById(R.id.text_header_title);
		headerTitle.setText(info.titleId);
		// Footerの作成

		View footer = View.inflate(getActivity(),R.layout.list_view_footer_free_input_edit,null);
		editText = (EditText)footer.findViewById(R.id.edit_text_free_input);
		editText.setHint(info.hintId);
		final CommonTextButton addButton = (CommonTextButton)footer.findViewById(R.id.button_add);
		addButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Empty input is ignored. For example, with 9 items an add makes 10 and disables
				// the button.
				if (editText.getText().length() <= 0) return;
				String editChar = editText.getText().toString();
				info.dispDataList.add(editChar);
				adapter.refreshData(info.dispDataList);
				editText.getText().clear();
				adapter.notifyDataSetChanged();
				if (info.dispDataList.size() >= 10) {
					addButton.setEnabled(false);
				}
			}
		});
		listView.addFooterView(footer);
		// A list that arrives with ten or more items starts with the add button disabled.
		if (info.dispDataList.size() >= 10) {
			addButton.setEnabled(false);
		}

		adapter.setOnDeleteClickListener(new CanDeleteListAdapter.OnDeleteClickListener() {
			@Override
			public void OnDeleteClick(String dispText) {
				// ボタンを押せるようにする
				if (info.dispDataList.size() >= 10) {
					addButton.setEnabled(true);
				}
				// remove(String) drops the first entry equal to the text, so when the list holds
				// duplicates only one copy goes.
				info.dispDataList.remove(dispText);
				adapter.notifyDataSetChanged();
			}
		});

		listView.setAdapter(adapter);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Saves the current list so onCreate can restore it when the fragment is recreated.
		outState.putStringArrayList("bundle_last_disp_data_list", info.dispDataList);
		super.onSaveInstanceState(outState);
	}

	@Override
	public ArrayList<String> getResultData() {
		// Returns the live list, so the activity receives every add and delete.
		return info.dispDataList;
	}
}
