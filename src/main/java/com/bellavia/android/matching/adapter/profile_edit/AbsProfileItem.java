/*
 * Base list row for profile-edit entries: it inflates a shared layout of title, status text and
 * icon and caches those views in a ViewHolder tag. Subclasses supply the title, icon, status text,
 * status color and click listener through the abstract getters. The title is always bound, but the
 * icon and status are filled only after setAccountDetailProvider has set a non-null provider, so
 * callers must set it before the row is drawn to show them.
 */
package com.bellavia.android.matching.adapter.profile_edit;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bellavia.spmodel.provider.AccountDetailProvider;
import com.omiai_jp.R;

public abstract class AbsProfileItem extends ProfileEditAdapterItem {
    /**
     * Null until setAccountDetailProvider is called; while null, getView binds only the title.
     */
    private AccountDetailProvider accountDetailProvider;
    /**
     * Used to resolve the status color; getView uses this stored context for that, not its own
     * parameter.
     */
    private Context context;

    AbsProfileItem(Context context) {
        this.context = context;
    }

    public void setAccountDetailProvider(AccountDetailProvider accountDetailProvider) {
        this.accountDetailProvider = accountDetailProvider;
    }

    public AccountDetailProvider getAccountDetailProvider() {
        return accountDetailProvider;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public View getView(Context context, int position, View convertView, ViewGroup parent) {
        // Rows of other item types share the adapter and tag their views with a different holder,
        // so a recycled view without this ViewHolder is dropped and a fresh one inflated.
        if (convertView != null && !(convertView.getTag() instanceof ViewHolder)) {
            convertView = null;
        }

        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            View view = View.inflate(context, R.layout.profile_edit_profile_item, null);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is fetched at click time, so a subclass can return a different
                    // or null listener later; null means the tap is ignored.
                    OnClickListener listener = getClickListener();
                    if (listener != null) {
                        listener.onProfileItemClick(view);
                    }
                }
            });

            viewHolder.title = view.findViewById(R.id.item_title);
            viewHolder.status = view.findViewById(R.id.item_status);
            viewHolder.icon = view.findViewById(R.id.item_icon);

            view.setTag(viewHolder);
            convertView = view;
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.title.setText(getTitleTextResId());
        // Without a provider the icon and status keep whatever the layout or a previously bound
        // row left in them.
        if (accountDetailProvider != null) {
            viewHolder.icon.setImageResource(getIconResId());
            viewHolder.status.setText(getStatusText());
            viewHolder.status.setTextColor(ContextCompat.getColorStateList(context, getStatusTextColorResId()));
        }
        return convertView;
    }

    protected interface OnClickListener {
        void onProfileItemClick(View view);
    }

    public abstract OnClickListener getClickListener();

    public abstract int getTitleTextResId();

    public abstract int getIconResId();

    public abstract int getStatusTextColorResId();

    public abstract String getStatusText();

    private static class ViewHolder {
        TextView title;
        TextView status;
        ImageView icon;
    }
}
