/*
 * A non-cancelable dialog shown when chance time ends. Creating it clears the global chance-time
 * state. Both buttons log an analytics event and dismiss the dialog, and the main button first
 * opens the profile settings screen through an app URL.
 */
package com.bellavia.android.matching.dialog

import android.app.Dialog
import android.os.Bundle
import android.widget.TextView

import com.bellavia.android.matching.analysis.FirebaseAnalyticsUtils
import com.bellavia.android.matching.dialog.internal.InnerDialog
import com.bellavia.android.matching.global.GlobalState
import com.bellavia.android.matching.scheme.AppUrlScheme
import com.bellavia.android.matching.widget.common.button.SinkTextButton
import com.omiai_jp.R

class ChanceTimeEndDialogFragment : AbsCompatibilityDialogFragment() {
    companion object {

        @JvmStatic
        fun newInstance(): ChanceTimeEndDialogFragment {
            return ChanceTimeEndDialogFragment().apply {
                // Back presses and outside touches are ignored, so only the two buttons close the
                // dialog.
                isCancelable = false
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // This runs on every dialog creation, including recreation after a configuration change,
        // so the state stays cleared.
        GlobalState.setChanceTimeStateEntity(null)

        val dialog = InnerDialog(activity, R.layout.dialog_end_chance_time, null)

        dialog.findViewById<SinkTextButton>(R.id.button).setOnClickListener {
            // requireContext throws if the fragment has been detached by the time of the click.
            FirebaseAnalyticsUtils.AnalyticsSelectContent.EnterProfileLink.send(requireContext())
            AppUrlScheme.startActivityForAppUrl(activity, AppUrlScheme.OtherAppUrl.SETTING_PROFILE)
            dismiss()
        }

        dialog.findViewById<TextView>(R.id.later_button).setOnClickListener {
            FirebaseAnalyticsUtils.AnalyticsSelectContent.AfterwardsLink.send(requireContext())
            dismiss()
        }

        return dialog
    }
}
