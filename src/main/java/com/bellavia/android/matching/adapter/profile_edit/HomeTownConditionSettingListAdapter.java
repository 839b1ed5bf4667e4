/*
 * Builds the hometown condition list from typed rows: a header, a country row, a no-preference
 * checkbox and one checkbox per region. All rows are kept in one list in the order they were
 * added. The adapter holds the shared state, which is the country values with the selected index
 * and the no-preference flag that every region row reads when drawn. A checkbox tap updates the
 * row data, calls the row's listener and then redraws the whole list, so region rows pick up the
 * new enabled state. Rows of type 3 or 4 can be removed as a group.
 */
package com.bellavia.android.matching.adapter.profile_edit;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.omiai_jp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 出身地条件の一覧。
 * 行の種別: 1=ヘッダー, 2=国, 3=こだわらないチェックボックス, 4=地域のチェックボックス
 * 「こだわらない」が付いている間、地域は選べない。
 */
public class HomeTownConditionSettingListAdapter extends BaseAdapter {

    private Context context;
    private List<AdapterInfo> adapterInfoList;

    // こだわらない
    private boolean isNonAskChecked;

    // 国の表示値と選択位置（0 は未選択）
    private String[] countryValues;
    /**
     * Starts at 0, and values outside the array are clamped when drawn, so -1 shows the first
     * entry.
     */
    private int current;

    public HomeTownConditionSettingListAdapter(Context context) {
        this.context = context;
        this.adapterInfoList = new ArrayList<>();
    }

    /***
     * ヘッダーのセット
     **/
    public void setHeaderListItem() {
        adapterInfoList.add(new AdapterInfo(1, new HeaderInfo(R.string.HomeTownConditionSettingHeaderTitle)));
    }

    /***
     * 国の行を追加。listener には行全体（item_country を含む）を渡す。
     */
    public void setCountryDataListItem(String[] values, View.OnClickListener listener) {
        // Only one array is kept. Calling this twice replaces the values and adds a second country
        // row that shares them.
        this.countryValues = values;
        adapterInfoList.add(new AdapterInfo(2, new CountryInfo(listener)));
    }

    /**
     * 国の選択位置を変える
     */
    public void setCurrent(int current) {
        // Nothing is redrawn here, so the caller must notify before the country row shows the new
        // value.
        this.current = current;
    }

    /***
     * こだわらない、のチェックボックスを追加。listener には行全体（item_check_box を含む）を渡す。
     */
    public void setCheckBoxNoAskListItem(boolean checked, View.OnClickListener listener) {
        // Region rows read this flag, and the no-preference row draws from it too, not from its
        // CheckBoxInfo.checked.
        isNonAskChecked = checked;
        adapterInfoList.add(new AdapterInfo(3, new CheckBoxInfo(context.getString(R.string.SearchConditionListNoValue), checked, listener)));
    }

    /***
     * 地域のチェックボックスを追加。listener にはチェックボックスを渡す。
     */
    public void setCheckBoxListItem(String title, View.OnClickListener listener, boolean checked) {
        // The arguments here are title, listener, checked, which is not the order used by the
        // no-preference setter.
        adapterInfoList.add(new AdapterInfo(4, new CheckBoxInfo(title, checked, listener)));
    }

    /**
     * こだわらない、の行を外す
     */
    public void removeCheckBoxNoAskListItem() {
        removeItemByType(3);
        // Clearing the flag enables region rows again the next time they are drawn, because they
        // read it when drawn.
        isNonAskChecked = false;
    }

    /**
     * 地域の行をすべて外す
     */
    public void removeAllCheckBoxListItem() {
        removeItemByType(4);
    }

    /**
     * Removes every row of the given type wherever it sits. A type with no rows leaves the list
     * unchanged, and nothing is redrawn.
     */
    private void removeItemByType(int type) {
        // 後ろから外すので位置はずれない
        for (int i = adapterInfoList.size() - 1; i >= 0; i--) {
            if (adapterInfoList.get(i).type == type) {
                adapterInfoList.remove(i);
            }
        }
    }

    @Override
    public int getCount() {
        return adapterInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return adapterInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 行は毎回作り直す（convertView は使わない）
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AdapterInfo data = adapterInfoList.get(position);
        // The setters only ever add types 1 to 4, so the default branch never runs for rows they
        // added.
        switch (data.type) {
            case 1:
                return createHeaderView((HeaderInfo) data.dataByType);
            case 2:
                return createCountryView((CountryInfo) data.dataByType);
            case 3:
                return createCheckBoxNoAskView((CheckBoxInfo) data.dataByType);
            case 4:
                return createCheckBoxView((CheckBoxInfo) data.dataByType);
            default:
                return convertView;
        }
    }

