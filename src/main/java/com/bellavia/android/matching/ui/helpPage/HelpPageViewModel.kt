/*
 * Drives the help and inquiry screen. User actions are looked up in the action map and turned into
 * business-logic states, and each state's handler either dispatches the next state or changes the
 * screen or transition state. Opening the inquiry form fetches account info from the inquiry
 * provider; on success it adds hashed identifiers to the form URL, and on failure it shows the
 * form with the data as given. Logging out shows a progress dialog, then either wipes local
 * session data and moves to the top screen, or hides the progress and shows an error dialog. The
 * single screen property and the business-logic state are each kept in a map under the id of the
 * first value of their enum.
 */
package com.bellavia.android.matching.ui.helpPage

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.bellavia.android.matching.global.GlobalState
import com.bellavia.android.matching.phoneAuth.FirebasePhoneAuthUtil
import com.bellavia.android.matching.ui.base1_2.Action
import com.bellavia.android.matching.ui.base1_2.BaseViewModel
import com.bellavia.android.matching.ui.base1_2.BusinessLogicState
import com.bellavia.android.matching.ui.base1_2.Data
import com.bellavia.android.matching.ui.base1_2.FragmentScreenState
import com.bellavia.android.matching.ui.base1_2.Property
import com.bellavia.android.matching.ui.base1_2.TransitionState
import com.bellavia.android.matching.util.PrefUtils
import com.bellavia.spmodel.entity.ApiError
import com.bellavia.spmodel.provider.LoginManager
import com.bellavia.spmodel.provider.SearchNewMemberManager
import com.bellavia.spmodel.provider.SearchSortInterestsManager
import com.bellavia.spmodel.provider.SearchSortLoginManager
import com.bellavia.spmodel.provider.search.SearchChanceTimeManager
import com.bellavia.spmodel.provider.search.SearchRecommendManager
import com.bellavia.spmodel.providerif.inquiry.InquiryProvider
import entity.inquiry.AccountInfo.AccountInfoEntity

// 問い合わせ
class HelpPageViewModel(application: Application, private val inquiryProvider: InquiryProvider) : BaseViewModel(application) {
    companion object {}

    /** 遷移状態リスト */
    private val transitionStateList: List<TransitionState> = HelpPageTransitionState.values().asList()

    /**
     * Holds exactly one entry, keyed by the id of the first HelpPageScreenState value, and starts
     * at NONE with an empty HelpPageData; inquiryProperty reads back through the same key, so both
     * must use the same lookup.
     */
    override val propertyMap: Map<String, MutableLiveData<out Property>> = mapOf(
        HelpPageScreenState.values().first().id to MutableLiveData(
            HelpPageProperty(fragmentScreenState = HelpPageScreenState.NONE, data = HelpPageData())
        )
    )

    /** アクションごとのイベントタグマップ */
    override val actionEventTagMap: Map<Action, List<String>> = mapOf(
        HelpPageAction.BACK_PRESSED     to listOf("Inquiry_TapBack")
    )

    /** アクションごとの広告タグマップ */
    override val actionAdvertisementTagMap: Map<Action, List<String>> = mapOf()

    /** 画面状態ごとのイベントタグマップ */
    override val screenStateEventTagMap: Map<FragmentScreenState, List<String>> = mapOf(
        HelpPageScreenState.DISPLAY_INITIAL       to listOf("Inquiry_Initial")
    )

    /** 画面状態ごとの広告タグマップ */
    override val screenStateAdvertisementTagMap: Map<FragmentScreenState, List<String>> = mapOf()

    /** アクションを処理するマップ */
    override val actionLogicMap: Map<Action, Data?.() -> Unit> = mapOf(
        HelpPageAction.INITIALED        to this::initialed,
        HelpPageAction.INQUIRY_FORM     to this::inquiryForm,
        HelpPageAction.LOGOUT           to this::logout,
        HelpPageAction.BACK_PRESSED     to this::backPressed
    )

