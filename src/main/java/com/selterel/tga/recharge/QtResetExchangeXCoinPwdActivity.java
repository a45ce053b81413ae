/*
 * Launches ResetExchangeXCoinPwdActivity with an ArgsData object stored as a Serializable extra
 * under the activity's canonical class name. On the receiving side it copies those values into the
 * activity's fields. builder() reuses one static instance but gives it a new ArgsData each time,
 * so values from an earlier launch do not carry over. getArgs prefers the serialized object and
 * falls back to reading single extras. injectArgs copies only the values whose set flags are true.
 */
package com.selterel.tga.recharge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.selterel.tga.bundle.BundleUtils;
import com.prinerex.andjump.InjectRegistry;
import com.prinerex.andjump.api.TargetInjector;

import java.io.Serializable;

/**
 * 重置兑换密码页面的跳转与参数注入
 */
public class QtResetExchangeXCoinPwdActivity implements TargetInjector {
    private static QtResetExchangeXCoinPwdActivity instance;
    private static final String activityName = ResetExchangeXCoinPwdActivity.class.getCanonicalName();
    /**
     * Never changed, so it stays -1. Under Android's rules a negative request code means no result
     * is sent back.
     */
    private int requestCode = -1;
    private ArgsData argsData;

    private QtResetExchangeXCoinPwdActivity() {
    }

    /**
     * Never returns null: with no serialized object, or a null intent, parseArgs returns an
     * ArgsData that may be empty.
     */
    public static ArgsData getArgs(Intent intent) {
        ArgsData data;
        if (intent != null && intent.getSerializableExtra(activityName) != null) {
            data = (ArgsData) intent.getSerializableExtra(activityName);
        } else {
            data = parseArgs(intent);
        }
        return data;
    }

    /**
     * Each target field changes only if its set flag is true, so values that were never set leave
     * the activity's defaults in place.
     */
    public static void injectArgs(ResetExchangeXCoinPwdActivity injectTarget) {
        if (injectTarget != null) {
            ArgsData data = getArgs(injectTarget.getIntent());
            if (data.isQtMIsFirstSetPwd) {
                injectTarget.isSetMode = data.getMIsFirstSetPwd();
            }
            if (data.isQtIsFirstSetPwdStr) {
                injectTarget.setModeParam = data.getIsFirstSetPwdStr();
            }
        }
    }

    /**
     * Each extra is read in its own try, so a failure leaves only that field unset. A missing
     * boolean extra gives a null Boolean, and unboxing it throws inside the try, which leaves the
     * flag false.
     */
    private static ArgsData parseArgs(Intent intent) {
        ArgsData data = new ArgsData();
        if (intent != null) {
            try {
                Boolean mIsFirstSetPwd = (Boolean) BundleUtils.getExtraFromIntent("boolean", intent, "mIsFirstSetPwd");
                data.setMIsFirstSetPwd(mIsFirstSetPwd);
            } catch (Exception e) {
                // Stack traces are printed only once InjectRegistry has been initialized;
                // otherwise the failure is silent.
                if (InjectRegistry.isInitialized()) {
                    e.printStackTrace();
                }
            }
            try {
                String isFirstSetPwdStr = (String) BundleUtils.getExtraFromIntent("java.lang.String", intent, "isFirstSetPwdStr");
                data.setIsFirstSetPwdStr(isFirstSetPwdStr);
            } catch (Exception e) {
                if (InjectRegistry.isInitialized()) {
                    e.printStackTrace();
                }
            }
        }
        return data;
    }

    /**
     * Calls are meant to chain, for example
     * builder().withIsFirstSetPwd(true).startActivity(activity).
     */
    public static QtResetExchangeXCoinPwdActivity builder() {
        if (instance == null) {
            instance = new QtResetExchangeXCoinPwdActivity();
        }
        instance.argsData = new ArgsData();
        return instance;
    }

    public Intent createIntent(Context context) {
        Intent intent = new Intent(context, ResetExchangeXCoinPwdActivity.class);
        intent.putExtra(activityName, argsData);
        return intent;
    }

    /**
     * Starts nothing when the context is not an Activity, and returns this in either case.
     */
    public QtResetExchangeXCoinPwdActivity startActivity(Context context) {
        Intent navigateIntent = createIntent(context);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(navigateIntent, requestCode);
        }
        return this;
    }

    public QtResetExchangeXCoinPwdActivity startActivity(Activity context) {
        Intent navigateIntent = createIntent(context);
        context.startActivityForResult(navigateIntent, requestCode);
        return this;
    }

    public QtResetExchangeXCoinPwdActivity withIsFirstSetPwdStr(String isFirstSetPwdStr) {
        argsData.setIsFirstSetPwdStr(isFirstSetPwdStr);
        return this;
    }

    public QtResetExchangeXCoinPwdActivity withIsFirstSetPwd(boolean mIsFirstSetPwd) {
        argsData.setMIsFirstSetPwd(mIsFirstSetPwd);
        return this;
    }

    @Override
    public Class getTargetClass() {
        return ResetExchangeXCoinPwdActivity.class;
    }

    @Override
    public boolean inject(Object target) {
        if (target != null && target instanceof ResetExchangeXCoinPwdActivity) {
            injectArgs((ResetExchangeXCoinPwdActivity) target);
            return true;
        }
        return false;
    }

    public static class ArgsData implements Serializable {

        private String isFirstSetPwdStr;

        public String getIsFirstSetPwdStr() {
            return isFirstSetPwdStr;
        }

        public ArgsData setIsFirstSetPwdStr(String isFirstSetPwdStr) {
            // This compares references, not text. An equal but separate string still counts as a
            // change, while setting null on a fresh object leaves the flag false.
            if (this.isFirstSetPwdStr != isFirstSetPwdStr) {
                markIsFirstSetPwdStrSet(true);
                this.isFirstSetPwdStr = isFirstSetPwdStr;
            }
            return this;
        }

        private boolean isQtIsFirstSetPwdStr;

        private ArgsData markIsFirstSetPwdStrSet(boolean isSet) {
            this.isQtIsFirstSetPwdStr = isSet;
            return this;
        }

        private boolean mIsFirstSetPwd;

        public boolean getMIsFirstSetPwd() {
            return mIsFirstSetPwd;
        }

        public ArgsData setMIsFirstSetPwd(boolean mIsFirstSetPwd) {
            // Marks the value set only when it changes. Setting false on a fresh ArgsData changes
            // nothing, so injectArgs does not copy it and the target keeps its own value.
            if (this.mIsFirstSetPwd != mIsFirstSetPwd) {
                markMIsFirstSetPwdSet(true);
                this.mIsFirstSetPwd = mIsFirstSetPwd;
            }
            return this;
        }

        private boolean isQtMIsFirstSetPwd;

        private ArgsData markMIsFirstSetPwdSet(boolean isSet) {
            this.isQtMIsFirstSetPwd = isSet;
            return this;
        }
    }
}
