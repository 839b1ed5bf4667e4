/*
 * Shows the account's registered email address and lets the user submit a new one. When the view
 * is created a progress dialog opens and the current address is fetched. A successful fetch sets
 * the title and address text and closes the dialog, while a failed fetch finishes the hosting
 * activity. Saving checks the input, sends it, and on success clears the field and fetches again,
 * so the screen shows the stored value. Every dialog goes through one DialogFragmentController,
 * and the lifecycle overrides forward resume, pause and destroy to it.
 */
package com.bellavia.android.matching.fragment.mypage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bellavia.android.matching.controller.DialogFragmentController;
import com.bellavia.android.matching.dialog.ApiErrorDialogFragment;
import com.bellavia.android.matching.dialog.ProgressDialogFragment;
import com.bellavia.android.matching.fragment.AbsCompatibilityFragment;
import com.bellavia.android.matching.widget.function.SimpleSnackBar;
import com.bellavia.spmodel.entity.ApiError;
import com.bellavia.spmodel.provider.AccountEmailEditProvider;
import com.bellavia.spmodel.provider.AccountEmailProvider;
import com.bellavia.spmodel.serverexception.ServerErrorType;
import com.omiai_jp.R;

import entity.account.EmailEntity;

import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;

public class EditEmailFragment extends AbsCompatibilityFragment {

    private TextView registeredEmailAddress;
    private TextView editEmailTitle;
    private EditText editText;
    /**
     * Created in onCreate on the child fragment manager. The progress and error dialogs below are
     * shown and dismissed only through it.
     */
    private DialogFragmentController dialogFragmentController;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dialogFragmentController = new DialogFragmentController(getChildFragmentManager());
        setHasOptionsMenu(false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_edit_email, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        registeredEmailAddress = (TextView) view.findViewById(R.id.registered_email_address);
        editEmailTitle = (TextView) view.findViewById(R.id.edit_email_title);
        editText = (EditText) view.findViewById(R.id.edit_text);

        View saveButton = view.findViewById(R.id.save_button);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendEmailAddress();
            }
        });
        // The progress shown here is closed only by a fetch callback, so both the success and the
        // error path must dismiss it.
        ProgressDialogFragment.show(dialogFragmentController);
        fetchEmailAddress();
    }

    @Override
    public void onResume() {
        super.onResume();
        dialogFragmentController.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        dialogFragmentController.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dialogFragmentController.onDestroy();
    }

    /**
     * A null email means nothing is registered yet, so the title uses the register wording; any
     * other value uses the change wording. The address view gets the same value, null included.
     */
    private void configureViews(EmailEntity entity) {
        String email = entity.email;
        if (email == null) {
            editEmailTitle.setText(getString(R.string.EditEmailRegisterEmailTitle));

        } else {
            editEmailTitle.setText(getString(R.string.EditEmailChangeEmailTitle));

        }
        registeredEmailAddress.setText(email);
    }

    /**
     * Builds a new provider on every call. It runs both on first display and after a successful
     * save.
     */
    private void fetchEmailAddress() {
        AccountEmailProvider provider = new AccountEmailProvider();
        AccountEmailProvider.ResponseListener listener = new AccountEmailProvider.ResponseListener() {
            @Override
            public void onResponse(@NotNull AccountEmailProvider provider) {
                // The response can arrive after the fragment has left its activity; returning
                // early skips all view updates in that case.
                if (getActivity() == null) {
                    return;
                }
                configureViews(provider.getEmailEntity());
                ProgressDialogFragment.dismiss(dialogFragmentController);
            }

            @Override
            public void onErrorResponse(@NotNull ApiError error) {
                if (getActivity() == null) {
                    return;
                }
                ProgressDialogFragment.dismiss(dialogFragmentController);
                // If the current address cannot be loaded, the whole screen is closed rather than
                // shown without it.
                getActivity().finish();
            }
        };
        provider.request(listener);
    }

    private void sendEmailAddress() {
        String email = this.editText.getText().toString();
        // StringUtils.isEmpty is true only for null or "", so input made only of spaces, such as "
        // ", passes and is sent.
        if (StringUtils.isEmpty(email)) {
            SimpleSnackBar.Companion.showError(getActivity(), R.string.EditEmailPleaseInput);
            return;
        }
        AccountEmailEditProvider provider = new AccountEmailEditProvider();
        // Stays open until an error branch below dismisses it, or until the success path's
        // re-fetch dismisses it in its own callback.
        ProgressDialogFragment.show(dialogFragmentController);
        provider.request(email, new AccountEmailEditProvider.ResponseListener() {
            @Override
            public void onResponse() {
                if (getActivity() == null) {
                    return;
                }
                // The field is cleared and the address fetched again so the title and registered
                // address show the new value; that fetch closes the progress dialog opened above.
                editText.setText("");
                fetchEmailAddress();
            }

            @Override
            public void onErrorResponse(@NotNull ApiError error) {
                if (getActivity() == null) {
                    return;
                }
                ProgressDialogFragment.dismiss(dialogFragmentController);
                // A parameter exception is reported as a bad email format in a snackbar; every
                // other server error gets the generic API error dialog.
                if (error.is(ServerErrorType.PARAMETER_EXCEPTION)) {
                    SimpleSnackBar.Companion.showError(getActivity(), R.string.EditEmailFormatError);
                } else {
                    ApiErrorDialogFragment.show(error, dialogFragmentController);
                }
            }
        });

    }
}
