/*
 * Supplies the list row holding a single button whose taps go to an optional
 * ProfileButtonItem.OnClickListener. getView inflates the row or reuses one tagged with this
 * class's ViewHolder, then attaches a fresh click handler on every call.
 */
package com.bellavia.android.matching.adapter.profile_edit;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bellavia.android.matching.widget.common.button.OmiaiButton;
import com.omiai_jp.R;

public class ProfileButtonItem extends ProfileEditAdapterItem {
    private static class ViewHolder {
        OmiaiButton button;
    }

    public interface OnClickListener {
        void onProfileButtonItemClick(View view);
    }

    private OnClickListener clickListener;

    public void setOnClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public View getView(Context context, int position, View convertView, ViewGroup parent) {
        // A recycled view from another item type carries a different tag, so it is discarded and a
        // new row inflated.
        if (convertView != null && !(convertView.getTag() instanceof ViewHolder)) {
            convertView = null;
        }

        ViewHolder holder = null;
        View rowView = null;

        if (convertView == null) {
            holder = new ViewHolder();
            rowView = View.inflate(context, R.layout.profile_edit_profile_button, null);

            holder.button = (OmiaiButton) rowView.findViewById(R.id.reference_popular);

            rowView.setTag(holder);
        } else {
            rowView = convertView;
            holder = (ViewHolder) rowView.getTag();
        }

        // The handler reads clickListener at tap time, so a null listener makes the tap a no-op
        // and a later setOnClickListener still takes effect.
        holder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onProfileButtonItemClick(v);
                }
            }
        });

        return rowView;
    }

}
