/*
 * Builds the rows of a search-condition list: section headers, one "no preference" checkbox row
 * and ordinary option checkbox rows. Each row is an AdapterInfo tagged with a type code: 1 is a
 * header, 2 is "no preference" and 3 is an option. Callers add rows in display order through the
 * set*ListItem methods and may set a maximum number of checked options. Click handlers change the
 * shared CheckBoxInfo objects, restrictionCount and isNonAskChecked, pass the click on to the
 * caller's listener, and then call notifyDataSetChanged. getView then rebuilds every row from that
 * updated state. Checking "no preference" unchecks every option, and checking an option clears "no
 * preference".
 */
package com.bellavia.android.matching.adapter.search;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.omiai_jp.R;

import java.util.ArrayList;
import java.util.List;

public class SearchConditionCheckBoxListAdapter extends BaseAdapter {

    /**
     * Used both to inflate row layouts and to resolve string resources.
     */
    private Context context;
    /**
     * Rows in display order; a ListView position is used directly as an index into this list.
     */
    private List<AdapterInfo> adapterInfoList;
    /**
     * restrictionCount tracks how many option rows are checked, counting rows added as checked and
     * adjusted on each option click; restrictionMaxSize is the cap on that count.
     */
    private int restrictionMaxSize, restrictionCount;

    // -----
    // こだわらない、のチェックボックス
    // -----
    private boolean isNonAskChecked;
    /**
     * Reassigned every time the "no preference" row is rendered; its click handler reads the new
     * state from this widget.
     */
    private CheckBox noAskCheckBox;
    /**
     * Set only while the "no preference" row is built, which is also the only place
     * isNonAskChecked can become true, so it is non-null whenever the option click handler reads
     * it under that flag.
     */
    private CheckBoxInfo noAskCheckBoxInfo;

    /**
     * Starts with no rows, a count of zero and no selection limit.
     */
    public SearchConditionCheckBoxListAdapter(Context context) {
        this.context = context;
        this.adapterInfoList = new ArrayList<>();
        restrictionCount = 0;
        restrictionMaxSize = 0;
    }

    private AdapterInfo createInfoWithHeaderArea(int titleId) {

        HeaderInfo info = new HeaderInfo(titleId);

        return new AdapterInfo(1, info);
    }


    /**
     * Type 2 row; its title comes from the string resource rather than from the caller.
     */
    private AdapterInfo createInfoWithCheckBoxNoAskArea(boolean checked, View.OnClickListener listener, int checkedResId) {

        CheckBoxInfo info = new CheckBoxInfo(getStringById(R.string.SearchConditionListNoValue), checked, R.drawable.common_checkbox_disable, listener);

        return new AdapterInfo(2, info);
    }


    /**
     * Type 3 row; a row added already checked counts toward the limit, so adding three checked
     * rows with a maximum of 3 leaves the list at its limit before any click.
     */
    private AdapterInfo createInfoWithCheckBoxArea(String title, boolean checked, View.OnClickListener listener) {

        CheckBoxInfo info = new CheckBoxInfo(title, checked, R.drawable.common_checkbox_disable, listener);

        AdapterInfo data = new AdapterInfo(3, info);

        if (checked) restrictionCount++;

        return data;
    }

    /***
     * ヘッダーのセット
     **/
    public void setHeaderListItem(int titleId) {
        adapterInfoList.add(createInfoWithHeaderArea(titleId));
    }

    /*****
     *
     * こだわらない、のチェックボックスを追加
     */
    public void setCheckBoxNoAskListItem(boolean checked, View.OnClickListener listener, int checkedResId) {
        adapterInfoList.add(createInfoWithCheckBoxNoAskArea(checked, listener, checkedResId));
    }


    /***
     * チェックボックスリストの作成
     */
    public void setCheckBoxListItem(String title, boolean checked, View.OnClickListener listener) {
        adapterInfoList.add(createInfoWithCheckBoxArea(title, checked, listener));
    }

    /**
     * Read when option views are built, so the disabled state reflects the value in force at the
     * next redraw.
     */
    public void setRestrictionMaxSize(int restrictionMaxSize) {
        this.restrictionMaxSize = restrictionMaxSize;
    }

    @Override
    public int getCount() {
        return adapterInfoList.size();
    }

