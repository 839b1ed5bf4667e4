/*
 * Shows a short snackbar whose custom view, centred on screen, displays a string resource on an
 * error or completion background. As with the other snackbar, constructing the object shows it,
 * and a null activity shows nothing. showComplete accepts only a FragmentActivity, while showError
 * takes any Activity. One specific string swaps in a different layout and background.
 */
package com.bellavia.android.matching.widget.function

import android.app.Activity
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.google.android.material.snackbar.Snackbar
import com.omiai_jp.R

/**
 * メッセージ表示
 */

internal class SimpleSnackBar private constructor(
        activity: Activity,
        type: SnackBarType,
        resourceId: Int) {

    /**
     * Each type only chooses the background drawable of toast_simple.
     */
    private enum class SnackBarType(val background: Int) {
        COMPLETE(R.drawable.shape_bg_toast_complete),
        ERROR(R.drawable.shape_bg_toast_error)
    }

    companion object {

        fun showError(activity: Activity?, @StringRes resourceId: Int) {
            activity?.let {
                SimpleSnackBar(it, SnackBarType.ERROR, resourceId)
            }
        }

        fun showComplete(activity: FragmentActivity?, @StringRes resourceId: Int) {
            activity?.let {
                SimpleSnackBar(it, SnackBarType.COMPLETE, resourceId)
            }
        }

    }

    init {
        // The text is empty because the custom view added below carries the message.
        val snack = Snackbar.make(activity.findViewById(android.R.id.content), "", Snackbar.LENGTH_SHORT)
        snack.view.setBackgroundColor(Color.TRANSPARENT)

        // A var because the view is replaced for one string.
        var view = View.inflate(activity, R.layout.toast_simple, null)
        view.findViewById<View>(R.id.background).setBackgroundResource(type.background)
        val text = view.findViewById<TextView>(R.id.text)
        text.setText(resourceId)

        // HistorySecessionMessageの場合はtoast_commonのレイアウトに差し替える
        if (resourceId == R.string.HistorySecessionMessage) {
            // The first view and its type background are discarded, so for this string ERROR and
            // COMPLETE look the same.
            view = View.inflate(activity, R.layout.toast_common, null)
            view.findViewById<View>(R.id.toast_background).setBackgroundResource(R.drawable.shape_bg_toast_common_type_1)
            val common_text = view.findViewById<TextView>(R.id.toast_text)
            common_text.setTextColor(ContextCompat.getColor(activity, R.color.CommonDisplayTextColor5))
            common_text.setText(resourceId)
        }

        val layout = snack.view as Snackbar.SnackbarLayout
        val params = layout.layoutParams as FrameLayout.LayoutParams
        // Centred both ways with wrapped width, as in InterestSendFinishSnackBar.
        params.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
        params.width = FrameLayout.LayoutParams.WRAP_CONTENT
        layout.layoutParams = params
        layout.addView(view, 0)

        snack.show()
    }

}
