/*
 * Turns a display message into a SpannableStringBuilder with one clickable span per LinkModel.
 * Each span runs the model's clickAction when tapped and draws with that model's color, underline
 * flag and typeface. The builder is returned cast to T.
 */
package com.bellavia.android.matching.util.process.handler

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.bellavia.android.matching.util.process.processif.HandleParameter
import com.bellavia.android.matching.util.process.processif.ProcessHandler

class SpannableStringHandler : ProcessHandler {

    override fun <T> handle(handleParameter: HandleParameter): T {
        val spannableStringHandleParameter = handleParameter as LinkSpannableStringHandleParameter
        val spannableString = SpannableStringBuilder(spannableStringHandleParameter.displayMessage)

        // Each span covers the first occurrence that indexOf finds; for example, displayMessage
        // "Read the terms" with linkMessage "terms" gives start 9 and end 9 + 5 = 14, and text
        // that appears twice is linked only at its first place.
        spannableStringHandleParameter.models.forEach { model ->
            spannableString.setSpan(
                object : ClickableSpan() {
                    override fun onClick(view: View) {
                        model.clickAction.invoke()
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        // super applies the default link look first, and the lines below then
                        // replace its color, underline and typeface with the model's values.
                        super.updateDrawState(ds)
                        ds.color = model.linkColor
                        ds.isUnderlineText = model.linkUnderline
                        ds.typeface = model.linkTypeface
                    }
                },
                spannableStringHandleParameter.displayMessage.indexOf(model.linkMessage),
                spannableStringHandleParameter.displayMessage.indexOf(model.linkMessage) + model.linkMessage.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        return spannableString as T
    }

    data class LinkSpannableStringHandleParameter(
        val displayMessage: String,
        val models: List<LinkModel>
    ) : HandleParameter

    data class LinkModel(
        val linkMessage: String,
        val linkUnderline: Boolean,
        val linkColor: Int,
        val linkTypeface: Typeface,
        val clickAction: Function0<Unit>
    )
}
