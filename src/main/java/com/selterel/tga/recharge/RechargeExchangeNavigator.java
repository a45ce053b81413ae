/*
 * Opens RechargeExchangeActivity through a lazily created shared instance. It implements
 * TargetInjector by naming that activity as its target and accepting any object in inject.
 */
package com.selterel.tga.recharge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.prinerex.andjump.api.TargetInjector;

public class RechargeExchangeNavigator implements TargetInjector {
    /**
     * Never changed after construction; with this negative code, Android starts the activity
     * without delivering a result to onActivityResult.
     */
    private int requestCode = -1;
    private static final String TARGET_CLASS_NAME = RechargeExchangeActivity.class.getCanonicalName();
    private static RechargeExchangeNavigator instance;

    private RechargeExchangeNavigator() {
    }

    public static RechargeExchangeNavigator getInstance() {
        if (instance == null) {
            instance = new RechargeExchangeNavigator();
        }
        return instance;
    }

    public Intent createIntent(Context context) {
        Intent intent = new Intent(context, RechargeExchangeActivity.class);
        return intent;
    }

    /**
     * Returns this so that calls can be chained.
     */
    public RechargeExchangeNavigator startActivity(Activity activity) {
        activity.startActivityForResult(createIntent(activity), requestCode);
        return this;
    }

    @Override
    public boolean inject(Object o) {
        return true;
    }

    @Override
    public Class getTargetClass() {
        return RechargeExchangeActivity.class;
    }
}
