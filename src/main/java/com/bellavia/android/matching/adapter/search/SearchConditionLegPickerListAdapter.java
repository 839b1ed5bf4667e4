/*
 * Builds a list for a range-type search condition from rows that the set*ListItem methods append
 * in call order. Each row is an AdapterInfo whose numeric type getView switches on to inflate a
 * new view every time. The range values, the begin and end indexes and the no-preference flag live
 * in adapter fields rather than in rows, so every range row draws the same state. Flipping
 * no-preference redraws the whole list: the range texts are disabled, and type-4 checkboxes are
 * forced unchecked and disabled. setBeginCurrent and setEndCurrent clear the flag but do not
 * redraw; the caller has to refresh the list.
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

/**
 * 検索条件の範囲指定（〜から〜まで）の一覧。
 * 行の種別: 1=ヘッダー, 2=こだわらないチェックボックス, 3=範囲（開始・終了）, 4=チェックボックス
 * 範囲を選び直すと「こだわらない」は外れる。
 */
public class SearchConditionLegPickerListAdapter extends BaseAdapter {

    /**
     * 開始・終了のテキストが押されたときの通知。渡す View は行全体（item_begin と item_end を含む）。
     */
    public interface OnClickLegTextView {
        void onClickBeginTextView(View v);

        void onClickEndTextView(View v);
    }

    private Context context;
    /**
     * Row order equals call order of the set*ListItem methods; a row's index here is its list
     * position.
     */
    private List<AdapterInfo> adapterInfoList;

    // こだわらない
    private boolean isNonAskChecked;

    // 範囲の表示値と選択位置
    private String[] legValues;
    /**
     * Indexes into legValues. Out-of-range values are clamped only when the row is drawn, not when
     * they are set.
     */
    private int beginCurrent;
    private int endCurrent;

    public SearchConditionLegPickerListAdapter(Context context) {
        this.context = context;
        this.adapterInfoList = new ArrayList<>();
    }

    /***
     * ヘッダーのセット
     **/
    public void setHeaderListItem(int titleId) {
        adapterInfoList.add(new AdapterInfo(1, new HeaderInfo(titleId)));
    }

    /***
     * こだわらない、のチェックボックスを追加
     */
    public void setCheckBoxNoAskListItem(boolean checked, View.OnClickListener listener) {
        // The adapter-wide flag, not the row's own checked value, is what the no-preference
        // checkbox and the other rows read when drawn.
        isNonAskChecked = checked;
        adapterInfoList.add(new AdapterInfo(2, new CheckBoxInfo(context.getString(R.string.SearchConditionListNoValue), checked, listener)));
    }

    /***
     * 範囲（開始・終了）の行を追加
     */
    public void setLegDataListItem(int titleId, String[] values, int beginPosition, int endPosition, OnClickLegTextView listener) {
        // These overwrite any earlier call, so if more than one range row is added, all of them
        // show the last values and indexes.
        this.legValues = values;
        this.beginCurrent = beginPosition;
        this.endCurrent = endPosition;
        adapterInfoList.add(new AdapterInfo(3, new LegInfo(titleId, listener)));
    }

    /***
     * チェックボックスの行を追加（未登録の人も含める等）
     */
    public void setCheckBoxListItem(int titleId, boolean checked, View.OnClickListener listener) {
        // These are the rows that no-preference disables and unchecks.
        adapterInfoList.add(new AdapterInfo(4, new CheckBoxInfo(context.getString(titleId), checked, listener)));
    }

    public boolean isNonAskChecked() {
        return isNonAskChecked;
    }

    public void setNonAskChecked(boolean nonAskChecked) {
        // Changes the flag only; nothing is redrawn until notifyDataSetChanged is called.
        isNonAskChecked = nonAskChecked;
    }

    /**
     * 開始位置を選び直したら「こだわらない」は外す
     */
    public void setBeginCurrent(int beginCurrent) {
        this.beginCurrent = beginCurrent;
        setNonAskChecked(false);
    }

