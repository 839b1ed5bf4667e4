/*
 * Shows a modal, untitled dialog whose body is a fixed string resource, with an OK button. The tap
 * is forwarded to the parent fragment if there is one, otherwise to the activity, and the dialog
 * then dismisses itself. Because the text comes from resources, no message field or saved-state
 * handling is needed.
 */
package com.bellavia.android.matching.ui.identityVerification.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import androidx.databinding.DataBindingUtil
import com.bellavia.android.matching.databinding.DialogIdentityVerificationBinding
import com.bellavia.android.matching.dialog.AbsCompatibilityDialogFragment
import com.omiai_jp.R

class IdentityVerificationSuccessDialog : AbsCompatibilityDialogFragment() {
    interface OnClickListener {
        fun onClickSuccessOk()
    }

    companion object {
        fun newInstance() : IdentityVerificationSuccessDialog {
            return IdentityVerificationSuccessDialog().apply {
                // With cancelable off, only the OK button can close the dialog.
                isCancelable = false
            }
        }
    }

    private lateinit var binding: DialogIdentityVerificationBinding
    private var clickListener: OnClickListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The parent fragment is preferred over the activity. The chosen host must implement
        // OnClickListener, or the cast throws ClassCastException.
        clickListener = if (parentFragment != null) {
            parentFragment as OnClickListener
        } else {
            activity as OnClickListener
        }
        val layoutInflater = LayoutInflater.from(requireContext())
        binding = DataBindingUtil.inflate(
            layoutInflater,
            R.layout.dialog_identity_verification,
            null,
            true
        )
        binding.okButton.setOnClickListener {
            clickListener?.onClickSuccessOk()
            dismissAllowingStateLoss()
        }
        // The text is read from resources each time the dialog is built, so recreation needs no
        // saved message.
        binding.body.text = getString(R.string.IdentityVerificationSuccessDialogMessage)

        val dialog = Dialog(requireContext())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(binding.root)
        // The window takes 90% of the display width, truncated to pixels (720 px gives 648 px),
        // and the block is skipped if there is no window.
        dialog.window?.also { window ->
            window.setLayout(
                (resources.displayMetrics.widthPixels * 0.9).toInt(),
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            window.setBackgroundDrawableResource(R.drawable.shape_bg_dialog_common_round_edge)
        }
        return dialog
    }
}
