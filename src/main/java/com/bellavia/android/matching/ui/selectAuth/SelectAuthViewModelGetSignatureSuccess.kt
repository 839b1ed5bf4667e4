/*
 * Success callback for the account signature request: it stores the returned signature in
 * preferences, then continues sign-in with the Data captured when the callback was built.
 */
package com.bellavia.android.matching.ui.selectAuth

import com.bellavia.android.matching.ui.base1_2.Data
import com.bellavia.android.matching.util.PrefUtils
import com.bellavia.spmodel.entity.AccountSignatureEntity
import kotlin.jvm.internal.Lambda

internal class SelectAuthViewModelGetSignatureSuccess(
    private val viewModel: SelectAuthViewModel,
    private val data: Data?
) : Lambda<Unit>(1), (AccountSignatureEntity) -> Unit {
    override fun invoke(entity: AccountSignatureEntity) {
        PrefUtils.putOmiaiSignature(viewModel.getApplication(), entity.signature)
        // Runs after the store, so the signature is already saved when actionSignIn starts.
        viewModel.actionSignIn(data)
    }
}
