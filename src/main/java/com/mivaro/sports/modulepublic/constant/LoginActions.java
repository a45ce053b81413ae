/*
 * Intent action strings and fully qualified activity class names used to start login screens. All
 * fields are public static and not final, so any code can reassign them at runtime.
 */
package com.mivaro.sports.modulepublic.constant;

/**
 * Description: 用户登录行为Action描述
 */
public class LoginActions {
    /**
     * 登录启动Action
     */
    public static String loginAction = "android.action.com.pp.sports.login";
    public static String ppLoginAction = "android.action.com.pp.sports.login.pp";
    public static String snLoginAction = "android.action.com.pp.sports.login.sn";

    /*
     * 启动Activity class name
     */
    public static String loginActivityClassName = "com.zalnera.bundle.account.activity.LoginActivity";
    /**
     * A class name held as a plain string is resolved only when it is used, so a rename of the
     * target class is not caught at compile time.
     */
    public static String suningLoginActivityClassName = "com.zalnera.bundle.account.activity.SuningLoginActivity";
}