    private View createHeaderView(HeaderInfo info) {
        View view = View.inflate(context, R.layout.adapter_item_search_condition_individual_list_header, null);
        // The title is shown after a full-width vertical bar.
        String h = "｜" + context.getString(info.titleId);
        ((TextView) view.findViewById(R.id.item_title)).setText(h);
        view.setOnClickListener(null);
        return view;
    }

    private View createCountryView(final CountryInfo info) {
        final View view = View.inflate(context, R.layout.adapter_item_home_town_condition_setting_country, null);
        TextView countryText = view.findViewById(R.id.item_country);
        if (countryValues != null && countryValues.length > 0) {
            // Example: with three values and current 5, the index is min(max(5, 0), 2) = 2, so the
            // last value shows. A null or empty array leaves the layout's own text.
            countryText.setText(countryValues[Math.min(Math.max(current, 0), countryValues.length - 1)]);
        }
        // The listener receives the whole row view, not the view that was tapped.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (info.listener != null) info.listener.onClick(view);
            }
        });
        return view;
    }

    private View createCheckBoxNoAskView(final CheckBoxInfo info) {
        final View view = View.inflate(context, R.layout.adapter_item_search_condition_individual_list_check_box, null);
        final CheckBox checkBox = view.findViewById(R.id.item_check_box);
        checkBox.setText(info.title);
        // The checked state and the drawable both come from the adapter flag, so they match what
        // the region rows see.
        checkBox.setChecked(isNonAskChecked);
        checkBox.setButtonDrawable(isNonAskChecked ? R.drawable.common_checkbox_checked : R.drawable.common_checkbox);
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onClick の時点でチェック状態は切り替わっている
                isNonAskChecked = checkBox.isChecked();
                // info.checked is updated as well, although drawing reads the flag.
                info.checked = isNonAskChecked;
                if (info.listener != null) info.listener.onClick(view);
                // The redraw comes after the listener, so any row changes the listener makes
                // appear in the same redraw.
                notifyDataSetChanged();
            }
        });
        return view;
    }

    private View createCheckBoxView(final CheckBoxInfo info) {
        View view = View.inflate(context, R.layout.adapter_item_search_condition_individual_list_check_box, null);
        final CheckBox checkBox = view.findViewById(R.id.item_check_box);
        checkBox.setText(info.title);
        // こだわらない中はこちらは選べない
        if (isNonAskChecked) {
            // While no preference is on, the stored flag is cleared, so the region stays unchecked
            // after no preference is turned off again.
            info.checked = false;
            checkBox.setButtonDrawable(R.drawable.common_checkbox_disable);
        } else {
            checkBox.setButtonDrawable(info.checked ? R.drawable.common_checkbox_checked : R.drawable.common_checkbox);
        }
        checkBox.setChecked(info.checked);
        // A disabled checkbox takes no taps, so the handler below runs only while no preference is
        // off.
        checkBox.setEnabled(!isNonAskChecked);
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                info.checked = checkBox.isChecked();
                // This listener receives the checkbox itself, while the country and no-preference
                // listeners receive the whole row.
                if (info.listener != null) info.listener.onClick(v);
                notifyDataSetChanged();
            }
        });
        return view;
    }

    private static class HeaderInfo {
        int titleId;

        HeaderInfo(int titleId) {
            this.titleId = titleId;
        }
    }

    private static class CountryInfo {
        View.OnClickListener listener;

        CountryInfo(View.OnClickListener listener) {
            this.listener = listener;
        }
    }

    /**
     * checked is changed in place by taps, and also by drawing while no preference is on.
     */
    private static class CheckBoxInfo {
        String title;
        boolean checked;
        View.OnClickListener listener;

        CheckBoxInfo(String title, boolean checked, View.OnClickListener listener) {
            this.title = title;
            this.checked = checked;
            this.listener = listener;
        }
    }

    /**
     * Row entry tagged 1 to 4; getView casts dataByType according to that tag.
     */
    private static class AdapterInfo {
        int type;
        Object dataByType;

        AdapterInfo(int type, Object dataByType) {
            this.type = type;
            this.dataByType = dataByType;
        }
    }
}
