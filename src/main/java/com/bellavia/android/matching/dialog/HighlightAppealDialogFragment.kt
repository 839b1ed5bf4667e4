/*
 * Shows an appeal image chosen by the logged-in account's sex, with a button that notifies the
 * parent fragment and then closes. The parent is picked up as listener only if it implements
 * OnClickListener. Otherwise the button just dismisses.
 */
package com.bellavia.android.matching.dialog

import android.app.Dialog
import android.os.Bundle
import com.bellavia.android.matching.dialog.internal.InnerDialog
import com.bellavia.android.matching.widget.common.button.ActionRoundedButton
import com.bellavia.android.matching.widget.common.image_view.BannerImageView
import com.bellavia.spmodel.constant.Sex
import com.bellavia.spmodel.provider.LoginManager
import com.bellavia.spmodel.util.AccountEntityUtils
import com.omiai_jp.R

class HighlightAppealDialogFragment : AbsCompatibilityDialogFragment() {

    private var clickListener: OnClickListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Looked up on each dialog creation, so a recreated fragment binds to the current parent
        // again.
        parentFragment
            ?.let { if (it is OnClickListener) clickListener = it }

        val dialog = InnerDialog(activity, R.layout.dialog_highlight_appeal, null)

        // The chosen image name is placed into the asset URI format string.
        val imageUri = getString(
            R.string.omiai_asset_image_uri,
            getString(
                when (AccountEntityUtils.getSex(LoginManager.getInstance().accountEntity)) {
                    // Only MALE selects the male image. Every other value, including one that is
                    // not set, selects the female image.
                    Sex.MALE -> R.string.highlight_appeal_image_male_name
                    else -> R.string.highlight_appeal_image_female_name
                }
            )
        )
        dialog.findViewById<BannerImageView>(R.id.highlight_appeal_photo_image)
            .load(imageUri)

        dialog.findViewById<ActionRoundedButton>(R.id.show_more_button).setOnClickListener {
            // The listener is called before dismiss, while the parent is still reachable.
            clickListener?.onHighlightAppealClick()
            dismiss()
        }

        return dialog
    }

    /**
     * Implemented by a parent fragment that wants to handle the show-more tap.
     */
    interface OnClickListener {
        fun onHighlightAppealClick()
    }

    companion object {
        @JvmStatic
        fun newInstance(): HighlightAppealDialogFragment {
            return HighlightAppealDialogFragment()
        }
    }
}
