/*
 * Turns a stream of voltage batches into cranking results. putVols appends each batch to one
 * growing list, reruns analyse over the whole list and hands the result to the listener, so every
 * batch gives one callback until a final type stops further input. initSo clears the list and the
 * final flag and is needed before each new test. Without a listener, results are computed but not
 * delivered.
 */
package com.dorritro.bt100_300w.jni.btmobile

import com.dorritro.bt100_300w.jni.btmobile.bean.CrankingAnalyzeBean

/**
 * The cranking analyser, written in Kotlin in place of the native library. It collects the voltage
 * samples of the stream (4 ms apart), takes the resting voltage from the first REST_SAMPLES, finds
 * the crank dip (its start, its minimum and its end), the cranking time and the cranking voltage,
 * and calls back after each batch. Type 1 or 2 is final: later samples are ignored until initSo.
 */
class VolTool {
    private val samples = ArrayList<Float>()
    private var callback: ((CrankingAnalyzeBean) -> Unit)? = null
    private var done = false

    fun queryVersion(): String = "VolTool 1.0 (Kotlin analyser)"

    /** Starts a new analysis. */
    fun initSo() {
        samples.clear()
        done = false
    }

    fun listener(callback: (CrankingAnalyzeBean) -> Unit) {
        this.callback = callback
    }

    fun putVols(channel: Int, vols: FloatArray) {
        if (done) return
        vols.forEach { samples.add(it) }
        val bean = analyse(samples)
        done = bean.type == 1 || bean.type == 2
        callback?.invoke(bean)
    }

    companion object {
        const val REST_SAMPLES = 25
        /** A drop of this much below rest starts the cranking; coming back within it ends it. */
        const val DIP_VOLTS = 0.5f
        /** Samples needed after the dip to judge whether the engine runs (200 ms). */
        const val AFTER_SAMPLES = 50
        /** Above rest by this much after the dip: the alternator charges, the engine started. */
        const val STARTED_VOLTS = 0.3f
        /** Samples kept before the cranking in volData. */
        const val LEAD_SAMPLES = 50
        const val AVERAGE_SAMPLES = 10

        @JvmStatic
        fun analyse(samples: List<Float>): CrankingAnalyzeBean {
            // Fewer than 25 samples (100 ms) give no rest level yet, so the result is type 0.
            if (samples.size < REST_SAMPLES) return CrankingAnalyzeBean(0)
            val rest = samples.subList(0, REST_SAMPLES).average().toFloat()
            // Example: 25 samples averaging 12.6 V give a threshold of 12.1 V, and the first later
            // sample below it, say index 30, is the start.
            val start = (REST_SAMPLES until samples.size).firstOrNull { samples[it] < rest - DIP_VOLTS }
                ?: return CrankingAnalyzeBean(0)
            // The end is the first sample from start at or above the threshold, say index 180;
            // crankingTimeCount is then 150 samples, which is 600 ms.
            val end = (start until samples.size).firstOrNull { samples[it] >= rest - DIP_VOLTS }
            // The result is type 3 until the dip has ended and 50 samples follow it; with end at
            // 180 that needs at least 230 samples.
            if (end == null || samples.size - end < AFTER_SAMPLES) return CrankingAnalyzeBean(3)
            var volMin = Float.MAX_VALUE
            for (i in start until end) volMin = minOf(volMin, samples[i])
            var volStart = Float.MAX_VALUE
            // Slides a window of up to 10 samples across the dip and keeps the lowest mean. A dip
            // shorter than 10 samples gets a single window from start to end, which is never empty
            // because end comes after start.
            for (i in start..maxOf(start, end - AVERAGE_SAMPLES)) {
                val window = samples.subList(i, minOf(end, i + AVERAGE_SAMPLES))
                volStart = minOf(volStart, window.average().toFloat())
            }
            // Only the last 25 samples decide the type: with rest at 12.6 V, a mean above 12.9 V
            // gives type 1.
            val after = samples.subList(samples.size - AFTER_SAMPLES / 2, samples.size).average().toFloat()
            val type = if (after > rest + STARTED_VOLTS) 1 else 2
            // Keeps up to 50 samples before the start; with start at 30, from is 0 and secondIndex
            // is 30.
            val from = maxOf(0, start - LEAD_SAMPLES)
            val volData = samples.subList(from, samples.size).toFloatArray()
            return CrankingAnalyzeBean(type, volData, volStart, volMin, end - start, start - from)
        }
    }
}
