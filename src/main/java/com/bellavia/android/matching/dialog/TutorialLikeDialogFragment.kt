/*
 * Shows a full-screen, transparent, non-cancelable dialog that runs a two-page swipe tutorial and
 * then dismisses itself. Page 0 shows the right-swipe hint with the finger sliding right, and page
 * 1 shows the left-swipe hint with it sliding left. A Handler posts tutorialPageChangeRunnable
 * 2500 ms after each page starts. The runnable advances tutorialPage and calls createTutorialView
 * again, which switches on the page. onPause removes the pending post, and onResume posts it
 * again, so a resumed page gets a fresh full 2500 ms.
 */
package com.bellavia.android.matching.dialog

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.Window
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.bellavia.android.matching.util.WindowUtils
import com.omiai_jp.R

class TutorialLikeDialogFragment : AbsCompatibilityDialogFragment() {
    private val FRAGMENT_TAG: String = "TutorialLikeDialogFragment"
    private val TUTORIAL_DURATION: Int = 2500
    private val FINGER_ANIMATION_DURATION: Int = 1000
    /**
     * Page index: 0 is the right swipe, 1 is the left swipe, and 2 ends the tutorial. Only the
     * runnable advances it, and onCreateDialog resets it to 0.
     */
    private var tutorialPage: Int = 0
    private var tutorialFinger: ImageView? = null
    private var tutorialLabel: TextView? = null
    private var tutorialPageChangeHandler: Handler? = null
    private var leftAnimation: TranslateAnimation? = null
    private var rightAnimation: TranslateAnimation? = null
    /**
     * Set only when onPause actually stopped a timer. Because of this, the first onResume after
     * creation posts no second runnable on top of the one createTutorialView already posted.
     */
    private var isPausedTimer: Boolean = false
    private val tutorialPageChangeRunnable: Runnable = Runnable {
        tutorialPage++
        createTutorialView()
    }

    /**
     * Pages 0 and 1 each schedule the next call, so the chain runs 0 -> 1 -> 2 with 2500 ms
     * between steps. Any other page value does nothing.
     */
    private fun createTutorialView() {
        when(tutorialPage) {
            0 -> {
                tutorialLabel?.setText(R.string.TutorialLikeRightSwipe)
                startTutorialPageTimer()
                tutorialFinger?.startAnimation(rightAnimation)
            }

            1 -> {
                tutorialLabel?.setText(R.string.PickupTutorialLeftSwipe)
                startTutorialPageTimer()
                // The running right-slide animation is cancelled before the left slide starts on
                // the same finger view.
                rightAnimation?.cancel()
                tutorialFinger?.startAnimation(leftAnimation)
            }

            2 -> {
                stopTutorialPageTimer()
                leftAnimation?.cancel()
                dismissAllowingStateLoss()
            }
        }
    }

    private fun startTutorialPageTimer() {
        // Each call makes a new Handler on the calling thread's looper, and stopTutorialPageTimer
        // removes callbacks only from the most recent one.
        tutorialPageChangeHandler = Handler()
        tutorialPageChangeHandler!!.postDelayed(tutorialPageChangeRunnable, TUTORIAL_DURATION.toLong())
    }

    private fun stopTutorialPageTimer() {
        tutorialPageChangeHandler?.removeCallbacks(tutorialPageChangeRunnable)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext())
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        dialog.window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        dialog.setContentView(R.layout.dialog_pickup_member_tutorial)
        dialog.window?.setLayout(MATCH_PARENT, MATCH_PARENT)
        isCancelable = false
        tutorialPage = 0
        tutorialFinger = dialog.findViewById<View>(R.id.tutorialFinger) as? ImageView
        tutorialLabel = dialog.findViewById<View>(R.id.tutorialLabel) as? TextView
        // The finger slides half the window width. For example, a 1080 px window gives 540 px to
        // the right or the left, with each pass taking 1000 ms and repeating until cancelled.
        val slideDistance: Float = (WindowUtils.getWindowWidth(context) / 2).toFloat()
        rightAnimation =  TranslateAnimation(0f, slideDistance, 0f, 0f).apply {
            duration = FINGER_ANIMATION_DURATION.toLong()
        }
        rightAnimation!!.setRepeatCount(Animation.INFINITE)

        leftAnimation =  TranslateAnimation(0f, -slideDistance, 0f, 0f).apply {
            duration = FINGER_ANIMATION_DURATION.toLong()
        }
        leftAnimation!!.setRepeatCount(Animation.INFINITE)
        tutorialLabel?.textAlignment = View.TEXT_ALIGNMENT_CENTER
        // Page 0 starts here, so the first timer is posted before the dialog is even shown.
        createTutorialView()
        val skipButton: Button? = dialog.findViewById<View>(R.id.tutorialSkip) as? Button
        skipButton?.visibility = View.GONE
        return dialog
    }

    /**
     * Shows a new instance through the controller under FRAGMENT_TAG, not this instance.
     */
    fun show(controller: DialogController) {
        controller.show(FRAGMENT_TAG, TutorialLikeDialogFragment())
    }

    override fun onResume() {
        super.onResume()
        if (tutorialPage < 2 && isPausedTimer) {
            startTutorialPageTimer()
            isPausedTimer = false
        }
    }

    override fun onPause() {
        super.onPause()
        // Once page 2 is reached the dialog is dismissing and no timer is pending, so nothing is
        // marked as paused.
        if (tutorialPage < 2) {
            isPausedTimer = true
            stopTutorialPageTimer()
        }
    }

}
