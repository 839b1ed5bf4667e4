/*
 * Its only value, Back, is mapped to back() by the activity's receiverMap.
 */
package com.bellavia.android.matching.ui.identityVerification

import com.bellavia.android.matching.ui.base1_2.TransitionState

/**
 * 画面遷移状態
 */
enum class IdentityVerificationTransitionState: TransitionState {
    Back
}
