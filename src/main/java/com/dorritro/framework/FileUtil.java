/*
 * A null path answers false instead of throwing.
 */
package com.dorritro.framework;

import java.io.File;

public class FileUtil {
    public static boolean isFileExits(String path) {
        return path != null && new File(path).exists();
    }
}
