package com.mivaro.statistics.device;

import java.io.File;
import java.util.Comparator;

/**
 * 按修改时间从早到晚排列文件
 */
final class FileComparator implements Comparator<File> {
    @Override
    public int compare(File a, File b) {
        // Compares explicitly rather than subtracting, so a long difference never overflows an
        // int.
        return a.lastModified() < b.lastModified() ? -1 : (a.lastModified() == b.lastModified() ? 0 : 1);
    }
}
