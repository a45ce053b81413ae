/*
 * Builds and reads the arguments of TabContributeFragment. A caller chains getInstance, setRoomId
 * and setFromUserSpace, then createFragment, which stores an ArgsData in the arguments bundle
 * under the fragment's canonical class name. When the fragment calls inject, getArgs takes that
 * serialized ArgsData or, when it is absent, reads plain roomId and fromUserSpace extras through
 * BundleUtils. Only fields whose set flag is true are copied onto the fragment.
 */
package com.selterel.tga.clean.userspace.contribute;

import android.os.Bundle;

import com.selterel.tga.bundle.BundleUtils;
import com.prinerex.andjump.InjectRegistry;
import com.prinerex.andjump.api.TargetInjector;

import java.io.Serializable;

public class QtTabContributeFragment implements TargetInjector {

    private static final String ARGS_KEY = TabContributeFragment.class.getCanonicalName();

    /**
     * One shared builder. getInstance replaces its args on every call, so a chain must end in
     * toBundle or createFragment before the next getInstance, or the earlier values are discarded.
     */
    private static QtTabContributeFragment instance;

    public ArgsData args;

    private QtTabContributeFragment() {
        // Cannot be instantiated
    }

    /**
     * Each extra is read in its own try block, so an exception on roomId still lets fromUserSpace
     * be read. A failed read leaves that field unmarked, and the stack trace is printed only when
     * InjectRegistry is initialized.
     */
    private static ArgsData readArgs(Bundle target) {
        ArgsData argsData = new ArgsData();
        if (target != null) {
            try {
                argsData.setRoomId((int) BundleUtils.getExtraFromBundle("int", target, "roomId"));
            } catch (Exception e) {
                if (InjectRegistry.isInitialized()) {
                    e.printStackTrace();
                }
            }
            try {
                argsData.setFromUserSpace((boolean) BundleUtils.getExtraFromBundle("boolean", target, "fromUserSpace"));
            } catch (Exception e) {
                if (InjectRegistry.isInitialized()) {
                    e.printStackTrace();
                }
            }
        }

        return argsData;
    }

    /**
     * A null fragment or null arguments yields an empty ArgsData; all its flags are false, so
     * inject changes nothing.
     */
    public static ArgsData getArgs(TabContributeFragment target) {
        ArgsData argsData;
        if (target != null && target.getArguments() != null) {
            if (target.getArguments().getSerializable(ARGS_KEY) == null) {
                argsData = readArgs(target.getArguments());
            } else {
                argsData = (ArgsData) target.getArguments().getSerializable(ARGS_KEY);
            }
        } else {
            argsData = new ArgsData();
        }

        return argsData;
    }

    /**
     * A target field keeps its own value unless the matching flag is set. For example, args built
     * with setRoomId(0) leave target.roomId untouched.
     */
    public static void inject(TabContributeFragment target) {
        if (target != null) {
            ArgsData argsData = getArgs(target);
            if (argsData.isQtRoomId) {
                target.roomId = argsData.getRoomId();
            }
            if (argsData.isQtFromUserSpace) {
                target.fromUserSpace = argsData.getFromUserSpace();
            }
        }
    }

    public static QtTabContributeFragment getInstance() {
        if (instance == null) {
            instance = new QtTabContributeFragment();
        }
        instance.args = new ArgsData();
        return instance;
    }

    public QtTabContributeFragment setRoomId(int roomId) {
        args.setRoomId(roomId);
        return this;
    }

    public QtTabContributeFragment setFromUserSpace(boolean fromUserSpace) {
        args.setFromUserSpace(fromUserSpace);
        return this;
    }

    @Override
    public Class getTargetClass() {
        return TabContributeFragment.class;
    }

    /**
     * Returns false and injects nothing for null or for any object that is not a
     * TabContributeFragment.
     */
    @Override
    public boolean inject(Object target) {
        boolean result;
        if (target != null && target instanceof TabContributeFragment) {
            inject((TabContributeFragment) target);

            result = true;
        } else {
            result = false;
        }

        return result;
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        // The whole ArgsData, flags included, goes in as one Serializable, so getArgs takes it
        // directly and skips readArgs.
        bundle.putSerializable(ARGS_KEY, args);

        return bundle;
    }

    public TabContributeFragment createFragment() {
        TabContributeFragment target = new TabContributeFragment();
        target.setArguments(toBundle());

        return target;
    }

    public static class ArgsData implements Serializable {
        /**
         * Set flags that tell inject which fields were given; they travel inside the serialized
         * object.
         */
        private boolean isQtRoomId;

        private boolean isQtFromUserSpace;

        private int roomId;

        private boolean fromUserSpace;

        private ArgsData markRoomIdSet(boolean isSet) {
            isQtRoomId = isSet;
            return this;
        }

        private ArgsData markFromUserSpaceSet(boolean isSet) {
            isQtFromUserSpace = isSet;
            return this;
        }


        public boolean getFromUserSpace() {
            return fromUserSpace;
        }

        public int getRoomId() {
            return roomId;
        }


        public ArgsData setFromUserSpace(boolean fromUserSpace) {
            if (this.fromUserSpace != fromUserSpace) {
                markFromUserSpaceSet(true);
                this.fromUserSpace = fromUserSpace;
            }
            return this;
        }


        /**
         * The flag is set only when the value differs from the current one. On a new ArgsData
         * roomId starts at 0, so setRoomId(5) stores 5 and marks it, while setRoomId(0) marks
         * nothing; setFromUserSpace(false) likewise marks nothing.
         */
        public ArgsData setRoomId(int roomId) {
            if (this.roomId != roomId) {
                markRoomIdSet(true);
                this.roomId = roomId;
            }
            return this;
        }

    }


}
