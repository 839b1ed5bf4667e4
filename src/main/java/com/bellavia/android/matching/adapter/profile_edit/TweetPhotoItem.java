/*
 * Renders one tweet-photo row from a TweetPhotoInfo: a thumbnail, the tweet text, and either a
 * review marker or a menu button. While the photo is under inspection, the marker is shown and the
 * menu hidden. Otherwise the menu is shown and its clicks go to the registered OnClickListener.
 * The menu button carries the TweetPhotoInfo as its tag, so the receiver can recover it from the
 * clicked view.
 */
package com.bellavia.android.matching.adapter.profile_edit;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellavia.android.matching.widget.common.image_view.ProfilePhotoImageView;
import com.bellavia.spmodel.entity.TweetPhotoInfo;
import com.omiai_jp.R;

public class TweetPhotoItem extends ProfileEditAdapterItem {

	private TweetPhotoInfo tweetPhotoInfo;
	private OnClickListener clickListener;

	public TweetPhotoItem(TweetPhotoInfo tweetPhotoInfo) {
		this.tweetPhotoInfo = tweetPhotoInfo;
	}

	public void setOnClickListener(OnClickListener listener) {
		this.clickListener = listener;
	}

	@Override
	public View getView(Context context, int position, View convertView, ViewGroup parent) {
		// Views recycled from other row types lack this ViewHolder and are discarded.
		if (convertView != null && !(convertView.getTag() instanceof ViewHolder)) {
			convertView = null;
		}
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			View cv = View.inflate(context, R.layout.profile_edit_tweet_photo, null);
			holder.photo = (ProfilePhotoImageView) cv.findViewById(R.id.tweet_photo_photo);
			holder.review = (ImageView) cv.findViewById(R.id.tweet_photo_review);
			holder.menu = (ImageButton) cv.findViewById(R.id.tweet_photo_menu);
			holder.tweet = (TextView) cv.findViewById(R.id.tweet_photo_tweet);
			cv.setTag(holder);
			convertView = cv;
		}
		else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The tag is set before any click can occur, so onTweetPhotoItemClick can read
		// view.getTag() as this row's TweetPhotoInfo.
		holder.menu.setTag(tweetPhotoInfo);
		if (tweetPhotoInfo.isUnderInspection()) {
			holder.review.setVisibility(View.VISIBLE);
			holder.menu.setVisibility(View.GONE);
		}
		else {
			holder.review.setVisibility(View.GONE);
			holder.menu.setVisibility(View.VISIBLE);
			holder.menu.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// clickListener is read at click time, so a listener set after binding still
					// takes effect, and a null one ignores the click.
					if (clickListener != null) {
						clickListener.onTweetPhotoItemClick(view);
					}
				}
			});
		}
		holder.photo.load(tweetPhotoInfo.getThumbPhoto());
		holder.tweet.setText(tweetPhotoInfo.getTweet());
		return convertView;
	}

	private static class ViewHolder {
		ProfilePhotoImageView photo;
		ImageView review;
		ImageButton menu;
		TextView tweet;
	}

	/**
	 * Receives the menu button view, whose tag is the TweetPhotoInfo.
	 */
	public interface OnClickListener {
		void onTweetPhotoItemClick(View view);
	}
}
