/*
 * Shows a photo, given as the Intent's data Uri, in ScalingPhotoFragment so it can be zoomed and
 * compared by pinching; the title depends on whether the caller is the tweet photo preview.
 * Leaving by back or by the up button returns RESULT_OK with the same Uri and a
 * bundle_key_navigate_up flag, so the caller can tell which image the user came back from.
 */
package com.bellavia.android.matching.activity.profile_edit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.bellavia.android.matching.activity.BaseActivity;
import com.bellavia.android.matching.fragment.profile_edit.ScalingPhotoFragment;
import com.bellavia.android.matching.util.ActionBarUtils;
import com.bellavia.android.matching.util.ActivityTransitionUtils;
import com.omiai_jp.R;

/**
 * プロフィール画像変更の写真をピンチイン・アウトで比べるためのActivity
 */
public class ScalingPhotoActivity extends BaseActivity {
    /**
     * Created on each onCreate that has a Uri, but added to the container only on first creation.
     */
    ScalingPhotoFragment fragment = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);
        ActionBarUtils.initializeWithCustomBackButton(this);
        Intent intent = getIntent();
        Uri uri = intent.getData();
        // Without a Uri, onCreate stops here: no title is set and no fragment is added, so the
        // screen stays empty.
        if(uri == null) {
            return;
        }

        // Defaults to false, which selects the profile photo title.
        boolean isFromTweetPhoto = intent.getBooleanExtra("bundle_key_from_tweet_photo", false);
        if (isFromTweetPhoto) {
            // つぶやき投稿時のプレビューから呼び出された場合
            setTitle(R.string.ScalingTweetPhotoTitle);
        } else {
            // プロフィール画像をプレビューする場合
            setTitle(R.string.ScalingPhotoTitle);
        }

        fragment = ScalingPhotoFragment.newInstance(uri, isFromTweetPhoto);

        if(savedInstanceState == null){
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, fragment)
                    .commit();
        }
    }

    @Override
    public void onBackPressed() {
        // Sets the result before super.onBackPressed, because the result must be in place before
        // the activity finishes.
        Intent intent = new Intent();
        intent.putExtra("bundle_key_navigate_up", true);
        intent.setData(getIntent().getData());
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    @Override
    public boolean onSupportNavigateUp() {
        Intent intent = new Intent();
        intent.putExtra("bundle_key_navigate_up", true);
        intent.setData(getIntent().getData());
        setResult(RESULT_OK, intent);
        // Returns true directly instead of calling super, since this method has already finished
        // the activity itself.
        finish();
        return true;
    }

    @Override
    public void finish() {
        super.finish();
        ActivityTransitionUtils.overrideSlideExitToRightTransition(this);
    }

    /**
     * 写真加工画面への遷移用Intentを生成する。
     *
     * @param context
     * @param originalImageUri
     * @return
     */
    public static Intent createIntent(Context context, Uri originalImageUri){
        // The Uri goes into the Intent's data field, which onCreate reads through getData.
        Intent intent = new Intent(context, ScalingPhotoActivity.class);
        intent.setData(originalImageUri);
        return intent;

    }
}
