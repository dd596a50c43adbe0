/*
 * Returns the platform's transparent color through the view's context whenever this provider is
 * invoked.
 */
package com.dorritro.bt100_300w.widget

import androidx.core.content.ContextCompat

internal class ChartVolViewYAxisLine(private val view: ChartVolView) : () -> Int {

    override fun invoke(): Int {

        return ContextCompat.getColor(view.context, android.R.color.transparent)
    }
}
