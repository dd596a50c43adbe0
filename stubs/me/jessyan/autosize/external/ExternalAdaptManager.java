package me.jessyan.autosize.external;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for AndroidAutoSize (not served): the adapt settings of third-party activities.
 */
public class ExternalAdaptManager {
    private final Map<String, ExternalAdaptInfo> infos = new HashMap<>();

    public ExternalAdaptManager addExternalAdaptInfoOfActivity(Class<?> activityClass, ExternalAdaptInfo info) {
        infos.put(activityClass.getCanonicalName(), info);
        return this;
    }
}
