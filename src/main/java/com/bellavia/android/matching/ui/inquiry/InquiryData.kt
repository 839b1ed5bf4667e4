/*
 * Holds the inquiry screen's data: an API error, the inquiry form URL and account info for
 * inquiries, each null by default.
 */
package com.bellavia.android.matching.ui.inquiry

import com.bellavia.android.matching.ui.base1_2.Data
import com.bellavia.spmodel.entity.ApiError
import entity.inquiry.AccountInfo.AccountInfoEntity

data class InquiryData(
        /** API エラー **/
        val apiError: ApiError? = null,

        /** 問い合わせフォーム URL **/
        val inquiryFormUrl: String? = null,

        /** 問合せ用アカウント情報 **/
        val accountInfoEntity: AccountInfoEntity? = null
) : Data {
}
