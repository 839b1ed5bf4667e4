/*
 * Shows a usage tip from a layout, closed by its single button or by a touch outside.
 */
package com.bellavia.android.matching.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.View
import com.bellavia.android.matching.dialog.internal.InnerDialog
import com.omiai_jp.R

/**
 * お相手からのいいね！一覧の使い方（右でありがとう、左でスキップ）を一度だけ知らせるダイアログ。
 */
class ThanksInformationDialogFragment : AbsCompatibilityDialogFragment() {
    companion object {
        @JvmStatic
        fun newInstance(): ThanksInformationDialogFragment {
            // No arguments are stored, so the layout supplies all the content.
            return ThanksInformationDialogFragment()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = InnerDialog(activity, R.layout.dialog_thanks_information, R.style.AppDialog_ScaleAnimation)

        // 閉じるだけで何も始めない
        dialog.findViewById<View>(R.id.buttonPositive).setOnClickListener {
            dismiss()
        }
        dialog.setCanceledOnTouchOutside(true)

        return dialog
    }
}
