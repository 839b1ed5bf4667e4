/*
 * Renders the tweet-photo header row with a contribute button and an example area. Both forward
 * clicks to a single OnClickListener, tagged with a Type so the receiver can tell which one was
 * pressed. Click handlers are attached on every bind, and the listener is looked up when the click
 * happens.
 */
package com.bellavia.android.matching.adapter.profile_edit;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bellavia.android.matching.widget.common.button.OmiaiButton;
import com.omiai_jp.R;

public class TweetPhotoTitleItem extends ProfileEditAdapterItem {

	private OnClickListener clickListener;

	TweetPhotoTitleItem() {
	}

	public void setOnClickListener(OnClickListener listener) {
		this.clickListener = listener;
	}

	@Override
	public View getView(Context context, int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView != null && !(convertView.getTag() instanceof ViewHolder)) {
			convertView = null;
		}
		if (convertView == null) {
			holder = new ViewHolder();
			View cv = View.inflate(context, R.layout.profile_edit_tweet_photo_title, null);
			holder.contribute = (OmiaiButton) cv.findViewById(R.id.contribute);
			holder.example = (LinearLayout) cv.findViewById(R.id.example);
			cv.setTag(holder);
			convertView = cv;
		}
		else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Handlers are set on every bind, including for recycled views, so they always point at
		// this item's clickListener.
		holder.contribute.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// A listener set via setOnClickListener after the view is bound is still used;
				// while none is set, clicks are ignored.
				if (clickListener != null) {
					clickListener.onTweetPhotoTitleItemClick(view, Type.CONTRIBUTE);
				}
			}
		});
		holder.example.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (clickListener != null) {
					clickListener.onTweetPhotoTitleItemClick(view, Type.EXAMPLE);
				}
			}
		});
		return convertView;
	}

	private static class ViewHolder {
		OmiaiButton contribute;
		LinearLayout example;
	}

	public interface OnClickListener {
		void onTweetPhotoTitleItemClick(View view, Type type);
	}

	/**
	 * Tells the listener which control was pressed: CONTRIBUTE for the button, EXAMPLE for the
	 * example area.
	 */
	public enum Type {
		CONTRIBUTE,
		EXAMPLE
	}
}
