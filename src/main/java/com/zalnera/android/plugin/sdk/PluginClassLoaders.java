package com.zalnera.android.plugin.sdk;

import android.content.Context;

import java.io.File;

import dalvik.system.DexClassLoader;

/**
 * Class loaders for plugin APKs that are not installed; the optimised code goes under the app's
 * private "plugin_dex" folder.
 */
public class PluginClassLoaders {

    public static ClassLoader createClassLoader(String apkPath, Context context, ClassLoader parent) {
        File dexDir = context.getDir("plugin_dex", Context.MODE_PRIVATE);
        return new DexClassLoader(apkPath, dexDir.getAbsolutePath(), null, parent);
    }
}
