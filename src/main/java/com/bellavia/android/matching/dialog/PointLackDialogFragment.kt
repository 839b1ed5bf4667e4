/*
 * Shows the dialog_lack_point dialog with a formatted message and a close icon that dismisses it.
 * Its button opens PurchasePointActivity with a slide-in-from-right transition and then dismisses
 * the dialog.
 */
package com.bellavia.android.matching.dialog

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bellavia.android.matching.dialog.internal.InnerDialog
import com.bellavia.android.matching.ui.purchasePoint.PurchasePointActivity
import com.bellavia.android.matching.util.ActivityTransitionUtils
import com.omiai_jp.R

class PointLackDialogFragment : AbsCompatibilityDialogFragment() {
    companion object {
        @JvmStatic
        fun newInstance(): PointLackDialogFragment {
            return PointLackDialogFragment()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = InnerDialog(activity, R.layout.dialog_lack_point, null)

        // The fixed 9 is the format argument filled into point_lack_dialog_message.
        val bodyText = getString(R.string.point_lack_dialog_message, 9)
        dialog.findViewById<TextView>(R.id.point_lack_body).text = bodyText

        dialog.findViewById<ImageView>(R.id.dialog_close).setOnClickListener {
            dismiss()
        }

        dialog.findViewById<View>(R.id.button_point_lack).setOnClickListener {
            startActivity(Intent(activity, PurchasePointActivity::class.java))
            // This is called right after startActivity so that it targets that launch; the dialog
            // is dismissed only after both steps.
            ActivityTransitionUtils.overrideSlideEnterFromRightTransition(activity)
            dismiss()
        }

        return dialog
    }
}
