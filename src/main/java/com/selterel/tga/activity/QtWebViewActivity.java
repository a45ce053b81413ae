/*
 * Builds launch arguments for WebViewActivity and injects them back into it once it starts. A
 * caller takes the shared builder from getInstance, sets url, title and screenName, and calls
 * start, which serializes an ArgsData into the intent under WebViewActivity's canonical name. On
 * the receiving side, inject or applyArgs reads that ArgsData back. When it is absent, they
 * rebuild one from plain intent extras, then copy onto the activity only the fields that were
 * marked as set.
 */
package com.selterel.tga.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.selterel.tga.bundle.BundleUtils;
import com.prinerex.andjump.InjectRegistry;
import com.prinerex.andjump.api.TargetInjector;

import java.io.Serializable;

public class QtWebViewActivity implements TargetInjector {

    /**
     * Holds the argument values plus one flag per field recording that the field was changed
     * through its setter; applyArgs uses these flags to decide which activity fields to overwrite.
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

        private boolean isQtScreenName;

        private ArgsData markQtScreenName(boolean value) {
            this.isQtScreenName = value;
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

        private boolean isSpecialUrlShare;

        private String screenName;

        private boolean signFlag;

        public String getActivityTitle() {
            return activityTitle;
        }

        public boolean getIsSpecialUrlShare() {
            return isSpecialUrlShare;
        }

        public String getScreenName() {
            return screenName;
        }

        public boolean getSignFlag() {
            return signFlag;
        }

        public String getUrl() {
            return url;
        }

        public ArgsData setActivityTitle(String value) {
            // Compares references, not contents: a different String object with equal text still
            // marks the field, while passing the current reference, including null onto a null
            // field, leaves it unmarked.
            if (this.activityTitle != value) {
                this.markQtActivityTitle(true);
                this.activityTitle = value;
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

        public ArgsData setScreenName(String value) {
            if (this.screenName != value) {
                this.markQtScreenName(true);
                this.screenName = value;
            }
            return this;
        }

        /**
         * Booleans start false, so setSignFlag(false) on a fresh ArgsData changes nothing and
         * leaves the mark off; applyArgs then keeps the activity's own signFlag instead of writing
         * false.
         */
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

    /**
     * One builder is shared by all callers and getInstance replaces its args on each call, so a
     * chain must be finished before the next getInstance.
     */
    private static QtWebViewActivity instance = null;

    /**
     * Extra key for the serialized ArgsData; createIntent writes under it and fromIntent reads it
     * back.
     */
    private static final String CLASS_NAME = WebViewActivity.class.getCanonicalName();

    /**
     * Prefers the whole ArgsData put by createIntent and otherwise falls back to individual
     * extras; a null intent yields an empty ArgsData, so the result is never null.
     */
    public static QtWebViewActivity.ArgsData fromIntent(android.content.Intent intent) {
        if (intent != null && intent.getSerializableExtra(CLASS_NAME) != null) {
            ArgsData args = (ArgsData) intent.getSerializableExtra(CLASS_NAME);
            return args;
        }
        return readArgsFromIntent(intent);
    }

    public static void applyArgs(WebViewActivity java) {
        if (java == null) {
            return;
        }
        // Each field is written only if its mark is set, leaving the activity's defaults for
        // anything the caller never set.
        ArgsData args = fromIntent(java.getIntent());
        if (args.isQtUrl) {
            java.url = args.getUrl();
        }
        if (args.isQtActivityTitle) {
            java.title = args.getActivityTitle();
        }
        if (args.isQtScreenName) {
            java.screenName = args.getScreenName();
        }
        if (args.isQtSignFlag) {
            java.signFlag = args.getSignFlag();
        }
        if (args.isQtIsSpecialUrlShare) {
            java.specialUrlShare = args.getIsSpecialUrlShare();
        }
    }

    private static QtWebViewActivity.ArgsData readArgsFromIntent(android.content.Intent intent) {
        java.lang.String value;

        ArgsData args = new QtWebViewActivity.ArgsData();

        if (intent != null) {
            // Each extra is read in its own try block so a missing or mistyped one, such as a
            // failed cast or unboxing a null Boolean, skips only that field; the error is printed
            // only once InjectRegistry is initialized.
            try {
                value = (java.lang.String) BundleUtils.getExtraFromIntent("java.lang.String", intent, "url");
                args.setUrl(value);
            } catch (Exception e) {
                if (InjectRegistry.isInitialized()) {
                    e.printStackTrace();
                }
            }

            try {
                value = (java.lang.String) BundleUtils.getExtraFromIntent("java.lang.String", intent, "activityTitle");
                args.setActivityTitle(value);
            } catch (Exception e) {
                if (InjectRegistry.isInitialized()) {
                    e.printStackTrace();
                }
            }

            try {
                value = (java.lang.String) BundleUtils.getExtraFromIntent("java.lang.String", intent, "screenName");
                args.setScreenName(value);
            } catch (Exception e) {
                if (InjectRegistry.isInitialized()) {
                    e.printStackTrace();
                }
            }

            try {
                boolean valueBoolean = (java.lang.Boolean) BundleUtils.getExtraFromIntent("boolean", intent, "signFlag");
                args.setSignFlag(valueBoolean);
            } catch (Exception e) {
                if (InjectRegistry.isInitialized()) {
                    e.printStackTrace();
                }
            }

            try {
                boolean valueBoolean = (java.lang.Boolean) BundleUtils.getExtraFromIntent("boolean", intent, "isSpecialUrlShare");
                args.setIsSpecialUrlShare(valueBoolean);
            } catch (Exception e) {
                if (InjectRegistry.isInitialized()) {
                    e.printStackTrace();
                }
            }

        }

        return args;
    }

    public static QtWebViewActivity getInstance() {
        if (instance == null) {
            instance = new QtWebViewActivity();
        }
        // Fresh args on every call keep values from a previous launch out of the next one.
        instance.args = new ArgsData();
        return instance;
    }

    /**
     * Never changed here; under the platform's rule for negative request codes, the started
     * activity returns no result to the caller.
     */
    private int requestCode = -1;

    private QtWebViewActivity() {
        super();
    }

    private QtWebViewActivity.ArgsData args;

    @Override
    public Class getTargetClass() {
        return WebViewActivity.class;
    }

    public Intent createIntent(android.content.Context context) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(CLASS_NAME, args);
        return intent;
    }

    @Override
    public boolean inject(Object target) {
        // Returns true only for a WebViewActivity, after copying the arguments into it; any other
        // target is left untouched.
        if (target != null && target instanceof WebViewActivity) {
            applyArgs((WebViewActivity) target);
            return true;
        }
        return false;
    }

    public QtWebViewActivity screenName(java.lang.String item) {
        args.setScreenName(item);
        return this;
    }

    public QtWebViewActivity start(android.content.Context context) {
        Intent intent = this.createIntent(context);
        // With a non-Activity context the intent is built but nothing is started; the builder is
        // returned either way.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        }
        return this;
    }

    public QtWebViewActivity title(java.lang.String item) {
        args.setActivityTitle(item);
        return this;
    }

    public QtWebViewActivity url(java.lang.String item) {
        args.setUrl(item);
        return this;
    }

}
