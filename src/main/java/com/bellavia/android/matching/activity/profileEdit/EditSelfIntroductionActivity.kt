/*
 * Runs the self-introduction edit screen: it hosts EditSelfIntroductionFragment and guards leaving
 * with a discard prompt. Up navigation and back both ask the activity-scoped
 * EditSelfIntroductionViewModel whether anything was edited. If so, a confirmation dialog is shown
 * through DialogFragmentController, and its positive answer comes back through
 * dispatchActivityResult, which finishes the screen. The controller is created in onCreate and
 * then receives the forwarded onResume, onPause and onDestroy calls.
 */
package com.bellavia.android.matching.activity.profileEdit

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProviders
import com.bellavia.android.matching.activity.BaseActivity
import com.bellavia.android.matching.controller.DialogFragmentController
import com.bellavia.android.matching.dialog.ConfirmationDialogFragment
import com.bellavia.android.matching.fragment.profileEdit.EditSelfIntroductionFragment
import com.bellavia.android.matching.listener.DialogActivityResultCallback
import com.bellavia.android.matching.util.ActionBarUtils
import com.bellavia.android.matching.util.ActivityTransitionUtils
import com.bellavia.android.matching.viewModel.EditSelfIntroductionViewModel
import com.omiai_jp.R

class EditSelfIntroductionActivity : BaseActivity(), DialogActivityResultCallback {
    private lateinit var dialogFragmentController: DialogFragmentController
    private lateinit var viewModel: EditSelfIntroductionViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_common)

        dialogFragmentController = DialogFragmentController(supportFragmentManager)
        // Scoped to this activity, so the same instance, with its edit state, is returned after a
        // configuration change.
        viewModel = ViewModelProviders.of(this).get(EditSelfIntroductionViewModel::class.java)

        ActionBarUtils.initializeWithCustomBackButton(this)

        setTitle(R.string.CommonProfileIntroductionMySelf)

        // Only on first creation; on recreation the fragment manager restores the existing
        // fragment, and adding another would stack a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .add(R.id.container, EditSelfIntroductionFragment())
                    .commit()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // If edited, the screen stays open and the dialog decides; otherwise it closes at once.
        // super is called in both cases.
        if (viewModel.hasEdited()) {
            showDiscardConfirmationDialog()
        } else {
            finish()
        }
        return super.onSupportNavigateUp()
    }

    override fun onBackPressed() {
        // Same check as up navigation, so back cannot drop edits without the prompt.
        if (viewModel.hasEdited()) {
            showDiscardConfirmationDialog()
        } else {
            super.onBackPressed()
        }
    }

    override fun finish() {
        // Set right after super.finish so every exit path, including the dialog's confirmation,
        // slides out to the right.
        super.finish()
        ActivityTransitionUtils.overrideSlideExitToRightTransition(this)
    }

    override fun onResume() {
        super.onResume()
        dialogFragmentController.onResume()
    }

    override fun onPause() {
        super.onPause()
        dialogFragmentController.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        dialogFragmentController.onDestroy()
    }

    private fun showDiscardConfirmationDialog() {
        // The negative button lets the user stay; the request code ties the answer back to
        // dispatchActivityResult.
        val dialog = ConfirmationDialogFragment.Builder(this)
                .setPositiveLabel(R.string.SelfIntroductionDiscardButton)
                .setBody(R.string.SelfIntroductionDiscardConfirmation)
                .setHasNegativeButton(true)
                .setRequestCode(DISCARD_CONFIRMATION_REQUEST_CODE)
                .create()

        dialogFragmentController.show(dialog, TAG_DIALOG_DISCARD_CONFIRMATION)
    }

    override fun dispatchActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only RESULT_OK with request code 1001 closes the screen; any other combination is
        // ignored and the editor stays open.
        when (resultCode) {
            Activity.RESULT_OK -> when (requestCode) {
                DISCARD_CONFIRMATION_REQUEST_CODE -> {
                    finish()
                }
            }
        }
    }

    companion object {
        private const val DISCARD_CONFIRMATION_REQUEST_CODE = 1001
        private const val TAG_DIALOG_DISCARD_CONFIRMATION = "tag_dialog_discard_confirmation"
    }
}
