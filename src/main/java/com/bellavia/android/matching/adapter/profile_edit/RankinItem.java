/*
 * Produces the ranking row, a layout bound to no data whose whole surface forwards taps to an
 * optional RankinItem.OnClickListener.
 */
package com.bellavia.android.matching.adapter.profile_edit;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.omiai_jp.R;

public class RankinItem extends ProfileEditAdapterItem {
    public interface OnClickListener {
        void onRankinItemClick(View view);
    }


    private OnClickListener clickListener;

    RankinItem() {

    }

    public void setOnClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public View getView(Context context, int position, View convertView, ViewGroup parent) {
        // Any recycled view is dropped, so every call inflates a new row.
        if(convertView != null) {
            convertView.getTag();
            convertView=null;
        }
        View rowView = null;
        if (convertView == null) {
            rowView = View.inflate(context, R.layout.profile_edit_rankin, null);

        }

        // The listener is read when tapped, so a null listener makes taps no-ops.
        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onRankinItemClick(v);
                }
            }
        });

        return rowView;
    }
}
