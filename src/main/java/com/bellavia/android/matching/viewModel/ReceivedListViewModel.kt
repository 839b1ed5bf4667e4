/*
 * Holds the received-interest list and its unread count, and reports one-off outcomes to the
 * screen through a single `result` LiveData. `requestReceivedList` fills `list`, `received` and
 * the footprint referrer, and also starts the highlight-state request. `requestThanks` and
 * `requestSkip` act on one member and lower `received` on success. They post `NeedReload` only
 * when `list` is already empty, so the caller must call `removeItem` first for that check to fire.
 * `requestFootPrintLeave` reuses the referrer from the last successful list load.
 */
package com.bellavia.android.matching.viewModel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel

import com.bellavia.android.matching.global.GlobalState
import com.bellavia.spmodel.entity.ApiError
import com.bellavia.spmodel.provider.FootPrintLeaveProvider
import com.bellavia.spmodel.provider.HighlightStateProvider
import com.bellavia.spmodel.provider.InterestOpenProvider
import com.bellavia.spmodel.provider.InterestSender
import com.bellavia.spmodel.provider.NotificationRecentProvider
import com.bellavia.spmodel.provider.NotificationUpdateProvider
import com.bellavia.spmodel.provider.ReceivedListProvider
import com.bellavia.spmodel.serverexception.ServerErrorType

import entity.constant.NotificationCode
import entity.member.MemberEntity

class ReceivedListViewModel : ViewModel() {

    /**
     * Outcomes observed through `addResultObserver`; `FailedThanksOrSkip` carries the member so
     * the caller can act on that entry.
     */
    sealed class Result {
        object NeedReload : Result()
        data class FailedLoadList(val error: ApiError) : Result()
        data class FailedThanksOrSkip(
            val error: ApiError,
            val isInterestFailed: Boolean,
            val targetMember: MemberEntity
        ) : Result()

        object SuccessLoadList : Result()
        data class ShouldShowHighlightAppeal(val shouldShow: Boolean) : Result()
        data class ShowMatching(val memberEntity: MemberEntity) : Result()
    }

    private val provider = ReceivedListProvider()

    /**
     * `requestThanks` can set this twice in a row. Active observers see both values, but an
     * inactive observer gets only the last one.
     */
    private val result = MutableLiveData<Result>()

    val list = MutableLiveData<List<MemberEntity>>()
    val received = MutableLiveData<Int>()

    /**
     * Reset in both list callbacks, so a failed load does not block later retries.
     */
    private var isLoading = false

    private var footprintReferrer: String? = null

    fun setFootprintReferrer(footprintReferrer: String?) {
        this.footprintReferrer = footprintReferrer
    }

    fun requestReceivedList() {
        // A call made while a load is in flight is dropped, and its highlight-state request is
        // skipped as well.
        if (isLoading) {
            return
        }
        isLoading = true
        val isEncrypted = GlobalState.EncryptSwitch.isEncrypted("relation/interest/received/unread")
        provider.request(isEncrypted, object : ReceivedListProvider.ResponseListener {
            override fun onResponse(provider: ReceivedListProvider?) {
                isLoading = false
                // If the provider or response is null, `list` and `received` become null.
                // `decrementReceivedCount` and the empty-list checks then do nothing.
                list.value = provider?.response?.members
                received.value = provider?.response?.received
                setFootprintReferrer(provider?.response?.footprintReferrer)
                result.value = Result.SuccessLoadList
            }

            override fun onErrorResponse(error: ApiError) {
                isLoading = false
                result.value = Result.FailedLoadList(error)
            }
        })
        // Runs alongside the list request without waiting for it, so the two results can arrive in
        // either order.
        requestHighlightState()
    }

    fun addResultObserver(owner: LifecycleOwner, observer: Observer<Result>) {
        // Clears this owner's earlier observers so that repeated calls do not stack duplicate
        // observers.
        result.removeObservers(owner)
        result.observe(owner, observer)
    }

    fun requestThanks(memberEntity: MemberEntity) {
        val listener = object : InterestSender.ResponseListener {
            override fun onResponse(sender: InterestSender) {
                decrementReceivedCount()
                // Example: one member is shown, `removeItem` empties the list, and thanks
                // succeeds. `received` goes from 1 to 0, then `NeedReload` is posted, followed by
                // `ShowMatching`.
                if (list.value?.size == 0) {
                    result.value = Result.NeedReload
                }
                result.value = Result.ShowMatching(memberEntity)
            }

            override fun onErrorResponse(sender: InterestSender, error: ApiError) {
                // An `INTEREST_FAILED` error still counts the interest as consumed. The failure is
                // posted first, then the count is lowered and a reload is possibly requested.
                val isInterestFailed = error.`is`(ServerErrorType.INTEREST_FAILED_EXCEPTION)
                result.value = Result.FailedThanksOrSkip(error, isInterestFailed, memberEntity)
                if (isInterestFailed) {
                    decrementReceivedCount()
                    if (list.value?.size == 0) {
                        result.value = Result.NeedReload
                    }
                }
            }
        }
        val isEncrypted = GlobalState.EncryptSwitch.isEncrypted("interest/deliver")
        InterestSender(memberEntity.basis.userId.toString(), listener)
            .setAction(memberEntity.basis.nextAction)
            .isMatch()
            .send(isEncrypted)
    }

    fun requestSkip(memberEntity: MemberEntity) {
        val isEncrypted = GlobalState.EncryptSwitch.isEncrypted("interests/open")
        // On failure `isInterestFailed` is always false, and the count is left unchanged.
        InterestOpenProvider()
            .request(isEncrypted, memberEntity.basis.userId.toString(), object : InterestOpenProvider.ResponseListener {
                override fun onResponse() {
                    decrementReceivedCount()
                    if (list.value?.size == 0) {
                        result.value = Result.NeedReload
                    }
                }

                override fun onErrorResponse(error: ApiError) {
                    result.value = Result.FailedThanksOrSkip(error, false, memberEntity)
                }
            })
    }

    fun requestFootPrintLeave(userId: Long) {
        val isEncrypted = GlobalState.EncryptSwitch.isEncrypted("footprint/leave")
        // Passes no listener, so the outcome never reaches `result`. The referrer may be null if
        // no list has loaded yet.
        FootPrintLeaveProvider()
            .request(isEncrypted, userId.toString(), footprintReferrer)
    }

    fun decrementReceivedCount() {
        // Has no lower bound, so it goes from 0 to -1.
        received.value = received.value?.minus(1)
    }

    /**
     * The cast requires the stored list to be mutable. Because `value` is not reassigned, `list`
     * observers are not notified of the removal.
     */
    fun removeItem(memberEntity: MemberEntity) {
        // The list comes from the response entity and is removed from in place
        @Suppress("UNCHECKED_CAST")
        (list.value as MutableList<MemberEntity>?)?.remove(memberEntity)
    }

    fun updateTabBadge() {
        val provider = NotificationUpdateProvider()
        // After the received-count update, the lambda triggers a refresh of recent notifications.
        provider.update(NotificationCode.RECEIVED_COUNT, { NotificationRecentProvider.getInstance().request() })
    }

    fun requestHighlightState() {
        HighlightStateProvider().request(object : HighlightStateProvider.ResponseListener {
            override fun onResponse(provider: HighlightStateProvider) {
                // The appeal is requested only when the response is empty. Errors are ignored, so
                // no result is posted for them.
                result.value = Result.ShouldShowHighlightAppeal(provider.response == null)
            }

            override fun onErrorResponse(error: ApiError) {
            }
        })
    }
}
