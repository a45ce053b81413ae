package com.mivaro.mobile.epa.accountmodule.accountdagger;

import android.content.Context;

/**
 * Gives the other wallet modules the account of the signed-in user; null until the account
 * module has set one (no user signed in).
 */
public class EPAModule {
    private static EPAModule instance;
    private Account_Interface account;

    private EPAModule() {
    }

    /**
     * The context is neither used nor kept; every call returns the same instance.
     */
    public static synchronized EPAModule getIntance(Context context) {
        if (instance == null) {
            instance = new EPAModule();
        }
        return instance;
    }

    public Account_Interface getAccount_interface() {
        return account;
    }

    /**
     * Null is accepted and means no signed-in user for later readers.
     */
    public void setAccount_interface(Account_Interface account) {
        this.account = account;
    }
}
