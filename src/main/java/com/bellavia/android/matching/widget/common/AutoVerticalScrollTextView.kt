/*
 * Shows text in a TextSwitcher whose lines change with a vertical 3D flip: the incoming TextView
 * turns about the X axis from -90 to 0 degrees while the outgoing one turns from 0 to 90, each
 * sliding by half the switcher height. Construction runs init, which registers makeView as the
 * view factory and builds four Rotate3dAnimation instances, installing the up pair as the in and
 * out animations. Each animation reads the switcher's size in initialize and rebuilds its matrix
 * every frame.
 */
package com.bellavia.android.matching.widget.common

import android.content.Context
import android.graphics.Camera
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.FrameLayout
import android.widget.TextSwitcher
import android.widget.TextView
import android.widget.ViewSwitcher

class AutoVerticalScrollTextView(private val mContext: Context, attrs: AttributeSet?) : TextSwitcher(mContext, attrs), ViewSwitcher.ViewFactory {
    private lateinit var mInUp : Rotate3dAnimation
    private lateinit var mOutUp : Rotate3dAnimation
    private lateinit var mInDown : Rotate3dAnimation
    private lateinit var mOutDown : Rotate3dAnimation
    /**
     * Text size in scaled pixels and TextView height in pixels, both read by makeView.
     */
    private var textFontSize = 13f
    private var widgetHeight = 34

    private fun init() {
        setFactory(this)
        mInUp = createAnim(-90f, 0f, true, true)
        mOutUp = createAnim(0f, 90f, false, true)
        mInDown = createAnim(90f, 0f, true, false)
        mOutDown = createAnim(0f, -90f, false, false)
        inAnimation = mInUp
        outAnimation = mOutUp
    }

    private fun createAnim(
        fromDegrees: Float,
        toDegrees: Float,
        turnIn: Boolean,
        turnUp: Boolean
    ): Rotate3dAnimation {
        val rotation = Rotate3dAnimation(fromDegrees, toDegrees, turnIn, turnUp)
        rotation.apply {
            duration = 300L
            fillAfter = false
            interpolator = AccelerateInterpolator()
        }
        return rotation
    }

    /**
     * ViewSwitcher calls this to build the children it alternates between; each one is a white,
     * centred, single-line TextView, left-aligned in the frame and filling its height.
     */
    override fun makeView(): View {
        val t = TextView(mContext)
        t.apply {
            gravity = Gravity.CENTER
            height = widgetHeight
            textSize = textFontSize
            setTextColor(Color.parseColor("#ffffff"))
            isSingleLine = true
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            ).apply { gravity = Gravity.LEFT }
        }
        return t
    }

    inner class Rotate3dAnimation(
        private val mFromDegrees  : Float,
        private val mToDegrees    : Float,
        private val mTurnIn       : Boolean,
        private val mTurnUp       : Boolean
        ): Animation(){
        private var mCenterX = 0f
        private var mCenterY = 0f
        private var mCamera: Camera? = null

        override fun initialize(width: Int, height: Int, parentWidth: Int, parentHeight: Int) {
            super.initialize(width, height, parentWidth, parentHeight)
            mCamera = Camera()
            // The pivot is the centre of the switcher view itself
            mCenterY = this@AutoVerticalScrollTextView.height.toFloat() / 2
            mCenterX = this@AutoVerticalScrollTextView.width.toFloat() / 2
        }

        override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
            val degrees = mFromDegrees + (mToDegrees - mFromDegrees) * interpolatedTime
            val centerX = mCenterX
            val centerY = mCenterY
            val camera = mCamera
            // Example with a 34-pixel-high switcher, so mCenterY is 17: for mInUp, direction is
            // -1, so the Y shift runs from 17 at time 0 to 0 at time 1 while the angle runs from
            // -90 to 0. For mOutUp, the shift runs from 0 to -17 while the angle turns from 0 to
            // 90.
            val direction = if (mTurnUp) -1 else 1
            val matrix = t.matrix
            camera!!.save()
            if (mTurnIn) camera.translate(
                0f,
                direction * mCenterY * (interpolatedTime - 1f),
                0f
            ) else camera.translate(0f, direction * mCenterY * interpolatedTime, 0f)
            camera.rotateX(degrees)
            camera.getMatrix(matrix)
            camera.restore()
            // Shifting by the centre before and after the camera matrix makes the rotation and
            // slide act about the switcher's centre rather than its top-left corner.
            matrix.preTranslate(-centerX, -centerY)
            matrix.postTranslate(centerX, centerY)
        }
    }

    /**
     * This block comes after the property initializers, so textFontSize and widgetHeight already
     * hold their values when setFactory builds the views.
     */
    init { init() }
}
