/*
 * Runs a tutorial "like" screen by mapping each screen action and business state to a handler,
 * which calls dispatch for the next business state and changeScreenState to pass the outcome to
 * the screen. GET_TUTORIAL_LIKE fetches members into pickupMembers and pickupCards. DISCARDED
 * sends memberEntityDeliver and actionDeliver to the provider, which the caller must set first;
 * after an invalid-signature error the request is retried once, through a signature refresh.
 * Footprint-leave requests run on their own, guarded by requestingFootPrintLeave and leftUserID.
 */
package com.bellavia.android.matching.ui.tutorial

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.bellavia.android.matching.global.GlobalState
import com.bellavia.android.matching.ui.base1_2.Action
import com.bellavia.android.matching.ui.base1_2.BaseViewModel
import com.bellavia.android.matching.ui.base1_2.BusinessLogicState
import com.bellavia.android.matching.ui.base1_2.Data
import com.bellavia.android.matching.ui.base1_2.FragmentScreenState
import com.bellavia.android.matching.ui.base1_2.Property
import com.bellavia.android.matching.util.PrefUtils
import com.bellavia.spmodel.OsModelSettings
import com.bellavia.spmodel.entity.ApiError
import com.bellavia.spmodel.providerif.tutorial.TutorialLikeProvider
import com.bellavia.spmodel.provider.FootPrintLeaveProvider
import com.bellavia.spmodel.provider.accountSignature.AccountSignatureProviderImpl
import com.bellavia.spmodel.serverexception.OmiaiSystemExceptionCode
import com.bellavia.spmodel.serverexception.ServerErrorType
import entity.constant.ScreenCode
import entity.member.MemberEntity

/**
 * 処理を呼び出す元の画面との約束
 * このViewModelを使う前に必要な情報の設定を行う
 */
class TutorialLikeViewModel(application: Application, private val tutorialLikeProvider: TutorialLikeProvider): BaseViewModel(application) {
    /**
     * The single property entry is keyed by the id of the first TutorialLikeScreenState constant
     * and starts as NONE with an empty TutorialLikeData; getTutorialLikeProperty reads the same
     * key.
     */
    override val propertyMap: Map<String, MutableLiveData<out Property>> = mapOf(TutorialLikeScreenState.values().first().id to MutableLiveData(TutorialProperty(TutorialLikeScreenState.NONE, TutorialLikeData())))
    /**
     * This and the next three tag maps are empty, so no action or screen state carries event or
     * advertisement tags.
     */
    override val actionEventTagMap: Map<Action, List<String>> = mapOf()
    override val actionAdvertisementTagMap: Map<Action, List<String>> = mapOf()
    override val screenStateEventTagMap: Map<FragmentScreenState, List<String>> = mapOf()
    override val screenStateAdvertisementTagMap: Map<FragmentScreenState, List<String>> = mapOf()
    /**
     * DISCARDED and GET_TUTORIAL_LIKE call the request functions directly rather than dispatching
     * a REQUEST_ state first.
     */
    override val actionLogicMap: Map<Action, (Data) -> Unit> = mapOf(
        TutorialLikeAction.INITIALED to ::initialed,
        TutorialLikeAction.BACK_PRESSED to ::backPressed,
        TutorialLikeAction.GET_TUTORIAL_LIKE to ::getTutorialLike,
        TutorialLikeAction.DISCARDED to ::actionDiscarded,

        )
    /**
     * The REQUEST_ keys point at the same request functions the actions use, so a request can
     * start from either map.
     */
    override val businessLogicMap: Map<BusinessLogicState, (Data) -> Unit> = mapOf(
        TutorialLikeBusinessLogicState.INITIALIZATION to ::initialization,
        TutorialLikeBusinessLogicState.BACK_SCREEN to ::backScreen,
        TutorialLikeBusinessLogicState.REQUEST_TUTORIAL_LIKE to ::requestTutorialLikeMember,
        TutorialLikeBusinessLogicState.SUCCESS_TUTORIAL_LIKE to ::successTutorialLike,
        TutorialLikeBusinessLogicState.FAILURE_TUTORIAL_LIKE to ::failureResponseAPITutorialLike,
        TutorialLikeBusinessLogicState.FAILURE_TUTORIAL_LIKE_EMPTY to ::failureResponseAPITutorialLikeEmpty,
        TutorialLikeBusinessLogicState.REQUEST_PICKUP_DELIVER to ::requestLikeTutorialDeliver,
        TutorialLikeBusinessLogicState.SUCCESS_PICKUP_DELIVER to ::successPickupDeliver,
        TutorialLikeBusinessLogicState.FAILURE_PICKUP_DELIVER to ::failureResponseAPIPickupDeliver,
        )
    /**
     * This is the current business state slot, keyed like propertyMap by the first constant's id
     * and starting at NONE.
     */
    override val businessLogicStateMap: MutableMap<String, BusinessLogicState> = mutableMapOf(TutorialLikeBusinessLogicState.values().first().id to TutorialLikeBusinessLogicState.NONE)


