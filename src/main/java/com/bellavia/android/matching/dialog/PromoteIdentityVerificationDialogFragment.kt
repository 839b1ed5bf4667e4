/*
 * Shows the identity-verification promotion layout. The close icon only dismisses it, and the main
 * button opens IdentityVerificationActivity with a slide-in-from-right transition and then
 * dismisses. The companion object is empty and no arguments or listener are read, so callers
 * construct the fragment directly.
 */
package com.bellavia.android.matching.dialog

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.bellavia.android.matching.dialog.internal.InnerDialog
import com.bellavia.android.matching.ui.identityVerification.IdentityVerificationActivity
import com.bellavia.android.matching.util.ActivityTransitionUtils
import com.omiai_jp.R

class PromoteIdentityVerificationDialogFragment : AbsCompatibilityDialogFragment() {

    companion object {}

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = InnerDialog(activity, R.layout.dialog_promote_identity_verification, null).apply {
            findViewById<ImageView>(R.id.dialog_close).setOnClickListener {
                this@PromoteIdentityVerificationDialogFragment.dismiss()
            }
            findViewById<View>(R.id.button_identity_verification).setOnClickListener {
                // The transition override comes right after startActivity because Android applies
                // a pending transition to the activity start that has just been made. Dismiss runs
                // last, while the hosting activity is still reachable.
                startActivity(Intent(activity, IdentityVerificationActivity::class.java))
                ActivityTransitionUtils.overrideSlideEnterFromRightTransition(activity)
                this@PromoteIdentityVerificationDialogFragment.dismiss()
            }
        }
        return dialog
    }
}
