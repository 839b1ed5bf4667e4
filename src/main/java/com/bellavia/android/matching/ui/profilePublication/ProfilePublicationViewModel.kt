/*
 * Runs a screen for three profile visibility settings: it loads the current values from one
 * provider, shows edits to them and sends them to a second provider when the config button is
 * tapped. Screen actions are mapped by actionLogicMap to small methods that mostly pass a business
 * logic state to dispatch, and businessLogicMap pairs those states with the handlers that call a
 * provider or changeScreenState. The one ProfilePublicationProperty in propertyMap and the entry
 * in businessLogicStateMap are the state kept here. Startup runs GetAuthType and then
 * GetProfilePublication on the same fresh data, and a save runs OnTappedConfigButton, then
 * SaveProfilePublication, then one of its success or failure states.
 */
package com.bellavia.android.matching.ui.profilePublication

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.bellavia.android.matching.global.GlobalState
import com.bellavia.android.matching.ui.base1_2.Action
import com.bellavia.android.matching.ui.base1_2.BaseViewModel
import com.bellavia.android.matching.ui.base1_2.BusinessLogicState
import com.bellavia.android.matching.ui.base1_2.Data
import com.bellavia.android.matching.ui.base1_2.FragmentScreenState
import com.bellavia.android.matching.ui.base1_2.Property
import com.bellavia.android.matching.ui.base1_2.TransitionState
import com.bellavia.spmodel.entity.ApiError
import com.bellavia.spmodel.provider.LoginManager
import com.bellavia.spmodel.providerif.profilePublication.AccountPreferencePrivacyEditProvider
import com.bellavia.spmodel.providerif.profilePublication.AccountPreferencePrivacyProvider

import entity.constant.AuthType
import entity.account.preference.PrivacyEntity

/**
 * Reads settings with accountPreferencePrivacyProvider and writes them with
 * accountPreferencePrivacyEditProvider, and both answer through callbacks, not return values.
 */
