package com.zalnera.android.module.config.version;

import android.content.Context;

import com.zalnera.android.util.ConfigUtil;

/**
 * Whether the cloud configuration asks for the version name with its ".a" suffix in the
 * recommendation urls.
 */
public class VersionSuffixChecker {

    public static boolean isEnabled(Context context) {
        return ConfigUtil.getVersionSuffix(context);
    }
}
