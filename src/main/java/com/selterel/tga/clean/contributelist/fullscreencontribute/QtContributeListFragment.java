/*
 * Carries the arguments of a ContributeListFragment: a room id, a user id and a rank type. A
 * caller takes the shared builder from getInstance and chains with* calls into its ArgsData. build
 * or toBundle then stores that ArgsData as one Serializable under ARGS_KEY. On the receiving side,
 * inject or injectArgs reads it back through getArgs and copies only the values flagged as set
 * onto the fragment. Bundles without the Serializable entry are read key by key instead.
 */
package com.selterel.tga.clean.contributelist.fullscreencontribute;

import android.os.Bundle;

import com.selterel.tga.bundle.BundleUtils;
import com.prinerex.andjump.InjectRegistry;
import com.prinerex.andjump.api.TargetInjector;

import java.io.Serializable;

public class QtContributeListFragment implements TargetInjector {

    /**
     * The key is the target fragment's canonical class name, so the writer (toBundle) and the
     * reader (getArgs) derive the same key independently.
     */
    private static final String ARGS_KEY = com.selterel.tga.clean.contributelist.fullscreencontribute.ContributeListFragment.class.getCanonicalName();
    public ArgsData args;

    private QtContributeListFragment() {}

    /**
     * Fallback for bundles filled with plain extras. Each key is read in its own try block, so a
     * missing or mistyped value leaves only that field unflagged while the others still load;
     * unboxing a null with the int cast also throws here. Stack traces are printed only when
     * InjectRegistry is initialized.
     */
    private static ArgsData fromBundle(Bundle bundle) {
        ArgsData argsData = new ArgsData();
        if (bundle != null) {
            try {
                Object roomId = BundleUtils.getExtraFromBundle("int", bundle, "roomId");
                argsData.setRoomId((int) roomId);
            }catch (Exception e) {
                if (InjectRegistry.isInitialized()) {
                    e.printStackTrace();
                }
            }
            try {
                Object userId = BundleUtils.getExtraFromBundle("java.lang.String", bundle, "userId");
                argsData.setUserId((String) userId);
            }catch (Exception e) {
                if (InjectRegistry.isInitialized()) {
                    e.printStackTrace();
                }
            }
            try {
                Object rankType = BundleUtils.getExtraFromBundle("int", bundle, "rankType");
                argsData.setRankType((int) rankType);
            }catch (Exception e) {
                if (InjectRegistry.isInitialized()) {
                    e.printStackTrace();
                }
            }
        }
        return argsData;
    }

    /**
     * A null target or null arguments yields an empty ArgsData with every flag false, so
     * injectArgs then changes nothing.
     */
    public static ArgsData getArgs(ContributeListFragment target) {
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

    public static void injectArgs(ContributeListFragment target) {
        if (target != null) {
            ArgsData argsData = getArgs(target);
            // Only flagged values overwrite the fragment, so anything never set keeps the
            // fragment's own default. userId lands in loyalUserId, and rankType lands in tabType.
            if (argsData.isQtRoomId) {
                target.roomId = argsData.getRoomId();
            }
            if (argsData.isQtUserId) {
                target.loyalUserId = argsData.getUserId();
            }
            if (argsData.isQtRankType) {
                target.tabType = argsData.getRankType();
            }
        }
    }

    private static QtContributeListFragment instance;

    /**
     * One static instance is reused, but its args are replaced on every call. A with* chain must
     * therefore reach build or toBundle before getInstance is called again.
     */
    public static QtContributeListFragment getInstance() {
        if(instance == null) {
            instance = new QtContributeListFragment();
        }
        instance.args = new ArgsData();
        return instance;
    }

    public QtContributeListFragment withRoomId(int roomId) {
        args.setRoomId(roomId);
        return this;
    }

    public QtContributeListFragment withUserId(String userId) {
        args.setUserId(userId);
        return this;
    }

    @Override
    public Class getTargetClass() {
        return com.selterel.tga.clean.contributelist.fullscreencontribute.ContributeListFragment.class;
    }

    @Override
    public boolean inject(Object target) {
        if (target != null && target instanceof ContributeListFragment) {
            injectArgs((ContributeListFragment) target);
            return true;
        }
        return false;
    }

    public static class ArgsData implements Serializable {

        private boolean isQtRoomId;

        private boolean isQtUserId;

        private boolean isQtRankType;

        private int roomId;

        private String userId;

        private int rankType;

        private ArgsData markRoomIdSet(boolean isQtRoomId) {
            this.isQtRoomId = isQtRoomId;
            return this;
        }

        private ArgsData markUserIdSet(boolean isQtUserId) {
            this.isQtUserId = isQtUserId;
            return this;
        }

        private ArgsData markRankTypeSet(boolean isQtRankType) {
            this.isQtRankType = isQtRankType;
            return this;
        }

        public int getRankType() {
            return rankType;
        }

        public int getRoomId() {
            return roomId;
        }

        public String getUserId() {
            return userId;
        }

        /**
         * The flag is raised only when the value changes. For example, a fresh ArgsData holds
         * rankType 0, so setRankType(0) leaves isQtRankType false and injectArgs keeps the
         * fragment's tabType; setRankType(2) raises the flag.
         */
        public ArgsData setRankType(int rankType) {
            if (this.rankType != rankType) {
                markRankTypeSet(true);
                this.rankType = rankType;
            }
            return this;
        }

        public ArgsData setRoomId(int roomId) {
            if (this.roomId != roomId) {
                markRoomIdSet(true);
                this.roomId = roomId;
            }
            return this;
        }

        public ArgsData setUserId(String userId) {
            // Strings are compared by reference, so only a different String object raises the
            // flag. setUserId(null) on a fresh ArgsData raises nothing.
            if (this.userId != userId) {
                markUserIdSet(true);
                this.userId = userId;
            }
            return this;
        }

    }

    public Bundle toBundle() {
        Bundle resultBundle = new Bundle();
        resultBundle.putSerializable(ARGS_KEY, args);
        return resultBundle;
    }

    public QtContributeListFragment withRankType(int rankType) {
        args.setRankType(rankType);
        return this;
    }

    public ContributeListFragment build() {
        ContributeListFragment fragment = new ContributeListFragment();
        fragment.setArguments(toBundle());
        return fragment;
    }

}
