/*
 * Builds a list made of header rows and radio-button rows, each stored as an AdapterInfo with a
 * type code (1 for a header, 3 for a radio row). The row at position p is shown checked when p
 * minus one equals currentItem, which assumes that one header sits at position 0 before the radio
 * rows. The adapter never changes currentItem on a click; it only attaches the caller's listener
 * to each button. The caller therefore moves the selection by calling setRadioButtonCurrentItem
 * and then notifyDataSetChanged.
 */
package com.bellavia.android.matching.adapter.search;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.omiai_jp.R;

import java.util.ArrayList;
import java.util.List;

public class SearchConditionRadioButtonListAdapter extends BaseAdapter {

    private Context context;
    private List<AdapterInfo> list;
    /**
     * Defaults to 0, so the first radio row is checked until a value is set; with a header at
     * position 0 and currentItem 2, the row at position 3 is checked.
     */
    private int currentItem;

    public SearchConditionRadioButtonListAdapter(Context context) {
        this.context = context;
        this.list = new ArrayList<>();
    }

    private AdapterInfo createInfoWithHeaderArea(int resId) {

        HeaderInfo info = new HeaderInfo(resId);

        return new AdapterInfo(1, info);
    }

    /**
     * Uses type 3; this adapter defines no type 2 rows.
     */
    private AdapterInfo createInfoWithRadioButtonArea(String title, View.OnClickListener listener) {

        RadioButtonInfo info = new RadioButtonInfo(title, listener);

        return new AdapterInfo(3, info);
    }

    /***
     * ヘッダーのセット
     **/
    public void setHeaderListItem(int titleId) {
        list.add(createInfoWithHeaderArea(titleId));
    }

    /***
     * ラジオボタンリストの作成
     */
    public void setRadioButtonListItem(String title, View.OnClickListener listener) {
        list.add(createInfoWithRadioButtonArea(title, listener));
    }

    public void setRadioButtonCurrentItem(int currentItem) {
        this.currentItem = currentItem;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    private String getStringById(int resourceId) {
        if (resourceId != 0) return context.getResources().getString(resourceId);
        return null;
    }

    @Override
    public AdapterInfo getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A new view is inflated for each call; a row whose type or payload doesn't match any case
     * returns convertView as given.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        AdapterInfo data = list.get(position);

        switch (data.type) {

            case 1: {
                if (!(data.dataByType instanceof HeaderInfo)) break;
                convertView = createHeaderView(((HeaderInfo) data.dataByType));
                break;
            }
            // The offset of one is the header row; a radio row at position 1 compares index 0 with
            // currentItem.
            case 3: {
                if (!(data.dataByType instanceof RadioButtonInfo)) break;
                // ヘッダの分を-1
                convertView = createRadioButtonView(((RadioButtonInfo) data.dataByType), ((position - 1) == currentItem));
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
     * ラジオボタン領域の作成
     */
    private View createRadioButtonView(RadioButtonInfo info, boolean checked) {
        // The checked state comes only from the position comparison passed in, not from any stored
        // per-row flag.
        View view = View.inflate(context, R.layout.adapter_item_search_condition_individual_list_radio_button, null);

        ((RadioButton) view.findViewById(R.id.item_radio_button)).setText(info.title);
        ((RadioButton) view.findViewById(R.id.item_radio_button)).setChecked(checked);
        // The listener goes on the radio button, not on the row root, so only taps on the button
        // reach the caller.
        view.findViewById(R.id.item_radio_button).setOnClickListener(info.listener);

        return view;
    }


    /*****
     *
     * ラジオボタンの表示内容を保持
     *
     ***/
    private class RadioButtonInfo {

        public String title;
        public View.OnClickListener listener;

        public RadioButtonInfo(String title, View.OnClickListener listener) {
            super();
            this.title = title;
            this.listener = listener;
        }
    }

    /****
     *
     * タイトル文字列を保持
     */
    private class HeaderInfo {
        /**
         * A value of 0 makes getStringById return null for the header text.
         */
        int titleId;

        public HeaderInfo(int titleId) {
            super();
            this.titleId = titleId;
        }

    }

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
