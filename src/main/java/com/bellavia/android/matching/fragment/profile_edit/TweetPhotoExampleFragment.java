/*
 * Static screen of tweet photo examples: onCreateView inflates a single layout and adds no
 * listeners, data or state.
 */
package com.bellavia.android.matching.fragment.profile_edit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bellavia.android.matching.fragment.AbsCompatibilityFragment;
import com.omiai_jp.R;

/**
 * つぶやき写真の投稿例を表示する画面。表示だけで操作はない。
 */
public class TweetPhotoExampleFragment extends AbsCompatibilityFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tweet_photo_example, container, false);
    }
}
