/*
 * Lists the accept-rule screen's states, and every value shares one id, the enum's simple class
 * name, which the view model uses to key its single property.
 */
package com.bellavia.android.matching.ui.acceptRule

import com.bellavia.android.matching.ui.base1_1.FragmentScreenState

/**
 * @see [FragmentScreenState]
 */
enum class AcceptRuleScreenState : FragmentScreenState {
    /** [Initial]に移行中。 */
    None,

    UserActionWaiting,

    /** [Data]を[AcceptRuleActivity]から送信された時点。 */
    Initial,

    OnTappedCheck,

    OnTappedUncheck,

    OnTappedRule,

    OnTappedPrivacyState,

    /**
     * The view model handles this state by dispatching OnTappedAcceptRuleAndGoTelRequiredInput.
     */
    OnTappedAcceptRule,

    OnTappedAcceptRuleAndGoTelRequiredInput,

    OnTappedAcceptRuleAndGoFacebookRequiredInput;

    /** className. */
    override val id: String get() = AcceptRuleScreenState::class.java.simpleName
}
