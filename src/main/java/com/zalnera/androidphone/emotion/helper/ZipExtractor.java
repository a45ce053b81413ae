/*
 * Unpacks a zip archive into a destination directory and appends the given suffix to every
 * extracted file name. Entries are read in sequence from a ZipInputStream. Any entry whose
 * canonical path would land outside the destination is logged and skipped. Failures are logged
 * rather than thrown, and the finally block closes both streams either way.
 */
package com.zalnera.androidphone.emotion.helper;

import com.zalnera.android.util.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipExtractor {

    public static void extractZip(String zipPath, String destPath, String suffix) {
        ZipInputStream zipInputStream = null;
        FileOutputStream fileOutputStream = null;

        try {
            File destFile = new File(destPath);

            if (!destFile.exists()) {
                destFile.mkdirs();
            }

            FileInputStream fileInputStream = new FileInputStream(zipPath);
            zipInputStream = new ZipInputStream(fileInputStream);

            // Canonical form resolves ".." segments and links, so the comparison in isInside works
            // on real paths.
            String basePath = new File(destPath + File.separator).getCanonicalPath();
            ZipEntry zipEntry = zipInputStream.getNextEntry();
            File tempFile;
            byte[] buffer = new byte[1024 * 1024];
            int count = 0;
            while (zipEntry != null) {
                if (!zipEntry.isDirectory()) {
                    // With suffix ".tmp", entry a/b.png is written to destPath/a/b.png.tmp.
                    // Directory entries get no suffix.
                    tempFile = new File(destPath + File.separator + zipEntry.getName() + suffix);
                    if (!isInside(basePath, tempFile)) {
                        LogUtils.error("zip entry outside destination: " + zipEntry.getName());
                        zipEntry = zipInputStream.getNextEntry();
                        continue;
                    }
                    // Creates missing parent directories for archives that list files without
                    // their directory entries.
                    tempFile.getParentFile().mkdirs();
                    tempFile.createNewFile();

                    fileOutputStream = new FileOutputStream(tempFile);
                    // read returns -1 at the end of the current entry, so this loop copies only
                    // that one entry.
                    while ((count = (zipInputStream.read(buffer))) > 0) {
                        fileOutputStream.write(buffer, 0, count);
                    }
                    fileOutputStream.close();
                } else {
                    File folder = new File(destPath + File.separator + zipEntry.getName());
                    if (isInside(basePath, folder)) {
                        folder.mkdir();
                    } else {
                        LogUtils.error("zip entry outside destination: " + zipEntry.getName());
                    }
                }
                zipEntry = zipInputStream.getNextEntry();
            }
            zipInputStream.close();
        } catch (IOException e) {

            // An IOException stops the loop, and files already written stay in place.
            LogUtils.error("" + e.getMessage());
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    LogUtils.error("fileOutputStream close error" + e.getMessage());
                }
            }
            if (zipInputStream != null) {
                try {
                    zipInputStream.close();
                } catch (IOException e) {
                    LogUtils.error("zipInputStream close error" + e.getMessage());
                }
            }
        }
    }

    private static boolean isInside(String basePath, File target) throws IOException {
        String targetPath = target.getCanonicalPath();
        // Adding the separator keeps /data/emo from matching /data/emotion2 as a prefix. The
        // equality test accepts the base directory itself.
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return targetPath.equals(basePath) || targetPath.startsWith(prefix);
    }
}
