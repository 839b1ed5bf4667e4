/*
 * Lets the signed-in member edit their detailed profile. It loads the profile from the server into
 * a list adapter, opens a picker, radio-button, check-box or free-text screen for a tapped row,
 * and sends the edited profile back from the update button. Each editor screen is started with its
 * own numeric request code. onActivityResult routes the returned extras by that code to one of the
 * getInfo*Result helpers, which write the choice into the adapter's MemberInfo and hand it back
 * before the list is rebuilt. That MemberInfo, held by the adapter, is the shared edit buffer that
 * every handler reads and the update request submits. Dialogs go through a controller bound to the
 * child fragment manager, and the fragment forwards its resume, pause and destroy calls to it.
 */
package com.bellavia.android.matching.fragment.profile_edit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import com.bellavia.android.matching.activity.profile_edit.EditProfileDetailPickerPlaceSettingActivity;
import com.bellavia.android.matching.activity.profile_edit.EditProfileDetailPickerSettingActivity;
import com.bellavia.android.matching.activity.profile_edit.EditProfileDetailSendCompleteActivity;
import com.bellavia.android.matching.activity.profile_edit.FreeInputConditionActivity;
import com.bellavia.android.matching.activity.search.SearchConditionSettingCheckBoxActivity;
import com.bellavia.android.matching.activity.search.SearchConditionSettingRadioButtonActivity;
import com.bellavia.android.matching.adapter.profile_edit.EditProfileDetailSettingAdapter;
import com.bellavia.android.matching.controller.DialogFragmentController;
import com.bellavia.android.matching.dialog.ApiErrorDialogFragment;
import com.bellavia.android.matching.dialog.DialogAlert;
import com.bellavia.android.matching.dialog.InputNickNameDialogFragment;
import com.bellavia.android.matching.dialog.ProgressDialogFragment;
import com.bellavia.android.matching.dialog.builder.KtCommonExecuteDialogBuilder;
import com.bellavia.android.matching.dialog.builder.KtConfirmationDialogBuilder;
import com.bellavia.android.matching.fragment.AbsCompatibilityFragment;
import com.bellavia.android.matching.global.GlobalState;
import com.bellavia.android.matching.ui.identityVerification.IdentityVerificationActivity;
import com.bellavia.android.matching.util.ActivityTransitionUtils;
import com.bellavia.android.matching.util.LogUtils;
import com.bellavia.spmodel.constant.Sex;
import com.bellavia.spmodel.entity.ApiError;
import com.bellavia.spmodel.entity.CityInfo;
import com.bellavia.spmodel.entity.MasterInfo;
import com.bellavia.spmodel.entity.MemberInfo;
import com.bellavia.spmodel.entity.PairListInfo;
import com.bellavia.spmodel.provider.EditProfileDetailFinishProvider;
import com.bellavia.spmodel.provider.EditProfileDetailProvider;
import com.bellavia.spmodel.provider.LoginManager;
import com.bellavia.spmodel.provider.ProfileEditManager;
import com.bellavia.spmodel.serverexception.ServerErrorType;
import com.bellavia.spmodel.serverexception.SettingProfileFinishInvalidCode;
import com.bellavia.spmodel.util.AccountEntityUtils;
import com.omiai_jp.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * Acts as both the nickname-input dialog's listener and the adapter's nickname listener. The
 * adapter asks for the dialog through showNickNameDialog, and the dialog reports the entered text
 * back through onSuccess.
 */
