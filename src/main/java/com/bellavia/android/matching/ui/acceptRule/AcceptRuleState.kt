package com.bellavia.android.matching.ui.acceptRule

import com.bellavia.android.matching.ui.base1_1.FragmentScreenState

/**
 * [EventTagの一覧]
 * Initial:visit_accept_rule
 * OnTappedRule:tap_rule
 * OnTappedPrivacyState:tap_privacy_statement
 * OnTappedAcceptRuleAndGoTelRequiredInput:tap_accept_rule
 * OnTappedAcceptRuleAndGoFacebookRequiredInput:tap_accept_rule
 */
val acceptRuleEventTag = mapOf<FragmentScreenState, List<String>>(
    AcceptRuleScreenState.Initial to listOf("visit_accept_rule"),
    AcceptRuleScreenState.OnTappedRule to listOf("tap_rule"),
    AcceptRuleScreenState.OnTappedPrivacyState to listOf("tap_privacy_statement"),
    AcceptRuleScreenState.OnTappedAcceptRuleAndGoTelRequiredInput to listOf("tap_accept_rule"),
    AcceptRuleScreenState.OnTappedAcceptRuleAndGoFacebookRequiredInput to listOf("tap_accept_rule")
)
