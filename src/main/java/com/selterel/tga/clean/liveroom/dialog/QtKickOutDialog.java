/*
 * Moves `KickOutDialog`'s single time argument through a Bundle, in the same way the block-dialog
 * helper does. Calling `builder()` resets a shared static instance, `time` stores the value, and
 * `build` attaches a Bundle holding the serialized `ArgsData` to a new dialog. `inject` is called
 * from the dialog's `onCreateView`. It reads that object back, or a loose "time" extra when the
 * object is absent, and writes `time` only if its flag was set.
 */
package com.selterel.tga.clean.liveroom.dialog;

import android.os.Bundle;

import com.selterel.tga.bundle.BundleUtils;
import com.prinerex.andjump.InjectRegistry;
import com.prinerex.andjump.api.TargetInjector;

import java.io.Serializable;

/**
 * Qt解耦注入绑定类
 */

public class QtKickOutDialog implements TargetInjector {
    private static final String ARGS_KEY = KickOutDialog.class.getCanonicalName();

    public static class ArgsData implements Serializable {
        private long time;
        private boolean isQtTime;

        private ArgsData setQtTime(boolean qtTime) {
            this.isQtTime = qtTime;
            return this;
        }

        public long getTime() {
            return time;
        }

        /**
         * The flag is raised only on a change from the current value. For example, `time(0)` on a
         * fresh builder leaves `isQtTime` false, and the dialog keeps its own 0.
         */
        public ArgsData setTime(long time) {
            if (this.time != time) {
                setQtTime(true);
                this.time = time;
            }
            return this;
        }
    }


    private static ArgsData fromBundle(Bundle bundle) {
        ArgsData argsData = new ArgsData();
        if (bundle != null) {
            try {
                // A failed or null lookup is caught, which leaves `ArgsData` at time 0 with the
                // flag false; the trace is printed only once the `InjectRegistry` is initialized.
                argsData.setTime((Long) BundleUtils.getExtraFromBundle("long", bundle, "time"));
            } catch (Exception e) {
                if (InjectRegistry.isInitialized()) {
                    e.printStackTrace();
                }
            }
        }
        return argsData;
    }

    /**
     * A null target or null arguments gives an empty `ArgsData`. Otherwise the serialized object
     * is used if present, else the loose extra.
     */
    public static ArgsData getArgs(KickOutDialog target) {
        return target != null ?
                target.getArguments() != null ?
                        target.getArguments().getSerializable(ARGS_KEY) == null ? fromBundle(target.getArguments())
                                : (ArgsData) target.getArguments().getSerializable(ARGS_KEY)
                        : new ArgsData()
                : new ArgsData();
    }

    public ArgsData args;

    /**
     * With the flag false, the dialog's field is left as it was, so `onCreateView` sees 0 and
     * dismisses.
     */
    public static void inject(KickOutDialog target) {
        if (target != null) {
            ArgsData argsData = getArgs(target);
            if (argsData.isQtTime) {
                target.time = argsData.getTime();
            }
        }
    }

    private static QtKickOutDialog instance;

    /**
     * Every call hands out the same object with fresh, empty args.
     */
    public static QtKickOutDialog builder() {
        if (instance == null) {
            instance = new QtKickOutDialog();
        }
        instance.args = new ArgsData();
        return instance;
    }

    private QtKickOutDialog() {
    }


    public QtKickOutDialog time(long time) {
        args.setTime(time);
        return instance;
    }


    @Override
    public Class getTargetClass() {
        return KickOutDialog.class;
    }

    @Override
    public boolean inject(Object target) {
        if (target == null || !(target instanceof KickOutDialog)) return false;
        inject((KickOutDialog) target);
        return true;
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARGS_KEY, args);
        return bundle;
    }

    /**
     * The Bundle keeps a reference to `args`, so later `time(...)` calls on the builder can still
     * change it before Android serializes the Bundle.
     */
    public KickOutDialog build() {
        KickOutDialog targetActivity = new KickOutDialog();
        targetActivity.setArguments(toBundle());
        return targetActivity;
    }

}
