/*
 * Carries the three arguments of TabContributeListFragment (contributeType, roomId, isFullScreen)
 * in a Serializable ArgsData and copies them into the fragment's fields. A caller starts with
 * getInstance(), chains the with... setters, then calls createFragment() or toBundle(), which
 * stores the ArgsData under the fragment's canonical class name. When reading, that stored object
 * is used directly if present; otherwise each value is parsed from a typed extra by name. A field
 * is copied only when its isQt flag shows it was set to a value that differs from the default.
 */
package com.selterel.tga.clean.contributelist.tabcontribute;

import android.os.Bundle;

import com.selterel.tga.bundle.BundleUtils;
import com.prinerex.andjump.InjectRegistry;
import com.prinerex.andjump.api.TargetInjector;

import java.io.Serializable;

public class QtTabContributeListFragment implements TargetInjector {

    /**
     * Bundle key for the whole ArgsData object.
     */
    private static final String ARGS_KEY = TabContributeListFragment.class.getCanonicalName();

    public ArgsData argsData;
    /**
     * One shared builder, and getInstance resets its argsData, so one chain of with... calls must
     * finish before another getInstance call begins.
     */
    private static QtTabContributeListFragment instance;
    private QtTabContributeListFragment() {}

    private static ArgsData parseArgs(Bundle mArgs) {
        ArgsData argsData = new ArgsData();
        // Each extra is read in its own try, so a failure skips only that field; the stack trace
        // is printed only when InjectRegistry is initialized.
        if (mArgs != null) {
            try {
                argsData.setContributeType((Integer)BundleUtils.getExtraFromBundle("int", mArgs, "contributeType"));
            } catch (Exception e) {
                if (InjectRegistry.isInitialized()) {
                    e.printStackTrace();
                }
            }

            try {
                argsData.setRoomId((Integer)BundleUtils.getExtraFromBundle("int", mArgs, "roomId"));
            } catch (Exception e) {
                if (InjectRegistry.isInitialized()) {
                    e.printStackTrace();
                }
            }

            try {
                argsData.setIsFullScreen((Boolean)BundleUtils.getExtraFromBundle("boolean", mArgs, "isFullScreen"));
            } catch (Exception e) {
                if (InjectRegistry.isInitialized()) {
                    e.printStackTrace();
                }
            }
        }
        return argsData;
    }

    public static ArgsData getArgs(TabContributeListFragment target) {
        if (target != null && target.getArguments() != null) {
            // The serialized ArgsData takes priority; the loose extras are parsed only when it is
            // absent.
            return target.getArguments().getSerializable(ARGS_KEY) == null ? parseArgs(target.getArguments()) : (ArgsData)target.getArguments().getSerializable(ARGS_KEY);
        } else {
            return new ArgsData();
        }
    }

    public static void injectFields(TabContributeListFragment target) {
        if (target != null) {
            ArgsData args = getArgs(target);
            // The flags guard each copy, so a value never set leaves the fragment's own field as
            // it was.
            if (args.isQtContributeType) {
                target.contributeType = args.getContributeType();
            }

            if (args.isQtRoomId) {
                target.roomId = args.getRoomId();
            }

            if (args.isQtIsFullScreen) {
                target.fullScreen = args.getIsFullScreen();
            }
        }
    }

    public static QtTabContributeListFragment getInstance() {
        if (instance == null) {
            instance = new QtTabContributeListFragment();
        }
        // A fresh ArgsData on every call keeps values from an earlier chain out of the next
        // fragment.
        instance.argsData = new ArgsData();
        return instance;
    }

    public QtTabContributeListFragment withContributeType(int contributeType) {
        argsData.setContributeType(contributeType);
        return this;
    }

    public QtTabContributeListFragment withFullScreen(boolean isFullScreen) {
        argsData.setIsFullScreen(isFullScreen);
        return this;
    }

    @Override
    public Class getTargetClass() {
        return TabContributeListFragment.class;
    }

    @Override
    public boolean inject(Object target) {
        // Returns false for null or for any target that is not a TabContributeListFragment.
        if (target!=null && target instanceof TabContributeListFragment) {
            QtTabContributeListFragment.injectFields((TabContributeListFragment)target);
            return true;
        }
        return false;
    }

    public Bundle toBundle() {
        Bundle args = new Bundle();
        args.putSerializable(ARGS_KEY, argsData);
        return args;
    }

    public QtTabContributeListFragment withRoomId(int roomId) {
        argsData.setRoomId(roomId);
        return this;
    }

    public TabContributeListFragment createFragment() {
        TabContributeListFragment fragment = new TabContributeListFragment();
        fragment.setArguments(this.toBundle());
        return fragment;
    }

    /**
     * Serializable so the whole object fits into a Bundle through putSerializable.
     */
    public static class ArgsData implements Serializable {

        private boolean isQtContributeType;
        private boolean isQtRoomId;
        private boolean isQtIsFullScreen;

        private int contributeType;
        private int roomId;
        private boolean isFullScreen;

        private QtTabContributeListFragment.ArgsData flagContributeType(boolean state) {
            isQtContributeType = state;
            return this;
        }
        private QtTabContributeListFragment.ArgsData flagRoomId(boolean state) {
            isQtRoomId = state;
            return this;
        }
        private QtTabContributeListFragment.ArgsData flagFullScreen(boolean state) {
            isQtIsFullScreen = state;
            return this;
        }

        public int getContributeType() {
            return contributeType;
        }

        public boolean getIsFullScreen() {
            return isFullScreen;
        }

        public int getRoomId() {
            return roomId;
        }

        public QtTabContributeListFragment.ArgsData setContributeType(int contributeType) {
            // Only a value that differs from the current one is stored and flagged. Fields start
            // at 0 and false, so setting contributeType to 0 on a fresh ArgsData leaves the flag
            // off, and injectFields keeps the fragment's existing value.
            if (this.contributeType != contributeType) {
                flagContributeType(true);
                this.contributeType = contributeType;
            }
            return this;
        }

        public QtTabContributeListFragment.ArgsData setIsFullScreen(boolean isFullScreen) {
            if (this.isFullScreen != isFullScreen) {
                flagFullScreen(true);
                this.isFullScreen = isFullScreen;
            }
            return this;
        }

        public QtTabContributeListFragment.ArgsData setRoomId(int roomId) {
            if (this.roomId != roomId) {
                flagRoomId(true);
                this.roomId = roomId;
            }
            return this;
        }
    }
}
