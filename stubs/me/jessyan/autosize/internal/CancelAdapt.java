package me.jessyan.autosize.internal;

/**
 * Stand-in for AndroidAutoSize (not served): marks an activity that keeps the system's density.
 */
public interface CancelAdapt {
}
