/*
 * Shows a dialog that cannot be cancelled and has no title, saying identity verification is
 * unavailable for the user's age, with a cut-off birth year put into the message. onCreateDialog
 * inflates the layout and makes the OK button dismiss the dialog. It fills the body text from
 * calcUnavailableBirthYear, then sizes the window.
 */
package com.bellavia.android.matching.ui.identityVerification.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import com.bellavia.android.matching.databinding.DialogIdentityVerificationBinding
import com.bellavia.android.matching.dialog.AbsCompatibilityDialogFragment
import com.omiai_jp.R
import java.util.Calendar

class IdentityVerificationUnavailableAgeDialog : AbsCompatibilityDialogFragment() {
    companion object {
        fun newInstance(): IdentityVerificationUnavailableAgeDialog = IdentityVerificationUnavailableAgeDialog().apply {
            // With isCancelable false, back presses and outside touches do not close the dialog,
            // so the OK button is the only way out.
            isCancelable = false
        }
    }

    private lateinit var binding: DialogIdentityVerificationBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        parentFragment

        binding = DataBindingUtil.inflate<DialogIdentityVerificationBinding>(
                LayoutInflater.from(requireContext()),
                R.layout.dialog_identity_verification,
                null,
                true
        ).apply {
            // dismissAllowingStateLoss closes the dialog without throwing even if the host's state
            // has already been saved.
            okButton.setOnClickListener { dismissAllowingStateLoss() }
        }
        val body: String = getString(R.string.IdentityVerificationUnavailableAgeDialogMessage, calcUnavailableBirthYear().toString())
        with(binding.body) { text = body }

        return Dialog(requireContext()).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(binding.root)
            window?.apply {
                // The width is three quarters of the screen, so a 1080 px wide display gives an
                // 810 px dialog.
                val dialogWidth = (resources.displayMetrics.widthPixels * 0.75).toInt()
                setLayout(dialogWidth, WindowManager.LayoutParams.WRAP_CONTENT)
                setBackgroundDrawableResource(R.drawable.shape_bg_dialog_common_round_edge)
            }
        }
    }

    // Up to and including April 1 the cut-off birth year is one year earlier
    private fun calcUnavailableBirthYear(): Int {
        val now = Calendar.getInstance()
        val year = now.get(Calendar.YEAR)
        val month = now.get(Calendar.MONTH)
        val day = now.get(Calendar.DAY_OF_MONTH)

        // Calendar.MONTH counts from zero, and comparing it with Calendar.APRIL keeps this
        // correct. In year Y the result is Y-19 from January 1 through April 1, and Y-18 from
        // April 2 onward.
        return year - if (month < Calendar.APRIL || (month == Calendar.APRIL && day == 1)) {
            19
        } else {
            18
        }
    }
}
