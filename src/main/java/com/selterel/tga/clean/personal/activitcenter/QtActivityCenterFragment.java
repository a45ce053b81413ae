/*
 * Creates ActivityCenterFragment instances carrying from, roomId and isPushStream, and injects
 * those values back into the fragment once it runs. build puts an ArgsData into the arguments
 * under the fragment's canonical class name. injectArgs reads it back through getArgs, which falls
 * back to parsing plain extras named from, roomId and isPushStream, and copies only the fields
 * whose set flag is true.
 */
package com.selterel.tga.clean.personal.activitcenter;

import android.os.Bundle;

import com.selterel.tga.bundle.BundleUtils;
import com.prinerex.andjump.InjectRegistry;
import com.prinerex.andjump.api.TargetInjector;

import java.io.Serializable;

public class QtActivityCenterFragment implements TargetInjector {

    private static final String TARGET_CLASS_NAME = com.selterel.tga.clean.personal.activitcenter.ActivityCenterFragment.class.getCanonicalName();

    /**
     * Replaced by getInstance on each call; the with methods write into it.
     */
    public ArgsData args;

    /**
     * A single shared builder; a chain must begin with getInstance, as the activity and the dialog
     * do, or it carries over the previous chain's args.
     */
    private static QtActivityCenterFragment instance;

    public static QtActivityCenterFragment getInstance() {
        if (instance == null) {
            instance = new QtActivityCenterFragment();
        }
        instance.args = new ArgsData();
        return instance;
    }

    private QtActivityCenterFragment() {

    }

    @Override
    public Class getTargetClass() {
        return com.selterel.tga.clean.personal.activitcenter.ActivityCenterFragment.class;
    }

    @Override
    public boolean inject(Object target) {
        if (target != null && target instanceof com.selterel.tga.clean.personal.activitcenter.ActivityCenterFragment) {
            injectArgs((com.selterel.tga.clean.personal.activitcenter.ActivityCenterFragment) target);
            return true;
        }
        return false;
    }


    //////////////////////////////////"args"//////////////////////////////////

    public static class ArgsData implements Serializable {
        
        /**
         * Flags read by injectArgs; a false flag leaves the fragment's field untouched.
         */
        private boolean isQtFrom;
        
        private boolean isQtRoomId;
        
        private boolean isQtIsPushStream;
        
        private int from;
        
        private int roomId;
        
        private boolean isPushStream;
        

        private ArgsData markFromSet(boolean set) {
            isQtFrom = set;
            return this;
        }

        private ArgsData markRoomIdSet(boolean set) {
            isQtRoomId = set;
            return this;
        }

        private ArgsData markIsPushStreamSet(boolean set) {
            isQtIsPushStream = set;
            return this;
        }


        public int getFrom(){
            return from;
        }
        public int getRoomId(){
            return roomId;
        }
        public boolean getIsPushStream(){
            return isPushStream;
        }
        
        /**
         * withFrom(-1) on a fresh ArgsData sets from to -1 and marks it; withFrom(0) changes
         * nothing and leaves from unmarked, since 0 is already the value.
         */
        public ArgsData setFrom(int var) {
            if (this.from != var) {
                this.markFromSet(true);
                this.from = var;
            }
            return this;
        }
        public ArgsData setRoomId(int var) {
            if (this.roomId != var) {
                this.markRoomIdSet(true);
                this.roomId = var;
            }
            return this;
        }
        public ArgsData setIsPushStream(boolean var) {
            if (this.isPushStream != var) {
                this.markIsPushStreamSet(true);
                this.isPushStream = var;
            }
            return this;
        }

    }

    //////////////////////////////////"inject"//////////////////////////////////

    public static ArgsData getArgs(com.selterel.tga.clean.personal.activitcenter.ActivityCenterFragment target) {
        // Missing arguments give an empty ArgsData, a stored ArgsData wins when present, and plain
        // extras are parsed only otherwise.
        if (target == null || target.getArguments() == null) {
            return new ArgsData();
        }
        else if (target.getArguments().getSerializable(TARGET_CLASS_NAME) == null) {
            return readArgs(target.getArguments());
        }
        else {
            return (ArgsData) target.getArguments().getSerializable(TARGET_CLASS_NAME);
        }
    }

    /**
     * Does nothing for a null target; otherwise only flagged values overwrite the fragment's
     * defaults.
     */
    public static void injectArgs(com.selterel.tga.clean.personal.activitcenter.ActivityCenterFragment target) {
        if (target == null) {
            return;
        }
        ArgsData data = getArgs(target);
        if (data.isQtFrom) {
            target.from = data.getFrom();
        }
        if (data.isQtRoomId) {
            target.roomId = data.getRoomId();
        }
        if (data.isQtIsPushStream) {
            target.isPushStream = data.getIsPushStream();
        }
    }

    /**
     * Parses each key separately; a wrong type fails the cast and a null fails unboxing into the
     * setter, and either is caught so only that field stays unset.
     */
    private static ArgsData readArgs(Bundle bundle) {
        ArgsData data = new ArgsData();
        if (bundle == null) {
            return data;
        }

        try {
            Integer from = (Integer) BundleUtils.getExtraFromBundle("int", bundle, "from");
            data.setFrom(from);
        } catch (Exception e) {
            // Parse failures are logged only when InjectRegistry is initialized.
            if (InjectRegistry.isInitialized()) {
                e.printStackTrace();
            }
        }

        try {
            Integer roomId = (Integer) BundleUtils.getExtraFromBundle("int", bundle, "roomId");
            data.setRoomId(roomId);
        } catch (Exception e) {
            if (InjectRegistry.isInitialized()) {
                e.printStackTrace();
            }
        }

        try {
            Boolean isPushStream = (Boolean) BundleUtils.getExtraFromBundle("boolean", bundle, "isPushStream");
            data.setIsPushStream(isPushStream);
        } catch (Exception e) {
            if (InjectRegistry.isInitialized()) {
                e.printStackTrace();
            }
        }

        return data;
    }

    public QtActivityCenterFragment withFrom(int var) {
        args.setFrom(var);
        return this;
    }

    public QtActivityCenterFragment withRoomId(int var) {
        args.setRoomId(var);
        return this;
    }

    public QtActivityCenterFragment withIsPushStream(boolean var) {
        args.setIsPushStream(var);
        return this;
    }



    /**
     * Each build makes a new fragment; ActivityCenterActivity builds one with from -1, and the
     * dialog one with roomId, gameId and isPushStream.
     */
    public com.selterel.tga.clean.personal.activitcenter.ActivityCenterFragment build() {
        com.selterel.tga.clean.personal.activitcenter.ActivityCenterFragment fragment = new com.selterel.tga.clean.personal.activitcenter.ActivityCenterFragment();
        fragment.setArguments(toBundle());
        return fragment;
    }

    /**
     * Usable without build when only the arguments Bundle is needed.
     */
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putSerializable(TARGET_CLASS_NAME, args);
        return bundle;
    }
}
