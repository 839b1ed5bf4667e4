/*
 * Describes how a message with clickable links is to be styled, as a closed set of parameter
 * bundles. Each variant carries a Context, a list of click callbacks, one string resource for the
 * whole message, and lists of link strings, underline flags, color ids and typefaces. Defaults
 * fill in every value except the Context and the callbacks.
 */
package com.bellavia.android.matching.util.process.type

import android.content.Context
import android.graphics.Typeface
import com.omiai_jp.R

/**
 * Sealed, so a when over this type can cover all three variants without an else branch.
 */
sealed class SpannableProcessType {
    /**
     * The defaults reuse the user-policy string as both the whole message and its single link
     * text.
     */
    class LinkTopTerm(
        val context: Context,
        val clickAction: List<() -> Unit>,
        val displayMessageId: Int = R.string.top_link_message_to_user_policy,
        val linkMessageId: List<Int> = listOf(R.string.top_link_message_to_user_policy),
        val linkUnderline: List<Boolean> = listOf(false, false),
        val linkColorId: List<Int> = listOf(R.color.Main, R.color.Main),
        val linkTypeface: List<Typeface> = listOf(
            Typeface.create(
                Typeface.DEFAULT,
                Typeface.BOLD
            )
        )

    ) : SpannableProcessType()

    class LinkTopPrivacy(
        val context: Context,
        val clickAction: List<() -> Unit>,
        val displayMessageId: Int = R.string.top_link_message_to_privacy_statement,
        val linkMessageId: List<Int> = listOf(R.string.top_link_message_to_privacy_statement),
        val linkUnderline: List<Boolean> = listOf(false, false),
        val linkColorId: List<Int> = listOf(R.color.Main, R.color.Main),
        val linkTypeface: List<Typeface> = listOf(
            Typeface.create(
                Typeface.DEFAULT,
                Typeface.BOLD
            )
        )

    ) : SpannableProcessType()

    /**
     * This is the only variant whose defaults list two link strings and two typefaces, one for the
     * user-policy link and one for the privacy-statement link.
     */
    class LinkAcceptRule(
        val context: Context,
        val clickAction: List<() -> Unit>,
        val displayMessageId: Int = R.string.accept_rule_agreement_message,
        val linkMessageId: List<Int> = listOf(
            R.string.accept_rule_agreement_message_link_to_user_policy,
            R.string.acceptRule_agreement_message_link_to_privacy_statement
        ),
        val linkUnderline: List<Boolean> = listOf(false, false),
        val linkColorId: List<Int> = listOf(R.color.KeyColor, R.color.KeyColor),
        val linkTypeface: List<Typeface> = listOf(
            Typeface.create(
                Typeface.DEFAULT,
                Typeface.BOLD
            ),
            Typeface.create(
                Typeface.DEFAULT,
                Typeface.BOLD
            )
        )

    ) : SpannableProcessType()
}
