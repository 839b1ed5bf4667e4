/*
 * Confirms a sent interest or appeal with a long snackbar that carries a custom icon-and-text view
 * centred on screen. All the work happens in init, so constructing the object is what shows it,
 * which is why the constructors are private and callers go through the companion functions. Each
 * function picks a SendType, which fixes the icon and the fallback label; only showInterest
 * supplies its own text, taken from the theme. A null activity shows nothing.
 */
package com.bellavia.android.matching.widget.function

import android.app.Activity
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.snackbar.Snackbar
import com.bellavia.android.matching.constant.InterestTheme
import com.omiai_jp.R

/**
 * インタレスト送付完了メッセージ表示
 */

internal class InterestSendFinishSnackBar
private constructor(
        activity: Activity,
        private var message: String?,
        type: SendType
){
    // Each type pairs its icon with the label used when no non-empty message is given.
    private enum class SendType(val imageResource: Int, val textResource: Int) {
        INTEREST(R.drawable.image_sent_inaterest, R.string.CommonInterestTypeDefault),
        SPECIAL(R.drawable.image_sent_special_interest, R.string.SpecialMessageTitle),
        APPEAL(R.drawable.appeal, R.string.Appeal),
        APPEAL_MESSAGE(R.drawable.message_appeal, R.string.AppealMessage)
    }

    private constructor(activity: Activity, type: SendType): this(activity, null, type)

    init {
        val target = activity.findViewById<View>(android.R.id.content)
        val snack = target?.let { Snackbar.make(it, "", Snackbar.LENGTH_LONG) }
        // A transparent background leaves only the inflated view visible.
        snack?.view?.setBackgroundColor(Color.TRANSPARENT)

        val view = View.inflate(activity, R.layout.toast_interest_send_finish, null)
        val interestTypeText = view.findViewById<TextView>(R.id.interestTypeText)
        // Both a null and an empty message fall back to the type's label; showSpecialInterest, for
        // example, passes none, so SpecialMessageTitle is used.
        message?.let {
            if (it.isEmpty()) {
                message = activity.getString(type.textResource)
            }
        } ?: run {
            message = activity.getString(type.textResource)
        }
        // The chosen message is inserted into the ToastInterestSendText format string.
        interestTypeText.text = activity.getString(R.string.ToastInterestSendText, message)
        val interestTypeImage = view.findViewById<ImageView>(R.id.interestTypeImage)
        interestTypeImage.setImageResource(type.imageResource)

        val layout = snack?.view as Snackbar.SnackbarLayout
        val params = layout.layoutParams as FrameLayout.LayoutParams
        params.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
        params.width = FrameLayout.LayoutParams.WRAP_CONTENT
        layout.layoutParams = params
        // Index 0 places the custom view ahead of the snackbar's own empty content.
        layout.addView(view, 0)

        snack?.show()
    }

    companion object {
        /**
         * The theme's string resource becomes the message, so the INTEREST label is used only if
         * that string is empty.
         */
        fun showInterest(activity: Activity?, theme: InterestTheme) {
            activity?.let {
                val message = it.getString(theme.resourceId)
                InterestSendFinishSnackBar(activity = it, message = message, type = SendType.INTEREST)
            }
        }

        fun showSpecialInterest(activity: Activity?) {
            activity?.let {
                InterestSendFinishSnackBar(activity = it, type = SendType.SPECIAL)
            }
        }

        fun showAppealMessageInterest(activity: Activity?) {
            activity?.let {
                InterestSendFinishSnackBar(activity = it, type = SendType.APPEAL_MESSAGE)
            }
        }

        fun showAppealInterest(activity: Activity?) {
            activity?.let {
                InterestSendFinishSnackBar(activity = it, type = SendType.APPEAL)
            }
        }
    }

}
