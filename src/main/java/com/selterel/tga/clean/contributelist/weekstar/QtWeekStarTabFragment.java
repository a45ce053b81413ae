/*
 * Carries a week-star tab fragment's room id and full-screen flag through a fragment argument
 * Bundle and writes them back into the fragment's fields. On the builder side, the with methods
 * fill an ArgsData and buildFragment stores it whole under a key taken from the fragment's class
 * name. On the receiving side, injectArgs reads that ArgsData, or falls back to separate "roomId"
 * and "isFullScreen" extras, and copies only the values marked as set. One builder instance is
 * shared, so each getBuilder chain must be built before the next one starts.
 */
package com.selterel.tga.clean.contributelist.weekstar;

import android.os.Bundle;

import com.selterel.tga.bundle.BundleUtils;
import com.prinerex.andjump.InjectRegistry;
import com.prinerex.andjump.api.TargetInjector;

import java.io.Serializable;

public class QtWeekStarTabFragment implements TargetInjector {
    /**
     * Each setter raises its matching flag only when the new value differs from the current one.
     * So setRoomId(0) on a fresh object leaves the flag false, while setRoomId(5) raises it.
     * injectArgs copies only flagged values, so an unchanged default never overwrites the target's
     * field.
     */
    public static class ArgsData implements Serializable {
        private boolean isFullScreen;
        private int roomId;

        private boolean isQtIsFullScreen;

        private ArgsData setQtFullScreenFlag(boolean flag) {
            this.isQtIsFullScreen = flag;
            return this;
        }

        private boolean isQtRoomId;

        private ArgsData setQtRoomIdFlag(boolean flag) {
            this.isQtRoomId = flag;
            return this;
        }

        public boolean getIsFullScreen() {
            return isFullScreen;
        }

        public int getRoomId() {
            return roomId;
        }

        public ArgsData setIsFullScreen(boolean isFullScreen) {
            if (this.isFullScreen != isFullScreen) {
                setQtFullScreenFlag(true);
                this.isFullScreen = isFullScreen;
            }
            return this;
        }

        public ArgsData setRoomId(int roomId) {
            if (this.roomId != roomId) {
                setQtRoomIdFlag(true);
                this.roomId = roomId;
            }
            return this;
        }

    }

    private static final String argsKey = WeekStarTabFragment.class.getCanonicalName();

    public ArgsData args;

    private QtWeekStarTabFragment() {
    }

    /**
     * Each extra is read in its own try block, so a missing or mistyped roomId still lets
     * isFullScreen be read. Failures are printed only once InjectRegistry is initialized, and a
     * failed read leaves that value and its flag unset.
     */
    private static ArgsData parseArgs(Bundle extras) {
        ArgsData argsData = new ArgsData();
        if (extras != null) {
            try {
                argsData.setRoomId((int) BundleUtils.getExtraFromBundle("int", extras, "roomId"));
            } catch (Exception e) {
                if (InjectRegistry.isInitialized()) {
                    e.printStackTrace();
                }
            }
            try {
                argsData.setIsFullScreen((boolean) BundleUtils.getExtraFromBundle("boolean", extras, "isFullScreen"));
            } catch (Exception e) {
                if (InjectRegistry.isInitialized()) {
                    e.printStackTrace();
                }
            }
        }
        return argsData;
    }

    public static ArgsData getArgs(WeekStarTabFragment target) {
        // A serialized ArgsData under argsKey wins over separate extras. A null target or missing
        // arguments yields an ArgsData with no flags raised, which makes injectArgs change
        // nothing.
        if (target != null && target.getArguments() != null) return target.getArguments().getSerializable(argsKey) == null ? parseArgs(target.getArguments()) : (ArgsData) target.getArguments().getSerializable(argsKey);
        return new ArgsData();
    }

    public static void injectArgs(WeekStarTabFragment target) {
        if (target != null){
            ArgsData data = getArgs(target);
            if (data.isQtRoomId) {
                target.roomId = data.getRoomId();
            }
            if (data.isQtIsFullScreen) {
                target.isFullScreen = data.getIsFullScreen();
            }
        }
    }

    private static QtWeekStarTabFragment instance;

    /**
     * Reuses one lazily created instance and replaces its args on every call, so any chain left
     * unbuilt is discarded.
     */
    public static QtWeekStarTabFragment getBuilder() {
        if (instance == null) instance = new QtWeekStarTabFragment();
        instance.args = new ArgsData();
        return instance;
    }

    public QtWeekStarTabFragment withRoomId(int roomId) {
        args.setRoomId(roomId);
        return this;
    }

    public QtWeekStarTabFragment withFullScreen(boolean isFullScreen) {
        args.setIsFullScreen(isFullScreen);
        return this;
    }

    @Override public Class getTargetClass() {
        return WeekStarTabFragment.class;
    }

    @Override public boolean inject(Object target) {
        if (target != null && target instanceof WeekStarTabFragment) {
            injectArgs((WeekStarTabFragment) target);
            return true;
        }
        return false;
    }

    public Bundle buildBundle() {
        Bundle extras = new Bundle();
        extras.putSerializable(argsKey, args);
        return extras;
    }

    public WeekStarTabFragment buildFragment() {
        WeekStarTabFragment target = new WeekStarTabFragment();
        target.setArguments(buildBundle());
        return target;
    }
}
