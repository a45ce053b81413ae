/*
 * Packs a file or a directory tree into one zip archive. zipFile deletes any existing archive at
 * the target path, opens a ZipOutputStream on it and starts addToZip with a null base path.
 * addToZip recurses through directories, building each entry name from the path below the source,
 * and copies file contents into entries. The finally block finishes and closes the stream even
 * when writing fails.
 */
package com.mivaro.statistics.device;

import com.mivaro.statistics.tools.StatLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class ZipUtils {


    private static void addToZip(File ifile, String basePath, ZipOutputStream zos) throws IOException {
        FileInputStream fis = null;

        if (ifile.exists()) {
            if (ifile.isDirectory()) {
                File[] files = null;
                // The top directory gets an empty prefix, so zipping a folder that holds a.txt and
                // sub/b.txt yields the entries "a.txt" and "sub" + separator + "b.txt", without
                // the folder's own name.
                String nextpath = basePath == null ? "" : basePath + ifile.getName() + File.separator;
                files = ifile.listFiles();

                // An empty directory is written as an entry of its own, named by its prefix, so
                // that it still appears in the archive.
                if (files.length != 0) {
                    File[] children = files;
                    int length = files.length;
                    for (int index = 0; index < length; ++index) {
                        File file1 = children[index];
                        addToZip(file1, nextpath, zos);
                    }
                } else {
                    try {
                        zos.putNextEntry(new ZipEntry(nextpath));
                    } catch (IOException e) {
                        // A failure to add the directory entry is logged and not rethrown, so the
                        // rest of the tree is still zipped.
                        StatLog.logFailure("\u521b\u5efaZIP\u6587\u4ef6\u5931\u8d25", e);
                    }
                }
            } else {
                try {
                    fis = new FileInputStream(ifile);
                    // Contents are copied in 1024-byte blocks; read or write errors propagate to
                    // zipFile after the input stream is closed.
                    zos.putNextEntry(new ZipEntry(basePath + ifile.getName()));
                    byte[] buffer = new byte[1024];
                    int count;
                    while ((count = fis.read(buffer)) != -1) {
                        zos.write(buffer, 0, count);
                        zos.flush();
                    }
                } finally {
                    if (fis != null) {
                        try {
                            fis.close();
                        } catch (IOException e) {
                            ;
                        }
                    }
                }
            }
        }

    }


    /**
     * 压缩文件
     *
     * @param srcPathName 需要压缩的文件 （文件夹）
     * @param zipPath     压缩文件路径
     * @throws IOException
     */
    public static void zipFile(String srcPathName, String zipPath) throws IOException {
        ZipOutputStream out = null;

        try {
            File file1 = new File(zipPath);
            if (file1.exists()) {
                StatLog.logDebugLine("UploadLogFile:压缩文件已存在，删除压缩文件");
                file1.delete();
            }

            out = new ZipOutputStream(new FileOutputStream(zipPath));
            File file = new File(srcPathName);
            addToZip(file, (String) null, out);
        } finally {
            if (out != null) {
                // finish writes the archive's trailing central directory before the underlying
                // file stream is closed.
                out.finish();
                out.close();
            }
        }
    }


}
