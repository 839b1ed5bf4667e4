/*
 * Shows a list of checkbox rows built from a key-to-title map and tracks which keys are checked,
 * optionally capping how many may be checked at once. setItem turns each map entry into an Item
 * whose isSelected comes from the given key list. getView binds each row and works out its enabled
 * state and drawable from selectedCount and restrictionMaxSize. Row clicks and toggleSelect both
 * flip isSelected and then recount selectedCount from getSelected. A restrictionMaxSize of -1
 * means no limit.
 */
package com.bellavia.android.matching.adapter.profile_edit;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.omiai_jp.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SelectMultipleListAdapter extends ArrayAdapter<SelectMultipleListAdapter.Item> {

	private Context context;
	/**
	 * Built by setItem in the iteration order of the map's key set; getCount and getItem read this
	 * list, not ArrayAdapter's own storage, since super is given no objects.
	 */
	private List<Item> list;
	/** 複数選択制限数 */
	private int restrictionMaxSize = -1;
	/** 選択中数 */
	private int selectedCount = 0;

	public SelectMultipleListAdapter(Context context, Map<String, String> itemList, List<String> selected) {
		super(context, R.layout.adapter_item_select_multiple);
		this.context = context;
		setItem(itemList, selected);
	}

	/**
	 * With max 3 and three keys already selected, selectedCount starts at 3, so every unchecked
	 * row is drawn disabled on the first bind.
	 */
	public SelectMultipleListAdapter(Context context, Map<String, String> itemList, List<String> selected, int max) {
		super(context, R.layout.adapter_item_select_multiple);
		this.context = context;
		this.selectedCount = selected.size();
		this.restrictionMaxSize = max;
		setItem(itemList, selected);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Item getItem(int position) {
		return list.get(position);
	}

	@NonNull
	@Override
	public View getView(int position, View convertView, @NonNull ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// The holder is cached in the view's tag so recycled rows skip the findViewById
			// lookups.
			convertView = View.inflate(context, R.layout.adapter_item_select_multiple, null);
			holder = new ViewHolder();
			holder.check = (CheckBox) convertView.findViewById(R.id.check);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			convertView.setTag(holder);
		}
		else {
			holder = (ViewHolder) convertView.getTag();
		}

		Item item = getItem(position);
		if (item != null) {
			holder.check.setChecked(item.isSelected);
			// A new listener is attached on every bind so it captures the Item for this position,
			// not one left over from a recycled row.
			holder.check.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// v is the CheckBox itself, so this reads the state after the click has
					// already toggled it.
					boolean isChecked = ((CheckBox) v.findViewById(R.id.check)).isChecked();
					// チェック済かnullはOK、現在のチェック済み数が決められた上限値を超えていたらcheckedを無効化する
					if (isChecked && restrictionMaxSize >= 0 && selectedCount >= restrictionMaxSize) {
						// Rejected: item.isSelected stays false, and rebinding calls
						// setChecked(false), which visually reverts the box. For example, with max
						// 2 and 2 selected, checking a third row snaps back.
						notifyDataSetChanged();
					}
					else {
						item.isSelected = isChecked;
						// Recounting the whole list, not adding or subtracting one, keeps
						// selectedCount exact in both directions.
						selectedCount = getSelected().size();
						notifyDataSetChanged();
					}
				}
			});
			holder.title.setText(item.title);
		}

		// チェックBOX色の変更
		if (item.isSelected) {
			holder.check.setEnabled(true);
			holder.check.setButtonDrawable(R.drawable.check_on);
		}
		else if (restrictionMaxSize >= 0 && selectedCount >= restrictionMaxSize) {
			holder.check.setEnabled(false);
			holder.check.setButtonDrawable(R.drawable.check_disable);
		}
		else {
			holder.check.setEnabled(true);
			holder.check.setButtonDrawable(R.drawable.check_off);
		}

		return convertView;
	}

	/**
	 * A null selected list leaves every item unselected; the map cannot yield duplicate keys.
	 */
	private void setItem(Map<String, String> items, List<String> selected) {
		list = new ArrayList<>();
		for (String key : items.keySet()) {
			Item item = new Item();
			item.title = items.get(key);
			item.key = key;
			if (selected != null) {
				item.isSelected = selected.contains(key);
			}
			list.add(item);
		}
	}

	/**
	 * Only changes the model; nothing here calls notifyDataSetChanged, so the caller must refresh
	 * the list to show the change.
	 */
	public void toggleSelect(int position) {
		Item item = getItem(position);
		if (item == null) {
			return;
		}
		// 現在選択中の時はそのまま、未選択の時は現在の選択数が決められた上限値を超えていなかったら選択を可能とする
		if (item.isSelected || restrictionMaxSize < 0 || selectedCount < restrictionMaxSize) {
			item.isSelected = !item.isSelected;
			selectedCount = getSelected().size();
		}
	}

	/**
	 * Returns a new list of keys in list order on every call.
	 */
	public List<String> getSelected() {
		List<String> selected = new ArrayList<>();
		for (Item item : list) {
			if (item.isSelected) {
				selected.add(item.key);
			}
		}
		return selected;
	}

	private class ViewHolder {
		CheckBox check;
		TextView title;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	static class Item {
		String title;
		String key;
		boolean isSelected;
	}
}
