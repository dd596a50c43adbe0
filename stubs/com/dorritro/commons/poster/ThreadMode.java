package com.dorritro.commons.poster;

/**
 * Stand-in for the maker's commons library (not served): the thread an observer method runs on.
 */
public enum ThreadMode {
    UNSPECIFIED, POSTING, MAIN, BACKGROUND
}