    /** 業務ロジックマップ */
    override val businessLogicMap: Map<BusinessLogicState, Data?.() -> Unit> = mapOf(
        HelpPageBusinessLogicState.INITIALIZATION                   to this::initialization,
        HelpPageBusinessLogicState.REQUEST_INQUIRY_ACCOUNT_INFO     to this::requestInquiryAccountInfo,
        HelpPageBusinessLogicState.SUCCESS_INQUIRY_ACCOUNT_INFO     to this::successInquiryAccountInfo,
        HelpPageBusinessLogicState.FAILURE_INQUIRY_ACCOUNT_INFO     to this::failureInquiryAccountInfo,
        HelpPageBusinessLogicState.START_LOGOUT_PROCESS             to this::startLogoutProcess,
        HelpPageBusinessLogicState.SUCCESS_LOGOUT_PROCESS           to this::successLogoutProcess,
        HelpPageBusinessLogicState.FAILURE_LOGOUT_PROCESS           to this::failureLogoutProcess,
        HelpPageBusinessLogicState.BACK_SCREEN                      to this::backScreen
    )

    /**
     * The current business-logic state is kept under the id of the first
     * HelpPageBusinessLogicState value and starts at NONE.
     */
    override val businessLogicStateMap: MutableMap<String, BusinessLogicState> = mutableMapOf(
        HelpPageBusinessLogicState.values().first().id         to HelpPageBusinessLogicState.NONE
    )

    /** 問い合わせ画面のプロパティ */
    @Suppress("UNCHECKED_CAST")
    internal val inquiryProperty: HelpPageProperty?
        get() = (propertyMap[HelpPageScreenState.values().first().id] as MutableLiveData<HelpPageProperty>).value

    /** 戻るボタン操作処理 */
    fun backPressed(data: Data?) {
        // Back press does not finish directly; it routes through the BACK_SCREEN state, whose
        // handler sets user-action waiting and then issues the FINISH transition.
        dispatch(HelpPageBusinessLogicState.BACK_SCREEN)
    }

    /** 画面閉じる処理 */
    fun backScreen(data: Data?) {
        // ユーザーアクション待ちにする
        dispatch(HelpPageBusinessLogicState.USER_ACTION_WAITING)
        // 画面から抜ける
        changeScreenState(HelpPageTransitionState.FINISH)
    }

    /** 初期化済処理 */
    fun initialed(data: Data?) {
        // 初期化状態にする
        dispatch(HelpPageBusinessLogicState.INITIALIZATION)
    }

    /** 初期化処理 */
    fun initialization(data: Data?) {
        // ユーザーアクション待ち状態にする
        dispatch(HelpPageBusinessLogicState.USER_ACTION_WAITING)
    }

    /** 問い合わせ処理 */
    fun inquiryForm(data: Data?) {
        // 問い合わせ情報取得処理に移動する
        dispatch(HelpPageBusinessLogicState.REQUEST_INQUIRY_ACCOUNT_INFO, data)
    }

    /** 問い合わせ情報取得処理 */
    fun requestInquiryAccountInfo(data: Data?) {
        // Null or non-HelpPageData input returns without dispatching anything, so no success or
        // failure state follows.
        val helpPageData = (data as? HelpPageData) ?: return
        // The listener captures helpPageData, so either outcome is merged into a copy of the
        // caller's data, keeping fields such as inquiryFormUrl for the next handler.
        inquiryProvider.accountInfo(object : InquiryProvider.AccountInfoResponseListener {
            // The fetched entity is stored in accountInfoEntity, which is where
            // successInquiryAccountInfo reads it from.
            override fun onResponse(result: AccountInfoEntity) {
                // 成功処理に移動する
                dispatch(HelpPageBusinessLogicState.SUCCESS_INQUIRY_ACCOUNT_INFO, helpPageData.copy(accountInfoEntity = result))
            }

            // The error is kept in apiError on the copy, and the failure handler passes that data
            // unchanged to the form screen state.
            override fun onErrorResponse(error: ApiError) {
                // エラー処理に移動する
                dispatch(HelpPageBusinessLogicState.FAILURE_INQUIRY_ACCOUNT_INFO, helpPageData.copy(apiError = error))
            }
        })
    }

