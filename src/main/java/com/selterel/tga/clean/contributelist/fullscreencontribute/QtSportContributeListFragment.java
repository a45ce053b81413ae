/*
 * Carries the arguments of a SportContributeListFragment: a SportAgainstModel and a room id. The
 * shared builder from getInstance collects them in an ArgsData. build or toBundle then stores that
 * object as one Serializable under ARGS_KEY, the target class's canonical name. When the fragment
 * is injected, getArgs reads that entry back, or rebuilds an ArgsData from individual extras when
 * the entry is absent. injectArgs then copies only the flagged values onto the fragment.
 */
package com.selterel.tga.clean.contributelist.fullscreencontribute;

import android.os.Bundle;

import com.selterel.basedomain.entity.clean.sport.SportAgainstModel;
import com.selterel.tga.bundle.BundleUtils;
import com.prinerex.andjump.InjectRegistry;
import com.prinerex.andjump.api.TargetInjector;

import java.io.Serializable;

public class QtSportContributeListFragment implements TargetInjector {

    private static final String ARGS_KEY = com.selterel.tga.clean.contributelist.fullscreencontribute.SportContributeListFragment.class.getCanonicalName();
    public ArgsData args;

    private QtSportContributeListFragment() {}

    /**
     * Each extra is read in its own try block, so a failed read or cast of sportRoomInfo does not
     * stop roomId from loading. Failures are printed only when InjectRegistry is initialized.
     */
    private static ArgsData fromBundle(Bundle bundle) {
        ArgsData argsData = new ArgsData();
        if (bundle != null) {
            try {
                Object sportRoomInfo = BundleUtils.getExtraFromBundle("com.selterel.basedomain.entity.clean.sport.SportAgainstModel", bundle, "sportRoomInfo");
                argsData.setSportRoomInfo((SportAgainstModel) sportRoomInfo);
            }catch (Exception e) {
                if (InjectRegistry.isInitialized()) {
                    e.printStackTrace();
                }
            }
            try {
                Object roomId = BundleUtils.getExtraFromBundle("int", bundle, "roomId");
                argsData.setRoomId((int) roomId);
            }catch (Exception e) {
                if (InjectRegistry.isInitialized()) {
                    e.printStackTrace();
                }
            }
        }
        return argsData;
    }

    /**
     * The Serializable entry takes precedence over plain extras. With no target or no arguments,
     * the result is an empty ArgsData with both flags false.
     */
    public static ArgsData getArgs(SportContributeListFragment target) {
        if (target != null && target.getArguments() != null) {
            if (target.getArguments().getSerializable(ARGS_KEY) == null) {
                return fromBundle(target.getArguments());
            } else {
                return (ArgsData) target.getArguments().getSerializable(ARGS_KEY);
            }
        } else {
            return new ArgsData();
        }
    }

    public static void injectArgs(SportContributeListFragment target) {
        if (target != null) {
            ArgsData argsData = getArgs(target);
            if (argsData.isQtSportRoomInfo) {
                target.sportRoomInfo = argsData.getSportRoomInfo();
            }
            if (argsData.isQtRoomId) {
                target.roomId = argsData.getRoomId();
            }
        }
    }

    private static QtSportContributeListFragment instance;

    /**
     * Every call swaps a fresh ArgsData into the one shared instance, so values from an earlier
     * chain never carry into the next. Two chains cannot be built side by side, though.
     */
    public static QtSportContributeListFragment getInstance() {
        if(instance == null) {
            instance = new QtSportContributeListFragment();
        }
        instance.args = new ArgsData();
        return instance;
    }

    public QtSportContributeListFragment withRoomId(int roomId) {
        args.setRoomId(roomId);
        return this;
    }

    public QtSportContributeListFragment withSportRoomInfo(SportAgainstModel sportRoomInfo) {
        args.setSportRoomInfo(sportRoomInfo);
        return this;
    }

    @Override
    public Class getTargetClass() {
        return com.selterel.tga.clean.contributelist.fullscreencontribute.SportContributeListFragment.class;
    }

    @Override
    public boolean inject(Object target) {
        // Returns true only after injecting into a SportContributeListFragment; any other object,
        // or null, is left alone and reported with false.
        if (target != null && target instanceof SportContributeListFragment) {
            injectArgs((SportContributeListFragment) target);
            return true;
        }
        return false;
    }

    public static class ArgsData implements Serializable {

        private boolean isQtSportRoomInfo;

        private boolean isQtRoomId;

        private SportAgainstModel sportRoomInfo;

        private int roomId;

        private ArgsData markSportRoomInfoSet(boolean isQtSportRoomInfo) {
            this.isQtSportRoomInfo = isQtSportRoomInfo;
            return this;
        }

        private ArgsData markRoomIdSet(boolean isQtRoomId) {
            this.isQtRoomId = isQtRoomId;
            return this;
        }

        public int getRoomId() {
            return roomId;
        }

        public SportAgainstModel getSportRoomInfo() {
            return sportRoomInfo;
        }

        /**
         * Flags roomId only when it differs from the stored value. On a fresh ArgsData,
         * setRoomId(0) flags nothing and the fragment keeps its own roomId, whereas setRoomId(7)
         * flags and stores 7.
         */
        public ArgsData setRoomId(int roomId) {
            if (this.roomId != roomId) {
                markRoomIdSet(true);
                this.roomId = roomId;
            }
            return this;
        }

        public ArgsData setSportRoomInfo(SportAgainstModel sportRoomInfo) {
            // The comparison is by reference, so passing null to a fresh ArgsData leaves the flag
            // down and injectArgs leaves the fragment's sportRoomInfo untouched.
            if (this.sportRoomInfo != sportRoomInfo) {
                markSportRoomInfoSet(true);
                this.sportRoomInfo = sportRoomInfo;
            }
            return this;
        }

    }

    public Bundle toBundle() {
        Bundle resultBundle = new Bundle();
        // Writing this bundle out serializes ArgsData, which needs the stored SportAgainstModel to
        // be serializable as well.
        resultBundle.putSerializable(ARGS_KEY, args);
        return resultBundle;
    }

    public SportContributeListFragment build() {
        SportContributeListFragment fragment = new SportContributeListFragment();
        fragment.setArguments(toBundle());
        return fragment;
    }

}
