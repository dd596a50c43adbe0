/*
 * Draws the samples in points as a path with two optional marks; addEntry and indexTip change
 * state and invalidate, and onDraw recomputes the scale from the current samples each time.
 */
package com.dorritro.bt100_300w.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View

/**
 * The cranking voltage curve: the samples from left to right, scaled between their lowest and
 * highest value, with the minimum and the start of cranking marked by indexTip.
 */
class ChartVolView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    /**
     * A new ChartVolViewThemeColors is built and invoked on every read; the curve and the text
     * paint both read it.
     */
    val themeColors: Int
        get() = ChartVolViewThemeColors(this)()

    private val points = ArrayList<Float>()
    private var minVol = 0f
    private var crankVol = 0f
    /**
     * -1 hides a mark, since onDraw draws one only when its index lies within the samples.
     */
    private var minIndex = -1
    private var startIndex = -1

    /**
     * Shows the samples of the list; mode 1 is the cranking curve, the only one the screens draw.
     */
    fun addEntry(list: List<Float>, mode: Int) {
        points.clear()
        points.addAll(list)
        invalidate()
    }

    fun indexTip(minVol: Float, crankVol: Float, minIndex: Int, startIndex: Int) {
        this.minVol = minVol
        this.crankVol = crankVol
        this.minIndex = minIndex
        this.startIndex = startIndex
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val text = ChartVolViewTextPaint(this)()
        // The margin is two text sizes per side, e.g. 14sp at a scale of 3 is 42 px text and an 84
        // px margin.
        val pad = text.textSize * 2
        val w = width - pad * 2
        val h = height - pad * 2
        val axis = Paint().apply { color = ChartVolViewYAxisLine(this@ChartVolView)(); strokeWidth = 2f }
        canvas.drawLine(pad, pad, pad, pad + h, axis)
        // The axis comes first so even an empty chart shows it; with fewer than two samples x
        // would divide by zero.
        if (points.size < 2 || w <= 0 || h <= 0) return
        val low = points.minOrNull()!!
        // A flat curve would give range 0; the 0.1 floor keeps y finite and lays the curve along
        // the bottom.
        val range = (points.maxOrNull()!! - low).coerceAtLeast(0.1f)
        // With 5 samples and w 400, index 2 lies at pad + 200; with low 9 and range 3, 12 V maps
        // to pad and 9 V to pad + h, so higher voltage sits higher.
        fun x(i: Int) = pad + w * i / (points.size - 1)
        fun y(v: Float) = pad + h * (1 - (v - low) / range)
        val path = Path()
        points.forEachIndexed { i, v -> if (i == 0) path.moveTo(x(i), y(v)) else path.lineTo(x(i), y(v)) }
        val line = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = themeColors; style = Paint.Style.STROKE; strokeWidth = 4f
        }
        canvas.drawPath(path, line)
        val mark = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = ChartVolViewThemeSecondColors(this@ChartVolView)() }
        val halo = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = ChartVolViewWhiteColor(this@ChartVolView)() }
        if (minIndex in points.indices) {
            canvas.drawCircle(x(minIndex), y(points[minIndex]), 10f, halo)
            canvas.drawCircle(x(minIndex), y(points[minIndex]), 7f, mark)
            canvas.drawText(String.format("%.2fV", minVol), x(minIndex), y(points[minIndex]) + text.textSize * 1.5f, text)
        }
        if (startIndex in points.indices) {
            canvas.drawCircle(x(startIndex), y(points[startIndex]), 10f, halo)
            canvas.drawCircle(x(startIndex), y(points[startIndex]), 7f, mark)
            canvas.drawText(String.format("%.2fV", crankVol), x(startIndex), y(points[startIndex]) - text.textSize, text)
        }
    }
}
