package com.bellavia.android.matching.widget.common

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import android.view.animation.LinearInterpolator
import com.bellavia.android.matching.util.ViewUtils

/**
 * A row of dots that light up one after another, while waiting. Made with [Builder].
 * The lit dot is drawn full size and opaque, the others smaller and faded.
 */
class DotProgressBar private constructor(
    context: Context,
    private val numberOfDots: Int,
    private val dotMargin: Int,
    private val dotRadius: Int,
    private val dotColor: Int,
    private val animationDuration: Long
) : View(context) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = dotColor
    }
    private var animator: ValueAnimator? = null
    /**
     * Position of the light along the row, from 0 to numberOfDots.
     */
    private var progress: Float = -1f

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Each dot takes its diameter plus the margin on both sides.
        val width = numberOfDots * (dotRadius * 2 + dotMargin * 2)
        val height = dotRadius * 2 + dotMargin * 2
        setMeasuredDimension(
            resolveSize(width, widthMeasureSpec),
            resolveSize(height, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val step = dotRadius * 2 + dotMargin * 2
        val rowWidth = numberOfDots * step
        val left = (width - rowWidth) / 2f
        val centerY = height / 2f
        for (i in 0 until numberOfDots) {
            // 1 on the lit dot, falling to 0 one dot away.
            val distance = Math.abs(progress - i - 0.5f)
            val light = if (progress < 0) 0f else (1f - distance).coerceIn(0f, 1f)
            paint.alpha = (255 * (0.35f + 0.65f * light)).toInt()
            val radius = dotRadius * (0.7f + 0.3f * light)
            canvas.drawCircle(left + i * step + step / 2f, centerY, radius, paint)
        }
    }

    /**
     * Starts the light running along the row, over and over. A second call restarts it.
     */
    fun startAnimation() {
        stopAnimation()
        animator = ValueAnimator.ofFloat(0f, numberOfDots.toFloat()).apply {
            duration = animationDuration * numberOfDots
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            addUpdateListener {
                progress = it.animatedValue as Float
                invalidate()
            }
            start()
        }
    }

    private fun stopAnimation() {
        animator?.cancel()
        animator = null
        progress = -1f
        invalidate()
    }

    override fun onDetachedFromWindow() {
        // The animator holds this view; it stops with the screen.
        animator?.cancel()
        animator = null
        super.onDetachedFromWindow()
    }

    companion object {
        private const val DOT_RADIUS_DP = 4f
        /** Time for the light to pass one dot, in milliseconds. */
        private const val DOT_DURATION = 300L
    }

    /**
     * The margin is in dp.
     */
    class Builder {
        private var numberOfDots = 3
        private var margin = 4

        fun setNumberOfDots(numberOfDots: Int): Builder {
            this.numberOfDots = Math.max(1, numberOfDots)
            return this
        }

        fun setMargin(margin: Int): Builder {
            this.margin = margin
            return this
        }

        fun build(context: Context): DotProgressBar {
            return DotProgressBar(
                context,
                numberOfDots,
                ViewUtils.convertDipToPixels(context, margin.toFloat()),
                ViewUtils.convertDipToPixels(context, DOT_RADIUS_DP),
                Color.WHITE,
                DOT_DURATION
            )
        }
    }
}
