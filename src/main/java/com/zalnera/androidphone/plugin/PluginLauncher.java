/*
 * Opens a downloadable plugin by type: if its files are not all downloaded it goes to
 * PluginLoadingActivity, otherwise it asks the user for confirmation and then launches
 * ProxyActivity on the plugin APK. Before ProxyActivity starts, the plugin's manager class is
 * loaded from the APK and handed a host implementation object chosen by plugin type. The two
 * activity paths pass the plugin type and class name through different intent extra keys.
 */
package com.zalnera.androidphone.plugin;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.zalnera.android.carrier.AlertDialogHelper;
import com.zalnera.android.plugin.sdk.PluginClassLoaders;
import com.zalnera.android.plugin.sdk.ProxyActivity;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.dynamic.DynamicLoadManager;
import com.zalnera.dynamic.DynamicLoadManager.PluginType;
import com.zalnera.interfaces.IBindInterface;
import com.zalnera.interfaces.impl.BaseImpl;
import com.zalnera.interfaces.impl.plugin.GamePluginImpl;
import com.zalnera.interfaces.impl.plugin.PluginBaseImpl;

public class PluginLauncher {
    /**
     * Only CLOUD and GAMECENTER get an implementation; any other type, PPKUAICHUAN included,
     * yields null.
     */
    public static BaseImpl createPluginImpl(PluginType type){
        BaseImpl impl = null;

        switch (type) {
            case CLOUD:
                impl = new PluginBaseImpl();
                break;
            case GAMECENTER:
                impl = new GamePluginImpl();
                break;
            default:
                break;
        }

        return impl;
    }

    public static void openPlugin(final Context context, final PluginType type, final String className, Intent intent) {
        if (context == null) {
            return;
        }

        // The caller's intent is copied, so setting the class and extras later does not change the
        // caller's object.
        final Intent intent2 = (intent == null? new Intent() : new Intent(intent));
        if (!isPluginReady(context, type)) {
            // Not downloaded: on a mobile network the user is asked first; on any other network
            // the loading screen opens at once.
            if (NetworkUtils.isMobileNetwork(context)) {
                confirmMobileAndLaunch(context, type, className, intent2);
            } else {
                startPluginLoadingActivity(context, type, className, intent2);
            }
        }
        else {
            // The dialog's second listener is null, so only a confirming click launches the
            // plugin.
            AlertDialogHelper.showExternalResourceConfirm(context, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    startProxyActivity(context, type, className, intent2);
                }
            }, null);
        }
    }
    public static void openPluginWithBundle(final Context context, final PluginType type, Bundle... extras) {
        Intent intent2 = new Intent();
        // Only the first bundle is used; any later bundles are ignored.
        if (extras != null && extras.length > 0) {
            intent2.putExtras(extras[0]);
        }

        // An empty class name means startProxyActivity adds no class extra.
        openPlugin(context, type, "", intent2);
    }

    private static void confirmMobileAndLaunch(final Context context, final PluginType type, final String className, final Intent intent) {
        // Types other than these three show no dialog, so nothing opens for them on a mobile
        // network.
        switch (type) {
            case CLOUD:
            case PPKUAICHUAN:
            case GAMECENTER:
                AlertDialogHelper.showExternalResourceConfirm(context, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startPluginLoadingActivity(context, type, className, intent);
                    }
                }, null);
                break;
            default:
                break;
        }
    }

    private static void startPluginLoadingActivity(Context context, PluginType type, String className, Intent intent) {
        intent.setClass(context, PluginLoadingActivity.class);
        // The enum type goes in as a Serializable extra, under keys different from those
        // ProxyActivity reads.
        intent.putExtra(EXTRA_PLUGIN_TYPE, type);
        intent.putExtra(EXTRA_PLUGIN_CLASS, className);
        context.startActivity(intent);
    }

    public static boolean isPluginReady(Context context, PluginType type) {
        boolean isReady = false;
        // Ready means every part of the plugin is downloaded, not merely that some of it exists.
        isReady = DynamicLoadManager.getInstance(context).isAllDownloaded(type);
        return isReady;
    }

    // Loads the plugin's manager class and hands it the host implementation for the plugin type
    public static boolean bindPluginInstance(PluginType type, Context context, String apkPath, String managerClassName) {
        boolean success = false;

        // An empty path returns false without trying to load anything.
        if (!TextUtils.isEmpty(apkPath)) {
            try {
                // The host class loader is the parent, so the plugin sees the host's
                // IBindInterface type and the instanceof check can pass.
                ClassLoader classLoader = PluginClassLoaders.createClassLoader(apkPath, context, context.getClassLoader());
                Class<?> stubClass = classLoader.loadClass(managerClassName);

                // The manager class needs a public no-argument constructor; if it has none, the
                // exception below leaves the result false.
                Object instance = stubClass.getConstructor().newInstance();
                Log.d(" bind plugin --> ", "instance = " + instance);

                if (instance != null && instance instanceof IBindInterface) {
                    ((IBindInterface) instance).setBindInterface(createPluginImpl(type));
                }

                // True once the instance is built, even if it does not implement IBindInterface or
                // the bound implementation is null.
                success = true;
            } catch (Exception e) {
            }
        }
        return success;
    }

    private static String getPluginApkPath(Context context, PluginType type) {
        String name = "";
        name = DynamicLoadManager.getInstance(context).getPluginFullName(type);
        return name;
    }

    public static void startProxyActivity(Context context, PluginType type, String className, Intent intent) {
        if (context == null) {
            return;
        }

        // Unlike openPlugin, this reuses the passed intent and adds its class and extras to it.
        Intent intent2 = (intent == null? new Intent() : intent);
        String apkPath = getPluginApkPath(context, type);
        intent2.setClass(context, ProxyActivity.class);
        intent2.putExtra("__plugin_extra_apk_path__", apkPath);
        if (!TextUtils.isEmpty(className)) {
            intent2.putExtra("__plugin_extra_class__", className);
        }

        // The binding result is ignored, so ProxyActivity starts even when the manager could not
        // be loaded.
        bindPluginInstance(type, context, apkPath, MANAGER_CLASS_NAME);
        context.startActivity(intent2);
    }


    /**
     * Name of the class that bindPluginInstance loads from each plugin APK.
     */
    private static final String MANAGER_CLASS_NAME = "com.zalnera.plugin.manager.Manager";
    /**
     * This key and the next are only written here, for PluginLoadingActivity to read.
     */
    public static final String EXTRA_PLUGIN_TYPE = "extra_plugin_type";
    public static final String EXTRA_PLUGIN_CLASS = "extra_plugin_class";

}