    // 取得したメンバー一覧
    val pickupMembers = ArrayList<MemberEntity>()
    /**
     * This is the count of members from the last non-empty fetch, and it is updated together with
     * pickupMembers.
     */
    var pickupCards = 0

    // MemberEntityを実行するため
    var memberEntityDeliver: MemberEntity? = null

    // いいねしたのstringを実行するため
    var actionDeliver: String? = null

    /**
     * This holds the last user id whose footprint-leave succeeded; it starts at 0, so a request
     * for id 0 is skipped until another id succeeds.
     */
    var leftUserID: Long = 0
    /**
     * This stays true while a footprint-leave call is in flight.
     */
    var requestingFootPrintLeave = false
    /**
     * This flag limits invalid-signature recovery to one retry per delivery, and every final
     * outcome resets it.
     */
    var retryingSignature = false

    internal fun getTutorialLikeProperty(): TutorialProperty? {
        // The safe cast yields null when the entry is missing, but the cast on the value throws if
        // it holds a Property other than TutorialProperty.
        val liveDataProperty = propertyMap[TutorialLikeScreenState.values().first().id] as? MutableLiveData<Property>
        val property: TutorialProperty? = liveDataProperty?.value as TutorialProperty?
        return property
    }

    private fun backPressed(data: Data?) {
        dispatch(TutorialLikeBusinessLogicState.BACK_SCREEN)
    }

    private fun initialed(data: Data?) {
        dispatch(TutorialLikeBusinessLogicState.INITIALIZATION)
    }

    private fun backScreen(data: Data?) {
        // The business state returns to waiting before the screen is told to finish.
        dispatch(TutorialLikeBusinessLogicState.USER_ACTION_WAITING)
        changeScreenState(TutorialLikeTransitionState.FINISH)
    }

    private fun initialization(data: Data?) {
        dispatch(TutorialLikeBusinessLogicState.USER_ACTION_WAITING)
    }

    /**
     * Discarding a card sends the same deliver request that REQUEST_PICKUP_DELIVER runs.
     */
    private fun actionDiscarded(data: Data) {
        requestLikeTutorialDeliver(data)
    }

    private fun requestLikeTutorialDeliver(data: Data) {
        // Any other Data type is dropped, because the result handlers rely on
        // TutorialLikeData.copy.
        if (data !is TutorialLikeData) {
            return
        }

        // The id comes from memberEntityDeliver, which the calling screen sets before this action.
        val memberId: String = memberEntityDeliver?.basis?.userId.toString()

        tutorialLikeProvider.request(TutorialLikeProvider.RequestParam(memberId, actionDeliver)) { result ->
            result.either({ apiError ->
                if (apiError.matches(ServerErrorType.OMIAI_SYSTEM_EXCEPTION, OmiaiSystemExceptionCode.INVALID_SIGNATURE) && !retryingSignature) {
                    // The flag is set before getSignature, so an invalid signature on the resend
                    // falls into the else branch.
                    retryingSignature = true
                    getSignature(data)
                } else {
                    retryingSignature = false
                    dispatch(TutorialLikeBusinessLogicState.USER_ACTION_WAITING)
                    dispatch(TutorialLikeBusinessLogicState.FAILURE_PICKUP_DELIVER, data.copy(apiError = apiError))
                }
            },{ entity ->
                retryingSignature = false
                dispatch(TutorialLikeBusinessLogicState.USER_ACTION_WAITING)
                dispatch(TutorialLikeBusinessLogicState.SUCCESS_PICKUP_DELIVER, data.copy(tutorialDeliverEntity = entity))
            })
        }
    }

    private fun getTutorialLike(data: Data) {
        requestTutorialLikeMember(data)
    }

