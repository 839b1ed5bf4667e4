/*
 * Account registration screen. createIntent packs the auth type code, auth token, SNS email and
 * LINE user id into extras, and onCreate reads them back and passes all four to
 * RegistrationFragment. onCreate also sets the application-wide shouldExecuteLoginTask flag. A
 * touch-down outside a focused EditText removes focus and hides the keyboard. Each resume sends
 * the register page analytics event.
 */
package com.bellavia.android.matching.activity.registration;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.bellavia.android.matching.MatchingApplication;
import com.bellavia.android.matching.activity.BaseActivity;
import com.bellavia.android.matching.analysis.FirebaseAnalyticsUtils;
import com.bellavia.android.matching.fragment.registration.RegistrationFragment;
import com.bellavia.android.matching.util.ActionBarUtils;
import com.omiai_jp.R;

import entity.constant.AuthType;

public class RegistrationActivity extends BaseActivity {

  private static final String KEY_AUTH_TYPE = "key_auth_type";
  private static final String KEY_AUTH_TOKEN = "key_auth_token";
  private static final String KEY_SNS_EMAIL = "key_sns_email";
  private static final String KEY_LINE_USER_ID = "key_line_user_id";

  /**
   * The string arguments may be null; a null extra is read back as null in onCreate and passed on
   * unchanged.
   */
  public static Intent createIntent(Context context, AuthType authType, String authToken, String snsEmail, String lineUserId) {
    Intent intent = new Intent(context, RegistrationActivity.class);
    intent.putExtra(KEY_AUTH_TYPE, authType.code);
    intent.putExtra(KEY_AUTH_TOKEN, authToken);
    intent.putExtra(KEY_SNS_EMAIL, snsEmail);
    intent.putExtra(KEY_LINE_USER_ID, lineUserId);
    return intent;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_common);
    ActionBarUtils.initializeWithoutButton(this);

    setTitle(R.string.RegistrationTitle);

    Intent intent = getIntent();

    // The auth type travels as its code string and is turned back into an AuthType here with
    // AuthType.of.
    AuthType authType = AuthType.of(intent.getStringExtra(KEY_AUTH_TYPE));
    String authToken = intent.getStringExtra(KEY_AUTH_TOKEN);
    String snsEmail = intent.getStringExtra(KEY_SNS_EMAIL);
    String lineUserId = intent.getStringExtra(KEY_LINE_USER_ID);

    // ログインタスクを実行させる
    MatchingApplication application = (MatchingApplication) getApplication();
    // The flag lives on the shared Application object, so it stays set after this activity ends.
    // It is set on every onCreate, including recreation.
    application.shouldExecuteLoginTask = true;

    if (savedInstanceState == null) {
      // Added only on a fresh start; after recreation the fragment manager restores its saved
      // RegistrationFragment.
      Fragment fragment = RegistrationFragment.createInstance(authType, authToken, snsEmail, lineUserId);
      getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    FirebaseAnalyticsUtils.AnalyticsPage.RegisterOmiaiPage.send(this);
  }

  /**
   * On each touch-down outside the focused EditText, drops focus and hides the soft keyboard. The
   * event is still dispatched normally in every case.
   */
  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    // Moves, releases and other actions pass straight through, so focus is checked once per
    // gesture, at touch-down.
    if (ev.getAction() != MotionEvent.ACTION_DOWN) {
      return super.dispatchTouchEvent(ev);
    }

    View view = getCurrentFocus();
    // With no focused view, or a focused view that is not an EditText, there is nothing to
    // dismiss.
    if (!(view instanceof EditText)) {
      return super.dispatchTouchEvent(ev);
    }

    Rect rect = new Rect();
    view.getGlobalVisibleRect(rect);
    // Compares the raw touch point with the field's global visible rectangle. For example, if the
    // field spans x 0–1080 and y 400–520, a tap at (500, 900) falls outside, so focus is cleared
    // and the keyboard hidden; a tap at (500, 450) keeps both.
    if (rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
      return super.dispatchTouchEvent(ev);
    }
    view.clearFocus();
    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    // Uses the token of the view that held focus, read after clearFocus, to close the keyboard for
    // that window.
    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);

    return super.dispatchTouchEvent(ev);
  }
}
