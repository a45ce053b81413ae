/*
 * Moves `BlockDialog`'s arguments through a Bundle. Calling `builder()` resets a shared static
 * instance with a fresh `ArgsData`, then `time` and `guardRoomInfo` fill it, and `build` returns a
 * `BlockDialog` whose arguments hold that `ArgsData` under `ARGS_KEY`. On the dialog side,
 * `inject` prefers that serialized object and otherwise reads loose "time" and "guardRoomInfo"
 * extras with `fromBundle`. It copies a value to the dialog only if the matching `isQt` flag was
 * set.
 */
package com.selterel.tga.clean.liveroom.dialog;

import android.os.Bundle;

import com.selterel.tga.bundle.BundleUtils;
import com.selterel.tga.clean.react.GuardRoomInfo;
import com.prinerex.andjump.InjectRegistry;
import com.prinerex.andjump.api.TargetInjector;

import java.io.Serializable;

/**
 * Qt解耦注入绑定类
 */

public class QtBlockDialog implements TargetInjector {
    /**
     * Key under which the whole `ArgsData` is serialized: the dialog's canonical class name.
     */
    private static final String ARGS_KEY = com.selterel.tga.clean.liveroom.dialog.BlockDialog.class.getCanonicalName();

    /**
     * Holds each argument next to a flag saying whether it was actually set. `inject` only
     * overwrites a dialog field when that flag is true.
     */
    public static class ArgsData implements Serializable {
        private GuardRoomInfo guardRoomInfo;
        private boolean isQtGuardRoomInfo;
        private long time;
        private boolean isQtTime;

        private ArgsData setQtGuardRoomInfo(boolean qtGuardRoomInfo) {
            this.isQtGuardRoomInfo = qtGuardRoomInfo;
            return this;
        }

        private ArgsData setQtTime(boolean qtTime) {
            this.isQtTime = qtTime;
            return this;
        }

        public GuardRoomInfo getGuardRoomInfo() {
            return guardRoomInfo;
        }

        public long getTime() {
            return time;
        }

        /**
         * A value equal to the current one, by reference, leaves the flag untouched. For example,
         * `setGuardRoomInfo(null)` on a fresh object leaves `isQtGuardRoomInfo` false.
         */
        public ArgsData setGuardRoomInfo(GuardRoomInfo guardRoomInfo) {
            if (this.guardRoomInfo != guardRoomInfo) {
                setQtGuardRoomInfo(true);
                this.guardRoomInfo = guardRoomInfo;
            }
            return this;
        }

        /**
         * The flag is set only when the value changes. So `setTime(0)` on fresh args leaves
         * `isQtTime` false, and `inject` keeps the dialog's existing `time`.
         */
        public ArgsData setTime(long time) {
            if (this.time != time) {
                setQtTime(true);
                this.time = time;
            }
            return this;
        }
    }


    /**
     * Each extra is read in its own try block, so one bad entry does not block the other. If the
     * time lookup yields null, unboxing to long throws a `NullPointerException`, which the catch
     * absorbs. Stack traces are printed only when the `InjectRegistry` is initialized.
     */
    private static ArgsData fromBundle(Bundle bundle) {
        ArgsData argsData = new ArgsData();
        if (bundle != null) {
            try {
                argsData.setTime((Long) BundleUtils.getExtraFromBundle("long", bundle, "time"));
            } catch (Exception e) {
                if (InjectRegistry.isInitialized()) {
                    e.printStackTrace();
                }
            }
            try {
                argsData.setGuardRoomInfo((GuardRoomInfo) BundleUtils.getExtraFromBundle("com.selterel.tga.clean.react.GuardRoomInfo", bundle, "guardRoomInfo"));
            } catch (Exception e) {
                if (InjectRegistry.isInitialized()) {
                    e.printStackTrace();
                }
            }
        }
        return argsData;
    }

    public static ArgsData getArgs(BlockDialog target) {
        // A null target or null arguments gives an empty `ArgsData`, in which every flag is false.
        // Otherwise the serialized object under `ARGS_KEY` wins, with the loose extras as the
        // fallback.
        return target != null ?
                target.getArguments() != null ?
                        target.getArguments().getSerializable(ARGS_KEY) == null ? fromBundle(target.getArguments())
                                : (ArgsData) target.getArguments().getSerializable(ARGS_KEY)
                        : new ArgsData()
                : new ArgsData();
    }

    public ArgsData args;

    public static void inject(BlockDialog target) {
        if (target != null) {
            ArgsData argsData = getArgs(target);
            if (argsData.isQtTime) {
                target.time = argsData.getTime();
            }
            if (argsData.isQtGuardRoomInfo) {
                target.guardRoomInfo = argsData.getGuardRoomInfo();
            }
        }
    }

    /**
     * One builder object is shared by all callers.
     */
    private static QtBlockDialog instance;

    /**
     * Always returns the same instance with its `args` replaced. A chain still holding an earlier
     * `builder()` result therefore loses the values set before this call.
     */
    public static QtBlockDialog builder() {
        if (instance == null) {
            instance = new QtBlockDialog();
        }
        instance.args = new ArgsData();
        return instance;
    }

    private QtBlockDialog() {
    }


    public QtBlockDialog time(long time) {
        args.setTime(time);
        // Returns the shared instance, which is the only object the private constructor is ever
        // used for here.
        return instance;
    }

    public QtBlockDialog guardRoomInfo(GuardRoomInfo guardRoomInfo) {
        args.setGuardRoomInfo(guardRoomInfo);
        return instance;
    }


    @Override
    public Class getTargetClass() {
        return BlockDialog.class;
    }

    @Override
    public boolean inject(Object target) {
        // Only `BlockDialog` targets are handled; any other object returns false without side
        // effects.
        if (target == null || !(target instanceof BlockDialog)) return false;
        inject((BlockDialog) target);
        return true;
    }

    /**
     * The same `ArgsData` object goes into the Bundle. Setters called after this still change it
     * until Android serializes the Bundle.
     */
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARGS_KEY, args);
        return bundle;
    }

    /**
     * Creates a new dialog whose arguments carry the current `args`; the fields are only filled
     * later, when the dialog calls `inject`.
     */
    public BlockDialog build() {
        BlockDialog targetActivity = new BlockDialog();
        targetActivity.setArguments(toBundle());
        return targetActivity;
    }

}
