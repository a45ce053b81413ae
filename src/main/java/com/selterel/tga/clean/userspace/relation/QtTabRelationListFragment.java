/*
 * Builds TabRelationListFragment instances carrying pageType and userId arguments, and reads those
 * arguments back into the fragment. getInstance resets the shared builder, setPageType and
 * setUserId fill its ArgsData, and build wraps it in a Bundle under TabRelationListFragment's
 * canonical name. When the fragment calls inject, extractArgs takes that serialized ArgsData, or
 * else reads separate "pageType" and "userId" extras. Only fields flagged as set are copied into
 * the fragment.
 */
package com.selterel.tga.clean.userspace.relation;

import android.os.Bundle;

import com.selterel.tga.bundle.BundleUtils;
import com.prinerex.andjump.InjectRegistry;
import com.prinerex.andjump.api.TargetInjector;

import java.io.Serializable;

public class QtTabRelationListFragment implements TargetInjector {

    private static final String argsKey = TabRelationListFragment.class.getCanonicalName();

    /**
     * Public and reassigned by getInstance; the builder setters below write into whatever ArgsData
     * it holds at that moment.
     */
    public ArgsData args;

    private static QtTabRelationListFragment instance;

    private  QtTabRelationListFragment() {
    }

    private static ArgsData readArgs(Bundle bundle) {
        ArgsData argsData = new ArgsData();
        if (bundle == null) {
            return argsData;
        }
         try {
            // A missing or non-int extra ends in a caught exception and leaves pageType unflagged;
            // the userId read below still runs.
            argsData.setPageType((Integer) BundleUtils.getExtraFromBundle(int.class.getCanonicalName(), bundle, "pageType"));
         }catch (Exception e) {
             if (InjectRegistry.isInitialized()) {
                 e.printStackTrace();
             }
         }
         try {
            argsData.setUserId((String) BundleUtils.getExtraFromBundle(String.class.getCanonicalName(), bundle, "userId"));
         }catch (Exception e) {
             if (InjectRegistry.isInitialized()) {
                 e.printStackTrace();
             }
         }
        return argsData;
    }

    /**
     * A null fragment or null arguments yields an empty ArgsData, so inject copies nothing.
     */
    public static ArgsData extractArgs(TabRelationListFragment target) {
        if (target == null || target.getArguments() == null) {
            return new ArgsData();
        }
        else {
            if (null == target.getArguments().getSerializable(argsKey))
                return readArgs(target.getArguments());
            else
                return (ArgsData) target.getArguments().getSerializable(argsKey);
        }
    }

    public static QtTabRelationListFragment getInstance() {
        if (instance == null) {
            instance = new QtTabRelationListFragment();
        }
        instance.args = new ArgsData();
        return instance;
    }

    public static void inject(TabRelationListFragment target) {
        if (target == null) return;
        ArgsData args = extractArgs(target);
        if (args.isQtPageType) {
            target.pageType = args.getPageType();
        }
        if (args.isQtUserId) {
            target.userId = args.getUserId();
        }
    }

    public static class ArgsData implements Serializable {

        private int pageType;

        private boolean isQtPageType;

        private String userId;

        private boolean isQtUserId;

        private ArgsData markPageTypeSet(boolean isSet) {
            this.isQtPageType = isSet;
            return this;
        }

        private ArgsData markUserIdSet(boolean isSet) {
            this.isQtUserId = isSet;
            return this;
        }



        public int getPageType() {
            return pageType;
        }

        public String getUserId() {
            return userId;
        }

        /**
         * Example: RelationFragment's fans tab calls setPageType(0) on a fresh ArgsData; 0 equals
         * the default, so isQtPageType stays false and the fragment keeps its own 0, which gives
         * the same page type.
         */
        public ArgsData setPageType(int value) {
            if (pageType!= value) {
                markPageTypeSet(true);
                pageType = value;
            }
            return this;
        }
        public ArgsData setUserId(String value) {
            if (userId!= value) {
                markUserIdSet(true);
                userId = value;
            }
            return this;
        }
    }

    @Override
    public Class getTargetClass() {
        return TabRelationListFragment.class;
    }

    @Override
    public boolean inject(Object target) {
        if (target != null && target instanceof TabRelationListFragment) {
            inject((TabRelationListFragment)target);
            return true;
        }
        return false;
    }

    public QtTabRelationListFragment setPageType(int pageType) {
        args.setPageType(pageType);
        return this;
    }
    public QtTabRelationListFragment setUserId(String userId) {
        args.setUserId(userId);
        return this;
    }

    /**
     * Only the serialized ArgsData goes in; the per-field keys that readArgs looks for are not
     * written here.
     */
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putSerializable(argsKey, args);
        return bundle;
    }

    /**
     * Each call makes a new fragment holding the current args; a later getInstance swaps in a new
     * ArgsData rather than changing this one.
     */
    public TabRelationListFragment build() {
        TabRelationListFragment fragment = new TabRelationListFragment();
        fragment.setArguments(toBundle());
        return fragment;
    }
}
