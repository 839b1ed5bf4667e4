/*
 * Shows an API error's messages in a dialog with one close button, and acts on the error when the
 * dialog closes. newInstance packs the error and a request code into the arguments. The show
 * helpers hand the fragment to a DialogFragmentController under a fixed tag. onCreateDialog and
 * onDismiss both read the error back from those arguments. On dismissal, a session-timeout error
 * clears the stored login and search state and relaunches through AppUrlScheme. Any other error
 * reports RESULT_CANCELED with the request code unless that code is -1.
 */
package com.bellavia.android.matching.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.appsflyer.AppsFlyerLib;
import com.bellavia.android.matching.controller.DialogFragmentController;
import com.bellavia.android.matching.dialog.internal.InnerDialog;
import com.bellavia.android.matching.phoneAuth.FirebasePhoneAuthUtil;
import com.bellavia.android.matching.scheme.AppUrlScheme;
import com.bellavia.android.matching.util.PrefUtils;
import com.bellavia.spmodel.entity.ApiError;
import com.bellavia.spmodel.provider.LoginManager;
import com.bellavia.spmodel.provider.SearchNewMemberManager;
import com.bellavia.spmodel.provider.SearchSortInterestsManager;
import com.bellavia.spmodel.provider.SearchSortLoginManager;
import com.bellavia.spmodel.provider.search.SearchRecommendManager;
import com.bellavia.spmodel.serverexception.ServerErrorType;
import com.omiai_jp.R;

import java.util.List;

/**
 * APIエラーのメッセージを表示するダイアログ
 *
 * A session timeout signs the user out when the dialog closes and restarts the app flow. For
 * other errors, a dialog shown with a request code reports its closing to the parent fragment's
 * onActivityResult (or to the activity when it implements DialogActivityResultCallback).
 */
public class ApiErrorDialogFragment extends AbsCompatibilityDialogFragment {

    /**
     * Both show helpers use this tag for every instance they add.
     */
    private static final String TAG = "tag_api_error";
    private static final String KEY_API_ERROR = "key_api_error";
    private static final String KEY_REQUEST_CODE = "key_request_code";

    public static ApiErrorDialogFragment newInstance(ApiError error) {
        // -1 means nothing is reported when the dialog is dismissed.
        return newInstance(error, -1);
    }

    /**
     * @param requestCode 閉じたことを通知するリクエストコード（-1 は通知しない）
     */
    public static ApiErrorDialogFragment newInstance(ApiError error, int requestCode) {
        Bundle args = new Bundle();
        // The error is stored as a Serializable, so it comes back with the arguments after the
        // fragment is recreated; getApiError casts it back.
        args.putSerializable(KEY_API_ERROR, error);
        args.putInt(KEY_REQUEST_CODE, requestCode);
        ApiErrorDialogFragment fragment = new ApiErrorDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static void show(ApiError error, DialogFragmentController controller) {
        controller.show(newInstance(error), TAG);
    }

    public static void show(ApiError error, DialogFragmentController controller, int requestCode) {
        controller.show(newInstance(error, requestCode), TAG);
    }

    private ApiError getApiError() {
        // Returns null when the arguments hold no error under this key, and both callers check for
        // null.
        return (ApiError) requireArguments().getSerializable(KEY_API_ERROR);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new InnerDialog(getActivity(), R.layout.dialog_kt_api_error, null);

        TextView body = dialog.findViewById(R.id.body);
        ApiError apiError = getApiError();
        // The list only decides whether the body is shown, while the shown text comes from
        // getMessage(). A null error also takes the hidden branch, so apiError is only
        // dereferenced when it is non-null.
        List<String> messages = apiError == null ? null : apiError.message;
        // An error without messages shows only the button.
        if (messages == null || messages.isEmpty()) {
            body.setVisibility(View.GONE);
        } else {
            body.setText(apiError.getMessage());
        }

        dialog.findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Outside touches and the back key close the dialog as the button does.
        dialog.setCanceledOnTouchOutside(true);
        setCancelable(true);
        return dialog;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        ApiError apiError = getApiError();
        Activity activity = getActivity();
        // The timeout check runs before the request-code check, so a timed-out session never
        // reports a result to a parent fragment or activity.
        if (apiError != null && apiError.is(ServerErrorType.SESSION_TIMEOUT_EXCEPTION)) {
            // Without an activity there is no context for the preferences or the relaunch, so the
            // method returns before anything is cleared.
            if (activity == null) {
                return;
            }
            // セッション切れ: ログアウトして起動画面からやり直す
            Context context = activity.getApplicationContext();
            // Phone sign-out, the four search managers, the stored token, auth type and user ID,
            // the attribution customer ID and the member data are all cleared before the relaunch
            // starts.
            FirebasePhoneAuthUtil.signOut();
            SearchSortLoginManager.clear();
            SearchNewMemberManager.clear();
            SearchRecommendManager.clear();
            SearchSortInterestsManager.clear();
            PrefUtils.putOmiaiAccessToken(context, null);
            PrefUtils.putLastAuthType(context, null);
            PrefUtils.putUserId(context, null);
            AppsFlyerLib.getInstance().setCustomerUserId(null);
            LoginManager.getInstance().clearMemberData();
            AppUrlScheme.startActivityForAppUrl(activity, null);
            return;
        }

        // -1 is also the default when the key is missing, so a dialog from the one-argument
        // newInstance reports nothing.
        int requestCode = requireArguments().getInt(KEY_REQUEST_CODE, -1);
        if (requestCode == -1) {
            return;
        }
        // A parent fragment takes precedence. The activity is only tried when the dialog is not
        // nested in a fragment, and an activity without the callback interface receives nothing.
        Fragment parentFragment = getParentFragment();
        if (parentFragment != null) {
            parentFragment.onActivityResult(requestCode, Activity.RESULT_CANCELED, null);
        } else if (activity instanceof com.bellavia.android.matching.listener.DialogActivityResultCallback) {
            ((com.bellavia.android.matching.listener.DialogActivityResultCallback) activity)
                    .dispatchActivityResult(requestCode, Activity.RESULT_CANCELED, null);
        }
    }
}