    /**
     * Resource id 0 yields null; a header built from it would display the text "｜null" after
     * string concatenation.
     */
    private String getStringById(int resourceId) {
        if (resourceId != 0) return context.getResources().getString(resourceId);
        return null;
    }

    @Override
    public AdapterInfo getItem(int position) {
        return adapterInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * Inflates a new view on every call rather than reusing convertView; a type with no case or a
     * payload of the wrong class falls through and returns convertView unchanged.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        AdapterInfo data = adapterInfoList.get(position);

        switch (data.type) {
            case 1: {
                if (!(data.dataByType instanceof HeaderInfo)) break;
                convertView = createHeaderView(((HeaderInfo) data.dataByType));
                break;
            }
            case 2: {
                if (!(data.dataByType instanceof CheckBoxInfo)) break;
                convertView = createCheckBoxNoAskView(((CheckBoxInfo) data.dataByType));
                break;
            }
            case 3: {
                if (!(data.dataByType instanceof CheckBoxInfo)) break;
                convertView = createCheckBoxView(((CheckBoxInfo) data.dataByType));
                break;
            }
        }

        return convertView;
    }

    /***
     * ヘッダー領域の作成
     */
    private View createHeaderView(HeaderInfo info) {

        View view = View.inflate(context, R.layout.adapter_item_search_condition_individual_list_header, null);

        // タイトル
        String h = "｜" + getStringById(info.titleId);
        ((TextView) view.findViewById(R.id.item_title)).setText(h);

        // リスナー
        view.setOnClickListener(null);

        return view;
    }

