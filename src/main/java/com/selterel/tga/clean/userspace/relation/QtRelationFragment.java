/*
 * Fills the userId field of a RelationFragment from its arguments Bundle. extractArgs prefers a
 * whole ArgsData stored under RelationFragment's canonical name, and otherwise reads a plain
 * "userId" extra through readArgs. inject then copies the value only when ArgsData marks it as
 * set. The instance methods let an injection registry treat this class as the TargetInjector for
 * RelationFragment.
 */
package com.selterel.tga.clean.userspace.relation;

import android.os.Bundle;

import com.selterel.tga.bundle.BundleUtils;
import com.prinerex.andjump.InjectRegistry;
import com.prinerex.andjump.api.TargetInjector;

import java.io.Serializable;

public class QtRelationFragment implements TargetInjector {

    /**
     * Bundle key for a serialized ArgsData; it is the target class's canonical name, not this
     * class's.
     */
    private static final String argsKey = RelationFragment.class.getCanonicalName();

    public ArgsData args;

    private static QtRelationFragment instance;

    private  QtRelationFragment() {
    }

    private static ArgsData readArgs(Bundle bundle) {
        ArgsData argsData = new ArgsData();
        if (bundle == null) {
            return argsData;
        }
         // A failed lookup or cast is caught and leaves userId unset; the stack trace prints only
         // once InjectRegistry is initialized.
         try {
            argsData.setUserId((String) BundleUtils.getExtraFromBundle(String.class.getCanonicalName(), bundle, "userId"));
         }catch (Exception e) {
             if (InjectRegistry.isInitialized()) {
                 e.printStackTrace();
             }
         }
        return argsData;
    }

    public static ArgsData extractArgs(RelationFragment target) {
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

    public static QtRelationFragment getInstance() {
        if (instance == null) {
            instance = new QtRelationFragment();
        }
        // The one shared instance gets a fresh ArgsData on every call, so values set earlier never
        // carry over.
        instance.args = new ArgsData();
        return instance;
    }

    public static void inject(RelationFragment target) {
        if (target == null) return;
        ArgsData args = extractArgs(target);
        if (args.isQtUserId) {
            target.userId = args.getUserId();
        }
    }

    public static class ArgsData implements Serializable {

        private String userId;

        private boolean isQtUserId;

        private ArgsData markUserIdSet(boolean isSet) {
            this.isQtUserId = isSet;
            return this;
        }

        public String getUserId() {
            return userId;
        }

        /**
         * The flag is raised only when value != userId, a reference test; a fresh ArgsData holds
         * null, so passing null marks nothing and inject leaves the target's field as it was.
         */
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
        return RelationFragment.class;
    }

    @Override
    public boolean inject(Object target) {
        if (target != null && target instanceof RelationFragment) {
            inject((RelationFragment)target);
            return true;
        }
        return false;
    }
}
