/*
 * Renders a header row showing how many tweet photos exist against the provider's maximum. The
 * count and max are read from the provider on every bind, so redrawing the row picks up changes.
 */
package com.bellavia.android.matching.adapter.profile_edit;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bellavia.spmodel.entity.TweetPhotoInfo;
import com.bellavia.spmodel.provider.TweetPhotoProvider;
import com.omiai_jp.R;

import java.util.List;

public class TweetPhotoListTitleItem extends ProfileEditAdapterItem {

	private TweetPhotoProvider provider;

	public TweetPhotoListTitleItem(TweetPhotoProvider provider) {
		this.provider = provider;
	}

	@Override
	public View getView(Context context, int position, View convertView, ViewGroup parent) {
		if (convertView != null && !(convertView.getTag() instanceof ViewHolder)) {
			convertView = null;
		}
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			View cv = View.inflate(context, R.layout.profile_edit_tweet_photo_list_title, null);
			holder.count = (TextView) cv.findViewById(R.id.count);
			cv.setTag(holder);
			convertView = cv;
		}
		else {
			holder = (ViewHolder) convertView.getTag();
		}
		List<TweetPhotoInfo> list = provider.getList();
		// A null list counts as 0. For example, 3 photos with a max of 10 passes 3 and 10 into the
		// format string.
		int count = (list != null) ? list.size() : 0;
		holder.count.setText(context.getString(R.string.ProfileTweetPhotoContributeCount, count, provider.getMax()));
		return convertView;
	}

	private static class ViewHolder {
		TextView count;
	}
}
