/*
 * Prepares the React Native runtime before a React page opens. It extracts the bundled JavaScript
 * archive into the app's files directory. On x86 devices it also extracts native libraries there
 * and loads them by path; on other devices it loads them through SoLoader. prepareReactNative runs
 * both preparations on an io thread, pairs their results with zip, and warms up the
 * ReactInstanceManager on the main thread only when both succeed. getBundlePath later picks a
 * hot-update bundle named by a stored MD5, or falls back to the directory that checkRnBundle
 * fills.
 */
package com.selterel.tga.clean.react;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.soloader.SoLoader;
import com.selterel.basedata.cache.PrefsStore;
import com.selterel.basedomain.f.SafeSubscriber;
import com.selterel.report.DeviceInfo2;
import com.selterel.utils.common.FileUtils2;
import com.selterel.utils.common.ConnectivityUtils;
import com.selterel.utils.log.Logger2;

import java.io.File;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class ReactBundleLoader {

    /**
     * Bare library names, which toLibFileName turns into file names. They are loaded in this
     * order. The list size is also the minimum file count at which prepareX86Libs treats the x86
     * folder as already extracted.
     */
    private static final List<String> NATIVE_LIBS = Arrays.asList(
            //x86与armv7a通用
            "gnustl_shared",
            "icu_common",
            "jsc",
            "glog",
            "glog_init",
            "folly_json",
            "fb",
            "yoga",
            "reactnativejnifb",
            "reactnativejni"

    );

    /**
     * Tries the hot-update bundle first and returns it only if the file exists. Otherwise it
     * returns the default bundle path without checking that it exists.
     */
    public static String getBundlePath(Context context) {
        String currentReactMD5 = PrefsStore.getInstance(context).getDecodedString("key_current_react_md5", "");
        String currentReactPath = "";

        if (!TextUtils.isEmpty(currentReactMD5)) {
            // For a stored value "abc" this gives
            // <filesDir>/react/abc/HotUpdate/index.android.bundle.
            currentReactPath = getReactRootDir(context) + File.separator + currentReactMD5 + File.separator + "HotUpdate" + File.separator + "index.android.bundle";
            File f = new File(currentReactPath);
            if (f.exists()) return currentReactPath;
        }

        // This is the same path that checkRnBundle checks and fills from the packaged asset, so
        // after a successful prepareReactNative it exists.
        return getReactRootDir(context) + File.separator + "RN_4_4_2_41" + File.separator + "HotUpdate" + File.separator + "index.android.bundle";
    }

    /**
     * For example "jsc" becomes "libjsc.so", the file name looked up inside the x86 folder.
     */
    private static String toLibFileName(String lib) {
        return "lib" + lib + ".so";
    }


    /**
     * Nothing is started when ConnectivityUtils.isNull reports the context. currentIndex becomes
     * the request code, and titleRes is resolved to its string before the builder starts the
     * activity.
     */
    public static void startReactActivity(Context context, int titleRes, int pageNo, int currentIndex, boolean mIsPureWhiteTitleBg) {
        if (!ConnectivityUtils.isNull(context)) {
            QtReactNativeActivity.builder()
                    .withRequestCode(currentIndex)
                    .withMIsPureWhiteTitleBg(mIsPureWhiteTitleBg)
                    .withPageNo(pageNo)
                    .withReactTitle(context.getResources().getString(titleRes))
                    .start(context);
        }
    }


    /**
     * JELLY_BEAN is API level 16; on older systems prepareReactNative returns without doing
     * anything.
     */
    public static boolean isSdkSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    /**
     * Root for every extracted bundle directory, <filesDir>/react; both the default and the
     * MD5-named hot-update folders live under it.
     */
    public static String getReactRootDir(Context context) {
        return context.getFilesDir().getAbsolutePath() + File.separator + "react";
    }

    /**
     * Copies the asset to the target directory, unzips it into to/name and emits whether that
     * directory exists. It then completes, or sends any exception to onError. The subscriber is
     * the one handed to Observable.create, so this result becomes the source's only item.
     */
    private static void unzipAsset(Context context, String assetsFile, String to, String name, Subscriber<?
            super Boolean> subscriber) {
        try {
            InputStream source = context.getResources().getAssets().open(assetsFile);
            File dest = FileUtils2.writeStream(source, to, assetsFile);
            // Completing without onNext leaves this source empty, so the zip in prepareReactNative
            // emits nothing and no preload happens.
            if (dest == null) {
                subscriber.onCompleted();
                return;
            }
            String unzipDest = to + File.separator + name;
            FileUtils2.unzip(dest, unzipDest);
            File file = new File(unzipDest);
            // Success is judged only by the directory existing, not by what it contains.
            boolean success = file.exists();
            if (success) {
                // The copied archive is removed only after a successful extraction; when the
                // directory is missing the archive stays where it was written.
                dest.delete();
                Logger2.debug("是否成功删除..." + dest.exists());
            }
            subscriber.onNext(success);
            subscriber.onCompleted();

        } catch (Exception e) {
            // In prepareReactNative this reaches onSafeError, which only forwards to the base
            // class.
            subscriber.onError(e);
        }

    }


    /**
     * The CPU description is read once and cached under "rn_cpu_houdini". An empty result is
     * stored as empty, so the next call reads it again.
     */
    public static boolean isX86Device(Context context) {
        String cpu = PrefsStore.getString(context, "rn_cpu_houdini", "");
        if (TextUtils.isEmpty(cpu)) {
            cpu = DeviceInfo2.getCpuInfo();
            PrefsStore.putString(context, "rn_cpu_houdini", cpu);
        }
        return cpu.contains("x86");
    }

    /**
     * <filesDir>/rso/RN_395/x86. Extraction writes to rso/RN_395, so the libraries are looked for
     * in an x86 subfolder of that directory.
     */
    public static String getX86SoDir(Context context) {
        String x86Base = context.getFilesDir().getAbsolutePath() + File.separator + "rso";
        return new File(x86Base, "RN_395" + File.separator + "x86").getAbsolutePath();
    }

    /**
     * Both sources are created and run on the io scheduler, so file extraction and library loading
     * stay off the main thread. zip takes one item from each source and calls the combiner once,
     * and the result is delivered on the main thread.
     */
    public static void prepareReactNative(final Context context) {
        if (!isSdkSupported() || context == null) return;
        Observable.zip(
                prepareX86Libs(context),
                checkRnBundle(context),
                new Func2<Boolean, Boolean, Boolean>() {
                    @Override
                    public Boolean call(Boolean b1, Boolean b2) {
                        // The combined result is true only when both are true. For example, x86
                        // libraries present but a missing bundle directory gives false and skips
                        // the preload.
                        if (b1 && b2) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                }
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SafeSubscriber<Boolean>() {
                    @Override
                    public void onSafeNext(Boolean aBoolean) {
                        super.onSafeNext(aBoolean);
                        if (aBoolean) {
                            // Runs on the main thread because of observeOn.
                            preloadReactContext(context);
                        }
                    }

                    @Override
                    public void onSafeError(Throwable e) {
                        super.onSafeError(e);
                    }
                });
    }

    /**
     * SoLoader.init comes first because the non-x86 branch relies on SoLoader. On x86 each library
     * is loaded by absolute path in list order, and the first missing file ends the loop. The
     * libraries loaded before it stay loaded.
     */
    public static void loadNativeLibs(Context context) {
        SoLoader.init(context, false);
        boolean isX86 = isX86Device(context);
        String x86SoDir = getX86SoDir(context);
        try {
            for (String lib : NATIVE_LIBS) {
                if (isX86) {
                    File soFile = new File(x86SoDir, toLibFileName(lib));
                    if (soFile.exists()) {
                        Logger2.debug("加载load x86 so..." + "success--" + soFile.getAbsolutePath());
                        System.load(soFile.getAbsolutePath());
                    } else {
                        Logger2.debug("加载load x86 so..." + "failed--" + soFile.getAbsolutePath());
                        // Returns from the whole method, so later names in the list are not
                        // attempted.
                        return;
                    }

                } else {
                    Logger2.debug("加载V7a so...." + lib);
                    SoLoader.loadLibrary(lib);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Checks only the default bundle directory, not any hot-update one; extraction happens only
     * when its index.android.bundle is absent.
     */
    private static Observable<Boolean> checkRnBundle(final Context context) {
        return Observable
                .create(new Observable.OnSubscribe<Boolean>() {
                    @Override
                    public void call(final Subscriber<? super Boolean> subscriber) {
                        String rndir = getReactRootDir(context);
                        String rn = rndir + File.separator + "RN_4_4_2_41" + File.separator + "HotUpdate" + File.separator + "index.android.bundle";
                        File rnf = new File(rn);
                        if (rnf.exists()) {
                            subscriber.onNext(true);
                            subscriber.onCompleted();
                        } else {
                            unzipAsset(context, "RN_A_442_pptv.zip", rndir, "RN_4_4_2_41", subscriber);
                        }
                    }
                });
    }

    /**
     * Non-x86 devices emit true at once. On x86 the folder counts as ready when it holds at least
     * NATIVE_LIBS.size() entries; with ten names, a folder with nine files is extracted again.
     */
    private static Observable<Boolean> prepareX86Libs(final Context context) {
        return Observable
                .create(new Observable.OnSubscribe<Boolean>() {
                    @Override
                    public void call(final Subscriber<? super Boolean> subscriber) {
                        final boolean isX86 = isX86Device(context);
                        //准备需要的x86的so文件夹；
                        if (isX86) {
                            String x86Base = context.getFilesDir().getAbsolutePath() + File.separator + "rso";
                            File files = new File(x86Base, "RN_395" + File.separator + "x86");
                            if (files.exists() && files.listFiles().length >= NATIVE_LIBS.size()) {
                                Logger2.debug("react x86 已经解压过");
                                subscriber.onNext(true);
                                subscriber.onCompleted();
                            } else {
                                Logger2.debug("需要解压 x86 so ");
                                unzipAsset(context, "RN_X86.zip", x86Base, "RN_395", subscriber);
                            }
                        } else {
                            subscriber.onNext(true);
                            subscriber.onCompleted();
                        }
                    }
                })
                .doOnNext(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        loadNativeLibs(context);
                    }
                });

    }

    /**
     * The context must be an application implementing ReactApplication. A ClassCastException is
     * caught and only logged. The background creation starts only once, because later calls see
     * hasStartedCreatingInitialContext.
     */
    private static void preloadReactContext(final Context context) {
        if (context != null)
            try {
                ReactInstanceManager reactInstanceManager = ((ReactApplication) context)
                        .getReactNativeHost()
                        .getReactInstanceManager();
                if (!reactInstanceManager.hasStartedCreatingInitialContext()) {
                    reactInstanceManager.createReactContextInBackground();
                }
            } catch (Exception ex) {
                Logger2.debug("react activity load error");
            }
    }
}
