/*
 * Outcome callbacks for ShareTool, which passes 0 as the platform.
 */
package com.dorritro.bt100_300w.utils;

/**
 * Told how a share ended.
 */
public interface ShareListener {
    void onComplete();

    void onCancel(int platform);

    void onError(int platform, Throwable throwable);
}