    // いいねした人
    private fun requestTutorialLikeMember(data: Data) {
        if (data !is TutorialLikeData) {
            return
        }
        // This request takes no parameters and returns the member list shown in the tutorial.
        tutorialLikeProvider.request { result ->
            result.either({ apiError ->
                dispatch(TutorialLikeBusinessLogicState.USER_ACTION_WAITING)
                dispatch(TutorialLikeBusinessLogicState.FAILURE_TUTORIAL_LIKE, data.copy(apiError = apiError))
            },{ entity ->
                if (entity?.members != null && entity.members?.isNotEmpty() ?: true) {
                    // The list is replaced rather than appended, so a repeated fetch does not
                    // duplicate cards.
                    pickupMembers.clear()
                    pickupMembers.addAll(entity.members ?: arrayListOf())
                    pickupCards = entity.members?.size ?: 0
                    dispatch(TutorialLikeBusinessLogicState.USER_ACTION_WAITING)
                    dispatch(TutorialLikeBusinessLogicState.SUCCESS_TUTORIAL_LIKE, data.copy(pickupEntity = entity))
                } else {
                    dispatch(TutorialLikeBusinessLogicState.USER_ACTION_WAITING)
                    dispatch(TutorialLikeBusinessLogicState.FAILURE_TUTORIAL_LIKE_EMPTY, data.copy(apiError = null))
                }
            })
        }
    }

    /**
     * ピックアップのfootPrintLeave
     */
    fun requestFootPrintLeave(userId: Long) {
        // A call made while another is in flight is dropped, not queued; with leftUserID at 42, a
        // call for 42 returns at once.
        if (requestingFootPrintLeave) return
        if (leftUserID == userId) return
        requestingFootPrintLeave = true

        // The encryption flag is looked up for the footprint/leave endpoint through GlobalState.
        FootPrintLeaveProvider().request(
            GlobalState.EncryptSwitch.isEncrypted("footprint/leave"),
            userId.toString(),
            ScreenCode.PICKUP.referrer,
            object : FootPrintLeaveProvider.ResponseListener {
                override fun onResponse(provider: FootPrintLeaveProvider) {
                    requestingFootPrintLeave = false
                    // Only a success records the id, so after a failure the same user can be sent
                    // again.
                    leftUserID = userId
                }

                override fun onErrorResponse(info: ApiError) {
                    requestingFootPrintLeave = false
                }
            }
        )
    }

    /**
     * 署名取得API実行
     */
    private fun getSignature(data: Data) {
        // The non-null assertion throws if no OkHttp client has been set in OsModelSettings.
        val omiaiClient =
            OsModelSettings.getInstance().okHttpClientIf!!
        AccountSignatureProviderImpl(omiaiClient).request { result ->
            result.either({ apiError ->
                retryingSignature = false
                dispatch(TutorialLikeBusinessLogicState.USER_ACTION_WAITING)
                // The apiError is attached only when data is TutorialLikeData; other data is
                // passed on unchanged, and the retry flag is cleared.
                dispatch(TutorialLikeBusinessLogicState.FAILURE_PICKUP_DELIVER, (data as? TutorialLikeData)?.copy(apiError = apiError) ?: data)
            }, { response ->
                PrefUtils.putOmiaiSignature(
                    getApplication(),
                    response.signature
                )
                // retryingSignature is still true here, so another invalid-signature error ends
                // the retry instead of looping.
                requestLikeTutorialDeliver(data)
            })
        }
    }

    /**
     * Each result handler first returns the business state to waiting, then hands data to the
     * matching screen state.
     */
    private fun successTutorialLike(data: Data) {
        dispatch(TutorialLikeBusinessLogicState.USER_ACTION_WAITING)

        changeScreenState(TutorialLikeScreenState.SUCCESS_TUTORIAL_LIKE, data)
    }

    private fun failureResponseAPITutorialLike(data: Data) {
        dispatch(TutorialLikeBusinessLogicState.USER_ACTION_WAITING)

        changeScreenState(TutorialLikeScreenState.ERROR_TUTORIAL_LIKE, data)
    }

    /**
     * An empty result gets its own screen state, separate from ERROR_TUTORIAL_LIKE, which carries
     * API errors.
     */
    private fun failureResponseAPITutorialLikeEmpty(data: Data) {
        dispatch(TutorialLikeBusinessLogicState.USER_ACTION_WAITING)

        changeScreenState(TutorialLikeScreenState.ERROR_TUTORIAL_LIKE_EMPTY, data)
    }

    private fun successPickupDeliver(data: Data) {
        dispatch(TutorialLikeBusinessLogicState.USER_ACTION_WAITING)

        changeScreenState(TutorialLikeScreenState.SUCCESS_PICKUP_DELIVER, data)
    }

    /**
     * Delivery failures end here, including those after a failed signature refresh, and show
     * ERROR_RESPONSE_DELIVER.
     */
    private fun failureResponseAPIPickupDeliver(data: Data) {
        dispatch(TutorialLikeBusinessLogicState.USER_ACTION_WAITING)

        changeScreenState(TutorialLikeScreenState.ERROR_RESPONSE_DELIVER, data)
    }
}
