/*
 * Supplies one profile-edit row holding a TabLayout with two fixed tabs: tab 0 uses the profile
 * title with its icon hidden, and tab 1 uses the tweet-photo title with its icon shown. The tabs
 * are built only when a view is inflated. On each bind, the tab at selectedTabIndex is selected
 * and the listener is attached. setSelectedTabIndex changes which tab the next bind selects.
 */
package com.bellavia.android.matching.adapter.profile_edit;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.bellavia.android.matching.util.ViewUtils;
import com.omiai_jp.R;

public class TabItem extends ProfileEditAdapterItem {

	private TabLayout.OnTabSelectedListener listener;
	private int selectedTabIndex;

	TabItem(int tabIndex, TabLayout.OnTabSelectedListener listener) {
		this.listener = listener;
		this.selectedTabIndex = tabIndex;
	}

	@Override
	public View getView(Context context, int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled view from another row type has no ViewHolder tag, so it is dropped and a
		// fresh one is inflated.
		if (convertView != null && !(convertView.getTag() instanceof ViewHolder)) {
			convertView = null;
		}
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.profile_edit_tab, null);
			holder.tabLayout = (TabLayout) convertView.findViewById(R.id.tabLayout);
			// Each tab's tag equals its position, 0 or 1, so listeners can tell the tabs apart by
			// tag.
			int[] tabIndexes = new int[]{0, 1};
			int[] tabTitleIds = new int[]{R.string.ProfileEditTabProfileTitle, R.string.ProfileEditTabTweetPhotoTitle};
			for (int i = 0; i < tabIndexes.length; i++) {
				TabLayout.Tab tab = holder.tabLayout.newTab();
				tab.setTag(tabIndexes[i]);
				View cv = View.inflate(context, R.layout.profile_edit_tab_custom, null);
				((TextView)cv.findViewById(R.id.tab_title)).setText(tabTitleIds[i]);
				((ImageView)cv.findViewById(R.id.tab_icon)).setVisibility((i == 0) ? View.GONE : View.VISIBLE);
				tab.setCustomView(cv);
				holder.tabLayout.addTab(tab);
			}
			convertView.setTag(holder);
		}
		else {
			holder = (ViewHolder) convertView.getTag();
		}
		// selectedTabIndex must be 0 or 1, because getTabAt returns null for any other index with
		// only two tabs.
		holder.tabLayout.getTabAt(selectedTabIndex).select();
		if (listener != null) {
			ViewUtils.setOnTabSelectedListener(holder.tabLayout, listener);
		}
		return convertView;
	}

	public void setSelectedTabIndex(int tabIndex) {
		this.selectedTabIndex = tabIndex;
	}

	private static class ViewHolder {
		TabLayout tabLayout;
	}
}
