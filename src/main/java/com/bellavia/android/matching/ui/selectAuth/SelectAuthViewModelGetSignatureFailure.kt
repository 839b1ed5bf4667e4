/*
 * Failure callback for the signature request: it ignores the ApiError, returns null and changes
 * nothing.
 */
package com.bellavia.android.matching.ui.selectAuth

import com.bellavia.spmodel.entity.ApiError
import kotlin.jvm.internal.Lambda

internal object SelectAuthViewModelGetSignatureFailure : Lambda<Nothing?>(1), (ApiError) -> Nothing? {
    override fun invoke(error: ApiError): Nothing? = null
}
