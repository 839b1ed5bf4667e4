/*
 * Runs the sign-up screen, building one sign-up request from a nickname, birthday, sex and
 * residence area, plus an email when identity verification is enabled. The flow then carries the
 * new account through sign-up, local login, remote config logging and, where needed, email
 * verification. The input rows are built only after master data has loaded, and each input writes
 * straight into registrationData and then decides again whether the register button is enabled.
 * Pressing register reads the advertising ID on a queue thread and sends the sign-up, resending it
 * once with a fresh signature if the signature is rejected. It then stores the returned token and
 * reports remote config values. After that the flow goes either straight to profile registration
 * or through a verification-state fetch, a confirmation dialog and the email code screen, whose
 * results return through onActivityResult.
 */
package com.bellavia.android.matching.fragment.registration;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.appsflyer.AppsFlyerLib;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.bellavia.android.matching.activity.registration.FirstProfileRegistrationActivity;
import com.bellavia.android.matching.activity.web.OtherWebActivity;
import com.bellavia.android.matching.analysis.AppsFlyerUtils;
import com.bellavia.android.matching.analysis.FirebaseAnalyticsUtils;
import com.bellavia.android.matching.analysis.FirebaseRemoteConfigUtils;
import com.bellavia.android.matching.constant.MailType;
import com.bellavia.android.matching.controller.DialogFragmentController;
import com.bellavia.android.matching.dialog.ApiErrorDialogFragment;
import com.bellavia.android.matching.dialog.ConfirmationDialogFragment;
import com.bellavia.android.matching.dialog.ProgressDialogFragment;
import com.bellavia.android.matching.dialog.builder.KtConfirmationDialogBuilder;
import com.bellavia.android.matching.fragment.AbsCompatibilityFragment;
import com.bellavia.android.matching.fragment.web.WebViewBaseFragment;
import com.bellavia.android.matching.global.GlobalState;
import com.bellavia.android.matching.ui.emailActivation.code.EmailActivationCodeActivity;
import com.bellavia.android.matching.util.ActivityTransitionUtils;
import com.bellavia.android.matching.util.PackageUtils;
import com.bellavia.android.matching.util.PrefUtils;
import com.bellavia.android.matching.util.log.ClientOperationUtils;
import com.bellavia.spmodel.OsModelSettings;
import com.bellavia.spmodel.constant.Sex;
import com.bellavia.spmodel.entity.ApiError;
import com.bellavia.spmodel.entity.MasterInfo;
import com.bellavia.spmodel.osinterface.OkHttpClientInterface;
import com.bellavia.spmodel.provider.AccountSignUpProvider;
import com.bellavia.spmodel.provider.LoginManager;
import com.bellavia.spmodel.provider.MasterProvider;
import com.bellavia.spmodel.provider.accountIdentityVerificationState.AccountIdentityVerificationStateProviderImpl;
import com.bellavia.spmodel.provider.accountSignature.AccountSignatureProviderImpl;
import com.bellavia.spmodel.provider.remoteConfigParameter.RemoteConfigParameterProviderImpl;
import com.bellavia.spmodel.providerif.remoteConfigParameter.RemoteConfigParameterProvider;
import com.bellavia.spmodel.serverexception.OmiaiAuthExceptionCode;
import com.bellavia.spmodel.serverexception.OmiaiSystemExceptionCode;
import com.bellavia.spmodel.serverexception.ServerErrorType;
import com.bellavia.spmodel.util.AppDateUtils;
import com.bellavia.spmodel.util.KtAppDateUtils;
import com.bellavia.spmodel.util.ThreadTaskQueue;
import com.omiai_jp.R;

