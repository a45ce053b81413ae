package com.zalnera.androidphone.ui.login;

/**
 * The account a user logs in with; its name is what AccountPreferences keeps as the username's
 * login type.
 */
public enum UserType {
    /**
     * The constant names are the stored values, so renaming one changes what is saved and read
     * back.
     */
    PPTV,
    SUNING
}
