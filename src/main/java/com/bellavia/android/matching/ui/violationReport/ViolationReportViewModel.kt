/*
 * Runs a three-screen violation report flow as a state machine: an input screen, a
 * send-confirmation screen and a completion screen. UI actions in actionLogicMap only dispatch a
 * BusinessLogicState, and the handlers in businessLogicMap call the providers and publish screen
 * or transition states through changeScreenState. Asynchronous provider callbacks re-enter the
 * machine by dispatching Success or Failed states that carry the same data object, after putting
 * the result or apiError on it. Many handlers also dispatch UserActionWaiting once their step is
 * done. Sending a report retries once after fetching a new account signature when the server
 * rejects the signature, and retryingSignature carries that state between sendingReport and
 * getSignature.
 */
package com.bellavia.android.matching.ui.violationReport

import android.app.Activity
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
import com.bellavia.android.matching.util.PrefUtils
import com.bellavia.spmodel.OsModelSettings
import com.bellavia.spmodel.entity.ApiError
import com.bellavia.spmodel.entity.violation.ViolationConfirmInfo
import com.bellavia.spmodel.entity.violation.ViolationInfo
import com.bellavia.spmodel.provider.BlockExecuteProvider
import com.bellavia.spmodel.provider.accountSignature.AccountSignatureProviderImpl
import com.bellavia.spmodel.providerif.violation.ViolationProvider
import com.bellavia.spmodel.serverexception.OmiaiSystemExceptionCode
import com.bellavia.spmodel.serverexception.ServerErrorType

/**
 * Holds the activity so that getSignature can store the new signature through PrefUtils.
 * violationProvider serves the fetch, confirm and finish requests, and blockExecuteProvider serves
 * the block request.
 */
