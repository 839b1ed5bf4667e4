package com.bellavia.android.matching.adapter.profile_edit;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bellavia.android.matching.util.ViewUtils;
import com.omiai_jp.R;

/**
 * Profile-edit list item that draws a horizontal divider with configurable margins. getView reuses
 * a recycled view only if its tag is this class's ViewHolder, otherwise it inflates the divider
 * layout. Because the margins are written on every bind, a recycled divider never keeps another
 * divider's spacing.
 */
public class DividerItem extends ProfileEditAdapterItem {
    /**
     * The four margins are in dp and are converted to pixels with the context at bind time, not at
     * construction.
     */
    private int leftMargin;
    private int topMargin;
    private int rightMargin;
    private int bottomMargin;

    /**
     * All margins zero, so the divider spans the full width of the row.
     */
    public DividerItem() {
        leftMargin = 0;
        topMargin = 0;
        rightMargin = 0;
        bottomMargin = 0;
    }

    public DividerItem(int leftMargin, int topMargin, int rightMargin, int bottomMargin) {
        this.leftMargin = leftMargin;
        this.topMargin = topMargin;
        this.rightMargin = rightMargin;
        this.bottomMargin = bottomMargin;
    }

    private static class ViewHolder {
        View view;
    }

    @Override
    public View getView(Context context, int position, View convertView, ViewGroup parent) {
        // Other item types in the same list tag their views with their own holder class, so those
        // views are not reused here.
        if (convertView != null && !(convertView.getTag() instanceof ViewHolder)) {
            convertView = null;
        }

        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            View view = View.inflate(context, R.layout.profile_edit_full_width_divider, null);
            viewHolder.view = view.findViewById(R.id.divider);
            view.setTag(viewHolder);
            convertView = view;
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The cast requires the divider's parent in the inflated layout to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder.view.getLayoutParams();
        layoutParams.leftMargin = ViewUtils.convertDipToPixels(context, leftMargin);
        layoutParams.topMargin = ViewUtils.convertDipToPixels(context, topMargin);
        layoutParams.rightMargin = ViewUtils.convertDipToPixels(context, rightMargin);
        layoutParams.bottomMargin = ViewUtils.convertDipToPixels(context, bottomMargin);
        // Setting the params back applies the new margins to the view.
        viewHolder.view.setLayoutParams(layoutParams);

        return convertView;
    }
}
