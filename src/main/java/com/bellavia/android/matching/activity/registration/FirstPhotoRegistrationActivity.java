/*
 * First step of photo registration after sign-up: it reads the auth type code from the intent,
 * hands the resolved AuthType to FirstPhotoRegistrationFragment, and on every resume sends an
 * analytics page event chosen by that auth type. The back button is not shown, and closing uses a
 * slide-to-right animation.
 */
package com.bellavia.android.matching.activity.registration;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.bellavia.android.matching.activity.BaseActivity;
import com.bellavia.android.matching.analysis.FirebaseAnalyticsUtils;
import com.bellavia.android.matching.fragment.registration.FirstPhotoRegistrationFragment;
import com.bellavia.android.matching.util.ActionBarUtils;
import com.bellavia.android.matching.util.ActivityTransitionUtils;
import com.omiai_jp.R;

import entity.constant.AuthType;

public class FirstPhotoRegistrationActivity extends BaseActivity {

  private static final String KEY_AUTH_TYPE = "key_auth_type";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_common);
    ActionBarUtils.initializeWithoutButton(this);
    setTitle(R.string.ProfileRegistrationTitle);

    Intent intent = getIntent();
    String authCode = intent.getStringExtra(KEY_AUTH_TYPE);
    if (savedInstanceState == null) {
      // The fragment is created and added only on a fresh start; after recreation the fragment
      // manager restores the earlier fragment.
      Fragment fragment = FirstPhotoRegistrationFragment.createInstance(AuthType.of(authCode));
      getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
    }
  }

  @Override
  public void finish() {
    super.finish();

    ActivityTransitionUtils.overrideSlideExitToRightTransition(this);
  }

  /**
   * Stores only authType.code as a string extra; onCreate and onResume turn it back into an
   * AuthType through AuthType.of.
   */
  public static Intent createIntent(Activity context, AuthType authType) {
    Intent intent = new Intent(context, FirstPhotoRegistrationActivity.class);
    intent.putExtra(KEY_AUTH_TYPE, authType.code);
    return intent;
  }

  /**
   * Runs on each resume, so the page event is sent again whenever the user comes back to this
   * screen.
   */
  @Override
  protected void onResume() {
    super.onResume();
    Intent intent = getIntent();
    String authCode = intent.getStringExtra(KEY_AUTH_TYPE);
    AuthType authType = AuthType.of(authCode);
    // Only FACEBOOK picks the Facebook page event; every other value that AuthType.of returns
    // falls through to the telephone page event.
    if (authType == AuthType.FACEBOOK) {
      FirebaseAnalyticsUtils.AnalyticsPage.ProfilePhotoRegistrationFacebookPage.send(this);
    } else {
      FirebaseAnalyticsUtils.AnalyticsPage.ProfilePhotoRegistrationTelephonePage.send(this);
    }
  }
}
