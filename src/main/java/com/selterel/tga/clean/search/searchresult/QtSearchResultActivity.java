/*
 * Builds the launch Intent for SearchResultActivity, and later copies its extras back into the
 * activity's keyword fields. A caller takes the shared builder from builder(), sets keyword and
 * hotSearchKeyword into a fresh ArgsData, then calls start or createIntent. Either one stores the
 * whole ArgsData as one Serializable extra under argsKey. On the receiving side, inject or
 * bindArgs reads that extra through getArgs, falling back to separate "mKeyword" and
 * "mHotSearchKeyword" string extras. Only the fields whose flags were set are written into the
 * activity.
 */
package com.selterel.tga.clean.search.searchresult;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.selterel.tga.bundle.BundleUtils;
import com.prinerex.andjump.InjectRegistry;
import com.prinerex.andjump.api.TargetInjector;

import java.io.Serializable;

public class QtSearchResultActivity implements TargetInjector {
    private static QtSearchResultActivity instance;

    /**
     * Key for the single serialized ArgsData extra; createIntent and getArgs must agree on it, so
     * both read this one constant.
     */
    private static final String argsKey = SearchResultActivity.class.getCanonicalName();

    private int requestCode = -1;
    private ArgsData argsData;

    /**
     * Prefers the serialized ArgsData; when the intent is null or lacks it, readArgsFromIntent
     * builds one from loose extras, so the result is never null.
     */
    public static ArgsData getArgs(Intent intent) {
        if (intent != null && intent.getSerializableExtra(argsKey) != null) {
            return (ArgsData) intent.getSerializableExtra(argsKey);
        } else {
            return readArgsFromIntent(intent);
        }
    }

    public static void bindArgs(SearchResultActivity activity) {
        if (activity == null) {
            return;
        }

        ArgsData argsData = QtSearchResultActivity.getArgs(activity.getIntent());
        // A field is copied only when its flag is set, so a launch that never called keyword(...)
        // leaves the activity's keyword as it already was.
        if (argsData.isQtMKeyword) {
            activity.keyword = argsData.getMKeyword();
        }
        if (argsData.isQtMHotSearchKeyword) {
            activity.hotSearchKeyword = argsData.getMHotSearchKeyword();
        }
    }

    private static ArgsData readArgsFromIntent(Intent intent) {
        ArgsData argsData = new ArgsData();
        if (intent != null) {
            // Each extra is read in its own try, so a failure on mKeyword still lets
            // mHotSearchKeyword load; going through the setter means a null extra leaves the flag
            // false.
            try {
                argsData.setMKeyword((String) BundleUtils.getExtraFromIntent("java.lang.String",
                        intent, "mKeyword"));
            } catch (Exception e) {
                // Failures are printed only once InjectRegistry is initialized; before that they
                // are swallowed without output.
                if (InjectRegistry.isInitialized()) {
                    e.printStackTrace();
                }
            }
            try {
                argsData.setMHotSearchKeyword((String) BundleUtils.getExtraFromIntent("java.lang.String",
                        intent, "mHotSearchKeyword"));
            } catch (Exception e) {
                if (InjectRegistry.isInitialized()) {
                    e.printStackTrace();
                }
            }
        }
        return argsData;
    }

    /**
     * Returns one shared instance, but each call replaces argsData and resets requestCode to -1,
     * so values set through an earlier builder chain are discarded.
     */
    public static QtSearchResultActivity builder() {
        if (instance == null) {
            instance = new QtSearchResultActivity();
        }
        instance.argsData = new ArgsData();
        instance.requestCode = -1;
        return instance;
    }

    private QtSearchResultActivity() {
    }

    public Intent createIntent(Context context) {
        Intent intent = new Intent(context, SearchResultActivity.class);
        intent.putExtra(argsKey, argsData);
        return intent;
    }

    public QtSearchResultActivity requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public QtSearchResultActivity start(Activity context) {
        // With the default requestCode of -1, Android's startActivityForResult does not deliver a
        // result back to the caller.
        context.startActivityForResult(createIntent(context), requestCode);
        return this;
    }

    public QtSearchResultActivity keyword(String keyword) {
        argsData.setMKeyword(keyword);
        return this;
    }

    @Override
    public boolean inject(Object bind) {
        // Any other target returns false, which tells the caller this injector did not handle it.
        if (bind != null && bind instanceof SearchResultActivity) {
            QtSearchResultActivity.bindArgs((SearchResultActivity) bind);
            return true;
        }
        return false;
    }

    @Override
    public Class getTargetClass() {
        return SearchResultActivity.class;
    }

    public QtSearchResultActivity hotSearchKeyword(String hotSearchKeyword) {
        argsData.setMHotSearchKeyword(hotSearchKeyword);
        return this;
    }

    public static class ArgsData implements Serializable {
        private boolean isQtMKeyword;
        private String mKeyword;

        private ArgsData setHasKeyword(boolean hasKeyword) {
            this.isQtMKeyword = hasKeyword;
            return this;
        }

        private boolean isQtMHotSearchKeyword;
        private String mHotSearchKeyword;

        private ArgsData setHasHotSearchKeyword(boolean hasHotSearchKeyword) {
            this.isQtMHotSearchKeyword = hasHotSearchKeyword;
            return this;
        }

        public ArgsData() {

        }

        public String getMHotSearchKeyword() {
            return mHotSearchKeyword;
        }

        public String getMKeyword() {
            return mKeyword;
        }

        public ArgsData setMHotSearchKeyword(String mHotSearchKeyword) {
            // The check compares references, not text: setting null on a fresh ArgsData keeps the
            // flag false, while any non-null value sets it, and once true the flag never returns
            // to false.
            if (this.mHotSearchKeyword != mHotSearchKeyword) {
                setHasHotSearchKeyword(true);
                this.mHotSearchKeyword = mHotSearchKeyword;
            }
            return this;
        }

        public ArgsData setMKeyword(String mKeyword) {
            if (this.mKeyword != mKeyword) {
                setHasKeyword(true);
                this.mKeyword = mKeyword;
            }
            return this;
        }
    }
}