public class EditProfileDetailFragment extends AbsCompatibilityFragment implements InputNickNameDialogFragment.NickNameInputDialogListener,
                                                                                   EditProfileDetailSettingAdapter.NickNameDialogListener {

    private static final String TAG = "EditProfileDetailFragment";

    /**
     * Fetches the profile shown on entry; it is created in onCreate so that it exists before
     * onViewCreated sends the request.
     */
    private EditProfileDetailProvider provider;

    private ListView listView;

    /**
     * Built in onCreate over the child fragment manager; every progress, error and confirmation
     * dialog in this fragment is shown through it, and onResume, onPause and onDestroy are
     * forwarded to it.
     */
    private DialogFragmentController dialogFragmentController;

    /**
     * Stays null until the load request succeeds, because it is assigned only in that response
     * callback. From then on, its MemberInfo is what every result handler edits and what the
     * update button submits.
     */
    private EditProfileDetailSettingAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogUtils.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        this.provider = new EditProfileDetailProvider();
        // The controller must exist before onViewCreated runs, because that method immediately
        // shows the progress dialog through it.
        this.dialogFragmentController = new DialogFragmentController(getChildFragmentManager());
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_edit_profile_detail, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        LogUtils.d(TAG, "onViewCreated");
        super.onViewCreated(view, savedInstanceState);

        // ダイアログ
        ProgressDialogFragment.show(dialogFragmentController);

        listView = view.findViewById(R.id.listView);

        // Captured here because inside the anonymous response listener below, this refers to the
        // listener, not to the fragment the adapter needs for nickname callbacks.
        final EditProfileDetailSettingAdapter.NickNameDialogListener listener = this;

        // The encryption flag is looked up by endpoint path, so the load call and the later update
        // call can be switched independently.
        boolean needEncrypt = GlobalState.EncryptSwitch.INSTANCE.isEncrypted("setting/profile_index");
        provider.request(needEncrypt, new EditProfileDetailProvider.ResponseListener() {

            @Override
            public void onResponse(final EditProfileDetailProvider provider) {

                // ダイアログ
                ProgressDialogFragment.dismiss(dialogFragmentController);

                // The adapter is created from the loaded MemberInfo; every editor below reads its
                // current values from adapter.getInfo().
                adapter = new EditProfileDetailSettingAdapter(getActivity(), provider.getInfo(), listener);
                listView.setAdapter(adapter);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(final AdapterView<?> parent, final View view, final int position,
                                            final long id) {
                        // 無効の場合は処理を行わない
                        if (!adapter.getItem(position).isEnabled()) {
                            // Disabled rows open nothing, and this return also skips the slide
                            // transition at the end of the handler.
                            return;
                        }
                        // Each row is identified by its title string resource. The chained ifs
                        // below compare it with the title of each editable field and start that
                        // field's editor under a request code that onActivityResult matches later.
                        final int titleId = adapter.getTitleId(position);

                        // The female tag is the default and is switched to the male tag only for a
                        // male account; the tag is passed only to the charm-point and sibling
                        // master lists.
                        final MasterInfo masterInfo = LoginManager.getInstance().getMasterInfo();
                        final Sex sex = AccountEntityUtils.getSex(LoginManager.getInstance().getAccountEntity());
                        String sexTag = getResources().getString(R.string.SearchConditionListPartnerSexFemaleTag);
                        if (sex.equals(Sex.MALE)) {
                            sexTag = getResources().getString(R.string.SearchConditionListPartnerSexMaleTag);
                        }
                        // 年齢 本人確認
                        if (titleId == R.string.CommonProfileAge) {
                            // The age row opens no editor. It shows a dialog under request code
                            // 7002, and onActivityResult answers that code by opening identity
                            // verification.
                            DialogFragment dialogFragment = new KtCommonExecuteDialogBuilder(getContext())
                                    .setBody(R.string.dialog_identity_verification_need)
                                    .setButtonText(R.string.DialogPromoteIdentityVerificationButton)
                                    .setButtonType(5)
                                    .setRequestCode(7002)
                                    .create();
                            dialogFragmentController.show(dialogFragment, "tag_dialog_identity_verification");
                        }
                        // お住いの場所
                        if (titleId == R.string.CommonProfileAddress) {
                            // The address picker gets three entries: country, area and city. Only
                            // the country entry carries a master list; the area and city entries
                            // carry just their current keys. The city key is read only when the
                            // adapter reports that a city exists, otherwise it stays null.
                            final String countryId = adapter.getInfo().getCountry();
                            final String stateId = adapter.getInfo().getCountryArea();
                            String cityId = null;
                            if (adapter.isExistCity()) {
                                cityId = adapter.getInfo().getCity().getCode();
                            }

                            final ArrayList<EditProfileDetailPickerSettingActivity.PickerInfo> pickerInfoList = new ArrayList<>();

                            final PairListInfo countryList = masterInfo.getCountryPairList();

                            pickerInfoList.add(new EditProfileDetailPickerSettingActivity.PickerInfo(R.string.HomeTownConditionSettingHeaderTitle, countryList, countryId));
                            pickerInfoList.add(new EditProfileDetailPickerSettingActivity.PickerInfo(R.string.HomeTownConditionSettingArea, null, stateId));
                            pickerInfoList.add(new EditProfileDetailPickerSettingActivity.PickerInfo(R.string.HomeTownConditionSettingGotoTop, null, cityId));

                            final Intent intent = EditProfileDetailPickerPlaceSettingActivity.createIntent(getActivity(), R.string.CommonProfileAddress,
                                                                                                           pickerInfoList);
                            // The result comes back as request 1 and is applied by
                            // getInfoPickerResult, which reads the entries in this same order.
                            startActivityForResult(intent, 1);
                        }

                        // 身長
                        if (titleId == R.string.CommonProfileHeight) {
                            final Intent intent = EditProfileDetailPickerSettingActivity.createIntent(getActivity(), titleId,
                                                                                                      masterInfo.getHeightPairList(),
                                                                                                      adapter.getInfo().getHeight());
                            startActivityForResult(intent, 2);
                        }

                        // スタイル
                        if (titleId == R.string.CommonProfileFigure) {
                            // getIndexOfKey returns a one-based position because the radio screen
                            // shows a leading "not registered" choice for key "0", supplied by
                            // getSubstituteMap.
                            final int currentIndex = getIndexOfKey(masterInfo.getFormPairList().getMap(), adapter.getInfo().getForm());
                            final Intent intent = SearchConditionSettingRadioButtonActivity
                                    .createSubstituteIntent(getActivity(), titleId, masterInfo.getFormPairList(), currentIndex, getSubstituteMap());
                            startActivityForResult(intent, 3);
                        }

                        // 国籍
                        if (titleId == R.string.CommonProfileNationality) {
                            final Intent intent = EditProfileDetailPickerSettingActivity
                                    .createIntent(getActivity(), titleId, masterInfo.getNationalityPairList(),
                                                  adapter.getInfo().getNationality());
                            startActivityForResult(intent, 4);
                        }

                        // 使える言語
                        if (titleId == R.string.CommonProfileLanguage) {
                            final int[] titleIds = {
                                    R.string.ProfileDetailPickerLanguagesTitle1,
                                    R.string.ProfileDetailPickerLanguagesTitle2,
                                    R.string.ProfileDetailPickerLanguagesTitle3
                            };
                            // Pads the stored language list with nulls so the picker gets one slot
                            // per title. For example, one stored language gives diff 3 - 1 = 2, so
                            // two nulls are appended. With three or more stored languages diff is
                            // zero or negative and nothing is added.
                            final int diff = titleIds.length - adapter.getInfo().getLanguage().size();
                            for (int i = 0; i < diff; i++) {
                                adapter.getInfo().getLanguage().add(null);
                            }

                            final Intent intent = EditProfileDetailPickerSettingActivity
                                    .createIntent(getActivity(), titleId, titleIds,
                                                  masterInfo.getLanguagesPairList(),
                                                  adapter.getInfo().getLanguage());
                            startActivityForResult(intent, 5);

                        }

                        // 引っ越しの可否
                        if (titleId == R.string.CommonProfileRelocate) {
                            final int currentIndex = getIndexOfKey(masterInfo.getRelocatePairList().getMap(), adapter.getInfo().getRelocate());
                            final Intent intent = SearchConditionSettingRadioButtonActivity
                                    .createSubstituteIntent(getActivity(), titleId, masterInfo.getRelocatePairList(), currentIndex,
                                                            getSubstituteMap());
                            // Relocate uses request code 7, which onActivityResult groups with the
                            // other radio-button fields.
                            startActivityForResult(intent, 7);
                        }

                        // 出身地
                        if (titleId == R.string.CommonProfileHometown) {
                            // The hometown picker gets only two entries, country and area, unlike
                            // the address picker; getInfoPickerResult case 6 reads exactly these
                            // two positions.
                            final String countryId = adapter.getInfo().getHometown();
                            final String stateId = adapter.getInfo().getHometownArea();

                            final ArrayList<EditProfileDetailPickerSettingActivity.PickerInfo> pickerInfoList = new ArrayList<>();

                            final PairListInfo countryList = masterInfo.getCountryPairList();

                            pickerInfoList.add(new EditProfileDetailPickerSettingActivity.PickerInfo(R.string.HomeTownConditionSettingHeaderTitle, countryList, countryId));
                            pickerInfoList.add(new EditProfileDetailPickerSettingActivity.PickerInfo(R.string.HomeTownConditionSettingArea, null, stateId));
                            final Intent intent = EditProfileDetailPickerPlaceSettingActivity
                                    .createIntent(getActivity(), titleId, pickerInfoList);
                            startActivityForResult(intent, 6);
                        }

                        // 一緒にいて楽しいひと
                        if (titleId == R.string.CommonProfileSociability) {
                            // The check-box editors differ only in master list, current values and
                            // selection cap: 0 here and for holidays, 5 for character, 3 for charm
                            // points. The cast requires the stored list to be an ArrayList, or a
                            // ClassCastException is thrown.
                            final Intent intent = SearchConditionSettingCheckBoxActivity
                                    .createIntent(getActivity(), titleId, masterInfo.getSociabilityPairList(),
                                                  (ArrayList<String>) adapter.getInfo().getSociality(),
                                                  0,/** チェック可能数無制限の場合は0 */
                                                  false,/** 全選択・解除設定 */
                                                  false,/** それ以外 必要なときのみ */
                                                  "",
                                                  false,
                                                  true);
                            startActivityForResult(intent, 23);
                        }

                        // 性格
                        if (titleId == R.string.CommonProfileCharacterAndType) {
                            final Intent intent = SearchConditionSettingCheckBoxActivity
                                    .createIntent(getActivity(), titleId, masterInfo.getCharacterAndTypesPairList(),
                                                  (ArrayList<String>) adapter.getInfo().getCharacterAndTypes(),
                                                  5,/** チェック可能数無制限の場合は0 */
                                                  false,/** 全選択・解除設定 */
                                                  false,/** それ以外 必要なときのみ */
                                                  "",
                                                  false,
                                                  true);
                            startActivityForResult(intent, 25);

                        }

                        // チャームポイント
                        if (titleId == R.string.CommonProfileCharmPoint) {
                            final Intent intent = SearchConditionSettingCheckBoxActivity
                                    .createIntent(getActivity(), titleId, masterInfo.getCharmPointsPairList(sexTag),
                                                  (ArrayList<String>) adapter.getInfo().getCharmPoints(),
                                                  3,/** チェック可能数無制限の場合は0 */
                                                  false,/** 全選択・解除設定 */
                                                  false,/** それ以外 必要なときのみ */
                                                  "",
                                                  false,
                                                  true);
                            startActivityForResult(intent, 26);
                        }

                        // 兄弟・姉妹
                        if (titleId == R.string.CommonProfileSibling) {
                            // The sibling list is also sex-specific, and the same sexTag list is
                            // used both for finding the index and for the screen.
                            final int currentIndex = getIndexOfKey(masterInfo.getSiblingPairList(sexTag).getMap(), adapter.getInfo().getSibling());
                            final Intent intent = SearchConditionSettingRadioButtonActivity
                                    .createSubstituteIntent(getActivity(), titleId, masterInfo.getSiblingPairList(sexTag), currentIndex,
                                                            getSubstituteMap());
                            startActivityForResult(intent, 8);
                        }

                        // 同居人の有無
                        if (titleId == R.string.CommonProfileInmate) {
                            final int currentIndex = getIndexOfKey(masterInfo.getInmatePairList().getMap(), adapter.getInfo().getInmate());
                            final Intent intent = SearchConditionSettingRadioButtonActivity
                                    .createSubstituteIntent(getActivity(), titleId, masterInfo.getInmatePairList(), currentIndex,
                                                            getSubstituteMap());
                            startActivityForResult(intent, 9);
                        }

                        // 血液型
                        if (titleId == R.string.CommonProfileBloodType) {
                            final int currentIndex = getIndexOfKey(masterInfo.getBloodTypePairList().getMap(), adapter.getInfo().getBloodType());
                            final Intent intent = SearchConditionSettingRadioButtonActivity
                                    .createSubstituteIntent(getActivity(), titleId, masterInfo.getBloodTypePairList(), currentIndex,
                                                            getSubstituteMap());
                            startActivityForResult(intent, 10);
                        }

                        // 結婚歴・家歴
                        if (titleId == R.string.CommonProfileMaritalHistory) {
                            final int currentIndex = getIndexOfKey(masterInfo.getMaritalHistoryPairList().getMap(), adapter.getInfo().getMaritalHistory());
                            final Intent intent = SearchConditionSettingRadioButtonActivity
                                    .createSubstituteIntent(getActivity(), titleId, masterInfo.getMaritalHistoryPairList(), currentIndex, getSubstituteMap());
                            startActivityForResult(intent, 11);
                        }

                        // 子どもの有無
                        if (titleId == R.string.CommonProfileChildFlag) {
                            final int currentIndex = getIndexOfKey(masterInfo.getChildFlagPairList().getMap(), adapter.getInfo().getChildFlag());
                            final Intent intent = SearchConditionSettingRadioButtonActivity
                                    .createSubstituteIntent(getActivity(), titleId, masterInfo.getChildFlagPairList(), currentIndex,
                                                            getSubstituteMap());
                            startActivityForResult(intent, 12);
                        }

                        // タバコ
                        if (titleId == R.string.CommonProfileTobacco) {
                            final int currentIndex = getIndexOfKey(masterInfo.getTobaccoPairList().getMap(), adapter.getInfo().getTobacco());
                            final Intent intent = SearchConditionSettingRadioButtonActivity
                                    .createSubstituteIntent(getActivity(), titleId, masterInfo.getTobaccoPairList(), currentIndex,
                                                            getSubstituteMap());
                            startActivityForResult(intent, 13);
                        }

                        // お酒
                        if (titleId == R.string.CommonProfileAlcohol) {
                            final int currentIndex = getIndexOfKey(masterInfo.getAlcoholPairList().getMap(), adapter.getInfo().getAlcohol());
                            final Intent intent = SearchConditionSettingRadioButtonActivity
                                    .createSubstituteIntent(getActivity(), titleId, masterInfo.getAlcoholPairList(), currentIndex,
                                                            getSubstituteMap());
                            startActivityForResult(intent, 14);
                        }

                        // 趣味・興味
                        if (titleId == R.string.CommonProfileTastes || titleId == R.string.CommonProfileTastesForUnderAge) {
                            // The hint changes for members who are not adults. Both title variants
                            // start the same free-input screen under request 24, which replaces
                            // the stored tastes with the returned list.
                            int hintId = R.string.SearchConditionFreeInputHintShop;
                            if (!adapter.getInfo().isAdult()) {
                                hintId = R.string.SearchConditionFreeInputHintShopForUnderAge;
                            }
                            final ArrayList<String> initialList = (ArrayList<String>) adapter.getInfo().getTastes();
                            final Intent intent = FreeInputConditionActivity.createIntent(getActivity(), titleId, hintId, initialList);
                            startActivityForResult(intent, 24);
                        }

                        // 学歴
                        if (titleId == R.string.CommonProfileSchoolEducation) {
                            // Unlike the other radio fields, school education uses the screen
                            // variant that also takes the stored free text; its result, request
                            // 16, returns both a key and a text.
                            final int currentIndex =
                                    getIndexOfKey(masterInfo.getSchoolEducationPairList().getMap(), adapter.getInfo().getSchoolEducation());
                            final Intent intent = SearchConditionSettingRadioButtonActivity
                                    .createIntent(getActivity(), titleId, masterInfo.getSchoolEducationPairList(), currentIndex,
                                                  adapter.getInfo().getSchoolEducationText(), getSubstituteMap());
                            startActivityForResult(intent, 16);
                        }

                        // 職業
                        if (titleId == R.string.CommonProfileOccupation) {
                            final int currentIndex = getIndexOfKey(masterInfo.getOccupationPairList().getMap(), adapter.getInfo().getOccupation());
                            final Intent intent = SearchConditionSettingRadioButtonActivity
                                    .createSubstituteIntent(getActivity(), titleId, masterInfo.getOccupationPairList(), currentIndex,
                                                            getSubstituteMap());
                            startActivityForResult(intent, 17);
                        }

                        // 年収
                        if (titleId == R.string.CommonProfileAnnualIncome) {
                            final int currentIndex = getIndexOfKey(masterInfo.getAnnualIncomePairList().getMap(), adapter.getInfo().getAnnualIncome());
                            final Intent intent = SearchConditionSettingRadioButtonActivity
                                    .createSubstituteIntent(getActivity(), titleId, masterInfo.getAnnualIncomePairList(), currentIndex,
                                                            getSubstituteMap());
                            startActivityForResult(intent, 18);
                        }

                        // 会いたい.
                        if (titleId == R.string.CommonProfileHopeToMeet) {
                            final int currentIndex = getIndexOfKey(masterInfo.getHopeToMeetPairList().getMap(), adapter.getInfo().getHopeToMeet());
                            final Intent intent = SearchConditionSettingRadioButtonActivity
                                    .createSubstituteIntent(getActivity(), titleId, masterInfo.getHopeToMeetPairList(), currentIndex,
                                                            getSubstituteMap());
                            startActivityForResult(intent, 19);
                        }

                        // ダブルデート
                        if (titleId == R.string.CommonProfileDoubleDate) {
                            final int currentIndex = getIndexOfKey(masterInfo.getDoubleDatePairList().getMap(), adapter.getInfo().getDoubleDate());
                            final Intent intent = SearchConditionSettingRadioButtonActivity
                                    .createSubstituteIntent(getActivity(), titleId, masterInfo.getDoubleDatePairList(), currentIndex,
                                                            getSubstituteMap());
                            startActivityForResult(intent, 20);
                        }

                        // 初デートの重視事項
                        if (titleId == R.string.CommonProfilePrimaryCondition) {
                            final int currentIndex =
                                    getIndexOfKey(masterInfo.getPrimaryConditionPairList().getMap(), adapter.getInfo().getPrimaryCondition());
                            final Intent intent = SearchConditionSettingRadioButtonActivity
                                    .createSubstituteIntent(getActivity(), titleId, masterInfo.getPrimaryConditionPairList(), currentIndex,
                                                            getSubstituteMap());
                            startActivityForResult(intent, 21);
                        }

                        // 初デートの費用
                        if (titleId == R.string.CommonProfileCostOfFirstDate) {
                            final int currentIndex =
                                    getIndexOfKey(masterInfo.getCostOfFirstDatePairList().getMap(), adapter.getInfo().getCostOfFirstdate());
                            final Intent intent = SearchConditionSettingRadioButtonActivity
                                    .createSubstituteIntent(getActivity(), titleId, masterInfo.getCostOfFirstDatePairList(), currentIndex,
                                                            getSubstituteMap());
                            startActivityForResult(intent, 22);
                        }

                        // 休日
                        if (titleId == R.string.CommonProfileHoliday) {
                            final Intent intent = SearchConditionSettingCheckBoxActivity
                                    .createIntent(getActivity(), titleId, masterInfo.getHolidaysPairList(),
                                                  (ArrayList<String>) adapter.getInfo().getHolidays(),
                                                  0,/** チェック可能数無制限の場合は0 */
                                                  false,/** 全選択・解除設定 */
                                                  false,/** それ以外 必要なときのみ */
                                                  "",
                                                  false,
                                                  true);
                            startActivityForResult(intent, 27);
                        }

                        // The slide transition runs after the chain of ifs, even when a dialog was
                        // shown instead of a screen or when no title matched.
                        ActivityTransitionUtils.overrideSlideEnterFromRightTransition(getActivity());
                    }

                });
            }

            @Override
            public void onErrorResponse(final ApiError volleyError) {
                // The response can arrive after the fragment has left its activity; returning here
                // avoids touching dialogs and resources without one.
                if (getActivity() == null) {
                    return;
                }
                ProgressDialogFragment.dismiss(dialogFragmentController);
                // Request code 29 links this error dialog to onActivityResult, which closes the
                // screen when the dialog returns, so a failed load never leaves an empty editor
                // open.
                ApiErrorDialogFragment.show(volleyError, dialogFragmentController, 29);

            }
        });

        // Submits the whole edited MemberInfo held by the adapter; the adapter exists only after
        // the load response has arrived.
        view.findViewById(R.id.button_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                ProgressDialogFragment.show(dialogFragmentController);

                // 暗号化ON/OFFを取得
                boolean finishEncrypt = GlobalState.EncryptSwitch.INSTANCE.isEncrypted("setting/profile_finish");
                final EditProfileDetailFinishProvider finishProvider = new EditProfileDetailFinishProvider();

                // The finish request sends the adapter's current info as it is, including every
                // change applied by the result handlers so far.
                finishProvider.request(finishEncrypt, adapter.getInfo(), new EditProfileDetailFinishProvider.ResponseListener() {
                    @Override
                    public void onResponse(final EditProfileDetailFinishProvider provider) {
                        ProgressDialogFragment.dismiss(dialogFragmentController);

                        // エラーメッセージ削除
                        adapter.setHeaderValidationErrorAttention(false);
                        // Rebuilding with a null error clears any per-row error marks that a
                        // previous failed submit added through createListData(error).
                        adapter.createListData(null);
                        adapter.notifyDataSetChanged();

                        // With an empty self-introduction, the completion screen opens under
                        // request 28. onActivityResult finishes the activity for code 28 whatever
                        // the result code, so this path always ends the editor.
                        if (StringUtils.isEmpty(adapter.getInfo().getSelfIntroduction())) {
                            final Intent intent = EditProfileDetailSendCompleteActivity.createIntent(getActivity());
                            startActivityForResult(intent, 28);
                            ActivityTransitionUtils.overrideSlideEnterFromRightTransition(getActivity());

                            return;
                        }
                        // 自己紹介文が審査中の場合はダイアログを出す
                        if (ProfileEditManager.getInstance().getAccountDetailProvider().accountEntity.detail.introduction.inReview) {
                            // Reads the review flag from the account detail held by
                            // ProfileEditManager, not from the adapter, and shows a dialog instead
                            // of closing. That dialog's code, 16000, is ignored by
                            // onActivityResult, so the screen stays open.
                            showEditProfileExaminationDialog();
                        } else {
                            // The introduction is set and not under review, so the host activity
                            // gets RESULT_OK and closes.
                            getActivity().setResult(Activity.RESULT_OK);
                            getActivity().finish();
                        }
                    }

                    private void showEditProfileExaminationDialog() {

                        // Back cannot dismiss this dialog, so the user must press its button;
                        // request code 16000 tells onActivityResult to do nothing with the result.
                        DialogFragment dialog = new KtConfirmationDialogBuilder(requireContext())
                                .setTitle(R.string.edit_profile_detail_send_complete_title)
                                .setBody(getString(R.string.edit_profile_detail_send_complete_text))
                                .setBodyTextSize((int) getResources().getDimension(R.dimen.common_normal_text_size))
                                .setButtonText(R.string.DialogCommonOk)
                                .setButtonTextColor(getResources().getColor(R.color.ButtonModifyOnColor))
                                .setCancelableBack(false)
                                .setRequestCode(16000)
                                .create();

                        dialogFragmentController.show(dialog, "complete_profile_detail");
                    }

                    @Override
                    public void onErrorResponse(final ApiError error) {
                        if (getActivity() == null) {
                            return;
                        }

                        // All three branches dismiss the progress dialog and show the error. Only
                        // the validation branch also flags the header and rebuilds the rows with
                        // the error attached. None passes a request code, so unlike a failed load,
                        // the screen stays open for correction.
                        if (error.matches(ServerErrorType.HTTP_ERROR_EXCEPTION, SettingProfileFinishInvalidCode.INPUT_ERROR)) {
                            //各項目エラーの場合→クライアントエラーを表示する
                            ProgressDialogFragment.dismiss(dialogFragmentController);
                            ApiErrorDialogFragment.show(error, dialogFragmentController);
                        } else if (error.matches(ServerErrorType.SETTING_PROFILE_FINISH_INVALID, SettingProfileFinishInvalidCode.INPUT_ERROR)) {
                            //バリデーションエラー→アダプターにエラーを添えてエラーを表示する
                            ProgressDialogFragment.dismiss(dialogFragmentController);
                            // The header flag is set before createListData(error) rebuilds the
                            // rows, so the rebuilt list shows both the header notice and the
                            // per-row errors.
                            adapter.setHeaderValidationErrorAttention(true);
                            ApiErrorDialogFragment.show(error, dialogFragmentController);
                            adapter.createListData(error);
                            adapter.notifyDataSetChanged();
                        } else {
                            ProgressDialogFragment.dismiss(dialogFragmentController);
                            ApiErrorDialogFragment.show(error, dialogFragmentController);
                        }
                    }
                });

            }
        });
    }

    /**
     * Applies one editor's result to the edit buffer and redraws the list; the unchecked casts
     * cover the serializable picker list read from the extras.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // 入力完了画面またはエラーダイアログから戻った場合は画面を閉じる
        if (requestCode == 28 || requestCode == 29) {
            // Codes 28 and 29 are checked before the result code, so returning from the completion
            // screen or the load-error dialog closes the activity even when cancelled.
            getActivity().finish();
            return;
        }

        // 特にやる処理がない場合
        if (resultCode != Activity.RESULT_OK) {
            // A cancelled editor leaves the buffer untouched. Past this point the code reads
            // extras from data, so editors are expected to return extras whenever they report
            // RESULT_OK.
            return;
        }

        final Bundle bundle = data.getExtras();
        MemberInfo resultInfo = null;
        switch (requestCode) {

            case 1:
            case 2:
            case 4:
            case 5:
            case 6:
                // The picker codes (1 address, 2 height, 4 nationality, 5 languages, 6 hometown)
                // all return the edited PickerInfo list under the same extra key.
                resultInfo = getInfoPickerResult(requestCode,
                        (ArrayList<EditProfileDetailPickerSettingActivity.PickerInfo>) bundle.getSerializable("bundle_key_picker_info"));
                break;
            case 3:        // 体型
            case 8:        // 兄弟構成
            case 9:        // 同居者の有無
            case 10:       // 血液型
            case 11:       // 結婚歴・家歴
            case 12:       // 子供の有無
            case 7:        // 引っ越しの可否
                // Radio-button screens return the selected key as the first element of a list;
                // getInfoRadioButtonResult turns key "0" into null.
                resultInfo = getInfoRadioButtonResult(requestCode, bundle.getStringArrayList("bundle_key_current_key_list").get(0));
                break;
            case 24:
                // The returned strings replace the stored tastes as a whole list.
                resultInfo = getInfoFreeInputResult(requestCode, bundle.getStringArrayList("bundle_result_data"));
                break;
            case 23:      // 一緒にいて楽しいひと
            case 25:      // 性格
            case 26:      // 魅力ポイント
            case 27:
                // The checked keys pass through getInfoCheckBoxResult, which drops "0" and sorts
                // them before storing.
                resultInfo = getInfoCheckBoxResult(requestCode, bundle.getStringArrayList("bundle_key_checked_list"));
                break;
            case 13: // 喫煙
                // 未成年の場合は変更不可にする
                List<String> list = bundle.getStringArrayList("bundle_key_current_key_list");
                // A change is applied only when the member is an adult or the chosen key is "1".
                // Otherwise an alert is shown and the buffer is kept as is. For example, a minor
                // choosing "2" sees the alert and keeps the old value, while choosing "1" is
                // stored.
                if (adapter.getInfo().isAdult() || list.get(0).equals("1")) {
                    resultInfo = getInfoRadioButtonResult(requestCode, bundle.getStringArrayList("bundle_key_current_key_list").get(0));
                } else {
                    // 選択不可メッセージ表示
                    dialogFragmentController.show(
                            DialogAlert.newInstance(getString(R.string.DialogCommonConfirm),
                                                    getString(R.string.DialogProfileSettingUnderAgeUserCannotChangeSelectionMessage)),
                            "dialog_tag_cannot_edit_for_under_age");
                    resultInfo = adapter.getInfo();
                }
                break;

            case 14: // お酒
                // 未成年の場合は変更不可にする
                list = bundle.getStringArrayList("bundle_key_current_key_list");
                // Same rule as tobacco: adults may store any key, while others may store only "1"
                // and see the alert for anything else.
                if (adapter.getInfo().isAdult() || list.get(0).equals("1")) {
                    resultInfo = getInfoRadioButtonResult(requestCode, bundle.getStringArrayList("bundle_key_current_key_list").get(0));
                } else {
                    // 選択不可メッセージ表示
                    dialogFragmentController.show(DialogAlert.newInstance(
                                                          getString(R.string.DialogCommonConfirm),
                                                          getString(R.string.DialogProfileSettingUnderAgeUserCannotChangeSelectionMessage)),
                                                  "dialog_tag_cannot_edit_for_under_age");
                    resultInfo = adapter.getInfo();
                }
                break;

            case 16: // 学歴
                // School education returns both the selected key and the free-input text, and the
                // text is written after the key has been applied.
                final ArrayList<String> currentKeyList = bundle.getStringArrayList("bundle_key_current_key_list");
                final String freeInputString = bundle.getString("bundle_key_free_input_text");
                resultInfo = getInfoRadioButtonResult(requestCode, currentKeyList.get(0));
                resultInfo.setSchoolEducationText(freeInputString);
                break;

            case 17: // 職業
            case 18: // 年収
            case 19: // 会いたい
            case 20: // ダブルデート
            case 21: // 初デートの重視事項
            case 22: // 初デートの費用
                resultInfo = getInfoRadioButtonResult(requestCode, bundle.getStringArrayList("bundle_key_current_key_list").get(0));
                break;

            case 30:
                getActivity().setResult(9);
                getActivity().finish();
                break;

            case 7002: // 本人確認ダイアログ
                // The identity-verification dialog returns before the adapter update below, so the
                // buffer and list are left alone.
                transitionToIdentityVerification();
                return;
            case 16000: // 審査中ダイアログ
                // The review dialog is only informational; returning early keeps the adapter as it
                // is.
                return;

            default:
                break;
        }

        // Every case that breaks out of the switch ends here; the list is rebuilt with no error
        // attached, so earlier validation marks disappear after any edit.
        adapter.setInfo(resultInfo);
        adapter.createListData(null);
        adapter.notifyDataSetChanged();
    }

    /**
     * 指定したKeyのIndexを取得する
     */
    private int getIndexOfKey(final Map<String, String> map, final String key) {
        // nullまたは"0"の場合はそのまま0
        if (StringUtils.isEmpty(key) || key.equals("0")) {
            // An empty key or "0" maps to position 0, the leading "not registered" choice supplied
            // by getSubstituteMap.
            return 0;
        }

        // 先頭の未登録項目の分だけずれた位置を返す
        int index = 0;
        // Counts from 1 in the map's own iteration order, to skip the leading "not registered"
        // choice. For keys "10", "20", "30" and key "30" the result is 3. A key that is not in the
        // map falls back to 0.
        for (final String currentKey : map.keySet()) {
            index++;
            if (currentKey.equals(key)) {
                return index;
            }
        }

        return 0;
    }

    /**
     * 編集内容を表すMemberInfoに１タイトル変更分を適用しそれを返す
     */
    private MemberInfo getInfoPickerResult(final int requestCode, final ArrayList<EditProfileDetailPickerSettingActivity.PickerInfo> pickerInfo) {
        // The positions read from pickerInfo follow the order in which the item-click handler
        // built the list: country, area, city for address and country, area for hometown.
        final MemberInfo resultInfo = adapter.getInfo();

        switch (requestCode) {
            case 1:
                resultInfo.setCountry(pickerInfo.get(0).getCurrentKey());
                resultInfo.setCountryArea(pickerInfo.get(1).getCurrentKey());
                // When fewer than three entries come back, the city is cleared rather than read
                // from a missing position.
                if (pickerInfo.size() < 3) {
                    resultInfo.setCity(null);
                } else {
                    String cityId = pickerInfo.get(2).getCurrentKey();
                    // CityがnullまたはNameがnullの場合無効値として登録
                    if (StringUtils.isEmpty(cityId) || StringUtils.isEmpty(pickerInfo.get(2).pickerDrumData.getMap().get(cityId))) {
                        // The city is stored as null when its key is empty or the third picker's
                        // map has no non-empty name for it. For example, a key missing from the
                        // map gives a null name from get, which StringUtils.isEmpty treats as
                        // empty.
                        resultInfo.setCity(null);
                    } else {
                        // The city is built from the selected key together with the third picker's
                        // map.
                        resultInfo.setCity(CityInfo.newInstance(pickerInfo.get(2).getCurrentKey(), pickerInfo.get(2).pickerDrumData.getMap()));
                    }
                }
                return resultInfo;
            case 2:
                resultInfo.setHeight(pickerInfo.get(0).getCurrentKey());
                return resultInfo;
            case 6:
                resultInfo.setHometown(pickerInfo.get(0).getCurrentKey());
                resultInfo.setHometownArea(pickerInfo.get(1).getCurrentKey());
                return resultInfo;
            case 4:
                resultInfo.setNationality(pickerInfo.get(0).getCurrentKey());
                return resultInfo;
            case 5:
                // Copies each picker's current key in order, so the stored list has one element
                // per language slot, including null for slots left unselected.
                final List<String> language = new ArrayList<>();
                for (int i = 0; i < pickerInfo.size(); i++) {
                    language.add(pickerInfo.get(i).getCurrentKey());
                }

                resultInfo.setLanguage(language);
                return resultInfo;
            default:
                return resultInfo;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The controller follows the fragment lifecycle; the three forwarding methods keep it in
        // step with resume, pause and destroy.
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
     * 編集内容を表すMemberInfoに１タイトル変更分を適用しそれを返す
     */
    private MemberInfo getInfoCheckBoxResult(final int requestCode, final ArrayList<String> checkedList) {
        // Applies a check-box result. A null list is passed to the setter unchanged, because both
        // the removal and the sort below are skipped for null.
        final MemberInfo resultInfo = adapter.getInfo();

        // 「選択しない」が選択されていた場合は削除する
        if (checkedList != null && checkedList.contains("0")) {
            // remove(Object) drops only the first "0", the "select none" entry.
            checkedList.remove("0");
        }

        if (checkedList != null) {
            // The sort is lexicographic on strings. For example, ["10", "2", "0"] becomes ["10",
            // "2"] after the removal and stays in that order, because "1" sorts before "2".
            Collections.sort(checkedList);
        }

        switch (requestCode) {
            case 23:
                resultInfo.setSociality(checkedList);
                return resultInfo;
            case 25:
                resultInfo.setCharacterAndTypes(checkedList);
                return resultInfo;
            case 26:
                resultInfo.setCharmPoints(checkedList);
                return resultInfo;
            case 27:
                resultInfo.setHolidays(checkedList);
                return resultInfo;
            default:
                return resultInfo;
        }
    }

    /**
     * 編集内容を表すMemberInfoに１タイトル変更分を適用しそれを返す
     */
    private MemberInfo getInfoRadioButtonResult(final int requestCode, final String selection) {
        // Applies a radio-button result. The selection must be non-null, because equals is called
        // on it.
        final MemberInfo resultInfo = adapter.getInfo();
        String nullableSelect = selection;
        // Key "0" is the "not registered" choice, so it is stored as null rather than as the
        // string "0".
        if (selection.equals("0")) {
            nullableSelect = null;
        }

        switch (requestCode) {
            case 3:
                resultInfo.setForm(nullableSelect);
                return resultInfo;
            case 13:
                resultInfo.setTobacco(nullableSelect);
                return resultInfo;
            case 14:
                resultInfo.setAlcohol(nullableSelect);
                return resultInfo;
            case 16:
                resultInfo.getSchoolEducation(nullableSelect);
                return resultInfo;
            case 8:
                resultInfo.setSibling(nullableSelect);
                return resultInfo;
            case 17:
                resultInfo.setOccupation(nullableSelect);
                return resultInfo;
            case 18:
                resultInfo.setAnnualIncome(nullableSelect);
                return resultInfo;
            case 19:
                resultInfo.setHopeToMeet(nullableSelect);
                return resultInfo;
            case 20:
                resultInfo.setDoubleDate(nullableSelect);
                return resultInfo;
            case 21:
                resultInfo.setPrimaryCondition(nullableSelect);
                return resultInfo;
            case 22:
                resultInfo.setCostOfFirstdate(nullableSelect);
                return resultInfo;
            case 9:
                resultInfo.setInmate(nullableSelect);
                return resultInfo;
            case 10:
                resultInfo.setBloodType(nullableSelect);
                return resultInfo;
            case 11:
                resultInfo.setMaritalHistory(nullableSelect);
                return resultInfo;
            case 12:
                resultInfo.setChildFlag(nullableSelect);
                return resultInfo;
            case 7:
                resultInfo.setRelocate(nullableSelect);
                return resultInfo;
            default:
                return resultInfo;
        }
    }

    /**
     * フリー入力系のデータを更新する
     *
     * @param requestCode 　リクエストコード
     * @param freeInput   　フリー入力部分のデータ
     * @return 　更新したMember情報
     */
    private MemberInfo getInfoFreeInputResult(final int requestCode, final List<String> freeInput) {
        // Only request 24 (tastes) changes the buffer; any other code returns it unchanged.
        final MemberInfo resultInfo = adapter.getInfo();
        switch (requestCode) {
            case 24:
                resultInfo.setTastes(freeInput);
                break;
            default:
                break;
        }

        return resultInfo;
    }

    private HashMap<String, String> getSubstituteMap() {
        // Each call builds a new map with one entry that shows key "0" under the not-registered
        // label; the radio screens use it for their leading choice.
        HashMap<String, String> substituteMap = new HashMap<>();
        substituteMap.put("0", getActivity().getString(R.string.ProfileDetailNotRegisterText));
        return substituteMap;
    }

    /**
     * ニックネームを変更するためのコールバックメソッドです
     */
    @Override
    public void onSuccess(String nickName) {
        // Stores the nickname from the input dialog into the buffer and redraws the list without
        // rebuilding rows.
        final MemberInfo memberInfo = adapter.getInfo();
        // 10文字を超える場合は10文字に切る
        String nickNameToset = nickName;
        // Names over 10 characters are cut to the first 10; for example "abcdefghijkl", 12
        // characters, becomes "abcdefghij".
        if (nickName.length() > 10) {
            nickNameToset = nickName.substring(0, 10);
        }
        memberInfo.setNickname(nickNameToset);
        adapter.setInfo(memberInfo);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showNickNameDialog() {
        // The dialog opens pre-filled with the nickname currently in the buffer.
        DialogFragment fragment = InputNickNameDialogFragment.newInstance(adapter.getInfo().getNickname());
        this.dialogFragmentController.show(fragment, InputNickNameDialogFragment.TAG);
    }

    private void transitionToIdentityVerification() {
        // Started without a request code, so returning from identity verification does not pass
        // through onActivityResult.
        Intent intent = new Intent(getActivity(), IdentityVerificationActivity.class);
        startActivity(intent);
        ActivityTransitionUtils.overrideSlideEnterFromRightTransition(getActivity());
    }
}
