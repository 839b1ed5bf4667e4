/*
 * Collects a new member's first profile answers during sign-up, then submits them and moves on to
 * photo registration. When the view is created, it first refreshes the account from LoginManager
 * behind a progress dialog, and only then builds one row per SettingItem; tobacco and alcohol rows
 * appear only for adult accounts. Each row's tap opens either a single-choice AlertDialog or a
 * SelectMultipleDialogFragment. Every choice is written into the shared
 * FirstProfileRegistrationProvider, whose stored values both drive the Next button state and form
 * the registration request. A successful register call launches FirstPhotoRegistrationActivity
 * with the same AuthType and finishes the host activity.
 */
package com.bellavia.android.matching.fragment.registration;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.bellavia.android.matching.activity.registration.FirstPhotoRegistrationActivity;
import com.bellavia.android.matching.analysis.FirebaseAnalyticsUtils;
import com.bellavia.android.matching.controller.DialogFragmentController;
import com.bellavia.android.matching.dialog.ApiErrorDialogFragment;
import com.bellavia.android.matching.dialog.ProgressDialogFragment;
import com.bellavia.android.matching.dialog.SelectMultipleDialogFragment;
import com.bellavia.android.matching.fragment.AbsCompatibilityFragment;
import com.bellavia.android.matching.global.GlobalState;
import com.bellavia.android.matching.util.ProfileStringUtils;
import com.bellavia.spmodel.entity.ApiError;
import com.bellavia.spmodel.entity.MasterInfo;
import com.bellavia.spmodel.provider.FirstProfileRegistrationProvider;
import com.bellavia.spmodel.provider.LoginManager;
import com.bellavia.spmodel.util.AccountEntityUtils;
import com.omiai_jp.R;

import entity.constant.AuthType;

import java.util.Map;
import java.util.Set;

public class FirstProfileRegistrationFragment extends AbsCompatibilityFragment {

    /**
     * Argument key under which createInstance stores the AuthType code string that onCreate reads
     * back.
     */
    private static final String BUNDLE_KEY_AUTH_TYPE = "bundle_key_auth_type";

    /**
     * Shows and dismisses the progress, error and multi-select dialogs on the child fragment
     * manager; the lifecycle methods below forward onResume, onPause and onDestroy to it, and
     * onDestroy clears it.
     */
    private DialogFragmentController dialogController;
    /**
     * Holds every selected value keyed by SettingItem.key; it is the single source for row state,
     * the Next button check and the register request.
     */
    private FirstProfileRegistrationProvider apiProvider;
    /**
     * Master lists taken from LoginManager in onCreate; they supply dialog choices and turn
     * selected keys back into display text.
     */
    private MasterInfo masterInfo;
    /**
     * Assigned only in initViews, so it stays null until the account refresh has succeeded.
     */
    private Button buttonNext;
    private AuthType authType;

    /**
     * Stores the AuthType as its code string rather than the enum, and onCreate rebuilds it with
     * AuthType.of; a fragment not made here has no arguments, and getArguments() in onCreate would
     * then return null.
     */
    public static FirstProfileRegistrationFragment createInstance(AuthType authType) {
        FirstProfileRegistrationFragment fragment = new FirstProfileRegistrationFragment();
        Bundle args = new Bundle();
        args.putString(BUNDLE_KEY_AUTH_TYPE, authType.code);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The controller and provider are built per fragment instance, so selections do not
        // outlive this fragment.
        dialogController = new DialogFragmentController(getChildFragmentManager());
        apiProvider = new FirstProfileRegistrationProvider();
        masterInfo = LoginManager.getInstance().getMasterInfo();
        authType = AuthType.of(getArguments().getString(BUNDLE_KEY_AUTH_TYPE));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_first_profile_registration, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Rows are not built yet; requestAccountData calls initViews only after the account
        // refresh succeeds, so the adult check sees fresh account data.
        requestAccountData(view);
    }

