/*
 * Builds a help dialog from InnerDialog with a drop-animation style, whose close and answer-later
 * buttons both just dismiss it.
 */
package com.bellavia.android.matching.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import com.bellavia.android.matching.dialog.internal.InnerDialog
import com.omiai_jp.R

/**
 * Dropアニメーションで表示するヘルプDialog
 */
class HelpGuidanceDialogFragment : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // requireActivity throws if the fragment is not attached, rather than passing null to
        // InnerDialog.
        val dialog = InnerDialog(requireActivity(), R.layout.dialog_help_guid, R.style.AppDialog_DropAnimation)
        dialog.findViewById<View>(R.id.close_button).setOnClickListener {
            dismiss()
        }
        // Answering later behaves exactly like closing: nothing is recorded.
        dialog.findViewById<View>(R.id.answer_later_btn).setOnClickListener {
            dismiss()
        }
        return dialog
    }

    companion object {
        /**
         * The return type is DialogFragment, so callers see only the base type.
         */
        fun newInstance(): DialogFragment {
            return HelpGuidanceDialogFragment()
        }
    }
}
