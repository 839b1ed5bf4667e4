/*
 * List adapter for a list of free-input strings, each row showing the text and a delete area. Row
 * views are reused through a ViewHolder tag, and every bind sets fresh click listeners that
 * capture the row's current string. Tapping the text reports that string to the update listener
 * and tapping the delete area reports it to the delete listener; either tap is ignored while its
 * listener is unset.
 */
package com.bellavia.android.matching.adapter.profile_edit;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.omiai_jp.R;

import java.util.ArrayList;

public class CanDeleteListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference, not copied, so changes the caller makes to this list show up in the rows.
     */
    private ArrayList<String> list;
    private OnDeleteClickListener onDeleteClickListener;
    private OnUpdateClickListener onUpdateClickListener;

    public CanDeleteListAdapter(Context context, ArrayList<String> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Only swaps the list reference; getCount and getView read from the new list from then on.
     */
    public void refreshData(ArrayList<String> list) {
        this.list = list;
    }

    public interface OnDeleteClickListener{
        void OnDeleteClick(String text);
    }

    public void setOnDeleteClickListener(OnDeleteClickListener listener){
        this.onDeleteClickListener = listener;
    }

    public interface OnUpdateClickListener{
        void OnUpdateClick(String text);
    }

    public void setOnUpdateClickListener(OnUpdateClickListener listener){
        this.onUpdateClickListener = listener;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so the same string gets a new id when rows above it are removed.
        return position;
    }

    private static class ViewHolder {
        TextView text;
        View deleteButtonArea;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new ViewHolder();
            View view = View.inflate(context, R.layout.adapter_item_free_input_list_text, null);

            viewHolder.text = view.findViewById(R.id.text);
            viewHolder.deleteButtonArea = view.findViewById(R.id.delete);

            // Viewと同時にデータを紐付けて保持
            view.setTag(viewHolder);
            convertView = view;
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Captured per bind so a recycled row reports the string it now shows; callbacks get the
        // text, not the position, so duplicate strings cannot be told apart.
        final String str = list.get(position);
        viewHolder.text.setText(str);
        // Listeners are replaced on every bind, which overrides the ones left by the row's
        // previous position.
        viewHolder.text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onUpdateClickListener != null) {
                    onUpdateClickListener.OnUpdateClick(str);
                }
            }
        });
        viewHolder.deleteButtonArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onDeleteClickListener != null) {
                    onDeleteClickListener.OnDeleteClick(str);
                }
            }
        });

        return convertView;
    }
}
