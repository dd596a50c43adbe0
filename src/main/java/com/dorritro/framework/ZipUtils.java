/*
 * Copies each zip entry's bytes through an 8 KB buffer into a file under the target folder,
 * creating folders as needed.
 */
package com.dorritro.framework;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipUtils {
    /**
     * Unpacks every entry of the zip into the folder, keeping the entries' paths.
     */
    public static void unZip2Folder(String zipPath, String folderPath) throws IOException {
        File folder = new File(folderPath);
        // The zip and every entry's streams are closed even when a write fails; the IOException
        // then reaches the caller and the file is left partly written.
        try (ZipFile zip = new ZipFile(zipPath)) {
            java.util.Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File out = new File(folder, entry.getName());
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // Parents are made for files too, since an archive need not list folder entries
                // before their files.
                out.getParentFile().mkdirs();
                try (InputStream in = zip.getInputStream(entry); OutputStream os = new FileOutputStream(out)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        os.write(buffer, 0, read);
                    }
                }
            }
        }
    }
}
