package me.jessyan.autosize.external;

/**
 * Stand-in for AndroidAutoSize (not served): adapt by width or height to a design size in dp.
 */
public class ExternalAdaptInfo {
    private final boolean isBaseOnWidth;
    private final float sizeInDp;

    public ExternalAdaptInfo(boolean isBaseOnWidth, float sizeInDp) {
        this.isBaseOnWidth = isBaseOnWidth;
        this.sizeInDp = sizeInDp;
    }
}
