/*
 * Provides a banner row, inflating its layout or reusing a recycled row tagged with this class's
 * ViewHolder. Taps on the banner are forwarded to an optional
 * ProfilePictureKnackItem.OnClickListener, read at tap time.
 */
package com.bellavia.android.matching.adapter.profile_edit;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bellavia.android.matching.widget.common.image_view.BannerImageView;
import com.omiai_jp.R;

public class ProfilePictureKnackItem extends ProfileEditAdapterItem {
    private static class ViewHolder {
        BannerImageView banner;
    }

    public interface OnClickListener {
        void onProfilePictureKnackItemClick(View view);
    }

    private OnClickListener clickListener;

    ProfilePictureKnackItem() {

    }

    public void setOnClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public View getView(Context context, int position, View convertView, ViewGroup parent) {
        // A recycled row of another item type carries a different tag, so it is discarded and the
        // layout inflated fresh.
        if (convertView != null && !(convertView.getTag() instanceof ViewHolder)) {
            convertView = null;
        }

        ViewHolder holder = null;
        View rowView = null;

        if (convertView == null) {
            holder = new ViewHolder();
            rowView = View.inflate(context, R.layout.profile_edit_picture_knack, null);

            holder.banner = (BannerImageView) rowView.findViewById(R.id.profilePictureKnack);

            rowView.setTag(holder);
        } else {
            rowView = convertView;
            holder = (ViewHolder) rowView.getTag();
        }

        // The handler is reattached on each bind, and with no listener set a tap does nothing.
        holder.banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onProfilePictureKnackItemClick(v);
                }
            }
        });

        return rowView;
    }

}
