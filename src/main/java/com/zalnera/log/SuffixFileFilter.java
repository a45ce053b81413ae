/*
 * File name filter that accepts only regular files whose names end with the given suffix.
 */
package com.zalnera.log;

import java.io.File;
import java.io.FilenameFilter;

final class SuffixFileFilter implements FilenameFilter {
    private final String suffix;

    SuffixFileFilter(String pDefaultSuffix) {
        suffix = pDefaultSuffix;
    }

    @Override
    public final boolean accept(File dir, final String name) {
        // The match is case-sensitive: with suffix ".log", "a.log" passes, while "a.LOG" and a
        // directory named "b.log" do not.
        return new File(dir, name).isFile() && name.endsWith(suffix);
    }
}