    @Override
    public void onResume() {
        dialogController.onResume();
        // Sends the adult or non-adult start page event, using the same adult test that decides
        // whether tobacco and alcohol rows appear.
        if(AccountEntityUtils.isAdult(LoginManager.getInstance().getAccountEntity())) {
            FirebaseAnalyticsUtils.AnalyticsPage.StartInputFirstProfileAdultPage.send(getContext());
        }else {
            FirebaseAnalyticsUtils.AnalyticsPage.StartInputFirstProfilePage.send(getContext());
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        dialogController.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        dialogController.onDestroy();
        // Cleared so later code cannot use a controller whose fragment manager is gone.
        dialogController = null;
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or dismissed dialogs change nothing, so the previous selection and row text
        // stay as they were.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // Codes 1000 and 1001 are the request codes passed to
        // SelectMultipleDialogFragment.createInstance for holidays and character types, and the
        // extra is the item key passed with them.
        if (requestCode == 1000) {
            // 休日
            SelectMultipleDialogFragment.Contents contents = SelectMultipleDialogFragment.getContents(data);
            String extra = SelectMultipleDialogFragment.getExtra(data);
            SettingItem item = SettingItem.of(extra);
            // An unknown key or a fragment whose view is gone ends here before any param is
            // touched.
            if (getView() == null || item == null) {
                return;
            }
            // The old value is removed first, so an empty selection leaves no param at all rather
            // than an empty set.
            apiProvider.removeParam(extra);
            // Finds the row's value text through the tag that getSettingItemView set to item.key.
            TextView settingValue = getView().findViewWithTag(item.key);
            if (contents == null || contents.selected.size() == 0) {
                settingValue.setText("");
            } else {
                apiProvider.setParam(item.key, contents.selected);
                // The selected keys are mapped to holiday labels through masterInfo and joined
                // with the holidays delimiter string.
                settingValue.setText(
                        ProfileStringUtils.convertToStringDelimited(getString(R.string.HolidaysDelimiter), masterInfo.getHolidays(contents.selected))
                );
            }
            // Re-evaluated after each change because clearing a selection can make the form
            // incomplete again.
            setNextButtonState();
        } else if (requestCode == 1001) {
            // 性格・タイプ
            SelectMultipleDialogFragment.Contents contents = SelectMultipleDialogFragment.getContents(data);
            String extra = SelectMultipleDialogFragment.getExtra(data);
            SettingItem item = SettingItem.of(extra);
            if (getView() == null || item == null) {
                return;
            }
            // Same clear-then-set order as the holiday branch; only the master list and the
            // delimiter differ.
            apiProvider.removeParam(extra);
            TextView settingValue = getView().findViewWithTag(item.key);
            if (contents == null || contents.selected.size() == 0) {
                settingValue.setText("");
            } else {
                apiProvider.setParam(item.key, contents.selected);
                settingValue.setText(
                        ProfileStringUtils.convertToStringDelimited(getString(R.string.CharacterAndTypesDelimiter), masterInfo.getCharacterAndTypes(contents.selected))
                );
            }
            setNextButtonState();
        }
    }

    private void requestAccountData(final View view) {
        // The progress dialog stays up until the refresh succeeds; on success it is dismissed just
        // before initViews.
        ProgressDialogFragment.show(dialogController);
        LoginManager.getInstance().refreshAccountEntity(new LoginManager.ResponseListener() {
            @Override
            public void onResponse(LoginManager manager) {
                // A null activity means the fragment was detached while the request was in flight,
                // so the callback does nothing.
                if (getActivity() == null) {
                    return;
                }
                FirebaseAnalyticsUtils.AnalyticsCV.FinishedCompleteRegistrationCV.send(getActivity());
                ProgressDialogFragment.dismiss(dialogController);
                initViews(view);
            }

            @Override
            public void onErrorResponse(ApiError error) {
                if (getActivity() == null) {
                    return;
                }
                // On failure the rows are never built and buttonNext stays null.
                ApiErrorDialogFragment.show(error, dialogController);
            }
        });
    }

    private void initViews(View rootView) {
        buttonNext = rootView.findViewById(R.id.button_next);
        buttonNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                registerProfile();
                FirebaseAnalyticsUtils.AnalyticsSelectContent.NextLink.send(getContext());
            }
        });

        LinearLayout layoutSetting = rootView.findViewById(R.id.layout_setting);
        // Clearing first guarantees the first added row sees zero children, which is how
        // getSettingItemView hides its border.
        layoutSetting.removeAllViews();
        // Rows follow the enum declaration order, so reordering SettingItem constants reorders the
        // screen.
        for (int i = 0; i < SettingItem.values().length; i++) {
            SettingItem item = SettingItem.values()[i];

            // Adult-only items (tobacco and alcohol) get no row for non-adult accounts;
            // isAllItemInputted skips them by the same test.
            if (item.shouldAdult && !AccountEntityUtils.isAdult(LoginManager.getInstance().getAccountEntity())) {
                continue;
            }

            layoutSetting.addView(getSettingItemView(layoutSetting, item));
        }

        // With no values chosen yet and the required-input flag on, this starts the button
        // disabled.
        setNextButtonState();
    }

    private View getSettingItemView(LinearLayout parent, final SettingItem item) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_first_profile_registration_item, parent, false);
        TextView settingTitle = view.findViewById(R.id.setting_title);
        settingTitle.setText(item.nameId);
        final TextView settingValue = view.findViewById(R.id.setting_value);

        // Hide border for the first line
        if (parent.getChildCount() == 0) {
            view.findViewById(R.id.border).setVisibility(View.GONE);
        }

        // Tag
        settingValue.setTag(item.key);

        // Listener
        settingValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendUserEvent(false, item);
                // Holidays and character types open multi-select dialogs whose results return
                // through onActivityResult; every other item uses an in-place single-choice list
                // that updates the row directly.
                if(item.equals(SettingItem.Holidays)) {//休日
                    showMultiSelectDialog(item);
                }else if(item.equals(SettingItem.CharacterAndTypes)) {//性格・タイプ
                    showSelectCharacterAndTypesDialog(item);
                }else {
                    showSingleSelectDialog(item, settingValue);
                }
            }
        });

        return view;
    }

    private void showSingleSelectDialog(final SettingItem item, final TextView setTextView) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(item.nameId);

        // Index 0 of the dialog list is the not-set entry, so master entry n appears at index n +
        // 1.
        final Map<String, String> settingMap = item.getMasterValues(masterInfo);
        final String[] items = new String[settingMap.values().size() + 1];
        items[0] = getString(R.string.ProfileRegistrationNotSet); // 「未設定」を追加

        int index = 1;
        for (String value : settingMap.values()) {
            items[index] = value;
            index++;
        }

        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) { // 「未設定」
                    setTextView.setText("");
                    // Choosing not set removes the param, so isAllItemInputted then sees this item
                    // as empty.
                    apiProvider.removeParam(item.key);
                } else {
                    Set<String> set = settingMap.keySet();
                    // Maps the list index back to a master key, relying on keySet and values of
                    // the same map iterating in the same order. For example, tapping index 3 picks
                    // the key at position 2.
                    String key = set.toArray(new String[set.size()])[which - 1];
                    setTextView.setText(settingMap.get(key));
                    apiProvider.setParam(item.key, key);
                }
                setNextButtonState();
            }
        });
        // The display event is sent before the dialog opens; the row tap itself was already logged
        // with isDisplay false.
        sendUserEvent(true, item);
        builder.show();
    }

    //未入力項目があるかによってボタンの有効無効を決定
    private void setNextButtonState() {
        // When the SignUpInputItemsRequired flag is on, Next needs every shown item filled;
        // otherwise Next is always enabled.
        if (GlobalState.SignUpInputItemsRequired.INSTANCE.isEnable()) {
            final boolean isInputtedAllItem = isAllItemInputted();
            buttonNext.setEnabled(isInputtedAllItem);
        }else {
            buttonNext.setEnabled(true);
        }
    }

    // 未入力項目チェック
    private boolean isAllItemInputted() {
        for (int i = 0; i < SettingItem.values().length; i++) {
            SettingItem item = SettingItem.values()[i];

            if (item.shouldAdult && !AccountEntityUtils.isAdult(LoginManager.getInstance().getAccountEntity())) {
                continue;
            }
            // An item counts as missing when its stored value collection is empty, whether it was
            // never set or was cleared through not set or an empty multi-select.
            if (apiProvider.getSetValues(item.key).isEmpty()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Logs a dialog-shown page event when isDisplay is true and a row-tap event otherwise; the
     * cases match SettingItem keys, and a key with no case sends nothing.
     */
    private void sendUserEvent(Boolean isDisplay,SettingItem item) {
        Context context = getContext();
        switch (item.key) {
            case "height"://身長
                if(isDisplay) {
                    FirebaseAnalyticsUtils.AnalyticsPage.SelectHeightDialog.send(context);
                }else {
                    FirebaseAnalyticsUtils.AnalyticsSelectContent.HeightLink.send(context);
                }
                break;
            case "occupation"://職種
                if(isDisplay) {
                    FirebaseAnalyticsUtils.AnalyticsPage.SelectJobPage.send(context);
                }else {
                    FirebaseAnalyticsUtils.AnalyticsSelectContent.JobLink.send(context);
                }
                break;
            case "tobacco"://喫煙
                if(isDisplay) {
                    FirebaseAnalyticsUtils.AnalyticsPage.SelectTobaccoDialog.send(context);
                }else {
                    FirebaseAnalyticsUtils.AnalyticsSelectContent.TobaccoLink.send(context);
                }
                break;
            case "alcohol"://お酒
                if(isDisplay) {
                    FirebaseAnalyticsUtils.AnalyticsPage.SelectAlcoholDialog.send(context);
                }else {
                    FirebaseAnalyticsUtils.AnalyticsSelectContent.AlcoholLink.send(context);
                }
                break;
            case "holidays"://休日
                if(isDisplay) {
                    FirebaseAnalyticsUtils.AnalyticsPage.SelectHolidayDialog.send(context);
                }else {
                    FirebaseAnalyticsUtils.AnalyticsSelectContent.HolidayLink.send(context);
                }
                break;
            case "character_and_types"://性格・タイプ
                if(isDisplay) {
                    FirebaseAnalyticsUtils.AnalyticsPage.SelectCharacterAndTypesDialog.send(context);
                }else {
                    FirebaseAnalyticsUtils.AnalyticsSelectContent.CharacterAndTypesLink.send(context);
                }
                break;
            case "marital_history"://結婚歴
                if(isDisplay) {
                    FirebaseAnalyticsUtils.AnalyticsPage.SelectMaritalHistoryDialog.send(context);
                }else {
                    FirebaseAnalyticsUtils.AnalyticsSelectContent.MaritalHistoryLink.send(context);
                }
                break;
        }
    }

    private void showMultiSelectDialog(SettingItem item) {
        SelectMultipleDialogFragment.Contents contents = new SelectMultipleDialogFragment.Contents();
        contents.title = getString(item.nameId);
        contents.items = item.getMasterValues(masterInfo);
        // Pre-checks the values already stored, so reopening the dialog shows the current
        // selection.
        contents.selected = apiProvider.getSetValues(item.key);

        // Request code 1000 and the item key come back in onActivityResult to select the holidays
        // branch and locate the row.
        SelectMultipleDialogFragment fragment = SelectMultipleDialogFragment.createInstance(
                contents, 1000, item.key
        );
        dialogController.show(fragment, "tag_dialog_select_multiple");
        sendUserEvent(true, item);
    }

    private void showSelectCharacterAndTypesDialog(SettingItem item){
        SelectMultipleDialogFragment.Contents contents = new SelectMultipleDialogFragment.Contents();
        contents.title = getString(item.nameId);
        contents.items = item.getMasterValues(masterInfo);
        contents.selected = apiProvider.getSetValues(item.key);

        // 選べる個数を５個までにする
        SelectMultipleDialogFragment fragment = SelectMultipleDialogFragment.createInstance(
                contents, 1001, item.key, 5
        );
        // Request code 1001 selects the character-and-types branch of onActivityResult; this call
        // also passes a limit of 5.
        dialogController.show(fragment, "tag_dialog_select_character_and_types");
        sendUserEvent(true, item);
    }

    private void registerProfile() {
        ProgressDialogFragment.show(dialogController);
        // Sends every value gathered in the provider; on success the next screen opens, and on
        // failure an error dialog is shown and the user stays here.
        apiProvider.register(new FirstProfileRegistrationProvider.ResponseListener() {
            @Override
            public void onResponse(FirstProfileRegistrationProvider manager) {
                if (getActivity() == null) {
                    return;
                }
                startRegisterPhoto();
            }

            @Override
            public void onErrorResponse(ApiError error) {
                if (getActivity() == null) {
                    return;
                }
                ApiErrorDialogFragment.show(error, dialogController);
            }
        });
    }

    private void startRegisterPhoto() {
        // The photo step receives the same AuthType this fragment was created with.
        Intent intent =  FirstPhotoRegistrationActivity.createIntent(getActivity(), authType);
        // dataが存在する場合は、同じデータをセット
        if (getActivity() != null && getActivity().getIntent().getData() != null) {
            // The host activity's data URI is copied to the new intent so it carries over to the
            // photo step.
            intent.setData(getActivity().getIntent().getData());
        }
        startActivity(intent);
        // Finishing the host activity keeps Back from returning to this form after registration.
        getActivity().finish();
    }

    /**
     * Each constant ties an API param key, an adult-only flag and a title string to its own master
     * list; the key also serves as the view tag and as the multi-select result extra.
     */
    private enum SettingItem {
        Height("height", false, R.string.CommonProfileHeight) {
            @Override
            Map<String, String> getMasterValues(MasterInfo info) {
                return info.getHeightPairList().getMap();
            }
        },
        Occupation("occupation", false, R.string.CommonProfileOccupation) {
            @Override
            Map<String, String> getMasterValues(MasterInfo info) {
                return info.getOccupationPairList().getMap();
            }
        },
        /**
         * Tobacco and Alcohol are the only adult-only items, so non-adult accounts skip them both
         * on screen and in the completeness check.
         */
        Tobacco("tobacco", true, R.string.CommonProfileTobacco) {
            @Override
            Map<String, String> getMasterValues(MasterInfo info) {
                return info.getTobaccoPairList().getMap();
            }
        },
        Alcohol("alcohol", true, R.string.CommonProfileAlcohol) {
            @Override
            Map<String, String> getMasterValues(MasterInfo info) {
                return info.getAlcoholPairList().getMap();
            }
        },
        Holidays("holidays", false, R.string.CommonProfileHoliday) {
            @Override
            Map<String, String> getMasterValues(MasterInfo info) {
                return info.getHolidaysPairList().getMap();
            }
        },
        MaritalHistory("marital_history", false, R.string.CommonProfileMaritalHistory) {
            @Override
            Map<String, String> getMasterValues(MasterInfo info) {
                return info.getMaritalHistoryPairList().getMap();
            }
        },
        CharacterAndTypes("character_and_types", false, R.string.CommonProfileCharacterAndType){
            @Override
            Map<String, String> getMasterValues(MasterInfo info) {
                return info.getCharacterAndTypesPairList().getMap();
            }
        }
        ;
        SettingItem(String key, boolean shouldAdult, int nameId) {
            this.key = key;
            this.shouldAdult = shouldAdult;
            this.nameId = nameId;
        }

        // key
        private final String key;

        // 成人でないと表示しない
        private final boolean shouldAdult;

        // 項目名のString ID
        private final int nameId;

        // API Param Key と同じ文字列を渡すと、SettingItem を返す
        static SettingItem of(String key) {
            for (SettingItem item : SettingItem.values()) {
                if (item.key.equals(key)) {
                    return item;
                }
            }
            return null;
        }

        /**
         * Returns master key to display label pairs; the iteration order decides the order of
         * choices in both dialog types.
         */
        abstract Map<String, String> getMasterValues(MasterInfo info);
    }
}
