/*
 * On a signature result, stores the signature in preferences, then restarts sign-in using the last
 * saved auth type.
 */
package com.bellavia.android.matching.ui.login

import com.bellavia.android.matching.util.PrefUtils
import com.bellavia.spmodel.entity.AccountSignatureEntity

/**
 * The order matters: the signature is stored before requestSignIn runs, and a last auth type must
 * already be stored because !! rejects null.
 */
internal val LoginViewModel.getSignature_12: (AccountSignatureEntity) -> Unit
    get() = {

        PrefUtils.putOmiaiSignature(application, it.signature)

        val lastAuthType = PrefUtils.getLastAuthType(application)
        requestSignIn(type = lastAuthType!!)
    }
