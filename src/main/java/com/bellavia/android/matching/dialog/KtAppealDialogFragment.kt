/*
 * Shows an appeal dialog with two explanation texts and three actions, built on
 * BaseDialogFragment's template of getDialogData, setContents and saveInstance. setContents
 * inflates the appeal layout into the common container. It picks the second text and its frame
 * according to whether the logged-in account has premium. Each of the three clickable views sends
 * an analytics event, calls a listener that the caller put into DialogData, and then dismisses the
 * dialog. The data travels as a Parcelable inside the fragment's Bundle.
 */
package com.bellavia.android.matching.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.bellavia.android.matching.analysis.FirebaseAnalyticsUtils
import com.bellavia.android.matching.dialog.base.BaseDialogFragment
import com.bellavia.android.matching.util.AppTextUtils
import com.bellavia.android.matching.widget.common.button.ActionRoundedButton
import com.bellavia.spmodel.provider.LoginManager
import com.omiai_jp.R
import entity.constant.InterestAction
import kotlinx.parcelize.Parcelize

class KtAppealDialogFragment: BaseDialogFragment() {

    override fun getLayoutId(): Int = R.layout.dialog_common

    /**
     * When arguments exist, they must hold a Data under BUNDLE_APPEAL_DIALOG, or the !! throws.
     * With no arguments, the fallback DialogData has every listener null, so tapping any action
     * would then throw.
     */
    override fun getDialogData(arguments: Bundle?): Data {
        return if (arguments != null) {
            arguments.getParcelable<Data>(BUNDLE_APPEAL_DIALOG)!!
        } else {
            DialogData()
        }
    }

    override fun setContents(dialog: Dialog, data: Data) {
        val container = dialog.findViewById<LinearLayout>(R.id.container)
        dialog.layoutInflater.inflate(R.layout.dialog_appeal, container)
        val button = dialog.findViewById<ActionRoundedButton>(R.id.button_appeal)
        // The appeal button is rendered with the RETRY interest action type.
        button.setActionType(InterestAction.RETRY)

        val text1 = getString(R.string.AppealDialogExplanatory1Type1)
        val textView1 = dialog.findViewById<TextView>(R.id.description1)
        var text2: String
        val textView2 = dialog.findViewById<TextView>(R.id.description2)
        // Premium status only changes the second text and its background. The first text is the
        // same for every account.
        if (LoginManager.getInstance().accountEntity.summary.hasPremium) {
            text2 = getString(R.string.AppealDialogExplanatory2Type2)
            textView2.setBackgroundResource(R.drawable.appeal_dialog_frame_premium)
        } else {
            text2 = getString(R.string.AppealDialogExplanatory2Type1)
            textView2.setBackgroundResource(R.drawable.appeal_dialog_frame)
        }

        // Both strings go through fromHtml, so markup inside the resources is rendered rather than
        // shown as raw text.
        textView1.text = AppTextUtils.fromHtml(text1)
        textView2.text = AppTextUtils.fromHtml(text2)


        // data must be a DialogData here, or the cast throws on tap. This button sends the same
        // DescriptionWatchLink event as the about link below, and it requires appealTapListener to
        // be set.
        dialog.findViewById<View>(R.id.button_appeal).setOnClickListener {
            data as DialogData
            FirebaseAnalyticsUtils.AnalyticsSelectContent.DescriptionWatchLink.send(requireContext())
            val interestTapListener = data.appealTapListener!!
            interestTapListener.invoke()
            dismiss()
        }

        // Requires messageAppealButtonTapListener to be set. The listener runs before dismiss(),
        // so it still executes while the dialog is showing.
        dialog.findViewById<View>(R.id.button_appeal_message).setOnClickListener {
            data as DialogData
            FirebaseAnalyticsUtils.AnalyticsSelectContent.SendWatchWithMessageDialogLink.send(requireContext())
            val messageTapListener = data.messageAppealButtonTapListener!!
            messageTapListener.invoke()
            dismiss()
        }

        // Requires aboutAppealButtonTapListener. Like the other two handlers, it sends its event
        // first, then runs the listener, then dismisses.
        dialog.findViewById<View>(R.id.link_about_appeal).setOnClickListener {
            data as DialogData
            FirebaseAnalyticsUtils.AnalyticsSelectContent.DescriptionWatchLink.send(requireContext())
            val aboutTapListener = data.aboutAppealButtonTapListener!!
            aboutTapListener.invoke()
            dismiss()
        }
    }

    override fun saveInstance(bundle: Bundle, data: Data) {
        bundle.putParcelable(BUNDLE_CONFIRMATION_DIALOG, data)
    }

    companion object {
        private const val BUNDLE_APPEAL_DIALOG = "bundle_appeal_dialog"
        private const val BUNDLE_CONFIRMATION_DIALOG = "bundle_confirmation_dialog"
    }

    @Parcelize
    data class DialogData(
        private var messageFavButtonText: String? = null,
        var appealButtonText: String? = null,
        var appealTapListener: Function0<Unit>? = null,
        var messageAppealButtonTapListener: Function0<Unit>? = null,
        var aboutAppealButtonTapListener: Function0<Unit>? = null,
        private var buttonType: Int? = null
    ) : Data()
}
