/*
 * Holds header rows and picker rows for profile detail settings and builds each row's view on
 * demand. Two lists are kept. adapterInfoList holds every row in display order, tagged by type.
 * pickerDataInfoList holds only the picker rows in the order they were added, so setCurrent can
 * reach them without counting headers. A picker row shows its title and the value for its current
 * key, and a tap on the value goes to that row's listener.
 */
package com.bellavia.android.matching.adapter.profile_edit;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bellavia.android.matching.activity.profile_edit.EditProfileDetailPickerSettingActivity;
import com.omiai_jp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * プロフィール詳細のピッカー項目の一覧。
 * 行の種別: 1=ヘッダー, 2=ピッカー項目
 * setCurrent の位置はピッカー項目だけを数えた位置（ヘッダーは数えない）。
 */
public class EditProfileDetailPickerListAdapter extends BaseAdapter {

    /**
     * 値のテキストが押されたときの通知。渡す View は押された値のテキスト。
     */
    public interface OnClickPickerTextView {
        void onClickTextView(View view);
    }

    private Context context;
    private List<AdapterInfo> adapterInfoList;
    /**
     * Holds the same PickerDataInfo objects as adapterInfoList, so a key changed through this list
     * shows in its row the next time the row is drawn.
     */
    private List<PickerDataInfo> pickerDataInfoList;

    public EditProfileDetailPickerListAdapter(Context context) {
        this.context = context;
        this.adapterInfoList = new ArrayList<>();
        this.pickerDataInfoList = new ArrayList<>();
    }

    /***
     * ヘッダーのセット
     **/
    public void setHeaderListItem(int titleId) {
        // Rows are appended, so they appear in the order the setters are called.
        adapterInfoList.add(new AdapterInfo(1, new HeaderInfo(titleId)));
    }

    /***
     * ピッカー項目の行を追加
     */
    public void setPickerDataListItem(EditProfileDetailPickerSettingActivity.PickerInfo pickerInfo, OnClickPickerTextView listener) {
        // The first key is read once from pickerInfo. After that it changes only through
        // setCurrent.
        PickerDataInfo info = new PickerDataInfo(pickerInfo, pickerInfo.getCurrentKey(), listener);
        pickerDataInfoList.add(info);
        adapterInfoList.add(new AdapterInfo(2, info));
    }

    /**
     * 選択中のキーを変える。null で未選択になる。
     */
    public void setCurrent(int position, String currentKey) {
        // Example: after header, picker A, header, picker B, calling setCurrent(1, k) changes B,
        // the fourth row. An index past the number of picker rows throws. Nothing is redrawn here,
        // so the caller must notify.
        pickerDataInfoList.get(position).currentKey = currentKey;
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
        // Only types 1 and 2 are ever added by the setters. The default branch returns the offered
        // view as it is.
        switch (data.type) {
            case 1:
                return createHeaderView((HeaderInfo) data.dataByType);
            case 2:
                return createPickerDataView((PickerDataInfo) data.dataByType);
            default:
                return convertView;
        }
    }

    private View createHeaderView(HeaderInfo info) {
        View view = View.inflate(context, R.layout.adapter_item_edit_profile_detail_list_item_header, null);
        // The title is shown after a full-width vertical bar.
        String h = "｜" + context.getString(info.titleId);
        ((TextView) view.findViewById(R.id.item_title)).setText(h);
        view.setOnClickListener(null);
        return view;
    }

    private View createPickerDataView(final PickerDataInfo info) {
        View view = View.inflate(context, R.layout.adapter_item_edit_profile_detail_normal_list_item_row, null);
        ((TextView) view.findViewById(R.id.item_title)).setText(context.getString(info.pickerInfo.titleId));
        TextView valueText = view.findViewById(R.id.item_value);
        // 未選択、またはキーが一覧に無いときは未登録と表示する
        String value = info.currentKey != null ? info.pickerInfo.pickerDrumData.getValue(info.currentKey) : null;
        valueText.setText(value != null ? value : context.getString(R.string.ProfileDetailNotRegisterText));
        // Only the value text takes the tap, and the listener receives that TextView, not the
        // whole row. A null listener makes the tap do nothing.
        valueText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (info.listener != null) info.listener.onClickTextView(v);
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

    /**
     * Record for one picker row. currentKey is the only field changed after it is built.
     */
    private static class PickerDataInfo {
        EditProfileDetailPickerSettingActivity.PickerInfo pickerInfo;
        String currentKey;
        OnClickPickerTextView listener;

        PickerDataInfo(EditProfileDetailPickerSettingActivity.PickerInfo pickerInfo, String currentKey, OnClickPickerTextView listener) {
            this.pickerInfo = pickerInfo;
            this.currentKey = currentKey;
            this.listener = listener;
        }
    }

    /**
     * Row entry: type 1 carries a HeaderInfo and type 2 a PickerDataInfo, and getView casts
     * dataByType by that code.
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
