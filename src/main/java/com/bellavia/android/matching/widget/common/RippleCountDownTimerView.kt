/*
 * Inflates a layout holding a text label and a ripple image into this LinearLayout, and pulses the
 * image with a looping fade-and-grow animation. The animation set is built once at construction.
 * startAnimation shows the image and runs the set, and stopAnimation clears the animation and
 * hides the image. The animating flag keeps repeated start calls from restarting the pulse.
 */
package com.bellavia.android.matching.widget.common

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.omiai_jp.R

open class RippleCountDownTimerView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs){
    private var textView: TextView? = null
    private var rippleView: ImageView? = null
    private var animating: Boolean = false
    private var animationSet: AnimationSet? = null

    init {
        init(context)
    }

    private fun init(context: Context){
        val inflater: LayoutInflater = LayoutInflater.from(context)
        val view: View = inflater.inflate(R.layout.ripple_count_down_timer_view, this)
        this.textView = view.findViewById(R.id.ripple_text) as TextView
        this.rippleView = view.findViewById(R.id.ripple_image_view) as ImageView
        this.setPadding(0, 0, 0, 0)

        // Each 2000 ms cycle fades alpha from 1 to 0.1 while scaling from 80% width and 60% height
        // up to full size about the image centre; a repeatCount of -1 repeats without end.
        val animation1: Animation = AlphaAnimation(1f, 0.1f)
        animation1.duration = 2000
        animation1.repeatCount = -1
        val animation2: Animation = ScaleAnimation(
            0.8f,
            1f,
            0.6f,
            1f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        )
        animation2.duration = 2000
        animation2.repeatCount = -1

        // Passing false lets each child animation keep its own interpolator instead of sharing the
        // set's.
        this.animationSet = AnimationSet(false)
        this.animationSet?.let {
            it.addAnimation(animation1)
            it.addAnimation(animation2)
        }
    }

    /**
     * Forwards the enabled state to the label so that its enabled state matches this view's.
     */
    override fun setEnabled(enabled: Boolean) {
        this.textView?.let { it.isEnabled = enabled }
        super.setEnabled(enabled)
    }

    public fun setText(text: String?){
        this.textView?.let { it.setText(text) }
    }

    public fun startAnimation(){
        if (this.animating) return

        this.rippleView?.let { it.visibility = View.VISIBLE }
        this.rippleView?.let { it.startAnimation(this.animationSet) }
        this.animating = true
    }

    public fun stopAnimation(){
        this.rippleView?.let { it.clearAnimation() }
        this.rippleView?.let { it.visibility = View.INVISIBLE }
        this.animating = false
    }

    companion object {
    }
}
