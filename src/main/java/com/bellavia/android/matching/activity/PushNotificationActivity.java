/*
 * Shows one push notification dialog built from intent extras and closes itself whenever it is
 * paused. The message and next page come from the "arg_message" and "arg_next_page" extras.
 * Without a non-empty message nothing is shown and the activity finishes.
 */
package com.bellavia.android.matching.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.bellavia.android.matching.controller.DialogFragmentController;
import com.bellavia.android.matching.dialog.PushNotificationDialogFragment;
import com.bellavia.android.matching.notification.NextPage;

import org.apache.commons.lang3.StringUtils;

public class PushNotificationActivity extends FragmentActivity {
    private static final String TAG = "PushNotificationActivity";

    DialogFragment fragment;

    private DialogFragmentController dialogFragmentController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dialogFragmentController = new DialogFragmentController(getSupportFragmentManager());
        showDialog(getIntent());
    }

    @Override
    public void onResume() {
        dialogFragmentController.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        dialogFragmentController.onPause();
        super.onPause();
        // Finishing on pause means that leaving this screen dismisses the notification instead of
        // keeping it in the back stack.
        finish();
    }

    @Override
    protected void onDestroy() {
        dialogFragmentController.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new notification restarts the activity with the new intent, so onCreate builds the
        // dialog from the new extras.
        finish();
        startActivity(intent);
    }

    void showDialog(Intent intent) {

        Bundle bundle = intent.getExtras();
        String message = null;
        NextPage nextPage = null;
        if (bundle != null) {
            message = bundle.getString("arg_message", "");
            // A missing next page reads as 0 and picks the first NextPage constant; any value
            // given must be a valid ordinal.
            nextPage = NextPage.values()[bundle.getInt("arg_next_page")];

        }
        // With no extras at all, message stays null, which StringUtils.isEmpty also treats as
        // empty.
        if (StringUtils.isEmpty(message)) {
            finish();
            return;
        }
        fragment = PushNotificationDialogFragment.newInstance(nextPage, message);
        dialogFragmentController.show(fragment, TAG);
    }
}
