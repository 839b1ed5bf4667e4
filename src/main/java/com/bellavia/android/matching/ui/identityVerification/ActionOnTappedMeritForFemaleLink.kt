/*
 * Adapts the view model to a (Data) -> Unit function that passes the merit link tap's Data
 * unchanged to onTappedMeritForFemaleLink.
 */
package com.bellavia.android.matching.ui.identityVerification

import com.bellavia.android.matching.ui.base1_2.Data

/** 「女性向けのメリット」リンクがタップされた場合のアクションの処理  */
internal class ActionOnTappedMeritForFemaleLink(private val viewModel: IdentityVerificationViewModel) :
    (Data) -> Unit {

    override fun invoke(data: Data) {
        viewModel.onTappedMeritForFemaleLink(data)
    }
}
