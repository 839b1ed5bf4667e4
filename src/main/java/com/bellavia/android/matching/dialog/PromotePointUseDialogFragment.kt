/*
 * Offers two ways forward: a point-use button that reports to the parent fragment through
 * OnClickListener, and a premium button that opens PurchasePremiumActivity. Texts arrive as string
 * resource IDs stored as ints in the arguments. Each optional key either replaces the layout's
 * text or, for the note and help link, hides the view when it is absent. The help link opens
 * InquiryActivity with the resolved string under "bundle_key_specific_url".
 */
package com.bellavia.android.matching.dialog

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bellavia.android.matching.dialog.internal.InnerDialog
import com.bellavia.android.matching.ui.inquiry.InquiryActivity
import com.bellavia.android.matching.ui.purchasePremium.PurchasePremiumActivity
import com.bellavia.android.matching.util.ActivityTransitionUtils
import com.bellavia.android.matching.util.extension.overrideSlideEnterFromRightTransition
import com.omiai_jp.R

class PromotePointUseDialogFragment : AbsCompatibilityDialogFragment() {

    private var clickListener: OnClickListener? = null

    interface OnClickListener {
        fun onPointUseClick()
    }

    companion object {
        @JvmStatic
        fun newInstance(): PromotePointUseDialogFragment {
            return PromotePointUseDialogFragment()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Only a parent fragment that implements OnClickListener is picked up; a host activity is
        // never consulted. When nothing matches, clickListener stays null and the point-use button
        // only dismisses.
        if (parentFragment is OnClickListener) {
            clickListener = parentFragment as OnClickListener?
        }
        var dialog = InnerDialog(activity, R.layout.dialog_promote_point_use, null).apply {
            findViewById<ImageView>(R.id.dialog_close).setOnClickListener { this@PromotePointUseDialogFragment.dismiss() }

            findViewById<View>(R.id.button_point_use).setOnClickListener {
                clickListener?.onPointUseClick()
                this@PromotePointUseDialogFragment.dismiss()
            }

            findViewById<View>(R.id.button_premium).setOnClickListener {
                startActivity(Intent(this@PromotePointUseDialogFragment.context, PurchasePremiumActivity::class.java))
                ActivityTransitionUtils.overrideSlideEnterFromRightTransition(activity)
                this@PromotePointUseDialogFragment.dismiss()
            }
        }
        // With no arguments this whole block is skipped. The help link keeps the layout's text and
        // gets no click handler, and the note stays visible with its layout text.
        arguments?.let {
            var bundle = it

            // The URL resource ID is read from the bundle at click time, not when the dialog is
            // built. The resolved string is then handed to InquiryActivity as the specific-URL
            // extra.
            dialog.findViewById<TextView>(R.id.link_help).setOnClickListener {v->
                val promoteHelpLinkText = getString(bundle.getInt("promote_help_link"))
                startActivity(Intent(context, InquiryActivity::class.java).apply {
                    putExtra(
                            "bundle_key_specific_url",
                            promoteHelpLinkText
                    )
                })
                activity?.overrideSlideEnterFromRightTransition()
                dismiss()
            }

            if (bundle.containsKey("promote_point_use_dialog_text")) {
                // The body resource is used as a format string with the single argument 9, so it
                // must accept exactly one format argument.
                val promotePointUseDialogText = getString(bundle.getInt("promote_point_use_dialog_text"),
                                                            9)
                dialog.findViewById<TextView>(R.id.point_use_body).text =
                        promotePointUseDialogText
            }
            // The note is hidden when its key is missing, whereas a missing body or premium key
            // simply leaves the layout's text in place.
            if (bundle.containsKey("promote_point_use_dialog_note")) {
                val promotePointUseDialogNote = getString(bundle.getInt("promote_point_use_dialog_note"))
                dialog.findViewById<TextView>(R.id.point_use_note).text =
                        promotePointUseDialogNote
            } else {
                dialog.findViewById<TextView>(R.id.point_use_note).visibility = View.GONE
            }
            if (bundle.containsKey("promote_premium_dialog_text")) {
                val premiumDialogText = getString(bundle.getInt("promote_premium_dialog_text"))
                dialog.findViewById<TextView>(R.id.premium_body).text = premiumDialogText
            }
            // Visibility depends on the "promote_help_link" key (the URL resource), while the
            // label shown comes from the separate "promote_help_link_text" ID. Both keys therefore
            // have to be supplied together.
            if (bundle.containsKey("promote_help_link")) {
                val promoteHelpLinkText = getString(bundle.getInt("promote_help_link_text"))
                dialog.findViewById<TextView>(R.id.link_help).text = promoteHelpLinkText
            }else {
                dialog.findViewById<TextView>(R.id.link_help).visibility = View.GONE
            }
        }
        return dialog
    }
}
