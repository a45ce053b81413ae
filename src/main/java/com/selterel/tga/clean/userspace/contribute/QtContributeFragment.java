/*
 * Passes roomId and userId to a ContributeFragment through its arguments Bundle. Callers chain
 * setRoomId and setUserId on getInstance(), then call build(), which stores the ArgsData
 * serialized under the fragment's canonical class name. On the fragment side, injectFields reads
 * that object back, or falls back to plain "roomId" and "userId" extras, and copies only the
 * values flagged as set. getInstance returns one shared instance whose args are replaced on every
 * call, so a chain must finish before another getInstance call.
 */
package com.selterel.tga.clean.userspace.contribute;

import android.os.Bundle;

import com.selterel.tga.bundle.BundleUtils;
import com.prinerex.andjump.InjectRegistry;
import com.prinerex.andjump.api.TargetInjector;

import java.io.Serializable;

public class QtContributeFragment implements TargetInjector {

    private static QtContributeFragment instance;

    public static QtContributeFragment getInstance() {
        if (instance == null) {
            instance = new QtContributeFragment();
        }
        // Resetting args here keeps values from a previous builder chain out of the next one.
        instance.args = new ArgsData();
        return instance;
    }

    /**
     * Key for the serialized ArgsData, e.g.
     * "com.selterel.tga.clean.userspace.contribute.ContributeFragment".
     */
    private static final String argsKey = ContributeFragment.class.getCanonicalName();
    public ArgsData args;

    private QtContributeFragment() {
    }

    public static class ArgsData implements Serializable {

        // flags record which values were explicitly set and should be injected
        private boolean isQtRoomId;

        private int roomId;

        private boolean isQtUserId;

        private int userId;

        private ArgsData markRoomIdSet(boolean isQt) {
            this.isQtRoomId = isQt;
            return this;
        }

        private ArgsData markUserIdSet(boolean isQt) {
            this.isQtUserId = isQt;
            return this;
        }

        public int getRoomId() {
            return roomId;
        }

        public int getUserId() {
            return userId;
        }

        /**
         * A value is flagged only when it differs from the current one. On a fresh ArgsData,
         * setRoomId(0) flags nothing, while setRoomId(5) stores 5 and flags it; so when 0 was
         * passed, injectFields leaves the field untouched.
         */
        public ArgsData setRoomId(int roomId) {
            if (this.roomId != roomId) {
                this.markRoomIdSet(true);
                this.roomId = roomId;
            }
            return this;
        }

        public ArgsData setUserId(int userId) {
            if (this.userId != userId) {
                this.markUserIdSet(true);
                this.userId = userId;
            }
            return this;
        }

    }

    /**
     * Reads the arguments from plain bundle entries when no serialized {@link ArgsData} is present.
     */

    private static ArgsData parseArgs(Bundle extras) {
        ArgsData argsData = new ArgsData();
        if (extras != null) {
            try {
                // Each key has its own try, so a missing or mistyped roomId does not stop userId
                // from being read; a failed cast or unboxing leaves that value at 0 and unflagged.
                argsData.setRoomId((Integer) BundleUtils.getExtraFromBundle("int", extras, "roomId"));
            } catch (Exception e) {
                // Stack traces are printed only once InjectRegistry reports it is initialized.
                if (InjectRegistry.isInitialized()) {
                    e.printStackTrace();
                }
            }
            try {
                argsData.setUserId((Integer) BundleUtils.getExtraFromBundle("int", extras, "userId"));
            } catch (Exception e) {
                if (InjectRegistry.isInitialized()) {
                    e.printStackTrace();
                }
            }
        }

        return argsData;
    }

    public static ArgsData getArgs(ContributeFragment instance) {
        // A missing fragment or missing arguments gives an empty ArgsData, so injectFields copies
        // nothing.
        if (instance == null || instance.getArguments() == null) {
            return new ArgsData();
        }
        ArgsData data = (ArgsData) instance.getArguments().getSerializable(argsKey);
        // No serialized ArgsData under argsKey means the Bundle was not built by toBundle, so the
        // plain extras are parsed instead.
        if (data == null) {
            data = QtContributeFragment.parseArgs(instance.getArguments());
        } else {
            data = (ArgsData) instance.getArguments().getSerializable(argsKey);
        }
        return data;
    }

    /**
     * Fields without a set flag keep whatever value the fragment already has.
     */
    public static void injectFields(ContributeFragment instance) {
        if (instance != null) {
            ArgsData data = getArgs(instance);
            if (data.isQtRoomId) {
                instance.roomId = data.getRoomId();
            }
            if (data.isQtUserId) {
                instance.userId = data.getUserId();
            }
        }
    }

    public QtContributeFragment setRoomId(int roomId) {
        args.setRoomId(roomId);
        return this;
    }

    public QtContributeFragment setUserId(int userId) {
        args.setUserId(userId);
        return this;
    }

    public ContributeFragment build() {
        ContributeFragment fragment = new ContributeFragment();
        // Only the serialized ArgsData goes into the arguments, so getArgs takes its serialized
        // branch for fragments made here.
        fragment.setArguments(this.toBundle());
        return fragment;
    }

    public Bundle toBundle() {
        Bundle retBundle = new Bundle();
        retBundle.putSerializable(argsKey, this.args);
        return retBundle;
    }

    @Override
    public Class getTargetClass() {
        return ContributeFragment.class;
    }

    @Override
    public boolean inject(Object target) {
        // Returns false for null or any non-ContributeFragment target, and true once the fields
        // are injected.
        if (target == null) {
            return false;
        }
        if (target instanceof ContributeFragment) {
            QtContributeFragment.injectFields((ContributeFragment) target);
            return true;
        }
        return false;
    }

}
