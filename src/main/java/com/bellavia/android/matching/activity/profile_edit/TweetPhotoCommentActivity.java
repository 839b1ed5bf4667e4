/*
 * Edits the comment for a tweet photo by hosting a TweetPhotoCommentFragment in the container. The
 * fragment is built from the intent's data URI when one is present, or otherwise from a serialized
 * TweetPhotoInfo extra, and the two createIntent overloads produce exactly those two intent
 * shapes. When the soft keyboard opens over the base layout, the listener asks the fragment to
 * scroll using that layout's current height. Leaving by finish or the up button plays a
 * slide-to-right exit animation.
 */
package com.bellavia.android.matching.activity.profile_edit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.bellavia.android.matching.activity.BaseActivity;
import com.bellavia.android.matching.fragment.profile_edit.TweetPhotoCommentFragment;
import com.bellavia.android.matching.util.ActionBarUtils;
import com.bellavia.android.matching.util.ActivityTransitionUtils;
import com.bellavia.android.matching.widget.common.view_group.DetectableKeyboardEventLayout;
import com.bellavia.spmodel.entity.TweetPhotoInfo;
import com.omiai_jp.R;

public class TweetPhotoCommentActivity extends BaseActivity {

  /**
   * Extra key written by createIntent(Context, TweetPhotoInfo) and read back in onCreate, so both
   * sides must use this same constant.
   */
  private static final String BUNDLE_KEY_TWEET_PHOTO_INFO = "bundle_key_tweet_photo_info";
  DetectableKeyboardEventLayout keyboardEventLayout;
  /**
   * Looks up the fragment in the container on each keyboard event, so it reaches whichever
   * instance the fragment manager currently holds; if the container holds anything else, nothing
   * happens.
   */
  private DetectableKeyboardEventLayout.KeyboardListener keyboardListener = new DetectableKeyboardEventLayout.KeyboardListener() {
    @Override
    public void onKeyboardShown() {
      Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
      if (fragment instanceof TweetPhotoCommentFragment) {
        TweetPhotoCommentFragment commentFragment = (TweetPhotoCommentFragment) fragment;
        // Passes the layout's height as measured at the moment the keyboard is reported shown,
        // which is the space left for the fragment to scroll within.
        commentFragment.scrollToShowCount(keyboardEventLayout.getHeight());
      }
    }

    @Override
    public void onKeyboardHidden() {

    }
  };

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_tweet_photo_comment);
    ActionBarUtils.initializeWithCustomBackButton(this);
    setTitle(R.string.ProfileTweetPhotoCommentTitle);

    Intent intent = getIntent();
    Uri uri = intent.getData();
    TweetPhotoCommentFragment fragment;
    // A data URI wins over the extra; only when getData() is null is the TweetPhotoInfo extra
    // read, and that is null if the extra was never put.
    if (uri != null) {
      fragment = TweetPhotoCommentFragment.newInstance(uri);
    } else {
      TweetPhotoInfo info = (TweetPhotoInfo) intent.getSerializableExtra(BUNDLE_KEY_TWEET_PHOTO_INFO);
      fragment = TweetPhotoCommentFragment.newInstance(info);
    }
    // The fragment is always built, but it is added only on a fresh start; after recreation the
    // manager restores its own saved fragment and this new one is dropped.
    if (savedInstanceState == null) {
      getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
    }
    // keyboardEventLayout must be assigned before any keyboard callback, because onKeyboardShown
    // reads its height.
    keyboardEventLayout = (DetectableKeyboardEventLayout) findViewById(R.id.base_layer);
    keyboardEventLayout.setKeyboardListener(keyboardListener);
  }

  @Override
  public boolean onSupportNavigateUp() {
    finish();
    return super.onSupportNavigateUp();
  }

  @Override
  public void finish() {
    super.finish();

    // Runs after super.finish so the slide animation replaces the default exit transition.
    ActivityTransitionUtils.overrideSlideExitToRightTransition(this);
  }

  public static Intent createIntent(Context context, Uri uri) {
    Intent intent = new Intent(context, TweetPhotoCommentActivity.class);
    intent.setData(uri);
    return intent;
  }

  public static Intent createIntent(Context context, TweetPhotoInfo info) {
    Intent intent = new Intent(context, TweetPhotoCommentActivity.class);
    intent.putExtra(BUNDLE_KEY_TWEET_PHOTO_INFO, info);
    return intent;
  }
}