import entity.account.AccountTokenEntity;
import entity.constant.AuthType;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class RegistrationFragment extends AbsCompatibilityFragment {
    /**
     * Parsed from the arguments in onCreate. It decides which rows may be locked (see
     * isChangeable) and which mail type the sign-up sends.
     */
    private AuthType authType;
    /**
     * The sign-up request body, built in onCreate from the auth type and token. Every input
     * handler writes its field here, and the enable checks and requestAccountSignUp read it back.
     */
    private AccountSignUpProvider.RequestParameter registrationData;
    /**
     * Set by initDataAndView before any row exists. showInputAddressDialog reads its area map, so
     * the address dialog can only open after this is loaded.
     */
    private MasterInfo masterInfo;
    /**
     * Created in onCreate and released and nulled in onDestroy. Every progress, error and
     * confirmation dialog on this screen goes through it.
     */
    private DialogFragmentController dialogController;
    /**
     * Assigned in initView, which runs only after master info loads. Until then both this and
     * registerButton are null, so enable checks must not run before initView.
     */
    private CheckBox agreeCheck;
    private Button registerButton;
    /**
     * Email handed over by the social login, or empty. A non-empty value prefills the email row,
     * and a match against the entered email picks the mail type and lets Apple or LINE sign-ups
     * skip email code entry.
     */
    private String snsEmail = "";
    /**
     * Marks that one signature refresh has already been tried for the current sign-up. This allows
     * at most one automatic resend after an invalid-signature error.
     */
    private boolean retryingSignature = false;
    /**
     * Counts resends of the remote config logging request. It is compared against 2, so at most
     * three attempts are made before the flow moves on anyway.
     */
    private int remoteConfigurationRetryCount = 0;


    /**
     * Choices offered in the sex dialog. Declaration order is the list order, and the tapped index
     * maps back to the Sex value stored in the request.
     */
    private enum SexOption {
        Male(Sex.MALE, R.string.RegistrationSetSexMale),
        Female(Sex.FEMALE, R.string.RegistrationSetSexFemale);

        private Sex sex;
        private int titleId;

        SexOption(Sex sex, @StringRes int titleId) {
            this.sex = sex;
            this.titleId = titleId;
        }
    }


    /**
     * Rows of the input form, built in declaration order. The key is set as the tag of the row's
     * value view so setInputValueToView can find it again, and notSetTextId is shown as the hint
     * while the row is empty.
     */
    private enum SettingItem {
        Nickname("nickname", R.string.CommonProfileNicknameTitle, R.string.RegistrationNameInputNotice),
        Birthday("birthday", R.string.CommonProfileBirthday, R.string.RegistrationInputNothing),
        Sex("sex", R.string.CommonProfileSex, R.string.RegistrationSelectNothing),
        AddressArea("address_area", R.string.CommonProfileAddress, R.string.RegistrationSelectNothing),
        Email("email", R.string.RegistrationInputEmailTitle, R.string.RegistrationEmailInputNotice);

        private final String key;
        private final int nameId;
        private final int notSetTextId;

        SettingItem(String key, @StringRes int nameId, @StringRes int notSetTextId) {
            this.key = key;
            this.nameId = nameId;
            this.notSetTextId = notSetTextId;
        }
    }

    /**
     * Bundle keys written by createInstance and read back in onCreate. Both sides must use the
     * same constants.
     */
    private static final String ARGS_KEY_AUTH_PROVIDER = "bundle_key_auth_type";
    private static final String ARGS_KEY_AUTH_TOKEN = "bundle_key_auth_token";
    private static final String ARGS_KEY_SNS_EMAIL = "bundle_key_sns_email";
    private static final String ARGS_KEY_LINE_USER_ID = "bundle_key_line_user_id";

    /**
     * Builds the fragment with all four values in its arguments, storing the auth type as its code
     * string. onCreate turns that string back into an AuthType with AuthType.of, so the fragment
     * should be created through this method.
     */
    public static RegistrationFragment createInstance(@NonNull AuthType authType, @NonNull String authToken,
                                                      @NonNull String snsEmail, @NonNull String lineUserId) {
        RegistrationFragment registrationEditFragment = new RegistrationFragment();
        Bundle args = new Bundle();
        args.putString(ARGS_KEY_AUTH_PROVIDER, authType.code);
        args.putString(ARGS_KEY_AUTH_TOKEN, authToken);
        args.putString(ARGS_KEY_SNS_EMAIL, snsEmail);
        args.putString(ARGS_KEY_LINE_USER_ID, lineUserId);
        registrationEditFragment.setArguments(args);
        return registrationEditFragment;
    }

    /**
     * Request codes matched in onActivityResult. RETRY re-runs the verification-state fetch, and
     * COMPLETE moves on to email code entry.
     */
    private static final int REQUEST_CODE_RETRY = 2001;
    private static final int REQUEST_CODE_COMPLETE = 2003;

    /**
     * Returned from the email code screen. On success it continues to profile registration.
     */
    private static final int REQUEST_CODE_CODE_ACTIVATION = 2004;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.dialogController = new DialogFragmentController(getChildFragmentManager());

        // Arguments are expected to be present, as set by createInstance. Without them
        // getArguments returns null and the next line throws.
        Bundle args = getArguments();
        this.authType = AuthType.of(args.getString(ARGS_KEY_AUTH_PROVIDER));
        String authToken = args.getString(ARGS_KEY_AUTH_TOKEN);
        snsEmail = args.getString(ARGS_KEY_SNS_EMAIL);
        String lineUserId = args.getString(ARGS_KEY_LINE_USER_ID);
        // The auth token goes only into the request object, and the LINE user id is attached to it
        // here.
        this.registrationData = new AccountSignUpProvider.RequestParameter(this.authType, authToken);
        this.registrationData.lineUserId = lineUserId;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_registration, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initDataAndView(view);
    }

    @Override
    public void onDestroy() {
        // Released before super so the controller stops handling dialogs while the fragment is
        // torn down. Later callbacks return early through their getActivity checks.
        dialogController.onDestroy();
        dialogController = null;

        super.onDestroy();
    }

    @Override
    public void onResume() {
        // Forwarded so the controller knows when the fragment is resumed or paused. Dialogs
        // requested through it depend on this state.
        dialogController.onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        dialogController.onPause();
        super.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Cancelled or failed results are ignored, so a dismissed dialog or abandoned code screen
        // leaves the user on this screen.
        if (resultCode != Activity.RESULT_OK) return;
        switch (requestCode) {
            // Together these cases form the verification chain: completion dialog (COMPLETE), then
            // email code screen (CODE_ACTIVATION), then profile registration. The retry dialog
            // (RETRY) repeats the verification-state fetch.
            case REQUEST_CODE_CODE_ACTIVATION:
                goProfileRegistration();
                break;
            case REQUEST_CODE_COMPLETE:
                transitionEmailActivationCode();
                break;
            case REQUEST_CODE_RETRY:
                requestRestrictionData();
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shows a value chosen in a dialog, or the prefilled SNS email, in the row whose view carries
     * the item's key as tag. It then recomputes whether registering is allowed. It returns quietly
     * when the view is gone, for example when a dialog callback arrives after the view was
     * destroyed.
     */
    private void setInputValueToView(@NonNull SettingItem settingItem, @NonNull String settingValue) {
        if (getView() == null) return;

        // findViewWithTag searches the whole fragment view for the tag string. For the Email row
        // it finds the EditText, so setText there also fires that field's TextWatcher, which
        // writes the same text into registrationData.email.
        TextView valueView = (TextView) getView().findViewWithTag(settingItem.key);
        valueView.setText(settingValue);

        // With identity verification enabled every field, including email, must be set (isAllSet).
        // Otherwise isAllSetExceptEmail is enough. In both cases the agreement box must also be
        // ticked.
        boolean isSetInfoComplete = this.registrationData.isAllSet();
        if (!GlobalState.IdentityVerification.INSTANCE.isEnable()) {
            isSetInfoComplete = this.registrationData.isAllSetExceptEmail();
        }
        boolean canRegister = isSetInfoComplete && this.agreeCheck.isChecked();
        this.registerButton.setEnabled(canRegister);
    }

    /**
     * Same enable rule as setInputValueToView without touching any row. The text field watchers
     * call it on every keystroke.
     */
    private void UpdateSetStatus(){
        boolean isSetInfoComplete = this.registrationData.isAllSet();
        if (!GlobalState.IdentityVerification.INSTANCE.isEnable()) {
            isSetInfoComplete = this.registrationData.isAllSetExceptEmail();
        }
        boolean canRegister = isSetInfoComplete && this.agreeCheck.isChecked();
        this.registerButton.setEnabled(canRegister);
    }

    private void initDataAndView(final View parentView) {
        // The progress dialog stays up until master info arrives. Only then are the rows built,
        // because the address dialog needs masterInfo.
        ProgressDialogFragment.show(this.dialogController);

        LoginManager.getInstance().requestMasterInfo(new MasterProvider.ResponseListener() {
            @Override
            public void onResponse(MasterProvider taskProvider) {
                // The request may finish after the fragment has left its activity. In that case
                // nothing is built or shown.
                if (getActivity() == null) return;

                RegistrationFragment.this.masterInfo = taskProvider.getMasterInfo();

                // initView must run before setSettingViews. setSettingViews may prefill the SNS
                // email through setInputValueToView, which reads agreeCheck and registerButton,
                // and initView assigns them.
                initView(parentView);

                setSettingViews(parentView);

                ProgressDialogFragment.dismiss(dialogController);
            }

            @Override
            public void onErrorResponse(ApiError error) {
                if (getActivity() == null) return;

                // On failure no rows are built and the button is never wired. The user sees only
                // the API error.
                ProgressDialogFragment.dismiss(dialogController);

                ApiErrorDialogFragment.show(error, dialogController);
            }
        });
    }

    /**
     * Wires the two policy links, the agreement box and the register button. Enabling the button
     * always needs both complete data and a ticked agreement.
     */
    private void initView(View parentView) {
        parentView.findViewById(R.id.link_user_policy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openWebView(R.string.url_user_policy, R.string.LoginLinkUserPolicy);
            }
        });

        parentView.findViewById(R.id.link_privacy_statement).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openWebView(R.string.url_privacy_statement, R.string.LoginLinkPrivacyStatement);
            }
        });

        this.agreeCheck = parentView.findViewById(R.id.check_agree);
        this.agreeCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // The new checked state comes from the listener argument rather than from
                // agreeCheck, but the rule is the same as UpdateSetStatus.
                boolean isSetInfoComplete = RegistrationFragment.this.registrationData.isAllSet();
                if (!GlobalState.IdentityVerification.INSTANCE.isEnable()) {
                    isSetInfoComplete = RegistrationFragment.this.registrationData.isAllSetExceptEmail();
                }
                boolean canRegister = isSetInfoComplete && isChecked;
                RegistrationFragment.this.registerButton.setEnabled(canRegister);
            }
        });

        this.registerButton = parentView.findViewById(R.id.button_register);
        this.registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without identity verification the email is not collected, so registering starts
                // at once. With it, the email must pass validateEmail first, and otherwise an
                // error dialog is shown and no request is sent.
                if (!GlobalState.IdentityVerification.INSTANCE.isEnable()) {
                    requestRegister();
                } else {
                    if (validateEmail()) {
                        FirebaseAnalyticsUtils.AnalyticsSelectContent.StartOmiaiLink.send(requireContext());
                        requestRegister();
                    } else {
                        FirebaseAnalyticsUtils.AnalyticsPage.InvalidMailAddressDialog.send(requireContext());
                        DialogFragment errorFragment = new KtConfirmationDialogBuilder(requireContext())
                                .setBody(R.string.activation_email_edit_validate_error)
                                .setButtonText(R.string.DialogCommonOk).create();
                        dialogController.show(errorFragment, "email_format_error");
                    }
                }
            }
        });
    }

    /**
     * Rebuilds the form rows from SettingItem order: Nickname, Birthday, Sex, AddressArea, then
     * Email. Nickname and Email are free-text fields, Birthday is a tap row with a notice, and Sex
     * and AddressArea are tap rows that open choice dialogs.
     */
    private void setSettingViews(View parentView) {
        LinearLayout settingContainer = parentView.findViewById(R.id.container_setting);
        // Clears earlier rows so a repeat call does not add duplicate rows.
        settingContainer.removeAllViews();

        for (int i = 0; i < SettingItem.values().length; i++) {
            final SettingItem settingItem = SettingItem.values()[i];
            // The email row exists only when identity verification is enabled. When it is skipped,
            // the SNS prefill below never runs either.
            if (!GlobalState.IdentityVerification.INSTANCE.isEnable() && settingItem == SettingItem.Email) {
                continue;
            }
            if (settingItem == SettingItem.Email) {
                settingContainer.addView(getEmailInputFieldView(settingContainer,settingItem));
            } else {
              if(settingItem == SettingItem.Nickname){
                  settingContainer.addView(getSettingNicknameView(settingContainer, settingItem));
              }
              else if(settingItem == SettingItem.Birthday){
                  settingContainer.addView(getSettingBirthdateView(settingContainer, settingItem));
              }
              else{
                  settingContainer.addView(getSettingItemView(settingContainer, settingItem));
              }
            }
            // Prefill runs on the Email pass, after that row has been added, so
            // setInputValueToView can find the field by its tag.
            if(!snsEmail.isEmpty()){
                if(settingItem == SettingItem.Email){
                    this.registrationData.email = snsEmail;
                    setInputValueToView(SettingItem.Email, this.registrationData.email);
                }
            }
        }
    }

    /**
     * Builds a tap row whose value view carries the item key as tag and opens showInputDialog on
     * click. setChangeableState may disable it so it cannot be tapped.
     */
    private View getSettingItemView(LinearLayout parent, final SettingItem settingItem) {
        View settingItemLayout = getActivity().getLayoutInflater().inflate(R.layout.fragment_registration_button_item, parent, false);
        TextView titleView = settingItemLayout.findViewById(R.id.setting_title);
        titleView.setText(settingItem.nameId);

        TextView valueView = settingItemLayout.findViewById(R.id.setting_value);
        valueView.setHint(settingItem.notSetTextId);
        valueView.setTag(settingItem.key);
        valueView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showInputDialog(settingItem);
            }
        });
        // Evaluated once while the row is built. Choosing a value later does not re-run it.
        setChangeableState(settingItemLayout, settingItem);

        return settingItemLayout;
    }

    /**
     * Same tap row as getSettingItemView, but it also shows the layout's notice text under the
     * birthday row.
     */
    private View getSettingBirthdateView(LinearLayout parent, final SettingItem settingItem) {
        View settingItemLayout = getActivity().getLayoutInflater().inflate(R.layout.fragment_registration_button_item, parent, false);
        TextView titleView = settingItemLayout.findViewById(R.id.setting_title);
        titleView.setText(settingItem.nameId);

        TextView valueView = settingItemLayout.findViewById(R.id.setting_value);
        valueView.setHint(settingItem.notSetTextId);
        valueView.setTag(settingItem.key);
        valueView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showInputDialog(settingItem);
            }
        });
        setChangeableState(settingItemLayout, settingItem);
        TextView noticeView = settingItemLayout.findViewById(R.id.notice);
        noticeView.setVisibility(View.VISIBLE);

        return settingItemLayout;
    }

    /**
     * Nickname row as an in-place text field. Input is capped at 10 characters, and every change
     * is copied into registrationData.nickname.
     */
    private View getSettingNicknameView(LinearLayout parent, final SettingItem settingItem) {
        View settingItemLayout = getActivity().getLayoutInflater().inflate(R.layout.fragment_registration_textfield_item, parent, false);
        TextView titleView = settingItemLayout.findViewById(R.id.setting_title);
        titleView.setText(settingItem.nameId);

        EditText editTextField = settingItemLayout.findViewById(R.id.input_field);
        editTextField.setTag(settingItem.key);
        editTextField.setHint(settingItem.notSetTextId);
        editTextField.setFilters(new InputFilter[] {new InputFilter.LengthFilter(10)});
        editTextField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean isFocusing) {
                // On focus the underline switches to the focus color and its height to
                // registration_focusing_border_height. Both heights are dp values from integer
                // resources converted to pixels for the current screen density, truncated by the
                // int cast.
                View borderView = settingItemLayout.findViewById(R.id.border);
                ViewGroup.LayoutParams lp = borderView.getLayoutParams();
                if (isFocusing) {
                    borderView.setBackgroundResource(R.color.RegistrationEditTextFocusingBorderColor);

                    float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, getResources().getInteger(R.integer.registration_focusing_border_height), getResources().getDisplayMetrics());
                    lp.height = (int) px;
                } else {
                    borderView.setBackgroundResource(R.color.RegistrationEditTextDefaultBorderColor);

                    float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, getResources().getInteger(R.integer.registration_non_focusing_border_height), getResources().getDisplayMetrics());
                    lp.height = (int) px;
                }
                borderView.setLayoutParams(lp);
            }
        });
        editTextField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The whole field text is copied on each change, so registrationData always
                // matches what is shown, and then the button state is recomputed.
                RegistrationFragment.this.registrationData.nickname = editTextField.getText().toString();
                UpdateSetStatus();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        return settingItemLayout;
    }

    /**
     * Email row as a text field with an email keyboard. Like the nickname field, each edit is
     * stored in registrationData.email and the button state is recomputed.
     */
    private View getEmailInputFieldView(LinearLayout parent, final SettingItem settingItem) {
        View itemLayout = getActivity().getLayoutInflater().inflate(R.layout.fragment_registration_textfield_item, parent, false);
        TextView titleView = itemLayout.findViewById(R.id.setting_title);
        titleView.setText(settingItem.nameId);

        EditText editTextField = itemLayout.findViewById(R.id.input_field);
        editTextField.setTag(settingItem.key);
        editTextField.setHint(settingItem.notSetTextId);
        editTextField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        editTextField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean isFocusing) {
                View borderView = itemLayout.findViewById(R.id.border);
                ViewGroup.LayoutParams lp = borderView.getLayoutParams();
                if (isFocusing) {
                    // Gaining focus also scrolls the activity's scroll view down by 500 pixels,
                    // bringing this last row further into view.
                    ScrollView scrollView = getActivity().findViewById(R.id.scrollview);
                    scrollView.smoothScrollBy(0,500);
                    borderView.setBackgroundResource(R.color.RegistrationEditTextFocusingBorderColor);

                    float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, getResources().getInteger(R.integer.registration_focusing_border_height), getResources().getDisplayMetrics());
                    lp.height = (int) px;
                } else {
                    borderView.setBackgroundResource(R.color.RegistrationEditTextDefaultBorderColor);

                    float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, getResources().getInteger(R.integer.registration_non_focusing_border_height), getResources().getDisplayMetrics());
                    lp.height = (int) px;
                }
                borderView.setLayoutParams(lp);
            }
        });
        editTextField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                RegistrationFragment.this.registrationData.email = editTextField.getText().toString();
                UpdateSetStatus();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        return itemLayout;
    }

    /**
     * Enables the row's value view and hides the not_changeable label, or the reverse, depending
     * on isChangeable.
     */
    private void setChangeableState(View token_layout, SettingItem settingItem) {
        if (isChangeable(settingItem)) {
            TextView valueView = token_layout.findViewById(R.id.setting_value);
            valueView.setEnabled(true);
            token_layout.findViewById(R.id.not_changeable).setVisibility(View.GONE);
        } else {
            TextView valueView = token_layout.findViewById(R.id.setting_value);
            valueView.setEnabled(false);
            token_layout.findViewById(R.id.not_changeable).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Phone-number sign-ups may edit every row. For other auth types Sex is editable only while
     * registrationData.sex is null, and Birthday only while registrationData.birthday is null, and
     * all other items stay editable. Example: a LINE sign-up whose request already holds a sex
     * gets a disabled Sex row with the not_changeable label shown.
     */
    private boolean isChangeable(SettingItem settingItem) {
        if (this.authType == AuthType.PHONE_NUMBER) return true;

        // For Sex with a value present, the first check fails and the return yields false, because
        // the item is not Birthday.
        if ((settingItem == SettingItem.Sex || settingItem == SettingItem.Birthday)) {
            if (settingItem == SettingItem.Sex && this.registrationData.sex == null) return true;
            return settingItem == SettingItem.Birthday && this.registrationData.birthday == null;
        }
        return true;
    }

    /**
     * Only the tap rows have dialogs. Nickname and Email are edited in place and fall through
     * without action.
     */
    private void showInputDialog(SettingItem settingItem) {
        switch (settingItem) {
            case Birthday:
                showInputBirthdayDialog();
                break;
            case Sex:
                showInputSexDialog();
                break;
            case AddressArea:
                showInputAddressDialog();
                break;
        }
    }

    /**
     * Opens a date picker limited to ages 18 to 99 and stores the picked date in the request.
     */
    private void showInputBirthdayDialog() {
        FirebaseAnalyticsUtils.AnalyticsSelectContent.RegisterBirthdayLink.send(requireContext());

        Calendar calendar = Calendar.getInstance();

        Date birthday = this.registrationData.birthday;
        if (birthday == null) {
            // 誕生日指定がないときは26歳を初期値とする
            int age = 26;
            calendar.set(calendar.get(Calendar.YEAR) - age, Calendar.JANUARY, 1);
        } else {
            calendar.setTime(birthday);
        }

        // Example: with no stored birthday and current year Y, the picker opens at January 1 of
        // Y−26. With a stored birthday it opens on that date.
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

        // Lower bound: today's date 99 years back, with the hour moved to the start of the day.
        Calendar minDate = Calendar.getInstance();
        minDate.set(Calendar.YEAR, minDate.get(Calendar.YEAR) - 99);
        minDate.set(Calendar.HOUR_OF_DAY, minDate.getMinimum(Calendar.HOUR_OF_DAY));

        // Upper bound: today's date 18 years back, so no date making the user younger than 18 can
        // be picked.
        Calendar maxDate = Calendar.getInstance();
        maxDate.set(Calendar.YEAR, maxDate.get(Calendar.YEAR) - 18);

        LayoutInflater inflater = LayoutInflater.from(requireActivity());
        @SuppressLint("InflateParams")
        View view = inflater.inflate(R.layout.dialog_date_picker, null, false);
        final DatePicker picker = view.findViewById(R.id.picker);
        picker.init(year, month, dayOfMonth, null);
        picker.setMaxDate(maxDate.getTimeInMillis());
        picker.setMinDate(minDate.getTimeInMillis());
        // Blocks focus on the picker's child views, so the keyboard text entry inside the picker
        // is not used.
        picker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);

        AlertDialog dialog = new AlertDialog.Builder(requireActivity(), R.style.BirthdaySelectDialogTheme)
                .setTitle(R.string.CommonProfileBirthday)
                .setView(view)
                .setPositiveButton(R.string.CommonDecide, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        FirebaseAnalyticsUtils.AnalyticsSelectContent.DecisionLink.send(getContext());
                        Calendar calendar = Calendar.getInstance();
                        // The date fields come from the picker, while the time of day stays at the
                        // moment of the tap.
                        calendar.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
                        RegistrationFragment.this.registrationData.birthday = calendar.getTime();

                        // The row shows the date as year/month/day, while the request keeps the
                        // Date itself.
                        String birthdayStr = AppDateUtils.format(RegistrationFragment.this.registrationData.birthday, "yyyy/MM/dd");
                        setInputValueToView(SettingItem.Birthday, birthdayStr);
                    }
                })
                .setNegativeButton(R.string.CommonClose, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        FirebaseAnalyticsUtils.AnalyticsSelectContent.CloseLink.send(getContext());
                    }
                })
                .create();
        dialog.setTitle(getString(R.string.CommonProfileBirthday));

        // Button colors and sizes are set in the show listener because getButton returns the
        // buttons only once the dialog is shown.
        dialog.setOnShowListener(dialogInterface -> {
            FirebaseAnalyticsUtils.AnalyticsPage.InputBirthdayPage.send(getContext());
            @ColorInt int mainColor = ContextCompat.getColor(requireContext(), R.color.Main);
            @ColorInt int subColor = ContextCompat.getColor(requireContext(), R.color.Sub);

            TextView positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            positiveButton.setTextColor(mainColor);
            positiveButton.setTextSize(14);

            TextView negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
            negativeButton.setTextColor(subColor);
            negativeButton.setTextSize(14);
        });
        dialog.show();

    }

    /**
     * Lists the SexOption labels in declaration order. The tapped index picks the Sex stored in
     * the request and the label shown in the row.
     */
    private void showInputSexDialog() {
        FirebaseAnalyticsUtils.AnalyticsSelectContent.RegisterGenderLink.send(requireContext());

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(SettingItem.Sex.nameId);

        final SexOption[] sexOptions = SexOption.values();
        String[] sexNames = new String[sexOptions.length];
        for (int i = 0; i < sexOptions.length; i++) {
            sexNames[i] = getString(sexOptions[i].titleId);
        }
        builder.setItems(sexNames, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                RegistrationFragment.this.registrationData.sex = sexOptions[which].sex;

                String sexStr = getString(sexOptions[which].titleId);
                setInputValueToView(SettingItem.Sex, sexStr);
            }
        });

        Dialog dialog = builder.create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                FirebaseAnalyticsUtils.AnalyticsPage.SelectSexPage.send(getContext());
            }
        });
        dialog.show();
    }

    /**
     * Lists residence areas from master info by display name. The tapped index picks the matching
     * key, which is what goes into the request.
     */
    private void showInputAddressDialog() {
        FirebaseAnalyticsUtils.AnalyticsSelectContent.RegisterResidenceLink.send(getContext());
        final Map<String, String> areaMap = this.masterInfo.getJapanAreaPairList().getMap();

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(SettingItem.AddressArea.nameId);

        builder.setItems(areaMap.values().toArray(new String[areaMap.size()]), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // The item index maps to a key because keySet and values of the same unchanged map
                // iterate in the same order. Example: the third listed name corresponds to the
                // third key.
                String[] addressAreaKeys = areaMap.keySet().toArray(new String[areaMap.size()]);
                RegistrationFragment.this.registrationData.addressArea = addressAreaKeys[which];

                String addressItem = areaMap.get(RegistrationFragment.this.registrationData.addressArea);
                setInputValueToView(SettingItem.AddressArea, addressItem);
            }
        });

        Dialog dialog = builder.create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                FirebaseAnalyticsUtils.AnalyticsPage.SelectResidencePage.send(requireContext());
            }
        });
        dialog.show();
    }

    /**
     * Opens a string-resource URL in the in-app web screen with the given title and a
     * slide-in-from-right transition.
     */
    private void openWebView(@StringRes int targetUrl, @StringRes int title) {
        Resources resources = getResources();
        String url = resources.getString(targetUrl);
        String titleStr = resources.getString(title);
        WebViewBaseFragment.WebInfo webInfo = WebViewBaseFragment.createPostInfo(url);
        startActivity(OtherWebActivity.createIntent(getActivity(), titleStr, webInfo));
        ActivityTransitionUtils.overrideSlideEnterFromRightTransition(getActivity());
    }

    /**
     * The progress dialog is shown here, and it stays up through sign-up and login until
     * requestUserDataAndStart or an error path dismisses it.
     */
    private void requestRegister() {
        ProgressDialogFragment.show(this.dialogController);

        Runnable task = new Runnable() {
            @SuppressWarnings("SpellCheckingInspection")
            @Override
            public void run() {
                String gaid = null;
                try {
                    // Reading the advertising ID blocks, so it runs on the task queue thread and
                    // not the main thread. If ad tracking is limited, or the lookup throws, the
                    // identifier stays null and sign-up goes ahead without it.
                    AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(requireContext());
                    if (!adInfo.isLimitAdTrackingEnabled()) {
                        gaid = adInfo.getId();
                    }
                } catch (Exception ignored) {
                }

                requestAccountSignUp(gaid);
            }
        };
        ThreadTaskQueue.getInstance().addTask(task);
    }

    /**
     * Fills the device and mail fields into the request and sends the sign-up. The same identifier
     * is kept when getSignature calls this again after a signature refresh.
     */
    private void requestAccountSignUp(final String identifier) {
        this.registrationData.identifier = identifier;
        // ANDROID_ID from the platform settings, sent as the request's device id.
        String deviceId = android.provider.Settings.Secure.getString(requireContext().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
        this.registrationData.deviceId = deviceId;
        this.registrationData.mailType = MailType.USER_INPUT.getValue();
        // The mail type marks whether the email is the one the social login supplied. For Apple or
        // LINE sign-ups where the user kept the prefilled address, it becomes APPLE or LINE. An
        // edited address, or any other auth type, keeps USER_INPUT.
        boolean isIdentityEmail = !snsEmail.isEmpty() && snsEmail.equals(this.registrationData.email);
        switch (authType) {
            case APPLE_ID:
                if (isIdentityEmail) {
                    this.registrationData.mailType = MailType.APPLE.getValue();
                }
                break;
            case LINE:
                if (isIdentityEmail) {
                    this.registrationData.mailType = MailType.LINE.getValue();
                }
                break;
        }

        new AccountSignUpProvider().request(this.registrationData, new AccountSignUpProvider.ResponseListener() {
            @Override
            public void onResponse(AccountTokenEntity accountTokenEntity) {
                if (getActivity() == null) return;

                // The customer user id is set before start so AppsFlyer runs with the new user's
                // id. The registration event then records sex, birthday and whether this was a
                // re-registration.
                AppsFlyerLib.getInstance().setCustomerUserId(String.valueOf(accountTokenEntity.userId));
                AppsFlyerLib.getInstance().start(getActivity().getApplication());
                AppsFlyerUtils.logRegistration(getActivity(), RegistrationFragment.this.registrationData.sex, RegistrationFragment.this.registrationData.birthday, accountTokenEntity.isReregistration);

                FirebaseAnalyticsUtils.AnalyticsCV.RegisterCV.send(getContext());
                if (accountTokenEntity.isReregistration) {
                    FirebaseAnalyticsUtils.AnalyticsCV.FinishedReCompleteRegistration.send(getContext());
                }

                // Any sex other than MALE, including null, is reported as female.
                if (RegistrationFragment.this.registrationData.sex == Sex.MALE) {
                    FirebaseAnalyticsUtils.AnalyticsCV.FinishedCompleteRegistrationMale.send(getContext());
                } else {
                    FirebaseAnalyticsUtils.AnalyticsCV.FinishedCompleteRegistrationFemale.send(getContext());
                }

                sendFirebaseEventByGenderAge(RegistrationFragment.this.registrationData.sex, RegistrationFragment.this.registrationData.birthday);

                // The progress dialog is still showing. requestUserDataAndStart dismisses it after
                // the local login.
                requestUserDataAndStart(accountTokenEntity);
            }

            @Override
            public void onErrorResponse(ApiError error) {
                if (getActivity() == null) return;

                // An invalid signature gets one automatic retry. The first time, the flag is set,
                // a new signature is fetched and the request is resent, and the early return keeps
                // the progress dialog up. If the resend fails the same way, the flag is cleared
                // and the error is shown like any other.
                if (error.matches(ServerErrorType.OMIAI_SYSTEM_EXCEPTION, OmiaiSystemExceptionCode.INVALID_SIGNATURE)) {
                    if (!retryingSignature) {
                        retryingSignature = true;
                        getSignature(identifier);
                        return;
                    } else {
                        retryingSignature = false;
                        FirebaseAnalyticsUtils.AnalyticsPage.FailedCheckSignatureDialog.send(requireContext());
                    }
                } else if (error.code == OmiaiAuthExceptionCode.AUTH_CODE_LIMIT.getCode()) {
                    FirebaseAnalyticsUtils.AnalyticsPage.ReregistrationLimitMailAuthDialog.send(requireContext());
                } else if (error.code == OmiaiAuthExceptionCode.AUTH_CODE_NO_SIGN_UP.getCode()) {
                    FirebaseAnalyticsUtils.AnalyticsPage.ReservationForWithdrawalMailAuthDialog.send(requireContext());
                } else if (error.code == OmiaiAuthExceptionCode.AUTH_CODE_ALREADY_REGISTERED.getCode()) {
                    FirebaseAnalyticsUtils.AnalyticsPage.ReservationForWithdrawalMailAuthDialog.send(requireContext());
                } else if (error.code == OmiaiAuthExceptionCode.AUTH_CODE_CAN_NOT_USE.getCode()) {
                    FirebaseAnalyticsUtils.AnalyticsPage.UnavailableUnderEighteenDialog.send(requireContext());
                }
                ProgressDialogFragment.dismiss(dialogController);

                ApiErrorDialogFragment.show(error, dialogController);
            }
        });
    }

    /**
     * Sends one age-bucket event per sex, computed from birthday to now. Males also get each
     * overlapping range event that applies. Example: a 27-year-old male gets 25_29, 20_34, 20_39,
     * 25_34 and 25_39, five events, while a 27-year-old female gets only 25_29.
     */
    private void sendFirebaseEventByGenderAge(Sex sex, Date birthday) {
        int age = KtAppDateUtils.convertDateToAge(birthday, new Date());

        // In both branches the final else takes every age outside 18 to 39.
        if (sex == Sex.MALE) {
            if (age >= 18 && age <= 19) {
                FirebaseAnalyticsUtils.AnalyticsCV.CompleteRegistrationMale_18_19.send(requireContext());
            } else if (age >= 20 && age <= 24) {
                FirebaseAnalyticsUtils.AnalyticsCV.CompleteRegistrationMale_20_24.send(requireContext());
            } else if (age >= 25 && age <= 29) {
                FirebaseAnalyticsUtils.AnalyticsCV.CompleteRegistrationMale_25_29.send(requireContext());
            } else if (age >= 30 && age <= 34) {
                FirebaseAnalyticsUtils.AnalyticsCV.CompleteRegistrationMale_30_34.send(requireContext());
            } else if (age >= 35 && age <= 39) {
                FirebaseAnalyticsUtils.AnalyticsCV.CompleteRegistrationMale_35_39.send(requireContext());
            } else {
                FirebaseAnalyticsUtils.AnalyticsCV.CompleteRegistrationMale_40plus.send(requireContext());
            }

            if (age >= 20 && age <= 34) {
                FirebaseAnalyticsUtils.AnalyticsCV.CompleteRegistrationMale_20_34.send(requireContext());
            }
            if (age >= 20 && age <= 39) {
                FirebaseAnalyticsUtils.AnalyticsCV.CompleteRegistrationMale_20_39.send(requireContext());
            }
            if (age >= 25 && age <= 34) {
                FirebaseAnalyticsUtils.AnalyticsCV.CompleteRegistrationMale_25_34.send(requireContext());
            }
            if (age >= 25 && age <= 39) {
                FirebaseAnalyticsUtils.AnalyticsCV.CompleteRegistrationMale_25_39.send(requireContext());
            }
        } else {
            if (age >= 18 && age <= 19) {
                FirebaseAnalyticsUtils.AnalyticsCV.CompleteRegistrationFemale_18_19.send(requireContext());
            } else if (age >= 20 && age <= 24) {
                FirebaseAnalyticsUtils.AnalyticsCV.CompleteRegistrationFemale_20_24.send(requireContext());
            } else if (age >= 25 && age <= 29) {
                FirebaseAnalyticsUtils.AnalyticsCV.CompleteRegistrationFemale_25_29.send(requireContext());
            } else if (age >= 30 && age <= 34) {
                FirebaseAnalyticsUtils.AnalyticsCV.CompleteRegistrationFemale_30_34.send(requireContext());
            } else if (age >= 35 && age <= 39) {
                FirebaseAnalyticsUtils.AnalyticsCV.CompleteRegistrationFemale_35_39.send(requireContext());
            } else {
                FirebaseAnalyticsUtils.AnalyticsCV.CompleteRegistrationFemale_40plus.send(requireContext());
            }
        }
    }

    /**
     * On success the new signature is stored in preferences and the same sign-up is sent again
     * with the same identifier. On error the progress dialog is dismissed and the API error shown.
     */
    private void getSignature(final String identifier) {
        final OkHttpClientInterface okHttpClientInterface = OsModelSettings.getInstance().getOkHttpClientIf();
        new AccountSignatureProviderImpl(okHttpClientInterface).request(signatureEntityEither -> {
            signatureEntityEither.either(apiError -> {
                if (getActivity() == null) return null;
                // Clearing the flag lets a later press of register attempt a signature refresh
                // again.
                retryingSignature = false;
                ProgressDialogFragment.dismiss(dialogController);
                ApiErrorDialogFragment.show(apiError, dialogController);
                return null;
            }, accountSignatureEntity -> {
                // The new signature is saved to preferences before the resend, where the sign-up
                // request can read it.
                PrefUtils.putOmiaiSignature(getContext(), accountSignatureEntity.getSignature());
                requestAccountSignUp(identifier);
                return null;
            });
            return null;
        });
    }

    /**
     * Logs in locally with the new token without another API call, then stores the session and
     * moves on to config logging.
     */
    private void requestUserDataAndStart(final AccountTokenEntity accountTokenEntity) {
        LoginManager.getInstance().startLoginWithoutAPI(new LoginManager.ResponseListener() {
            @Override
            public void onResponse(LoginManager taskManager) {
                if (getActivity() == null) return;

                // The access token goes into the shared HTTP client before
                // requestLoggingRemoteConfiguration, which sends its request through that same
                // client. The preference writes keep user id, token and last auth type for later
                // launches.
                OsModelSettings.getInstance().getOkHttpClientIf().setOmiaiAccessToken(accountTokenEntity.apiAccessToken);
                PrefUtils.putUserId(getActivity(), accountTokenEntity.userId);
                PrefUtils.putOmiaiAccessToken(getContext(), accountTokenEntity.apiAccessToken);
                PrefUtils.putLastAuthType(getContext(), registrationData.authType);
                LoginManager.getInstance().setAccountToken(accountTokenEntity);

                // Progress ends here. Config logging and the branch after it run without a
                // progress dialog until requestRestrictionData shows its own.
                ProgressDialogFragment.dismiss(dialogController);
                requestLoggingRemoteConfiguration();
            }

            @Override
            public void onErrorResponse(ApiError error) {
                if (getActivity() == null) return;
                ProgressDialogFragment.dismiss(dialogController);

                ApiErrorDialogFragment.show(error, dialogController);
            }
        }, accountTokenEntity.apiAccessToken, accountTokenEntity.userId);
    }

    /**
     * Sends every remote config key, source and value together with OS version, app version, model
     * and brand. Whatever the outcome, the flow then continues to profile registration, or to
     * requestRestrictionData when identity verification is enabled.
     */
    private void requestLoggingRemoteConfiguration() {
        List<FirebaseRemoteConfigUtils.ConfigData> configs = FirebaseRemoteConfigUtils.INSTANCE.getAll();
        List<RemoteConfigParameterProvider.Config> paramConfigs = new ArrayList<>();
        for (FirebaseRemoteConfigUtils.ConfigData configData : configs) {
            paramConfigs.add(new RemoteConfigParameterProvider.Config(configData.getKey(), configData.getSource(), configData.getValue()));
        }
        String phoneAndroidVersion = android.os.Build.VERSION.RELEASE;
        String appVersion = PackageUtils.getCurrentVersionName(requireContext());
        String phoneModel = android.os.Build.MODEL;
        String phoneMaker = android.os.Build.BRAND;
        RemoteConfigParameterProvider.RequestParam params = new RemoteConfigParameterProvider.RequestParam(paramConfigs, phoneAndroidVersion, appVersion, phoneModel, phoneMaker);
        OkHttpClientInterface okHttpClientInterface = OsModelSettings.getInstance().getOkHttpClientIf();
        new RemoteConfigParameterProviderImpl(okHttpClientInterface).request(params, resultEither -> {
            resultEither.either(error -> {
                // A parameter error is not retried, because resending the same data would fail the
                // same way, so the flow just moves on.
                if (error.is(ServerErrorType.PARAMETER_EXCEPTION)) {
                    if (!GlobalState.IdentityVerification.INSTANCE.isEnable()) {
                        goProfileRegistration();
                    } else {
                        requestRestrictionData();
                    }
                } else if (remoteConfigurationRetryCount >= 2) {
                    // Other errors are resent until the counter reaches 2. Example: the first
                    // failure raises it to 1, the second to 2, and the third failure lands here,
                    // sends an app log and moves on, so three attempts in total.
                    ClientOperationUtils.sendAppLog(getContext(), R.string.AppLogClassRegistrationFragment, R.string.AppLogMethodRequestLoggingRemoteConfiguration, null, R.string.AppLogCommentFailureLoggingRemoteConfig);
                    if (!GlobalState.IdentityVerification.INSTANCE.isEnable()) {
                        goProfileRegistration();
                    } else {
                        requestRestrictionData();
                    }
                } else {
                    remoteConfigurationRetryCount = remoteConfigurationRetryCount + 1;
                    requestLoggingRemoteConfiguration();
                }
                return null;
            }, value -> {
                if (!GlobalState.IdentityVerification.INSTANCE.isEnable()) {
                    goProfileRegistration();
                } else {
                    requestRestrictionData();
                }
                return null;
            });
            return null;
        });
    }

    /**
     * Fetches the account's verification state and stores it in GlobalState. It then either skips
     * or starts email verification.
     */
    private void requestRestrictionData() {
        ProgressDialogFragment.show(dialogController);
        OkHttpClientInterface okHttpClientInterface = OsModelSettings.getInstance().getOkHttpClientIf();
        new AccountIdentityVerificationStateProviderImpl(okHttpClientInterface).request(accountRestrictionStateEntityEither -> {
            // Returns before the progress dialog is dismissed when the fragment has no activity.
            if (getActivity() == null) return null;
            accountRestrictionStateEntityEither.either(apiError -> {
                // The retry dialog cannot be cancelled and has only a positive button. Its
                // REQUEST_CODE_RETRY result re-enters this method through onActivityResult.
                ConfirmationDialogFragment errorFragment = new ConfirmationDialogFragment.Builder(getActivity())
                        .setBody(R.string.error_message_retry)
                        .setHasNegativeButton(false)
                        .setCancelable(false)
                        .setRequestCode(REQUEST_CODE_RETRY)
                        .create();
                dialogController.show(errorFragment, "tag_dialog_retry");
                return null;
            }, entity -> {
                GlobalState.IdentityVerification.INSTANCE.getState().setValue(entity);
                // Apple or LINE sign-ups that kept the prefilled SNS email skip email
                // verification. All others go through the completion dialog and code entry.
                if ((this.authType.equals(AuthType.APPLE_ID) || this.authType.equals(AuthType.LINE)) && snsEmail.equals(this.registrationData.email)) {
                    goProfileRegistration();
                } else {
                    showRegistrationCompleteDialog();
                }
                return null;
            });
            ProgressDialogFragment.dismiss(dialogController);
            return null;
        });
    }

    /**
     * The launching intent's data URI is forwarded to profile registration so it reaches the next
     * screen. Finishing the host activity removes this screen from the back stack.
     */
    private void goProfileRegistration() {
        Intent intent = FirstProfileRegistrationActivity.createIntent(getActivity(), this.authType);
        if(getActivity().getIntent().getData() != null){
            intent.setData(getActivity().getIntent().getData());
        }
        startActivity(intent);
        getActivity().finish();
    }

    /**
     * Email must be non-empty and match the platform email-address pattern. Null or "" fails the
     * first check.
     */
    private boolean validateEmail() {
        return StringUtils.isNotEmpty(registrationData.email)
                && Patterns.EMAIL_ADDRESS.matcher(registrationData.email).matches();
    }

    /**
     * Tells the user a verification mail was sent. The dialog cannot be closed with back, so the
     * user must confirm, and its REQUEST_CODE_COMPLETE result leads onActivityResult to open the
     * code screen.
     */
    private void showRegistrationCompleteDialog() {
        if (getContext() == null) return;
        DialogFragment fragment = new KtConfirmationDialogBuilder(getContext())
                .setBody(R.string.activation_email_edit_result_success)
                .setBodyTextSize((int) getResources().getDimension(R.dimen.common_middle_text_size))
                .setButtonText(R.string.DialogCommonOk)
                .setButtonTextBold()
                .setCancelableBack(false).create();
        fragment.setTargetFragment(null, REQUEST_CODE_COMPLETE);
        dialogController.show(fragment, "tag_registration_complete_dialog");
        FirebaseAnalyticsUtils.AnalyticsPage.CompletedSendMailAboutMailAuthDialog.send(getContext());
    }

    /**
     * Opens code entry with the entered email and a flag marking that it was started from
     * registration. A RESULT_OK return then continues to profile registration.
     */
    private void transitionEmailActivationCode() {
        Intent intent = new Intent(getActivity(), EmailActivationCodeActivity.class);
        intent.putExtra("key_is_auth_from_register", true);
        intent.putExtra("key_email", registrationData.email);
        startActivityForResult(intent, REQUEST_CODE_CODE_ACTIVATION);
        ActivityTransitionUtils.overrideSlideEnterFromRightTransition(requireActivity());
    }
}