class ProfilePublicationViewModel(
    application: Application,
    private val accountPreferencePrivacyProvider: AccountPreferencePrivacyProvider,
    private val accountPreferencePrivacyEditProvider: AccountPreferencePrivacyEditProvider
) : BaseViewModel(application) {

    private val transitionStateList: List<TransitionState> = ProfilePublicationTransitionState.values().asList()

    /**
     * Holds one entry, keyed by the id of the first ProfilePublicationScreenState value, that
     * starts with screen state None and default ProfilePublicationData; profilePublicationProperty
     * reads it back through the same key.
     */
    override val propertyMap: Map<String, MutableLiveData<out Property>> = mapOf(
        // 初期Propertyを設定
        ProfilePublicationScreenState.values().first().id to MutableLiveData(
            ProfilePublicationProperty(
                ProfilePublicationScreenState.None,
                ProfilePublicationData()
            )
        )
    )

    /**
     * These four tag maps are empty, so no event or advertisement tag is listed for any action or
     * screen state.
     */
    override val actionEventTagMap : Map<Action, List<String>> = mapOf()

    override val actionAdvertisementTagMap : Map<Action, List<String>> = mapOf()

    override val screenStateEventTagMap : Map<FragmentScreenState, List<String>> = mapOf()

    override val screenStateAdvertisementTagMap : Map<FragmentScreenState, List<String>> = mapOf()

    /**
     * Each screen action maps to a method taking the action's Data; those methods mostly turn the
     * action into a business logic state, and the radio select handlers change the screen state
     * directly.
     */
    override val actionLogicMap: Map<Action, (data: Data) -> Unit> = mapOf(
        ProfilePublicationAction.Initial to ::initialed,
        ProfilePublicationAction.ChangeAllUserPublicationSelect to ::changeAllUserPublicationSelect,
        ProfilePublicationAction.ChangeNonFacebookMembersPublicationSelect to ::changeNonFacebookMembersPublicationSelect,
        ProfilePublicationAction.ChangePopularMemberPublicationSelect to ::changePopularMemberPublicationSelect,
        ProfilePublicationAction.OnTappedBack to ::backScreen,
        ProfilePublicationAction.OnTappedConfigButton to ::onTappedConfigButton
    )

    /**
     * UserActionWaiting and None have no entry here, so no handler in this class runs when they
     * are dispatched.
     */
    override val businessLogicMap: Map<BusinessLogicState, (data: Data) -> Unit> = mapOf(
        ProfilePublicationBusinessLogicState.OnTappedBack to ::onBackScreen,
        ProfilePublicationBusinessLogicState.Initial to ::onInitial,
        ProfilePublicationBusinessLogicState.GetAuthType to ::getAuthType,
        ProfilePublicationBusinessLogicState.GetProfilePublication to ::getProfilePublication,
        ProfilePublicationBusinessLogicState.SuccessGetProfilePublication to ::successGetProfilePublication,
        ProfilePublicationBusinessLogicState.FailureGetProfilePublication to ::failureGetProfilePublication,
        ProfilePublicationBusinessLogicState.CheckAllPublishRadioButtons to ::checkAllPublishRadioButtons,
        ProfilePublicationBusinessLogicState.CheckAllPrivateRadioButtons to ::checkAllPrivateRadioButtons,
        ProfilePublicationBusinessLogicState.OnTappedConfigButton to ::onSaveProfilePublication,
        ProfilePublicationBusinessLogicState.SaveProfilePublication to ::saveProfilePublication,
        ProfilePublicationBusinessLogicState.SuccessSaveProfilePublication to ::successSaveProfilePublication,
        ProfilePublicationBusinessLogicState.FailureSaveProfilePublication to ::failureSaveProfilePublication
    )

    /**
     * Keyed in the same way as propertyMap, by the first value's id, and starts as None.
     */
    override var businessLogicStateMap: MutableMap<String, BusinessLogicState> = mutableMapOf(
        // 初期BusinessLogicStateを設定
        ProfilePublicationBusinessLogicState.values().first().id to ProfilePublicationBusinessLogicState.None
    )

    /**
     * ProfilePublicationPropertyを返す。
     */
    @Suppress("UNCHECKED_CAST")
    internal val profilePublicationProperty: ProfilePublicationProperty? get() {
        // The key is the one used to build propertyMap, so the lookup finds the map's only entry
        // and the cast matches the type stored there.
        return (propertyMap[ProfilePublicationScreenState.values().first().id] as MutableLiveData<ProfilePublicationProperty>).value
    }

    /**
     * ProfilePublicationFragmentの初期化処理
     */
    private fun initialed(data: Data?) {

        // Fragmentの初期化処理のビジネスロジックを実行
        dispatch(ProfilePublicationBusinessLogicState.Initial)
    }

    /**
     * 「すべてのユーザーに公開」のチェックが変更された際の処理
     */
    private fun changeAllUserPublicationSelect(data: Data) {
        // The cast throws if the action sends any Data type other than ProfilePublicationData.
        val profilePublicationData = data as ProfilePublicationData

        // A true opened value sets all radio buttons to public and false sets them all to private;
        // either way the state then returns to waiting for the user.
        if (profilePublicationData.opened) {
            // 公開が選択されたら
            dispatch(ProfilePublicationBusinessLogicState.CheckAllPublishRadioButtons, profilePublicationData)
        } else {
            // 非公開が選択されたら
            dispatch(ProfilePublicationBusinessLogicState.CheckAllPrivateRadioButtons, profilePublicationData)
        }

        // ユーザー操作待ち状態にする
        dispatch(ProfilePublicationBusinessLogicState.UserActionWaiting)
    }

    /**
     * 「Facebook以外の会員への公開」のチェックが変更された際の処理
     */
    private fun changeNonFacebookMembersPublicationSelect(data: Data) {

        // RadioButtonの選択を反映する。
        changeScreenState(ProfilePublicationScreenState.ChangeRadioSelect, data)

        // ユーザー操作待ち状態にする
        dispatch(ProfilePublicationBusinessLogicState.UserActionWaiting)
    }

    /**
     * 「人気会員への公開」のチェックが変更された際の処理
     */
    private fun changePopularMemberPublicationSelect(data: Data) {

        // RadioButtonの選択を反映する。
        changeScreenState(ProfilePublicationScreenState.ChangeRadioSelect, data)

        // ユーザー操作待ち状態にする
        dispatch(ProfilePublicationBusinessLogicState.UserActionWaiting)
    }

    /**
     * 「戻る」が押されたときの処理
     */
    private fun backScreen(data: Data?) {
        // Going back takes two steps: this action dispatches OnTappedBack, whose handler
        // onBackScreen starts the Back transition.
        dispatch(ProfilePublicationBusinessLogicState.OnTappedBack)
    }

    /**
     * 設定ボタンが押された際の処理
     */
    private fun onTappedConfigButton(data: Data) {
        // Forwards the screen's current selections unchanged so the save step can send them.
        dispatch(ProfilePublicationBusinessLogicState.OnTappedConfigButton, data)
    }

    /**
     * 「戻る」が押された際の処理
     */
    private fun onBackScreen(data: Data?) {
        // Passes no data, so the transition carries only the Back state.
        changeScreenState(ProfilePublicationTransitionState.Back)
    }

    /**
     * 画面初期化処理
     */
    private fun onInitial(data: Data?) {

        // 初期データ
        val newProfilePublicationData = ProfilePublicationData()

        // 認証方法を判別するビジネスロジック実行
        dispatch(ProfilePublicationBusinessLogicState.GetAuthType, newProfilePublicationData)

        // プロフィール情報公開情報を取得するビジネスロジック実行
        dispatch(ProfilePublicationBusinessLogicState.GetProfilePublication, newProfilePublicationData)
    }

    /**
     * 認証方法判別処理
     */
    private fun getAuthType(data: Data) {

        // The non-Facebook-members option is shown only to accounts that signed in with Facebook;
        // for other accounts no screen state change is made and the option keeps its default
        // display.
        if (LoginManager.getInstance().getAccountEntity().auth.type == AuthType.FACEBOOK) {
            // 認証方法がFacebook認証時のみ
            changeScreenState(ProfilePublicationScreenState.DisplayNonFacebookMembersPublication, data)
        }

        // ユーザー操作待ち状態にする
        dispatch(ProfilePublicationBusinessLogicState.UserActionWaiting)
    }

    /**
     * プロフィール公開情報取得API実行処理
     */
    private fun getProfilePublication(data: Data) {

        // Whether the request is encrypted is looked up by endpoint path, so this string must
        // match the path the encryption setting knows.
        val isEncrypted = GlobalState.EncryptSwitch.isEncrypted("/account/preference/privacy")
        // The reply comes later through the listener, and both callbacks still hold the default
        // data that onInitial built.
        accountPreferencePrivacyProvider.request(isEncrypted, object: AccountPreferencePrivacyProvider.ResponseListener{
            override fun onResponse(result: PrivacyEntity) {

                // 公開設定API成功
                val newData = data as ProfilePublicationData

                 // copy keeps any other fields of the default data and replaces only the three
                 // flags with the server's values, for example opened true,
                 // openedOtherThanFacebook false and openedInPopular true.
                 dispatch(
                     ProfilePublicationBusinessLogicState.SuccessGetProfilePublication,
                     newData.copy(
                         opened = result.opened,
                         openedOtherThanFacebook = result.openedOtherThanFacebook,
                         openedInPopular = result.openedInPopular
                     )
                 )
            }

            // The unchanged default data goes with the failure, and its handler only returns to
            // waiting, so the radio buttons are not set from the server.
            override fun onErrorResponse(error: ApiError) {

                // 公開設定API失敗
                dispatch(ProfilePublicationBusinessLogicState.FailureGetProfilePublication, data)
            }
        })
    }

    /**
     * 公開設定API取得成功時の処理
     */
    private fun successGetProfilePublication(data: Data) {

        // ユーザー操作待ち状態にする
        dispatch(ProfilePublicationBusinessLogicState.UserActionWaiting)

        // 公開設定情報をもとに初期RadioButtonの選択を反映する処理
        changeScreenState(ProfilePublicationScreenState.SettingRadioButtonSelectedState, data)
    }

    /**
     * 公開設定API取得失敗時の処理
     */
    private fun failureGetProfilePublication(data: Data) {

        // ユーザー操作待ち状態にする
        dispatch(ProfilePublicationBusinessLogicState.UserActionWaiting)
    }

    /**
     * すべてのユーザーに公開が選択された際の設定処理
     */
    private fun checkAllPublishRadioButtons(data: Data) {
        // Receives the data from changeAllUserPublicationSelect, so the screen gets the user's
        // selection together with this state.
        changeScreenState(ProfilePublicationScreenState.CheckAllPublishRadioButtons, data)
    }

    /**
     * すべての公開を解除する処理
     */
    private fun checkAllPrivateRadioButtons(data: Data) {
        // The opposite of checkAllPublishRadioButtons and also called only from
        // changeAllUserPublicationSelect.
        changeScreenState(ProfilePublicationScreenState.CheckAllPrivateRadioButtons, data)
    }

    /**
     * 設定ボタンが押された際の処理
     */
    private fun onSaveProfilePublication(data: Data) {

        // Reached from the config button through OnTappedConfigButton, so a save always passes
        // through both states.
        dispatch(ProfilePublicationBusinessLogicState.SaveProfilePublication, data)
    }

    /**
     * プロフィール公開情報更新処理
     */
    private fun saveProfilePublication(data: Data) {

        // Indicator表示
        changeScreenState(ProfilePublicationScreenState.DisplayIndicator)

        // The indicator is shown before this cast and before the request is built.
        val profilePublicationData = data as ProfilePublicationData

        // プロフィール公開情報更新
        val isEncrypted = GlobalState.EncryptSwitch.isEncrypted("/account/preference/privacy/edit")
        // Only the three flags go into the request, taken as the screen last reported them.
        val requestParam = AccountPreferencePrivacyEditProvider.RequestParam(
            opened = profilePublicationData.opened,
            openedOtherThanFacebook = profilePublicationData.openedOtherThanFacebook,
            openedInPopular = profilePublicationData.openedInPopular
        )
        // Uses its own path for the encryption check and replies through a listener, as the fetch
        // does.
        accountPreferencePrivacyEditProvider.request(isEncrypted, requestParam, object: AccountPreferencePrivacyEditProvider.ResponseListener{
            // The result is Unit, so the data that was sent is passed on; the success handler only
            // hides the indicator and returns to waiting.
            override fun onResponse(result: Unit) {

                // 成功
                dispatch(ProfilePublicationBusinessLogicState.SuccessSaveProfilePublication, data)
            }

            // Both outcomes hide the indicator, so it never stays on screen after a reply, but the
            // failure handler does not restore the previous values.
            override fun onErrorResponse(error: ApiError) {

                // 失敗
                dispatch(ProfilePublicationBusinessLogicState.FailureSaveProfilePublication, data)
            }
        })
    }

    /**
     * プロフィール公開情報更新成功時の処理
     */
    private fun successSaveProfilePublication(data: Data) {

        // Indicator非表示
        changeScreenState(ProfilePublicationScreenState.HideIndicator)

        // ユーザー操作待ち状態にする
        dispatch(ProfilePublicationBusinessLogicState.UserActionWaiting)
    }

    /**
     * プロフィール公開情報更新失敗時の処理
     */
    private fun failureSaveProfilePublication(data: Data) {

        // Indicator非表示
        changeScreenState(ProfilePublicationScreenState.HideIndicator)

        // ユーザー操作待ち状態にする
        dispatch(ProfilePublicationBusinessLogicState.UserActionWaiting)
    }
}