    /**
     * Same rule as the begin index: choosing an end clears no-preference, without a redraw.
     */
    public void setEndCurrent(int endCurrent) {
        this.endCurrent = endCurrent;
        setNonAskChecked(false);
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
        // The numbers match those passed to AdapterInfo in the set*ListItem methods. Because no
        // convertView is reused, the row type alone decides which layout is inflated.
        switch (data.type) {
            case 1:
                return createHeaderView((HeaderInfo) data.dataByType);
            case 2:
                return createCheckBoxNoAskView((CheckBoxInfo) data.dataByType);
            case 3:
                return createLegView((LegInfo) data.dataByType);
            case 4:
                return createCheckBoxView((CheckBoxInfo) data.dataByType);
            default:
                return convertView;
        }
    }

    private View createHeaderView(HeaderInfo info) {
        View view = View.inflate(context, R.layout.adapter_item_search_condition_individual_list_header, null);
        // The header text is the title prefixed with a full-width vertical bar.
        String h = "｜" + context.getString(info.titleId);
        ((TextView) view.findViewById(R.id.item_title)).setText(h);
        view.setOnClickListener(null);
        return view;
    }

    private View createCheckBoxNoAskView(final CheckBoxInfo info) {
        View view = View.inflate(context, R.layout.adapter_item_search_condition_individual_list_check_box, null);
        final CheckBox checkBox = view.findViewById(R.id.item_check_box);
        checkBox.setText(info.title);
        // Drawn from the adapter flag, so a call to setBeginCurrent or setEndCurrent shows the box
        // unchecked on the next redraw.
        checkBox.setChecked(isNonAskChecked);
        checkBox.setButtonDrawable(isNonAskChecked ? R.drawable.common_checkbox_checked : R.drawable.common_checkbox);
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onClick の時点でチェック状態は切り替わっている
                isNonAskChecked = checkBox.isChecked();
                // The row's copy is kept in step, although drawing reads isNonAskChecked.
                info.checked = isNonAskChecked;
                if (info.listener != null) info.listener.onClick(v);
                // Redrawing every row is what applies the new flag to the range texts and the
                // type-4 checkboxes.
                notifyDataSetChanged();
            }
        });
        return view;
    }

    private View createLegView(final LegInfo info) {
        final View view = View.inflate(context, R.layout.adapter_item_search_condition_leg_picker, null);
        TextView beginText = view.findViewById(R.id.item_begin);
        TextView endText = view.findViewById(R.id.item_end);

        if (legValues != null && legValues.length > 0) {
            // Both indexes are clamped to the array. With 5 values, -1 shows legValues[0] and 9
            // shows legValues[4]. With a null or empty array the texts keep their layout defaults.
            beginText.setText(legValues[Math.min(Math.max(beginCurrent, 0), legValues.length - 1)]);
            endText.setText(legValues[Math.min(Math.max(endCurrent, 0), legValues.length - 1)]);
        }
        // こだわらない中は範囲を薄く表示する
        beginText.setEnabled(!isNonAskChecked);
        endText.setEnabled(!isNonAskChecked);

        beginText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener gets the whole row rather than the tapped TextView, so it can
                // update both item_begin and item_end.
                if (info.listener != null) info.listener.onClickBeginTextView(view);
            }
        });
        endText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (info.listener != null) info.listener.onClickEndTextView(view);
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
            // Writing false into the row means the box stays unchecked after no-preference is
            // turned off again.
            info.checked = false;
            checkBox.setButtonDrawable(R.drawable.common_checkbox_disable);
        } else {
            checkBox.setButtonDrawable(info.checked ? R.drawable.common_checkbox_checked : R.drawable.common_checkbox);
        }
        checkBox.setChecked(info.checked);
        checkBox.setEnabled(!isNonAskChecked);
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onClick runs after the CheckBox has toggled, so this reads the new state.
                info.checked = checkBox.isChecked();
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

    private static class LegInfo {
        int titleId;
        OnClickLegTextView listener;

        LegInfo(int titleId, OnClickLegTextView listener) {
            this.titleId = titleId;
            this.listener = listener;
        }
    }

    /**
     * Pairs a row type with its payload; getView casts dataByType according to type, so the two
     * must match.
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