    /** 問い合わせ情報取得成功処理 */
    fun successInquiryAccountInfo(data: Data?) {
        // Both casts return early without a state change, so a missing entity leaves the flow in
        // its success state.
        val helpPageData = (data as? HelpPageData) ?: return
        val accountInfoEntity = helpPageData.accountInfoEntity ?: return
        // The form URL depends only on whether hashedEmail is empty; hashedUserID alone never adds
        // parameters.
        val inquiryFormUrl: String?
        if (accountInfoEntity.hashedEmail.isEmpty()) {
            // With an empty hashed email the base URL is used unchanged, even when a hashed user
            // ID exists.
            inquiryFormUrl = helpPageData.inquiryFormUrl
        } else {
            // The positional placeholders fill the i and m values; for example, user "u1" and
            // email "e1" give "?i=u1&m=e1".
            val parameter = String.format("?i=%1\$s&m=%2\$s", accountInfoEntity.hashedUserID, accountInfoEntity.hashedEmail)
            // The parameter string begins with "?" and is appended straight onto the base, so base
            // "FORM" becomes "FORM?i=u1&m=e1".
            inquiryFormUrl = helpPageData.inquiryFormUrl + parameter
        }
        // ユーザーアクション待ちにする
        dispatch(HelpPageBusinessLogicState.USER_ACTION_WAITING)
        // 問い合わせフォーム表示状態にする
        changeScreenState(HelpPageScreenState.SHOW_INQUIRY_FORM, helpPageData.copy(inquiryFormUrl = inquiryFormUrl))
    }

    /** 問い合わせ情報取得失敗処理 */
    fun failureInquiryAccountInfo(data: Data?) {
        // ユーザーアクション待ちにする
        dispatch(HelpPageBusinessLogicState.USER_ACTION_WAITING)
        // 問い合わせフォーム表示状態にする
        changeScreenState(HelpPageScreenState.SHOW_INQUIRY_FORM, data)
    }

    /** ログアウト処理 */
    fun logout(data: Data?) {
        // ログアウト開始処理に移動する
        dispatch(HelpPageBusinessLogicState.START_LOGOUT_PROCESS)
    }

    /**
     * ログアウト開始処理
     */
    fun startLogoutProcess(data: Data?) {
        // 進捗表示状態にする
        changeScreenState(HelpPageScreenState.SHOW_PROGRESS_DIALOG)
        // ログアウトする
        LoginManager.getInstance().logout(object : LoginManager.ResponseListener {
            // The provider argument is ignored, and success dispatches with no data because the
            // success handler does not read any.
            override fun onResponse(provider: LoginManager) {
                // 成功処理に移動する
                dispatch(HelpPageBusinessLogicState.SUCCESS_LOGOUT_PROCESS)
            }

            // The error is wrapped in a new HelpPageData rather than a copy, so only apiError
            // reaches the error dialog.
            override fun onErrorResponse(error: ApiError) {
                // 失敗処理に移動する
                dispatch(HelpPageBusinessLogicState.FAILURE_LOGOUT_PROCESS, HelpPageData(apiError = error))
            }
        })
    }

    /**
     * ログアウト成功処理
     */
    fun successLogoutProcess(data: Data?) {
        // Firebase電話番号認証を手動ログアウトする
        FirebasePhoneAuthUtil.signOut()
        // 検索条件情報を削除する
        SearchSortLoginManager.clear()
        // Each search-condition manager is cleared in turn, so no saved search settings carry over
        // to the next login.
        SearchNewMemberManager.clear()
        SearchRecommendManager.clear()
        SearchChanceTimeManager.clear()
        // All local session data is cleared before waiting is set, progress is hidden and the
        // top-screen transition is issued, so the top screen is reached with cleared state.
        SearchSortInterestsManager.clear()
        // グローバルステートを初期状態に戻す
        GlobalState.clear()
        // 会員引き継ぎ受入(引き継ぎコード)を削除する
        PrefUtils.putTakeoverCode(getApplication(), null)
        // 引き継ぎコードの有効期限を削除する
        PrefUtils.putTakeoverCodeExpireDate(getApplication(), null)
        // ユーザーアクションを待つ
        dispatch(HelpPageBusinessLogicState.USER_ACTION_WAITING)
        // 進捗表示を非表示にする
        changeScreenState(HelpPageScreenState.HIDE_PROGRESS_DIALOG)
        // トップ画面に遷移する
        changeScreenState(HelpPageTransitionState.TRANSITION_TOP_SCREEN)
    }

    /**
     * ログアウト失敗処理
     */
    fun failureLogoutProcess(data: Data?) {
        // ユーザーアクションを待つ
        dispatch(HelpPageBusinessLogicState.USER_ACTION_WAITING)
        // 進捗表示を非表示にする
        changeScreenState(HelpPageScreenState.HIDE_PROGRESS_DIALOG)
        // エラーダイアログを表示する
        changeScreenState(HelpPageScreenState.SHOW_ERROR_DIALOG, data)
    }
}
