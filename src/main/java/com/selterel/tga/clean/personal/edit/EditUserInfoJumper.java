/*
 * Builds and launches the intent that opens EditUserInfoActivity through one shared instance,
 * which the navigation library can also ask for its target class.
 */
package com.selterel.tga.clean.personal.edit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.prinerex.andjump.api.TargetInjector;

public class EditUserInfoJumper implements TargetInjector {

    private static EditUserInfoJumper instance;

    private static final String CLASS_NAME = EditUserInfoActivity.class.getCanonicalName();


    /**
     * Nothing here changes this value, so it stays -1. With a negative code,
     * startActivityForResult starts the activity without returning a result.
     */
    private int requestCode = -1;

    private EditUserInfoJumper() {

    }

    public static EditUserInfoJumper getInstance() {
        if (instance == null) {
            instance = new EditUserInfoJumper();
        }
        return instance;
    }

    public Intent createIntent(Context context) {
        Intent intent = new Intent(context, EditUserInfoActivity.class);
        return intent;
    }

    public EditUserInfoJumper start(Activity activity) {
        Intent intent = createIntent(activity);
        activity.startActivityForResult(intent, requestCode);
        return this;
    }

    @Override
    public Class getTargetClass() {
        return EditUserInfoActivity.class;
    }

    @Override
    public boolean inject(Object targetActivity) {
        // Reports the target as handled without reading or setting anything on it.
        return true;
    }
}
