/*
 * Redraws the whole gauge in onDraw from its fields, so setters only store and invalidate;
 * setSpeed animates the needle field, while setCenterSpeed sets the centre text separately, so the
 * two can differ. angle serves the arc, needle and mark alike.
 */
package com.dorritro.bt100_300w.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.dorritro.bt100_300w.R

/**
 * The voltage gauge of the result screens: an arc from 6 V to 18 V, a needle that setSpeed moves
 * to the measured value, a mark at the second value, the value in the centre, and the arc coloured
 * by setVoltageState (1 green, 2 yellow, 3 red).
 */
class CircleVoltageResultView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private var centerSpeed = 0f
    /**
     * Starting at 6 V makes the filled arc sweep 0 until a value is set.
     */
    private var speed = MIN
    private var second = MIN
    private var state = 1
    private val arc = RectF()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    fun setCenterSpeed(value: Float) {
        centerSpeed = value
        invalidate()
    }

    /**
     * Moves the needle from the start of the scale to value in duration ms, then calls onEnd.
     */
    fun setSpeed(value: Float, second: Float, duration: Long, onEnd: () -> Unit) {
        this.second = second
        // The target is clamped to 6..18 V and every run starts at 6 V, not at the needle's
        // current position.
        val animator = ValueAnimator.ofFloat(MIN, value.coerceIn(MIN, MAX))
        animator.duration = duration
        animator.addUpdateListener {
            speed = it.animatedValue as Float
            invalidate()
        }
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                onEnd()
            }
        })
        animator.start()
    }

    fun setVoltageState(state: Int) {
        this.state = state
        invalidate()
    }

    /**
     * 6 V gives 135°, 18 V gives 405°, and 12 V gives 135 + 270 × 6 / 12 = 270°, straight up, as
     * canvas angles run clockwise from three o'clock; values outside the scale are clamped.
     */
    private fun angle(v: Float) = START + SWEEP * (v.coerceIn(MIN, MAX) - MIN) / (MAX - MIN)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val size = minOf(width, height).toFloat()
        if (size <= 0) return
        // The gauge is a square of the shorter side; its stroke is a twelfth of that, e.g. 12 px
        // on 144 px, and the arc is inset by one stroke.
        val stroke = size / 12
        arc.set((width - size) / 2 + stroke, (height - size) / 2 + stroke, (width + size) / 2 - stroke, (height + size) / 2 - stroke)
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = stroke
        paint.color = ContextCompat.getColor(context, R.color.gray_line)
        canvas.drawArc(arc, START, SWEEP, false, paint)
        // Any state other than 1 or 2 takes the bad colour.
        paint.color = ContextCompat.getColor(context, when (state) {
            1 -> R.color.state_good
            2 -> R.color.state_warn
            else -> R.color.state_bad
        })
        canvas.drawArc(arc, START, angle(speed) - START, false, paint)
        val cx = arc.centerX()
        val cy = arc.centerY()
        val r = arc.width() / 2
        paint.strokeWidth = stroke / 3
        paint.color = ContextCompat.getColor(context, R.color.darker_gray)
        // The mark is a radial tick from one stroke inside the arc's centre line to half a stroke
        // outside it.
        val s = Math.toRadians(angle(second).toDouble())
        canvas.drawLine(cx + (r - stroke) * Math.cos(s).toFloat(), cy + (r - stroke) * Math.sin(s).toFloat(),
            cx + (r + stroke / 2) * Math.cos(s).toFloat(), cy + (r + stroke / 2) * Math.sin(s).toFloat(), paint)
        paint.color = ContextCompat.getColor(context, R.color.main_blue)
        val a = Math.toRadians(angle(speed).toDouble())
        canvas.drawLine(cx, cy, cx + (r - stroke) * Math.cos(a).toFloat(), cy + (r - stroke) * Math.sin(a).toFloat(), paint)
        paint.style = Paint.Style.FILL
        paint.textAlign = Paint.Align.CENTER
        paint.textSize = size / 8
        canvas.drawText(String.format("%.2fV", centerSpeed), cx, cy + size / 4, paint)
    }

    /**
     * START 135 and SWEEP 270 leave the 90° gap at the bottom of the dial.
     */
    companion object {
        private const val MIN = 6f
        private const val MAX = 18f
        private const val START = 135f
        private const val SWEEP = 270f
    }
}
