/*
 * Carries one result of the cranking analysis; a constructor fills it once and afterwards it is
 * only read. Types 0 and 3 come from the one-argument constructor, so volData is empty and every
 * number is zero. Types 1 and 2 fill every field.
 */
package com.dorritro.bt100_300w.jni.btmobile.bean;

import java.util.Arrays;

/**
 * What the cranking analyser found. type: 1 the engine started (the voltage rose above rest after
 * the dip), 2 the dip ended without that, 0 no dip yet, 3 the dip has not ended yet.
 */
public class CrankingAnalyzeBean {
    private int type;
    /**
     * Empty rather than null after the one-argument constructor, so its length reads 0.
     */
    private float[] volData = new float[0];
    private float volStart;
    private float volMin;
    private int crankingTimeCount;
    /**
     * An offset into volData, not into the whole stream. Since the dip cannot start before sample
     * 25 and at most 50 samples lead it, the value lies between 25 and 50.
     */
    private int secondIndex;

    public CrankingAnalyzeBean(int type) {
        this.type = type;
    }

    public CrankingAnalyzeBean(int type, float[] volData, float volStart, float volMin, int crankingTimeCount, int secondIndex) {
        this.type = type;
        // The array is stored as passed, not copied.
        this.volData = volData;
        this.volStart = volStart;
        this.volMin = volMin;
        this.crankingTimeCount = crankingTimeCount;
        this.secondIndex = secondIndex;
    }

    public int getType() {
        return type;
    }

    /** The samples around the cranking, 4 ms apart. */
    public float[] getVolData() {
        return volData;
    }

    /** The cranking voltage: the lowest 40 ms average while cranking. */
    public float getVolStart() {
        return volStart;
    }

    public float getVolMin() {
        return volMin;
    }

    /** How many samples the cranking lasted. */
    public int getCrankingTimeCount() {
        return crankingTimeCount;
    }

    /** Where in volData the cranking starts. */
    public int getSecondIndex() {
        return secondIndex;
    }

    @Override
    public String toString() {
        return "CrankingAnalyzeBean{type=" + type + ", volStart=" + volStart + ", volMin=" + volMin
                + ", crankingTimeCount=" + crankingTimeCount + ", secondIndex=" + secondIndex
                + ", volData=" + Arrays.toString(volData) + "}";
    }
}
