/*
 * First step of profile registration after sign-up: it reads the auth type code from the intent
 * and passes the resolved AuthType to FirstProfileRegistrationFragment. It also sends the sign-up
 * user properties to analytics. It has no action bar button, and it closes with a slide-to-right
 * animation.
 */
package com.bellavia.android.matching.activity.registration;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.bellavia.android.matching.activity.BaseActivity;
import com.bellavia.android.matching.analysis.FirebaseAnalyticsUtils;
import com.bellavia.android.matching.fragment.registration.FirstProfileRegistrationFragment;
import com.bellavia.android.matching.util.ActionBarUtils;
import com.bellavia.android.matching.util.ActivityTransitionUtils;
import com.omiai_jp.R;

import entity.constant.AuthType;

public class FirstProfileRegistrationActivity extends BaseActivity {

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
      // Added only on a fresh start; after recreation the fragment manager restores the fragment
      // it already has.
      Fragment fragment = FirstProfileRegistrationFragment.createInstance(AuthType.of(authCode));
      getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
    }
    // ユーザのプロパティを送信する
    FirebaseAnalyticsUtils.Companion.sendUserPropertiesAtTheTimeOfSignUp(this);
  }

  @Override
  public void finish() {
    super.finish();

    ActivityTransitionUtils.overrideSlideExitToRightTransition(this);
  }

  /**
   * Only the auth type's code string goes into the extra; onCreate rebuilds the AuthType from it
   * with AuthType.of.
   */
  public static Intent createIntent(Context context, AuthType authType) {
    Intent intent = new Intent(context, FirstProfileRegistrationActivity.class);
    intent.putExtra(KEY_AUTH_TYPE, authType.code);
    return intent;
  }
}
