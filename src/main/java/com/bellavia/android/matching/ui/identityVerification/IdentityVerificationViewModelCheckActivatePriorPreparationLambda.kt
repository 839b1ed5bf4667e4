/*
 * Holds the Data captured at construction and, once invoked with an error, dispatches one failure
 * state carrying a copied Data.
 */
package com.bellavia.android.matching.ui.identityVerification

import com.bellavia.android.matching.ui.base1_2.Data
import com.bellavia.spmodel.entity.ApiError

/** API エラー時、最初のエラーメッセージを付けて事前準備チェック失敗状態へ遷移する */
class IdentityVerificationViewModelCheckActivatePriorPreparationLambda(private val model: IdentityVerificationViewModel, private val data: Data
) : (ApiError?) -> Unit {
	override fun invoke(e: ApiError?) {
		val state = IdentityVerificationBusinessLogicState.CheckActivatePriorPreparationFail
		// The cast throws ClassCastException unless the captured Data is an
		// IdentityVerificationData.
		val data = data as IdentityVerificationData
		// The error must be non-null and hold at least one message, or this line throws.
		val errorMessage: String = e!!.message[0]
		model.dispatch(state, data.copy(failMessage = errorMessage))
	}
}
