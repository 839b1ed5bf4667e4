/*
 * Asks the user how satisfied they are. The satisfaction and discontent buttons both store a
 * preference flag and send an analytics event, "good" or "bad", with the current user ID. The
 * satisfied path dismisses and then starts the Play in-app review flow, while the discontented
 * path dismisses and opens HelpGuidanceDialogFragment. The later and close buttons only dismiss.
 * The review flow is launched on mActivity, which is captured in onAttach.
 */
package com.bellavia.android.matching.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import com.google.android.play.core.review.ReviewManagerFactory
import com.bellavia.android.matching.analysis.FirebaseAnalyticsUtils
import com.bellavia.android.matching.dialog.internal.InnerDialog
import com.bellavia.android.matching.util.LogUtils
import com.bellavia.android.matching.util.PrefUtils
import com.bellavia.spmodel.provider.LoginManager
import com.omiai_jp.R

class ReviewPromotionDialogFragment: AbsCompatibilityDialogFragment() {

    companion object {
        fun newInstance() : DialogFragment {
            return ReviewPromotionDialogFragment()
        }
    }


    /**
     * The user ID is read from LoginManager when the fragment instance is constructed and is never
     * refreshed, so the account must already be loaded when newInstance is called.
     */
    private val myUserId =LoginManager.getInstance().accountEntity.basis.userId.toString()
    private lateinit var mActivity: Activity

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if(context is Activity) {
            // mActivity is set only when the attaching context is an Activity. Reading it before
            // then throws UninitializedPropertyAccessException.
            mActivity = context
        }
    }

    private fun displayInAppReview(){

        val manager = ReviewManagerFactory.create(requireContext())
        val request = manager.requestReviewFlow()
        // requestReviewFlow completes asynchronously. A failed request is silently dropped: no
        // review is shown and nothing is logged.
        request.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                // レビューの依頼が問題なく行えた時の処理
                val reviewInfo = task.result
                // This callback can arrive after the dialog was dismissed, so it uses the activity
                // captured at attach time rather than asking the fragment for one.
                val flow = manager.launchReviewFlow(mActivity, reviewInfo)
                flow.addOnCompleteListener {
                    LogUtils.d("ReviewPromotionDialogFragment", "アプリ内レビュー完了")
                }
            }
        }
    }
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return InnerDialog(requireActivity(), R.layout.dialog_review_promotion,
            R.style.AppDialog_DropAnimation
        ).apply {
            findViewById<View>(R.id.satisfaction_button).setOnClickListener {
                // The flag is set only by the satisfaction and discontent buttons; later and close
                // leave the preference untouched.
                PrefUtils.setInClickReviewButton(requireContext(), true)
                FirebaseAnalyticsUtils.AnalyticsCV.InAppReviewFeedBack.sendDialogEvent(
                    requireContext(),
                    myUserId,
                    "good"
                )
                this@ReviewPromotionDialogFragment.dismiss()
                displayInAppReview()
            }
            findViewById<View>(R.id.discontent_button).setOnClickListener {
                PrefUtils.setInClickReviewButton(requireContext(), true)
                FirebaseAnalyticsUtils.AnalyticsCV.InAppReviewFeedBack.sendDialogEvent(
                    requireContext(),
                    myUserId,
                    "bad"
                )
                this@ReviewPromotionDialogFragment.dismiss()
                // The help guidance dialog goes through the activity's fragment manager, so it
                // does not depend on this dialog, which has just been dismissed.
                HelpGuidanceDialogFragment.newInstance().show(requireActivity().supportFragmentManager, "dialog")
            }
            findViewById<View>(R.id.answer_later_btn).setOnClickListener {
                this@ReviewPromotionDialogFragment.dismiss()
            }
            findViewById<View>(R.id.close_button).setOnClickListener {
                this@ReviewPromotionDialogFragment.dismiss()
            }
        }
    }
}
