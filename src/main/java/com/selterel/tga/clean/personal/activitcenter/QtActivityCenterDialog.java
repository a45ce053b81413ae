/*
 * Builds ActivityCenterDialog instances with arguments and later writes those arguments back into
 * the dialog's fields. A caller chains getInstance, the with setters and build, which stores an
 * ArgsData under the dialog's class name in the fragment arguments. injectArgs, called from the
 * dialog, reads that object back or falls back to plain bundle extras, and copies only the values
 * marked as set.
 */
package com.selterel.tga.clean.personal.activitcenter;

import android.os.Bundle;

import com.selterel.tga.bundle.BundleUtils;
import com.prinerex.andjump.InjectRegistry;
import com.prinerex.andjump.api.TargetInjector;

import java.io.Serializable;

public class QtActivityCenterDialog implements TargetInjector {

    /**
     * Bundle key for the serialized ArgsData, shared by toBundle and getArgs.
     */
    private static final String TARGET_CLASS_NAME = com.selterel.tga.clean.personal.activitcenter.ActivityCenterDialog.class.getCanonicalName();

    public ArgsData args;

    /**
     * One shared builder; getInstance replaces its args on every call, so each chain must start
     * with getInstance and a build uses whatever was set since then.
     */
    private static QtActivityCenterDialog instance;

    public static QtActivityCenterDialog getInstance() {
        if (instance == null) {
            instance = new QtActivityCenterDialog();
        }
        instance.args = new ArgsData();
        return instance;
    }

    private QtActivityCenterDialog() {

    }

    @Override
    public Class getTargetClass() {
        return com.selterel.tga.clean.personal.activitcenter.ActivityCenterDialog.class;
    }

    @Override
    public boolean inject(Object target) {
        if (target != null && target instanceof com.selterel.tga.clean.personal.activitcenter.ActivityCenterDialog) {
            injectArgs((com.selterel.tga.clean.personal.activitcenter.ActivityCenterDialog) target);
            return true;
        }
        return false;
    }


    //////////////////////////////////"args"//////////////////////////////////

    public static class ArgsData implements Serializable {
        
        /**
         * Set flags: injectArgs copies a field into the dialog only when its flag is true.
         */
        private boolean isQtGameId;
        
        private boolean isQtRoomId;
        
        private boolean isQtIsPushStream;
        

        private int gameId;
        
        private int roomId;
        
        private boolean isPushStream;
        

        private ArgsData markGameIdSet(boolean set) {
            isQtGameId = set;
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


        public int getGameId(){
            return gameId;
        }
        public boolean getIsPushStream(){
            return isPushStream;
        }
        public int getRoomId(){
            return roomId;
        }
        
        /**
         * Marks the field set only when the value differs from the current one; on a fresh
         * ArgsData, setGameId(0) leaves the flag clear, so the dialog keeps its own gameId.
         */
        public ArgsData setGameId(int var) {
            if (this.gameId != var) {
                this.markGameIdSet(true);
                this.gameId = var;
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
        public ArgsData setRoomId(int var) {
            if (this.roomId != var) {
                this.markRoomIdSet(true);
                this.roomId = var;
            }
            return this;
        }

    }

    //////////////////////////////////"inject"//////////////////////////////////

    public static ArgsData getArgs(com.selterel.tga.clean.personal.activitcenter.ActivityCenterDialog target) {
        // No arguments give an empty ArgsData, which injects nothing; a stored ArgsData from build
        // is used as is; otherwise the individual extras are parsed by readArgs.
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

    public static void injectArgs(com.selterel.tga.clean.personal.activitcenter.ActivityCenterDialog target) {
        if (target == null) {
            return;
        }
        ArgsData data = getArgs(target);
        if (data.isQtGameId) {
            target.gameId = data.getGameId();
        }
        if (data.isQtRoomId) {
            target.roomId = data.getRoomId();
        }
        if (data.isQtIsPushStream) {
            target.isPushStream = data.getIsPushStream();
        }
    }

    /**
     * Each extra is read in its own try so one bad or absent key does not stop the others; if a
     * lookup returns null, unboxing into the setter throws and that field stays unset.
     */
    private static ArgsData readArgs(Bundle bundle) {
        ArgsData data = new ArgsData();
        if (bundle == null) {
            return data;
        }

        try {
            Integer gameId = (Integer) BundleUtils.getExtraFromBundle("int", bundle, "gameId");
            data.setGameId(gameId);
        } catch (Exception e) {
            // Stack traces are printed only once InjectRegistry is initialized.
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

    /**
     * getInstance().withRoomId(12).withGameId(3).build() marks roomId and gameId set and leaves
     * isPushStream unset.
     */
    public QtActivityCenterDialog withGameId(int var) {
        args.setGameId(var);
        return this;
    }

    public QtActivityCenterDialog withIsPushStream(boolean var) {
        args.setIsPushStream(var);
        return this;
    }

    public QtActivityCenterDialog withRoomId(int var) {
        args.setRoomId(var);
        return this;
    }



    /**
     * Creates a new dialog whose arguments hold the current args under TARGET_CLASS_NAME.
     */
    public com.selterel.tga.clean.personal.activitcenter.ActivityCenterDialog build() {
        com.selterel.tga.clean.personal.activitcenter.ActivityCenterDialog fragment = new com.selterel.tga.clean.personal.activitcenter.ActivityCenterDialog();
        fragment.setArguments(toBundle());
        return fragment;
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putSerializable(TARGET_CLASS_NAME, args);
        return bundle;
    }
}
