/*
 * Shows a snackbar announcing a match with one user, carrying that user's photo and a greeting
 * button. show() inflates a custom layout into the snackbar, wires its controls and then displays
 * it. The button closes the snackbar and then hands the user id and activity to the listener. An
 * upward fling or a timer of closeTime milliseconds also closes it. The nested
 * OnSwipeTouchListener feeds raw touches into a GestureDetector, whose fling callback turns a
 * large enough upward movement into onSwipeTop().
 */
package com.bellavia.android.matching.widget.function

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.bellavia.android.matching.util.LogUtils
import com.bellavia.android.matching.widget.common.image_view.ProfilePhotoImageView
import com.bellavia.android.matching.widget.snackbar.TSnackbar
import com.omiai_jp.R

class SnackBarMatching(private val context: Context?, private val userId: String, private val photoPath: String, private val listener: OnClickListener) {

    interface OnClickListener {
        fun onClick(userId: String, activity: Activity)
    }

    /**
     * Delay in milliseconds before the snackbar closes itself, widened to Long when posted.
     */
    private val closeTime: Int = 3000//msec

    fun show(activity: Activity) {

        val rootView = activity.findViewById<View>(android.R.id.content).rootView

        // The message text is left empty because all visible content comes from the layout
        // inflated below.
        val snackbar = TSnackbar.make(rootView as ViewGroup, "", -2, 0)
        val snackbarView = snackbar.view as TSnackbar.SnackbarLayout

        // Inserting at index 0 places the custom layout ahead of any children the snackbar layout
        // already holds.
        snackbarView.addView(activity.getLayoutInflater().inflate(R.layout.snack_bar_matching, null), 0)

        snackbarView.findViewById<ProfilePhotoImageView>(R.id.mainPhoto).load(photoPath)

        snackbarView.findViewById<Button>(R.id.buttonGreeting).setOnClickListener {
            // Dismissing first means the snackbar is already closing when the listener starts its
            // own work.
            snackbar.dismiss()
            listener.onClick(userId, activity)
        }

        snackbarView.setOnTouchListener(object : OnSwipeTouchListener(activity) {//スワイプ
            override fun onSwipeTop() {
                snackbar.dismiss()
            }
        })
        // A Handler made with no Looper argument uses the calling thread's looper. This timer
        // still fires even if the snackbar was already closed by the button or a swipe.
        Handler().postDelayed({
            snackbar.dismiss()
        }, closeTime.toLong())
        snackbar.show()
    }


    open class OnSwipeTouchListener(context: Context) : View.OnTouchListener {

        companion object {
            private val TAG = OnSwipeTouchListener::class.java.simpleName
        }

        private val gestureDetector: GestureDetector

        init {
            gestureDetector = GestureDetector(context, GestureListener())
        }

        override fun onTouch(v: View, event: MotionEvent): Boolean {
            return gestureDetector.onTouchEvent(event)
        }

        /**
         * Does nothing by default; subclasses override it to react to an upward fling.
         */
        open fun onSwipeTop() {
        }

        inner class GestureListener : GestureDetector.SimpleOnGestureListener() {

            /**
             * Returning true claims the gesture from its first touch, so the detector keeps
             * getting the later events it needs to report a fling.
             */
            override fun onDown(e: MotionEvent): Boolean {
                return true
            }

            override fun onFling(event1: MotionEvent?, event2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
                var result = false

                // The starting event can be null, and no direction can be worked out without it.
                if (event1 == null) return false

                try {
                    val diffY = event2.y - event1.y
                    // Both the vertical distance and the vertical speed must exceed 10. For
                    // example, diffY -40 with velocityY -500 calls onSwipeTop() and returns true.
                    // diffY 40 is consumed but calls nothing, and diffY -5 is not handled at all.
                    if (Math.abs(diffY) > 10 && Math.abs(velocityY) > 10) {
                        if (diffY < 0) {
                            onSwipeTop()
                        }
                        result = true
                    }
                } catch (exception: Exception) {
                    LogUtils.e(TAG, exception.message)
                }

                return result
            }
        }
    }
}
