/*
 * Builds and reads the arguments of a WebViewFragment. A caller gets the shared instance from
 * getInstance and chains title, url, isPush, signFlag and isSpecialUrlShare on it. build then
 * creates the fragment, whose arguments bundle holds the whole ArgsData under WebViewFragment's
 * canonical name. Later, inject or applyArgs gets that ArgsData back through getArgs, or rebuilds
 * it from separate bundle keys, and copies only the values whose mark flags are set onto the
 * fragment. Because getInstance reuses one object and replaces its args, each chain must reach
 * build or toBundle before getInstance is called again.
 */
package com.selterel.tga.activity;

import android.os.Bundle;

import com.selterel.tga.bundle.BundleUtils;
import com.prinerex.andjump.InjectRegistry;
import com.prinerex.andjump.api.TargetInjector;

import java.io.Serializable;

public class QtWebViewFragment implements TargetInjector {

    /**
     * Serializable carrier of the fragment arguments. Each value has a private mark flag that
     * records whether a setter ever changed it, and applyArgs uses that flag to decide whether to
     * overwrite the fragment's field.
     */
    public static class ArgsData implements Serializable {
        private boolean isQtUrl;

        private ArgsData markQtUrl(boolean value) {
            this.isQtUrl = value;
            return this;
        }

        private boolean isQtActivityTitle;

        private ArgsData markQtActivityTitle(boolean value) {
            this.isQtActivityTitle = value;
            return this;
        }

        private boolean isQtIsPush;

        private ArgsData markQtIsPush(boolean value) {
            this.isQtIsPush = value;
            return this;
        }

        private boolean isQtSignFlag;

        private ArgsData markQtSignFlag(boolean value) {
            this.isQtSignFlag = value;
            return this;
        }

        private boolean isQtIsSpecialUrlShare;

        private ArgsData markQtIsSpecialUrlShare(boolean value) {
            this.isQtIsSpecialUrlShare = value;
            return this;
        }

        private String url;

        private String activityTitle;

        private boolean isPush;

        private boolean signFlag;

        private boolean isSpecialUrlShare;

        public String getActivityTitle() {
            return activityTitle;
        }

        public boolean getIsPush() {
            return isPush;
        }

        public boolean getIsSpecialUrlShare() {
            return isSpecialUrlShare;
        }

        public boolean getSignFlag() {
            return signFlag;
        }

        public String getUrl() {
            return url;
        }

        /**
         * Marks and stores only when the value differs from the current one. A fresh ArgsData
         * starts with null, so setActivityTitle(null) leaves the mark unset.
         */
        public ArgsData setActivityTitle(String value) {
            if (this.activityTitle != value) {
                this.markQtActivityTitle(true);
                this.activityTitle = value;
            }
            return this;
        }

        /**
         * Example: on a fresh ArgsData isPush is false, so setIsPush(false) marks nothing and
         * applyArgs later leaves the fragment's requireLogin untouched, while setIsPush(true)
         * marks and stores the value.
         */
        public ArgsData setIsPush(boolean value) {
            if (this.isPush != value) {
                this.markQtIsPush(true);
                this.isPush = value;
            }
            return this;
        }

        public ArgsData setIsSpecialUrlShare(boolean value) {
            if (this.isSpecialUrlShare != value) {
                this.markQtIsSpecialUrlShare(true);
                this.isSpecialUrlShare = value;
            }
            return this;
        }

        public ArgsData setSignFlag(boolean value) {
            if (this.signFlag != value) {
                this.markQtSignFlag(true);
                this.signFlag = value;
            }
            return this;
        }

        public ArgsData setUrl(String value) {
            if (this.url != value) {
                this.markQtUrl(true);
                this.url = value;
            }
            return this;
        }

    }

    private static QtWebViewFragment instance = null;

    /**
     * Key for the serialized ArgsData in the arguments bundle. It is WebViewFragment's name, not
     * this class's, and toBundle and getArgs must use the same key.
     */
    private static final String CLASS_NAME = WebViewFragment.class.getCanonicalName();

