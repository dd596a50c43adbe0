/*
 * Supplies ChartVolView's label paint as a function object that reads the view's theme colour at
 * call time.
 */
package com.dorritro.bt100_300w.widget

import android.graphics.Paint
import com.blankj.utilcode.util.SizeUtils

internal class ChartVolViewTextPaint(private val view: ChartVolView) : () -> Paint {

    /**
     * Each call builds a new Paint; the text size is 14sp converted to pixels for the device.
     */
    override fun invoke(): Paint {

        val paint = Paint()
        paint.color = view.themeColors
        paint.textSize = SizeUtils.sp2px(14f).toFloat()

        return paint
    }
}
