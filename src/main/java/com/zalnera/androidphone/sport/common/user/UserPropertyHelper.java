package com.zalnera.androidphone.sport.common.user;

import android.content.Context;

import com.mivaro.sports.modulepublic.utils.SharedPrefsUtil;

public class UserPropertyHelper {


    /**
     * Returns whatever SharedPrefsUtil gives for the "USER_PROPERTY_PPI" key, which may be empty
     * before it is set.
     */
    public static String getPpi(Context context) {
        return SharedPrefsUtil.getInstance(context).getString("USER_PROPERTY_PPI");
    }

}