    /**
     * Fallback for when no serialized ArgsData is present: reads each of the five keys on its own,
     * so a failing key only skips that value and leaves its mark unset. A null bundle gives an
     * empty, unmarked ArgsData.
     */
    private static QtWebViewFragment.ArgsData readArgsFromBundle(android.os.Bundle bundle) {
        java.lang.String value;

        ArgsData args = new QtWebViewFragment.ArgsData();

        if (bundle != null) {
            try {
                value = (java.lang.String) BundleUtils.getExtraFromBundle("java.lang.String", bundle, "url");
                args.setUrl(value);
            } catch (Exception e) {
                // Errors are printed only when the registry reports it is initialized; otherwise
                // they are dropped without output.
                if (InjectRegistry.isInitialized()) {
                    e.printStackTrace();
                }
            }

            try {
                value = (java.lang.String) BundleUtils.getExtraFromBundle("java.lang.String", bundle, "activityTitle");
                args.setActivityTitle(value);
            } catch (Exception e) {
                if (InjectRegistry.isInitialized()) {
                    e.printStackTrace();
                }
            }

            try {
                // If the bundle yields null here, unboxing to boolean throws and the catch skips
                // this key.
                boolean valueBoolean = (java.lang.Boolean) BundleUtils.getExtraFromBundle("boolean", bundle, "isPush");
                args.setIsPush(valueBoolean);
            } catch (Exception e) {
                if (InjectRegistry.isInitialized()) {
                    e.printStackTrace();
                }
            }

            try {
                boolean valueBoolean = (java.lang.Boolean) BundleUtils.getExtraFromBundle("boolean", bundle, "signFlag");
                args.setSignFlag(valueBoolean);
            } catch (Exception e) {
                if (InjectRegistry.isInitialized()) {
                    e.printStackTrace();
                }
            }

            try {
                boolean valueBoolean = (java.lang.Boolean) BundleUtils.getExtraFromBundle("boolean", bundle, "isSpecialUrlShare");
                args.setIsSpecialUrlShare(valueBoolean);
            } catch (Exception e) {
                if (InjectRegistry.isInitialized()) {
                    e.printStackTrace();
                }
            }

        }

        return args;
    }

    /**
     * Prefers the ArgsData stored by toBundle. A null target or missing arguments yields a fresh,
     * unmarked ArgsData, so applyArgs then changes nothing.
     */
    public static QtWebViewFragment.ArgsData getArgs(WebViewFragment target) {
        ArgsData args;
        if (target != null && target.getArguments() != null) {
            if (target.getArguments().getSerializable(CLASS_NAME) == null) {
                args = readArgsFromBundle(target.getArguments());
            } else {
                args = (ArgsData) target.getArguments().getSerializable(CLASS_NAME);
            }

        } else {
            args = new ArgsData();
        }
        return args;
    }

    /**
     * Copies only marked values, and the field names differ: isPush sets requireLogin, signFlag
     * sets zoomDisabled and isSpecialUrlShare sets trustedPage.
     */
    public static void applyArgs(WebViewFragment java) {
        if (java == null) {
            return;
        }
        ArgsData args = getArgs(java);
        if (args.isQtUrl) {
            java.url = args.getUrl();
        }
        if (args.isQtActivityTitle) {
            java.title = args.getActivityTitle();
        }
        if (args.isQtIsPush) {
            java.requireLogin = args.getIsPush();
        }
        if (args.isQtSignFlag) {
            java.zoomDisabled = args.getSignFlag();
        }
        if (args.isQtIsSpecialUrlShare) {
            java.trustedPage = args.getIsSpecialUrlShare();
        }
    }

    /**
     * One shared builder whose args is replaced on every call, so settings from an earlier
     * unfinished chain are lost.
     */
    public static QtWebViewFragment getInstance() {
        if (instance == null) {
            instance = new QtWebViewFragment();
        }
        instance.args = new ArgsData();
        return instance;
    }

    private QtWebViewFragment() {
        super();
    }

    public QtWebViewFragment.ArgsData args;

    @Override
    public Class getTargetClass() {
        return WebViewFragment.class;
    }

    @Override
    public boolean inject(Object target) {
        // Returns false for null or any other type and leaves the target unchanged.
        if (target != null && target instanceof WebViewFragment) {
            applyArgs((WebViewFragment) target);
            return true;
        }
        return false;
    }

    public QtWebViewFragment title(java.lang.String item) {
        args.setActivityTitle(item);
        return this;
    }

    /**
     * The new fragment's arguments come from toBundle, so getArgs later takes the serialized
     * branch rather than reading separate keys.
     */
    public WebViewFragment build() {
        WebViewFragment fragment = new WebViewFragment();
        fragment.setArguments(this.toBundle());
        return fragment;
    }

    public QtWebViewFragment isPush(boolean item) {
        args.setIsPush(item);
        return this;
    }

    public QtWebViewFragment isSpecialUrlShare(boolean item) {
        args.setIsSpecialUrlShare(item);
        return this;
    }

    public QtWebViewFragment signFlag(boolean item) {
        args.setSignFlag(item);
        return this;
    }

    public QtWebViewFragment url(java.lang.String item) {
        args.setUrl(item);
        return this;
    }

    /**
     * Holds only the single serialized entry, not the separate keys that readArgsFromBundle looks
     * for.
     */
    public android.os.Bundle toBundle() {
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putSerializable(CLASS_NAME, args);
        return bundle;
    }

}
