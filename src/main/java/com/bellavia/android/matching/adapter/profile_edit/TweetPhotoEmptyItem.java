/*
 * Inflates a static placeholder layout with no data bound to it.
 */
package com.bellavia.android.matching.adapter.profile_edit;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.omiai_jp.R;

public class TweetPhotoEmptyItem extends ProfileEditAdapterItem {

	TweetPhotoEmptyItem() {
	}

	@Override
	public View getView(Context context, int position, View convertView, ViewGroup parent) {
		// recycled views are never reused for this item
		if (convertView != null) {
			convertView.getTag();
			convertView = null;
		}
		// Always true at this point, so every call inflates a fresh view.
		if (convertView == null) {
			View cv = View.inflate(context, R.layout.profile_edit_tweet_photo_empty, null);
			convertView = cv;
		}
		return convertView;
	}
}
