/*
 * Defines two callback-based inquiry requests: input returns an InquiryInputEntity and accountInfo
 * returns an AccountInfoEntity, and each reports failure as an ApiError on its own listener type.
 */
package com.bellavia.spmodel.providerif.inquiry

import com.bellavia.spmodel.entity.ApiError

import entity.inquiry.AccountInfo.AccountInfoEntity
import entity.inquiry.input.InquiryInputEntity

interface InquiryProvider {
    fun input(listener: InputResponseListener)

    fun accountInfo(listener: AccountInfoResponseListener)

    interface AccountInfoResponseListener {
        fun onResponse(accountInfo: AccountInfoEntity)
        fun onErrorResponse(apiError: ApiError)
    }

    interface InputResponseListener {
        fun onResponse(input: InquiryInputEntity)
        fun onErrorResponse(apiError: ApiError)
    }
}
