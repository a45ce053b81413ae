/*
 * Builds launch intents for UserSpaceActivity that carry a serializable ArgsData, and on the
 * receiving side writes the user id back into the activity. Callers take the shared builder from
 * getInstance, which resets its ArgsData, then call setUserId and one of the start methods. When
 * reading, a serialized ArgsData in the intent is used first; otherwise an int "userId" extra is
 * read through BundleUtils. injectArgs copies the id only when ArgsData marks it as set.
 */
package com.selterel.tga.clean.userspace;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.selterel.tga.bundle.BundleUtils;
import com.prinerex.andjump.InjectRegistry;
import com.prinerex.andjump.api.TargetInjector;

import java.io.Serializable;

public class QtUserSpaceActivity implements TargetInjector {

    /**
     * Extra key taken from the target activity's canonical class name, shared by buildIntent and
     * getArgsFromIntent.
     */
    private static final String EXTRA_USER_SPACE_ARGS = UserSpaceActivity.class.getCanonicalName();

    /**
     * Passed as the request code by each start method.
     */
    private int requestCode = -1;
    private static QtUserSpaceActivity instance;

    private ArgsData argsData;

    private QtUserSpaceActivity() {

    }


    public static ArgsData getArgsFromIntent(Intent intent) {
        if(intent != null && intent.getSerializableExtra(EXTRA_USER_SPACE_ARGS) != null) {
            return (ArgsData) intent.getSerializableExtra(EXTRA_USER_SPACE_ARGS);
        }
        // Fallback for intents that were not built by buildIntent.
        return readArgsFromIntent(intent);
    }

    public static void injectArgs(UserSpaceActivity activity) {
        if(activity != null) {
            final ArgsData argsData = getArgsFromIntent(activity.getIntent());
            // The flag is set only when setUserId changed the value, so an id of 0 on fresh
            // ArgsData leaves the activity's userId untouched.
            if(argsData.isQtUserId) {
                activity.userId = argsData.getUserId();
            }
        }
    }

    private static ArgsData readArgsFromIntent(Intent intent) {
        final ArgsData argsData = new ArgsData();
        if(intent != null) {
            try {
                // A missing or mistyped extra throws and is caught, leaving userId 0 and the flag
                // false; the trace is printed only once InjectRegistry is initialized.
                argsData.setUserId((int) BundleUtils.getExtraFromIntent("int", intent, "userId"));
            } catch (Exception e) {
                if(InjectRegistry.isInitialized()) {
                    e.printStackTrace();
                }
            }
        }
        return argsData;
    }

    public static QtUserSpaceActivity getInstance() {
        if(instance == null) {
            instance = new QtUserSpaceActivity();
        }
        // A fresh ArgsData on every call keeps a previous launch's user id out of the next one,
        // while the builder object itself is shared.
        instance.argsData = new ArgsData();
        return instance;
    }

    public Intent buildIntent(Context context) {
        Intent intent = new Intent(context, UserSpaceActivity.class);
        intent.putExtra(EXTRA_USER_SPACE_ARGS, argsData);
        return intent;
    }


    public QtUserSpaceActivity startFromContext(Context context) {
        final Intent intent = buildIntent(context);
        // With a non-Activity context the intent is built but nothing is started.
        if(context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        }
        return this;
    }

    /**
     * userId
     */
    public QtUserSpaceActivity setUserId(int userId) {
        this.argsData.setUserId(userId);
        return this;
    }


    public QtUserSpaceActivity startFromActivity(Activity activity) {
        final Intent intent = buildIntent(activity);
        activity.startActivityForResult(intent, requestCode);
        return this;
    }

    public QtUserSpaceActivity startFromFragment(Fragment fragment) {
        // The fragment's activity supplies the intent context, while the fragment itself starts it
        // so it receives the result.
        final Intent intent = buildIntent(fragment.getActivity());
        fragment.startActivityForResult(intent, requestCode);
        return this;
    }

    @Override
    public Class getTargetClass() {
        return UserSpaceActivity.class;
    }

    @Override
    public boolean inject(Object target) {
        // Returns true only for a UserSpaceActivity target, after its arguments are injected.
        if(target != null && target instanceof UserSpaceActivity) {
            final UserSpaceActivity activity = (UserSpaceActivity) target;
            injectArgs(activity);
            return true;
        }
        return false;
    }


    public static class ArgsData implements Serializable {
        private int userId;

        private boolean isQtUserId;

        private ArgsData setQtUserIdFlag(boolean flag) {
            this.isQtUserId = flag;
            return this;
        }

        public int getUserId() {
            return userId;
        }

        public ArgsData setUserId(int userId) {
            // Setting the same value again, including 0 on fresh data, leaves the flag unchanged.
            if(this.userId != userId) {
                setQtUserIdFlag(true);
                this.userId = userId;
            }
            return this;
        }
    }

}
