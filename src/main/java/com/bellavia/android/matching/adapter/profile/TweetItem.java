/*
 * Profile detail item for one tweet photo: it loads the photo path into a LoadImageView, shows the
 * tweet text, reports taps on the image to the profile listener, and shows a within-24-hours
 * marker only when the flag passed at construction is true.
 */
package com.bellavia.android.matching.adapter.profile;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bellavia.android.matching.widget.common.image_view.LoadImageView;
import com.omiai_jp.R;

import entity.member.premium.TweetPhotoEntity;

class TweetItem extends AdapterItem {
    private TweetPhotoEntity tweetPhotoInfo;
    private boolean isWithin24h;

    TweetItem(TweetPhotoEntity tweetPhotoInfo, boolean isWithin24h) {
        this.tweetPhotoInfo = tweetPhotoInfo;
        this.isWithin24h = isWithin24h;
    }

    @Override
    View createView(Context context, final OnProfileClickListener listener) {
        View view = View.inflate(context, R.layout.profile_detail_tweet_item, null);

        LoadImageView imageView = view.findViewById(R.id.tweetImage);
        // The image is loaded from the entity's path each time a new view is created.
        imageView.load(tweetPhotoInfo.path);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same entity given to the constructor is passed back, so the listener gets
                // the full photo data and not just the path.
                listener.onTweetClick(tweetPhotoInfo);
            }
        });

        TextView commentView = view.findViewById(R.id.comment);
        commentView.setText(tweetPhotoInfo.tweet);

        // GONE rather than INVISIBLE, so the marker takes no space on older tweets.
        view.findViewById(R.id.within24h).setVisibility(isWithin24h ? View.VISIBLE : View.GONE);
        return view;
    }
}