    /***
     * こだわらない、のチェックボックス領域の作成
     */
    private View createCheckBoxNoAskView(CheckBoxInfo info) {

        // Both checkbox row kinds share one layout and differ only in how their state and click
        // handling are set up.
        View view = View.inflate(context, R.layout.adapter_item_search_condition_individual_list_check_box, null);

        // こだわらない
        noAskCheckBoxInfo = info;
        noAskCheckBox = (CheckBox) view.findViewById(R.id.item_check_box);
        noAskCheckBox.setText(noAskCheckBoxInfo.title);

        // The drawable is chosen from the stored checked flag, so the image and the checked state
        // stay consistent after each rebuild.
        if (noAskCheckBoxInfo.checked) noAskCheckBox.setButtonDrawable(R.drawable.common_checkbox_checked);
        else noAskCheckBox.setButtonDrawable(R.drawable.common_checkbox);

        noAskCheckBox.setChecked(noAskCheckBoxInfo.checked);
        noAskCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The CheckBox toggles itself before onClick runs, so isChecked already gives the
                // new state.
                info.checked = noAskCheckBox.isChecked();
                if (info.checked) {
                    // こだわらない以外を全て解除
                    for (int i = 0; i < adapterInfoList.size(); i++) {
                        // Clears every option row in the data only; the visible option views
                        // change when notifyDataSetChanged rebuilds them below.
                        if (adapterInfoList.get(i).type == 3) {
                            ((CheckBoxInfo) adapterInfoList.get(i).dataByType).checked = false;
                            ((CheckBoxInfo) adapterInfoList.get(i).dataByType).resId = R.drawable.common_checkbox_disable;
                        }
                    }
                    info.resId = R.drawable.common_checkbox_checked;

                } else {
                    info.resId = R.drawable.common_checkbox;
                }

                // 親への押し上げ処理
                if (info.listener != null) info.listener.onClick(view);

                // The count is reset only when a limit is set; for example, with a maximum of 3
                // and a count of 3, checking "no preference" drops the count to 0, so options are
                // no longer drawn disabled.
                if (restrictionMaxSize != 0 && info.checked) {
                    restrictionCount = 0; // 選択数をリセット
                }
                notifyDataSetChanged();
            }
        });

        // Option rows built after this one read the flag to decide whether to show the disabled
        // image.
        isNonAskChecked = noAskCheckBox.isChecked();

        return view;
    }

    /***
     * チェックボックス領域の作成2
     * ここではこだわらない以外のチェックボックスのビューを作成
     */
    private View createCheckBoxView(CheckBoxInfo info) {

        View view = View.inflate(context, R.layout.adapter_item_search_condition_individual_list_check_box, null);

        // こだわらない以外
        CheckBox checkBox = ((CheckBox) view.findViewById(R.id.item_check_box));
        checkBox.setText(info.title);

        // While "no preference" is checked, every option shows the disabled image whatever its own
        // flag, but it stays clickable so the user can pick it.
        if (isNonAskChecked) checkBox.setButtonDrawable(R.drawable.common_checkbox_disable);
        else {
            if (info.checked) checkBox.setButtonDrawable(R.drawable.common_checkbox_checked);
            else checkBox.setButtonDrawable(R.drawable.common_checkbox);
        }

        checkBox.setChecked(info.checked);
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the toggled state from the clicked view itself.
                info.checked = ((CheckBox) view.findViewById(R.id.item_check_box)).isChecked();

                // The first option click after "no preference" was chosen clears it in the data
                // and in the flag, so the next redraw shows options normally.
                if (isNonAskChecked) {
                    // こだわらないのチェックを解除する
                    noAskCheckBoxInfo.checked = false;
                    noAskCheckBoxInfo.resId = R.drawable.common_checkbox;
                    isNonAskChecked = false;
                }

                // -----
                // 他の全てのチェックボックスをリフレッシュ
                // -----
                for (int i = 0; i < adapterInfoList.size(); i++) {
                    // Reapplies the checked drawable id to each option row that is already
                    // checked.
                    if (adapterInfoList.get(i).type == 3 && ((CheckBoxInfo) adapterInfoList.get(i).dataByType).checked) {
                        ((CheckBoxInfo) adapterInfoList.get(i).dataByType).checked = true;
                        ((CheckBoxInfo) adapterInfoList.get(i).dataByType).resId = R.drawable.common_checkbox_checked;
                    }
                }

                // 親への押し上げ処理
                if (info.listener != null) info.listener.onClick(view);

                // With a maximum of 3 and a count of 2, checking an option makes the count 3; it
                // is clamped to the maximum and unchecked rows are disabled on redraw. Unchecking
                // decrements the count, redraws if it was at the limit, and floors it at 0.
                if (info.checked) {
                    restrictionCount++;
                    if (restrictionCount >= restrictionMaxSize) {
                        restrictionCount = restrictionMaxSize;
                        notifyDataSetChanged(); // -> disable部分の処理を反映させる
                    }
                } else {
                    // 減らす前の値が上限と等しければ再描画
                    if (restrictionCount-- == restrictionMaxSize) notifyDataSetChanged();
                    else if (restrictionCount < 0) restrictionCount = 0;
                }
                // This always runs, so every click redraws the list even when neither branch above
                // did.
                notifyDataSetChanged();
            }
        });

        // restrictionMaxSizeが0 -> MAX制限無し
        if (!(restrictionMaxSize == 0) && restrictionCount == restrictionMaxSize && !info.checked) {
            // Only unchecked rows are disabled at the limit; checked rows stay enabled so the user
            // can uncheck one and free a slot.
            checkBox.setButtonDrawable(R.drawable.common_checkbox_disable);
            checkBox.setEnabled(false);
        }

        return view;
    }

    /*****
     *
     * チェックボックスの表示内容を保持
     *
     ***/
    private class CheckBoxInfo {

        public String title;
        /**
         * Shared between the data list and the click handlers; handlers change it in place and
         * views are rebuilt from it.
         */
        public boolean checked;
        /**
         * Updated by the click handlers alongside checked.
         */
        public int resId;
        public View.OnClickListener listener;

        public CheckBoxInfo(String title, boolean checked, int resId, View.OnClickListener listener) {
            super();
            this.title = title;
            this.checked = checked;
            this.resId = resId;
            this.listener = listener;
        }
    }

    /****
     *
     * タイトル文字列を保持
     */
    private class HeaderInfo {
        int titleId;

        public HeaderInfo(int titleId) {
            super();
            this.titleId = titleId;
        }

    }

    /**
     * The type code decides which builder getView uses, and dataByType must hold the matching info
     * class for that type.
     */
    private static class AdapterInfo {
        int type;
        Object dataByType;

        public AdapterInfo(int type, Object dataByType) {
            super();
            this.type = type;
            this.dataByType = dataByType;
        }
    }
}
