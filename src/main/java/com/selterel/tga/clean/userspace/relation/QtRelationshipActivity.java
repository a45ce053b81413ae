/*
 * Carries targetUid and pageType into a RelationshipActivity through its Intent. A caller chains
 * getInstance, setTargetUid and setPageType, then createIntent or startActivity, which store the
 * ArgsData under the activity's canonical name. On the receiving side inject reads it back with
 * fromIntent, falling back to separate "mTargetUid" and "mPageType" extras, and writes only the
 * fields whose set flag is true. The singleton's args is replaced on each getInstance call, so one
 * builder chain must finish before the next begins.
 */
package com.selterel.tga.clean.userspace.relation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.selterel.tga.bundle.BundleUtils;
import com.prinerex.andjump.InjectRegistry;
import com.prinerex.andjump.api.TargetInjector;

import java.io.Serializable;

public class QtRelationshipActivity implements TargetInjector {

    private static final String argsKey = RelationshipActivity.class.getCanonicalName();

    private QtRelationshipActivity.ArgsData args;

    /**
     * Passed as the request code to startActivityForResult; nothing here changes it from -1.
     */
    private int requestCode = -1;

    private static QtRelationshipActivity instance;

    private QtRelationshipActivity() {

    }

    /**
     * A null intent and a missing serialized ArgsData both go to readIntentExtras, which returns
     * an empty ArgsData for a null intent.
     */
    public static QtRelationshipActivity.ArgsData fromIntent(Intent intent) {
        if (intent != null && intent.getSerializableExtra(argsKey) != null) {
            return (ArgsData) intent.getSerializableExtra(argsKey);
        }
        return readIntentExtras(intent);
    }

    public static void inject(RelationshipActivity target) {
        if (target == null) return;
        QtRelationshipActivity.ArgsData args = QtRelationshipActivity.fromIntent(target.getIntent());
        // Unset flags leave the activity's own defaults in place: null for targetUid and 0 for
        // pageType.
        if (args.isQtMTargetUid) {
            target.targetUid = args.getMTargetUid();
        }
        if (args.isQtMPageType) {
            target.pageType = args.getMPageType();
        }
    }

    public static class ArgsData implements Serializable {

        private int mPageType;

        private boolean isQtMPageType;

        private String mTargetUid;

        private boolean isQtMTargetUid;

        private ArgsData markTargetUidSet(boolean isSet) {
            this.isQtMTargetUid = isSet;
            return this;
        }

        private ArgsData markPageTypeSet(boolean isSet) {
            this.isQtMPageType = isSet;
            return this;
        }



        public int getMPageType() {
            return mPageType;
        }

        public String getMTargetUid() {
            return mTargetUid;
        }

        /**
         * A value equal to the current one raises no flag; on a fresh ArgsData, setMPageType(0)
         * marks nothing, which inject treats the same as leaving pageType at 0.
         */
        public ArgsData setMPageType(int value) {
            if (mPageType!= value) {
                markPageTypeSet(true);
                mPageType = value;
            }
            return this;
        }
        public ArgsData setMTargetUid(String value) {
            if (mTargetUid!= value) {
                markTargetUidSet(true);
                mTargetUid = value;
            }
            return this;
        }
    }

    private static QtRelationshipActivity.ArgsData readIntentExtras(Intent intent) {
        QtRelationshipActivity.ArgsData argsData = new QtRelationshipActivity.ArgsData();
        if (intent == null) {
            return argsData;
        }
         try {
            argsData.setMTargetUid((String) BundleUtils.getExtraFromIntent(String.class.getCanonicalName(), intent, "mTargetUid"));
         }catch (Exception e) {
             if (InjectRegistry.isInitialized()) {
                 e.printStackTrace();
             }
         }
         // Each extra is read in its own try, so a failure on one does not stop the other; a null
         // result cast to Integer and unboxed for setMPageType would throw and be caught here.
         try {
            argsData.setMPageType((Integer) BundleUtils.getExtraFromIntent(int.class.getCanonicalName(), intent, "mPageType"));
         }catch (Exception e) {
             if (InjectRegistry.isInitialized()) {
                 e.printStackTrace();
             }
         }
        return argsData;
    }

    public static QtRelationshipActivity getInstance() {
        if (instance == null) {
            instance = new QtRelationshipActivity();
        }
        instance.args = new QtRelationshipActivity.ArgsData();
        return instance;
    }

    public Intent createIntent(Context context) {
        Intent intent = new Intent(context, RelationshipActivity.class);
        intent.putExtra(argsKey, args);
        return intent;
    }

    public QtRelationshipActivity setPageType(int value) {
        args.setMPageType(value);
        return this;
    }
    public QtRelationshipActivity setTargetUid(String value) {
        args.setMTargetUid(value);
        return this;
    }

    @Override
    public Class getTargetClass() {
        return RelationshipActivity.class;
    }

    @Override
    public boolean inject(Object target) {
        if (target != null && target instanceof RelationshipActivity) {
            inject((RelationshipActivity)target);
            return true;
        }
        return false;
    }

    /**
     * Launches only when context is an Activity; with the -1 request code startActivityForResult
     * delivers no result and behaves like startActivity. Any other context gets no launch, and the
     * call still returns this.
     */
    public QtRelationshipActivity startActivity(Context context) {
        Intent intent = createIntent(context);
        if (context instanceof Activity) {
            ((Activity)context).startActivityForResult(intent, requestCode);
        }
        return this;
    }
}
