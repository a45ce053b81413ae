/*
 * Builds the intent that opens ChallengeMissionActivity, and fills the activity's userId from that
 * intent once it runs. Callers chain getInstance, setUserId, then createIntent or startActivity;
 * the ArgsData they build goes into the intent as one serializable extra, keyed by the activity's
 * canonical class name. On the receiving side, inject reads the data back through getArgs and
 * copies the user id only when one was set. As a TargetInjector it also lets InjectRegistry inject
 * any object that is that activity.
 */
package com.selterel.tga.clean.challenges;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.selterel.tga.bundle.BundleUtils;
import com.prinerex.andjump.InjectRegistry;
import com.prinerex.andjump.api.TargetInjector;

import java.io.Serializable;

/**
 * 挑战赛页面的跳转与参数注入
 */
public class QtChallengeMissionActivity implements TargetInjector {

    /**
     * One shared builder; each getInstance call gives it fresh ArgsData, so arguments from an
     * earlier chain never carry over.
     */
    private static QtChallengeMissionActivity instance;
    private static final String activityName = ChallengeMissionActivity.class.getCanonicalName();
    private ArgsData argsData;

    private QtChallengeMissionActivity() {
    }

    /**
     * Arguments from this builder travel as one serialized object under the activity class name;
     * otherwise the "userId" extra is read from the intent.
     */
    public static ArgsData getArgs(Intent intent) {
        if (intent != null && intent.getSerializableExtra(activityName) != null) {
            return (ArgsData) intent.getSerializableExtra(activityName);
        }
        ArgsData data = new ArgsData();
        if (intent != null) {
            try {
                // Fallback extra. If reading it or unboxing it fails, the exception is caught, the
                // stack trace is printed only once InjectRegistry is initialized, and isQtUserId
                // stays false.
                data.setUserId((Integer) BundleUtils.getExtraFromIntent("int", intent, "userId"));
            } catch (Exception e) {
                if (InjectRegistry.isInitialized()) {
                    e.printStackTrace();
                }
            }
        }
        return data;
    }

    public static void inject(ChallengeMissionActivity target) {
        if (target != null) {
            ArgsData data = getArgs(target.getIntent());
            // Without a set user id, the activity's field keeps its current value.
            if (data.isQtUserId) {
                target.userId = data.getUserId();
            }
        }
    }

    public static QtChallengeMissionActivity getInstance() {
        if (instance == null) {
            instance = new QtChallengeMissionActivity();
        }
        instance.argsData = new ArgsData();
        return instance;
    }

    public QtChallengeMissionActivity setUserId(int userId) {
        argsData.setUserId(userId);
        return this;
    }

    public Intent createIntent(Context context) {
        Intent intent = new Intent(context, ChallengeMissionActivity.class);
        intent.putExtra(activityName, argsData);
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public QtChallengeMissionActivity startActivity(Context context) {
        context.startActivity(createIntent(context));
        return this;
    }

    @Override
    public Class getTargetClass() {
        return ChallengeMissionActivity.class;
    }

    @Override
    public boolean inject(Object target) {
        if (target instanceof ChallengeMissionActivity) {
            inject((ChallengeMissionActivity) target);
            return true;
        }
        return false;
    }

    public static class ArgsData implements Serializable {

        private int userId;
        /**
         * Set by setUserId; it tells a real user id, possibly 0, from the default 0 left when none
         * was given.
         */
        private boolean isQtUserId;

        public int getUserId() {
            return userId;
        }

        public ArgsData setUserId(int userId) {
            this.userId = userId;
            this.isQtUserId = true;
            return this;
        }
    }
}