class ViolationReportViewModel(
    internal val activity: Activity,
    application: Application,
    private val violationProvider: ViolationProvider,
    private val blockExecuteProvider: BlockExecuteProvider
) : BaseViewModel(application) {

    /**
     * Is true from the first INVALID_SIGNATURE error until the retried send reports back, which
     * limits a send to one signature refresh. It also keeps sendingReport from showing the
     * progress dialog a second time. It is cleared on success, on a second signature error and
     * when fetching the signature fails.
     */
    private var retryingSignature = false

    private val transitionStateList: List<TransitionState> = ViolationReportTransitionState.values().asList()

    /**
     * Keeps one LiveData per screen, keyed by the id of the first constant of that screen's
     * ScreenState enum. Each starts in the None state with empty data.
     * getViolationReportInputProperty reads its entry back under the same key, so the key
     * expression must stay identical in both places.
     */
    override val propertyMap: Map<String, MutableLiveData<out Property>> = mapOf(
        ViolationReportInputScreenState.values().first().id
                to MutableLiveData<ViolationReportInputProperty>(
            ViolationReportInputProperty(
                ViolationReportInputScreenState.None,
                ViolationReportInputData()
            )
        ),
        ViolationReportSendScreenState.values().first().id
                to MutableLiveData<ViolationReportSendProperty>(
            ViolationReportSendProperty(
                ViolationReportSendScreenState.None,
                ViolationReportSendData()
            )
        ),
        ViolationReportCompleteScreenState.values().first().id
                to MutableLiveData<ViolationReportCompleteProperty>(
            ViolationReportCompleteProperty(
                ViolationReportCompleteScreenState.None,
                ViolationReportCompleteData()
            )
        )

    )

    /**
     * No action or screen state on these screens has event or advertisement tags.
     */
    override val actionEventTagMap: Map<Action, List<String>> = mapOf()
    override val actionAdvertisementTagMap: Map<Action, List<String>> = mapOf()
    override val screenStateEventTagMap: Map<FragmentScreenState, List<String>> = mapOf()
    override val screenStateAdvertisementTagMap: Map<FragmentScreenState, List<String>> = mapOf()

    /**
     * Every handler reached from a UI action only dispatches a business state, often forwarding
     * the action's data. The real work therefore happens in businessLogicMap, and an action that
     * needs new behaviour needs a matching business state entry there.
     */
    override val actionLogicMap: Map<Action, (data: Data?) -> Unit> = mapOf(
        // 通報理由入力画面
        ViolationReportInputAction.Initial to this::initialed,
        ViolationReportInputAction.OnTappedClose to this::finishScreen,
        ViolationReportInputAction.OnTappedBack to this::backScreen,
        ViolationReportInputAction.OnTappedTermsOfUse to this::onTappedTermsOfUse,
        ViolationReportInputAction.OnTappedSpecificContent to this::onChangeContent,
        ViolationReportInputAction.OnTappedScene to this::onChangePoint,
        ViolationReportInputAction.OnChangeDetail to this::onChangeComment,
        ViolationReportInputAction.OnTappedBlockOnBlockConfirmDialog to this::onTappedBlock,
        ViolationReportInputAction.OnTappedConfirm to this::onTappedConfirm,

        // 通報送信確認画面
        ViolationReportSendAction.OnTappedBack to this::onTappedBack,
        ViolationReportSendAction.OnTappedSend to this::onTappedSend,
        ViolationReportSendAction.Initial to this::initialViolationReportSendScreen,
        // 通報完了画面
        ViolationReportCompleteAction.Initial to this::initialedComplete,
        ViolationReportCompleteAction.OnTappedHelpLink to this::onTappedHelpLink
    )

    /**
     * Asynchronous handlers such as the fetch, block, confirm and send steps do not finish their
     * work themselves. Their provider callbacks dispatch the matching Success or Failed state, and
     * the handler for that state finishes the step.
     */
    override val businessLogicMap: Map<BusinessLogicState, (data: Data?) -> Unit> = mapOf(
        ViolationReportInputBusinessLogicState.Initial to this::onInitial,
        ViolationReportInputBusinessLogicState.FinishScreen to this::onFinishScreen,
        ViolationReportInputBusinessLogicState.BackScreen to this::onBackScreen,
        ViolationReportInputBusinessLogicState.StartFetchViolationInfoProcess to this::startFetchViolationInfoProcess,
        ViolationReportInputBusinessLogicState.SuccessFetchViolationInfoProcess to this::successFetchViolationInfoProcess,
        ViolationReportInputBusinessLogicState.FailedFetchViolationInfoProcess to this::failedFetchViolationInfoProcess,
        ViolationReportInputBusinessLogicState.TransitionTermsOfUse to this::transitionTermsOfUse,
        ViolationReportInputBusinessLogicState.DisplayBlockConfirmDialog to this::showBlockConfirmDialog,
        ViolationReportInputBusinessLogicState.StartBlockProcess to this::startBlockProcess,
        ViolationReportInputBusinessLogicState.SuccessBlockProcess to this::successBlockProcess,
        ViolationReportInputBusinessLogicState.FailedBlockProcess to this::failedBlockProcess,
        ViolationReportInputBusinessLogicState.StartValidateInputData to this::validation,
        ViolationReportInputBusinessLogicState.StartViolationConfirmProcess to this::startViolationConfirmProcess,
        ViolationReportInputBusinessLogicState.SuccessViolationConfirmProcess to this::successViolationConfirmProcess,
        ViolationReportInputBusinessLogicState.FailedViolationConfirmProcess to this::failedViolationConfirmProcess,
        ViolationReportInputBusinessLogicState.TransitionViolationReportSend to this::transitionViolationReportSend,
        // 通報送信確認画面
        ViolationReportSendBusinessLogicState.Initial to this::onInitialViolationReportSendScreen,
        ViolationReportSendBusinessLogicState.BackScreen to this::backFromSendScreen,
        ViolationReportSendBusinessLogicState.SendingReport to this::sendingReport,
        ViolationReportSendBusinessLogicState.SuccessSendViolationReport to this::successSendViolationReport,
        ViolationReportSendBusinessLogicState.FailedSendViolationReport to this::failedSendViolationReport,

        // 通報完了画面
        ViolationReportCompleteBusinessLogicState.Initial to this::onInitialComplete,
        ViolationReportCompleteBusinessLogicState.TransitionViolationReportHelpPage to this::transitionViolationReportHelpPage
    )

    /**
     * Only the input screen's business state is seeded here, starting at None under the id of its
     * first enum constant.
     */
    override val businessLogicStateMap: MutableMap<String, BusinessLogicState> =
        mutableMapOf(
            ViolationReportInputBusinessLogicState.values().first().id
                    to ViolationReportInputBusinessLogicState.None
        )

    @Suppress("UNCHECKED_CAST")
    internal fun getViolationReportInputProperty(): ViolationReportInputProperty? {
        // The entry under this key is created above as
        // MutableLiveData<ViolationReportInputProperty>, so the unchecked cast matches it. The
        // result is null while the LiveData holds no value.
        return (propertyMap[ViolationReportInputScreenState.values().first().id]
                as MutableLiveData<ViolationReportInputProperty>).value
    }

    /**
     * Forwards the screen's initial data, which onInitial then passes on to the violation-info
     * fetch.
     */
    internal fun initialed(data: Data?) {
        dispatch(ViolationReportInputBusinessLogicState.Initial, data)
    }

    internal fun finishScreen(data: Data?) {
        dispatch(ViolationReportInputBusinessLogicState.FinishScreen)
    }

    internal fun backScreen(data: Data?) {
        dispatch(ViolationReportInputBusinessLogicState.BackScreen)
    }

    internal fun onTappedTermsOfUse(data: Data?) {
        dispatch(ViolationReportInputBusinessLogicState.TransitionTermsOfUse)
    }

    /**
     * Data that is not ViolationReportInputData is ignored. When violationContent is exactly "24",
     * the block confirm dialog is shown instead of validating. Any other value, for example "3",
     * re-runs validation so the confirm button follows the new input.
     */
    internal fun onChangeContent(data: Data?) {
        if (data !is ViolationReportInputData) {
            return
        }
        if (data.violationContent == "24") {
            dispatch(ViolationReportInputBusinessLogicState.DisplayBlockConfirmDialog, data)
        } else {
            dispatch(ViolationReportInputBusinessLogicState.StartValidateInputData, data)
        }
    }

    /**
     * A change of scene and a change of detail text take the same validation path as a content
     * change.
     */
    internal fun onChangePoint(data: Data?) {
        dispatch(ViolationReportInputBusinessLogicState.StartValidateInputData, data)
    }

    internal fun onChangeComment(data: Data?) {
        dispatch(ViolationReportInputBusinessLogicState.StartValidateInputData, data)
    }

    internal fun onTappedBlock(data: Data?) {
        dispatch(ViolationReportInputBusinessLogicState.StartBlockProcess, data)
    }

    internal fun onTappedConfirm(data: Data?) {
        dispatch(ViolationReportInputBusinessLogicState.StartViolationConfirmProcess, data)
    }

    internal fun onInitial(data: Data?) {
        dispatch(ViolationReportInputBusinessLogicState.StartFetchViolationInfoProcess, data)
    }

    internal fun onFinishScreen(data: Data?) {
        changeScreenState(ViolationReportTransitionState.Finish)
    }

    /**
     * The business state returns to waiting before the Back transition is published.
     */
    internal fun onBackScreen(data: Data?) {
        dispatch(ViolationReportInputBusinessLogicState.UserActionWaiting)
        changeScreenState(ViolationReportTransitionState.Back)
    }

    /**
     * The progress dialog is shown before the type check. The request uses data.userId, and the
     * callbacks write violationInfo or apiError into that same instance, so the Success and Failed
     * handlers receive the fetched result inside the data they are passed.
     */
    internal fun startFetchViolationInfoProcess(data: Data?) {
        changeScreenState(ViolationReportInputScreenState.ShowProgressDialog)

        if (data !is ViolationReportInputData) {
            return
        }

        violationProvider.requestGet(data.userId, object : ViolationProvider.ResponseGetListener {
            override fun onResponse(result: ViolationInfo) {
                (data as ViolationReportInputData).violationInfo = result
                dispatch(
                    ViolationReportInputBusinessLogicState.SuccessFetchViolationInfoProcess,
                    data
                )
            }

            override fun onErrorResponse(error: ApiError) {
                (data as ViolationReportInputData).apiError = error
                dispatch(
                    ViolationReportInputBusinessLogicState.FailedFetchViolationInfoProcess,
                    data
                )
            }
        })
    }

    /**
     * After a successful fetch the confirm button starts disabled, and only validation can enable
     * it.
     */
    internal fun successFetchViolationInfoProcess(data: Data?) {
        changeScreenState(ViolationReportInputScreenState.DismissProgressDialog, data)
        changeScreenState(ViolationReportInputScreenState.ConfirmationButtonDisabled, data)
        dispatch(ViolationReportInputBusinessLogicState.UserActionWaiting, data)
    }

    /**
     * The error stored in apiError by the fetch callback travels with the data to the error
     * display.
     */
    internal fun failedFetchViolationInfoProcess(data: Data?) {
        changeScreenState(ViolationReportInputScreenState.DismissProgressDialog, data)
        changeScreenState(ViolationReportInputScreenState.DisplayFetchViolationInfoError, data)
        dispatch(ViolationReportInputBusinessLogicState.UserActionWaiting, data)
    }

    internal fun transitionTermsOfUse(data: Data?) {
        dispatch(ViolationReportInputBusinessLogicState.UserActionWaiting)
        changeScreenState(ViolationReportTransitionState.TransitionTermsOfUse)
    }

    /**
     * Only shows the dialog. Blocking starts when the user taps block in it, through
     * OnTappedBlockOnBlockConfirmDialog.
     */
    internal fun showBlockConfirmDialog(data: Data?) {
        dispatch(ViolationReportInputBusinessLogicState.UserActionWaiting)
        changeScreenState(ViolationReportInputScreenState.DisplayBlockConfirmDialog, data)
    }

    internal fun startBlockProcess(data: Data?) {
        changeScreenState(ViolationReportInputScreenState.ShowProgressDialog)

        if (data !is ViolationReportInputData) {
            return
        }

        // Whether the block request is encrypted is looked up on every call, using this endpoint
        // path as the key into GlobalState.EncryptSwitch.
        val needsToEncrypt = GlobalState.EncryptSwitch.isEncrypted("relation/block/execute")
        blockExecuteProvider.request(
            needsToEncrypt,
            data.userId,
            object : BlockExecuteProvider.ResponseListener {
                override fun onResponse() {
                    dispatch(ViolationReportInputBusinessLogicState.SuccessBlockProcess, data)
                }

                override fun onErrorResponse(error: ApiError) {
                    (data as ViolationReportInputData).apiError = error
                    dispatch(ViolationReportInputBusinessLogicState.FailedBlockProcess, data)
                }
            }
        )
    }

    /**
     * The success path and the failure path both return to waiting and dismiss the progress dialog
     * before showing their own message.
     */
    internal fun successBlockProcess(data: Data?) {
        dispatch(ViolationReportInputBusinessLogicState.UserActionWaiting, data)
        changeScreenState(ViolationReportInputScreenState.DismissProgressDialog, data)
        changeScreenState(ViolationReportInputScreenState.DisplayBlockSuccessSnackBar, data)
    }

    internal fun failedBlockProcess(data: Data?) {
        dispatch(ViolationReportInputBusinessLogicState.UserActionWaiting, data)
        changeScreenState(ViolationReportInputScreenState.DismissProgressDialog, data)
        changeScreenState(ViolationReportInputScreenState.DisplayBlockError, data)
    }

    /**
     * UserActionWaiting is dispatched before the type check, so the state is reset even when the
     * data is ignored. isValid alone decides whether the confirm button is enabled or disabled.
     */
    internal fun validation(data: Data?) {
        dispatch(ViolationReportInputBusinessLogicState.UserActionWaiting)
        if (data !is ViolationReportInputData) {
            return
        }
        if (data.isValid()) {
            changeScreenState(ViolationReportInputScreenState.ConfirmationButtonEnabled, data)
        } else {
            changeScreenState(ViolationReportInputScreenState.ConfirmationButtonDisabled, data)
        }
    }

    /**
     * The confirm request sends content, point and comment as a list in that order, and the finish
     * request in sendingReport uses the same order. The ViolationConfirmInfo result is not used;
     * only the input data moves on to the send screen.
     */
    internal fun startViolationConfirmProcess(data: Data?) {
        changeScreenState(ViolationReportInputScreenState.ShowProgressDialog)
        if (data !is ViolationReportInputData) {
            return
        }
        violationProvider.requestConfirm(
            arrayListOf((data as ViolationReportInputData).violationContent, (data as ViolationReportInputData).violationPoint, (data as ViolationReportInputData).violationComment) as ArrayList<String>,
            object : ViolationProvider.ResponseConfirmListener {
                override fun onResponse(result: ViolationConfirmInfo) {
                    dispatch(
                        ViolationReportInputBusinessLogicState.SuccessViolationConfirmProcess,
                        data
                    )
                }

                override fun onErrorResponse(error: ApiError) {
                    (data as ViolationReportInputData).apiError = error
                    dispatch(
                        ViolationReportInputBusinessLogicState.FailedViolationConfirmProcess,
                        data
                    )
                }
            }
        )
    }

    /**
     * The transition to the send screen is dispatched before the progress dialog is dismissed.
     */
    internal fun successViolationConfirmProcess(data: Data?) {
        dispatch(ViolationReportInputBusinessLogicState.TransitionViolationReportSend, data)
        changeScreenState(ViolationReportInputScreenState.DismissProgressDialog, data)
    }

    internal fun failedViolationConfirmProcess(data: Data?) {
        dispatch(ViolationReportInputBusinessLogicState.UserActionWaiting, data)
        changeScreenState(ViolationReportInputScreenState.DismissProgressDialog, data)
        changeScreenState(ViolationReportInputScreenState.DisplayViolationConfirmError, data)
    }

    /**
     * The input data goes with the transition. sendingReport only sends when it receives a
     * ViolationReportInputData, so the send screen has to hand this same object back with
     * OnTappedSend.
     */
    internal fun transitionViolationReportSend(data: Data?) {
        dispatch(ViolationReportInputBusinessLogicState.UserActionWaiting, data)
        changeScreenState(ViolationReportTransitionState.TransitionViolationReportSend, data)
    }

    /**
     * The action's data is not forwarded to the Initial state.
     */
    internal fun initialViolationReportSendScreen(data: Data?) {
        dispatch(ViolationReportSendBusinessLogicState.Initial)
    }

    internal fun onInitialViolationReportSendScreen(data: Data?) {
        dispatch(ViolationReportSendBusinessLogicState.UserActionWaiting)
        changeScreenState(ViolationReportSendScreenState.Initial, data)
    }

    internal fun onTappedSend(data: Data?) {
        dispatch(ViolationReportSendBusinessLogicState.SendingReport, data)
    }

    /**
     * The progress dialog is shown only on the first attempt; a retry keeps the one already shown.
     * Trace: the first send fails with INVALID_SIGNATURE while the flag is false, so the flag is
     * set and getSignature runs. That call stores the new signature and calls this method again. A
     * second INVALID_SIGNATURE now finds the flag true, so it is cleared and the send fails.
     */
    internal fun sendingReport(data: Data?) {
        if (!retryingSignature) {
            changeScreenState(ViolationReportSendScreenState.ShowProgressDialog)
        }
        if (data !is ViolationReportInputData) {
            return
        }
        violationProvider.requestFinish(
            arrayListOf(
                (data as ViolationReportInputData).violationContent,
                (data as ViolationReportInputData).violationPoint,
                (data as ViolationReportInputData).violationComment
            ) as ArrayList<String>,
            object : ViolationProvider.ResponseListener {
                // Success clears the retry flag, so the next send starts as a first attempt again.
                override fun onResponse(result: Unit) {
                    retryingSignature = false
                    changeScreenState(ViolationReportSendScreenState.DismissProgressDialog)
                    dispatch(ViolationReportSendBusinessLogicState.SuccessSendViolationReport)
                }

                override fun onErrorResponse(error: ApiError) {
                    if (error.matches(ServerErrorType.OMIAI_SYSTEM_EXCEPTION, OmiaiSystemExceptionCode.INVALID_SIGNATURE)) {
                        if (retryingSignature) {
                            retryingSignature = false
                            // This local data shadows the input data. It only carries the ApiError
                            // to the error dialog.
                            val data = ViolationReportSendData(error)
                            changeScreenState(ViolationReportSendScreenState.DismissProgressDialog)
                            dispatch(ViolationReportSendBusinessLogicState.FailedSendViolationReport, data)
                        } else {
                            retryingSignature = true
                            getSignature(data)
                        }
                    } else {
                        // Any error other than an invalid signature fails at once without a retry.
                        val data = ViolationReportSendData(error)
                        changeScreenState(ViolationReportSendScreenState.DismissProgressDialog)
                        dispatch(ViolationReportSendBusinessLogicState.FailedSendViolationReport, data)
                    }

                }
            }
        )
    }

    /**
     * The completion screen is entered through a transition state. Only then does the send
     * screen's business state return to waiting.
     */
    internal fun successSendViolationReport(data: Data?) {
        changeScreenState(ViolationReportTransitionState.TransitionViolationReportCompleted, data)
        dispatch(ViolationReportSendBusinessLogicState.UserActionWaiting)
    }

    /**
     * The ViolationReportSendData built in the error paths reaches the error dialog as this data.
     */
    internal fun failedSendViolationReport(data: Data?) {
        dispatch(ViolationReportSendBusinessLogicState.UserActionWaiting)
        changeScreenState(ViolationReportSendScreenState.ShowErrorDialog, data)
    }

    internal fun onTappedBack(data: Data?) {
        dispatch(ViolationReportSendBusinessLogicState.BackScreen)
    }

    /**
     * Back from the send screen publishes the same Back transition as the input screen does.
     */
    internal fun backFromSendScreen(data: Data?) {
        dispatch(ViolationReportSendBusinessLogicState.UserActionWaiting)
        changeScreenState(ViolationReportTransitionState.Back, data)
    }

    internal fun initialedComplete(data: Data?) {
        dispatch(ViolationReportCompleteBusinessLogicState.Initial)
    }

    /**
     * The data is not passed to the completion screen's Initial state.
     */
    internal fun onInitialComplete(data: Data?) {
        dispatch(ViolationReportCompleteBusinessLogicState.UserActionWaiting)
        changeScreenState(ViolationReportCompleteScreenState.Initial)
    }

    internal fun onTappedHelpLink(data: Data?) {
        dispatch(ViolationReportCompleteBusinessLogicState.TransitionViolationReportHelpPage)
    }

    /**
     * The help page is opened through a transition state, after the completion screen's business
     * state returns to waiting.
     */
    internal fun transitionViolationReportHelpPage(data: Data?) {
        dispatch(ViolationReportCompleteBusinessLogicState.UserActionWaiting)
        changeScreenState(ViolationReportTransitionState.TransitionViolationReportHelpPage)
    }

    /**
     * 署名取得
     */

    private fun getSignature(data: Data?) {
        // okHttpClientIf must be set in OsModelSettings; if it is null, the !! throws a
        // NullPointerException. On error the retry flag is cleared, the progress dialog is
        // dismissed and the send fails with that error.
        val okHttpClientIf = OsModelSettings.getInstance().okHttpClientIf
        AccountSignatureProviderImpl(okHttpClientIf!!).request { either ->
            either.either({ error ->
                retryingSignature = false
                changeScreenState(ViolationReportSendScreenState.DismissProgressDialog)
                dispatch(ViolationReportSendBusinessLogicState.FailedSendViolationReport, ViolationReportSendData(error))
            }, { output ->
                PrefUtils.putOmiaiSignature(activity, output.signature)
                sendingReport(data)
            })
        }
    }

}
