/*
 * Function object returning the chart's second theme color, resolved through the view's context on
 * each call.
 */
package com.dorritro.bt100_300w.widget

import androidx.core.content.ContextCompat
import com.dorritro.bt100_300w.R

internal class ChartVolViewThemeSecondColors(private val view: ChartVolView) : () -> Int {

    override fun invoke(): Int {

        return ContextCompat.getColor(view.context, R.color.chart_theme_second)
    }
}
