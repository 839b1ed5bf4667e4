/*
 * Names the application-complete screen's actions as Action values: back tap, initial load and
 * purchase-status button tap.
 */
package com.bellavia.android.matching.ui.identityVerification.applicationComplete

import com.bellavia.android.matching.ui.base1_2.Action

enum class IdentityVerificationApplicationCompleteAction: Action {
    OnTappedBack,
    Initial,
    OnTappedCheckPurchaseStatusButton
}
