/*
 * Supplies the chart line color, resolved from the view's context each time it is invoked.
 */
package com.dorritro.bt100_300w.widget

import androidx.core.content.ContextCompat
import com.dorritro.bt100_300w.R

internal class ChartVolViewThemeColors(private val view: ChartVolView) : () -> Int {

    override fun invoke(): Int {

        return ContextCompat.getColor(view.context, R.color.chart_line)
    }
}
