/*
 * Returns the white color resource as an Int, resolved through the chart view's context when
 * invoked.
 */
package com.dorritro.bt100_300w.widget

import androidx.core.content.ContextCompat
import com.dorritro.bt100_300w.R

internal class ChartVolViewWhiteColor(private val view: ChartVolView) : () -> Int {

    override fun invoke(): Int {

        return ContextCompat.getColor(view.context, R.color.white)
    }
}
