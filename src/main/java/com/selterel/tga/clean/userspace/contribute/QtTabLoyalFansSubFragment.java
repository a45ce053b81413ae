/*
 * Builds and reads the arguments of TabLoyalFansSubFragment: roomId and userId as ints,
 * isFullScreen and fromUserSpace as booleans. A caller chains getInstance, the setters and
 * createFragment, which stores an ArgsData in the arguments bundle under the fragment's canonical
 * class name. On inject, getArgs uses that serialized object when present, or else rebuilds one
 * from plain extras with readArgs. Each of the four fields is then copied onto the fragment only
 * if its set flag is true.
 */
package com.selterel.tga.clean.userspace.contribute;

import android.os.Bundle;

import com.selterel.tga.bundle.BundleUtils;
import com.prinerex.andjump.InjectRegistry;
import com.prinerex.andjump.api.TargetInjector;

import java.io.Serializable;

public class QtTabLoyalFansSubFragment implements TargetInjector {

    private static final String ARGS_KEY = TabLoyalFansSubFragment.class.getCanonicalName();

    /**
     * Shared builder instance. getInstance swaps in a fresh ArgsData on each call, so one chain
     * must reach toBundle or createFragment before another getInstance starts, or its values are
     * replaced.
     */
    private static QtTabLoyalFansSubFragment instance;

    public ArgsData args;

    private QtTabLoyalFansSubFragment() {
        // Cannot be instantiated
    }

    /**
     * Reads the extras roomId and userId as "int" and isFullScreen and fromUserSpace as "boolean"
     * through BundleUtils. Each read has its own try block, so one failure does not stop the
     * others. A failed field stays unmarked and keeps its default; its stack trace is printed only
     * when InjectRegistry is initialized.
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
                argsData.setUserId((int) BundleUtils.getExtraFromBundle("int", target, "userId"));
            } catch (Exception e) {
                if (InjectRegistry.isInitialized()) {
                    e.printStackTrace();
                }
            }
            try {
                argsData.setIsFullScreen((boolean) BundleUtils.getExtraFromBundle("boolean", target, "isFullScreen"));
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
     * The serialized ArgsData under ARGS_KEY wins over plain extras. A null fragment or null
     * arguments gives an empty ArgsData with every flag false.
     */
    public static ArgsData getArgs(TabLoyalFansSubFragment target) {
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
     * Fields whose flag is false keep the fragment's own value. For example, arguments built only
     * with setUserId(42) change userId and leave roomId, isFullScreen and fromUserSpace as they
     * were.
     */
    public static void inject(TabLoyalFansSubFragment target) {
        if (target != null) {
            ArgsData argsData = getArgs(target);
            if (argsData.isQtRoomId) {
                target.roomId = argsData.getRoomId();
            }
            if (argsData.isQtUserId) {
                target.userId = argsData.getUserId();
            }
            if (argsData.isQtIsFullScreen) {
                target.isFullScreen = argsData.getIsFullScreen();
            }
            if (argsData.isQtFromUserSpace) {
                target.fromUserSpace = argsData.getFromUserSpace();
            }
        }
    }

    /**
     * Returns the shared builder with a fresh ArgsData, discarding whatever an unfinished earlier
     * chain had set.
     */
    public static QtTabLoyalFansSubFragment getInstance() {
        if (instance == null) {
            instance = new QtTabLoyalFansSubFragment();
        }
        instance.args = new ArgsData();
        return instance;
    }

    public QtTabLoyalFansSubFragment setRoomId(int roomId) {
        args.setRoomId(roomId);
        return this;
    }

    public QtTabLoyalFansSubFragment setIsFullScreen(boolean isFullScreen) {
        args.setIsFullScreen(isFullScreen);
        return this;
    }

    @Override
    public Class getTargetClass() {
        return TabLoyalFansSubFragment.class;
    }

    /**
     * Only a TabLoyalFansSubFragment is injected; null or any other type returns false.
     */
    @Override
    public boolean inject(Object target) {
        boolean result;
        if (target != null && target instanceof TabLoyalFansSubFragment) {
            inject((TabLoyalFansSubFragment) target);

            result = true;
        } else {
            result = false;
        }

        return result;
    }

    /**
     * Packs the ArgsData, set flags included, as one Serializable under ARGS_KEY, so readArgs is
     * used only for bundles built without this class.
     */
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARGS_KEY, args);

        return bundle;
    }

    public QtTabLoyalFansSubFragment setUserId(int userId) {
        args.setUserId(userId);
        return this;
    }

    public QtTabLoyalFansSubFragment setFromUserSpace(boolean fromUserSpace) {
        args.setFromUserSpace(fromUserSpace);
        return this;
    }

    public TabLoyalFansSubFragment createFragment() {
        TabLoyalFansSubFragment target = new TabLoyalFansSubFragment();
        target.setArguments(toBundle());

        return target;
    }

    /**
     * Holds the four argument values plus a set flag for each. The flags, not the values, decide
     * what inject copies.
     */
    public static class ArgsData implements Serializable {
        /**
         * Set flags; each is turned on by its setter only and never turned off again.
         */
        private boolean isQtRoomId;

        private boolean isQtUserId;

        private boolean isQtIsFullScreen;

        private boolean isQtFromUserSpace;

        private int roomId;

        private int userId;

        private boolean isFullScreen;

        private boolean fromUserSpace;

        private ArgsData markRoomIdSet(boolean isSet) {
            isQtRoomId = isSet;
            return this;
        }

        private ArgsData markUserIdSet(boolean isSet) {
            isQtUserId = isSet;
            return this;
        }

        private ArgsData markIsFullScreenSet(boolean isSet) {
            isQtIsFullScreen = isSet;
            return this;
        }

        private ArgsData markFromUserSpaceSet(boolean isSet) {
            isQtFromUserSpace = isSet;
            return this;
        }


        public boolean getFromUserSpace() {
            return fromUserSpace;
        }

        public boolean getIsFullScreen() {
            return isFullScreen;
        }

        public int getRoomId() {
            return roomId;
        }

        public int getUserId() {
            return userId;
        }


        public ArgsData setFromUserSpace(boolean fromUserSpace) {
            if (this.fromUserSpace != fromUserSpace) {
                markFromUserSpaceSet(true);
                this.fromUserSpace = fromUserSpace;
            }
            return this;
        }

        public ArgsData setIsFullScreen(boolean isFullScreen) {
            if (this.isFullScreen != isFullScreen) {
                markIsFullScreenSet(true);
                this.isFullScreen = isFullScreen;
            }
            return this;
        }


        /**
         * Marks roomId only when the value changes from the current one. A new ArgsData starts at
         * 0, so setRoomId(0) marks nothing and inject will not touch the fragment's roomId.
         */
        public ArgsData setRoomId(int roomId) {
            if (this.roomId != roomId) {
                markRoomIdSet(true);
                this.roomId = roomId;
            }
            return this;
        }

        /**
         * Same change-only rule as setRoomId. For example, setUserId(7) then setUserId(7) marks
         * the field once and stores 7, while setUserId(0) on a fresh object leaves isQtUserId
         * false.
         */
        public ArgsData setUserId(int userId) {
            if (this.userId != userId) {
                markUserIdSet(true);
                this.userId = userId;
            }
            return this;
        }

    }


}
