package com.mivaro.mobile.epa.accountmodule.accountdagger;

/**
 * The signed-in wallet account as the account module provides it.
 */
public interface Account_Interface {
    /**
     * Read by other modules through EPAModule.getAccount_interface, which is null while no user is
     * signed in.
     */
    String getAccountNo();

    String getIdType();

    String getIdNo();

    String getBindMobile();

    String getLogonId();

    String getName();

    boolean getIsUserInfoFull();

    String getPlicFlag();

    boolean isCompleteInfo();

    boolean isExistRemainPIC();

    boolean getIsAuthState();

    String getAuthFlagSimple();

    boolean isAccountFreezeStatus();

    String getCipher();

    String getUserIconURL();

    String getSimplepwdStatus();

    boolean isSimplepwdLock();

    boolean isExistsAdvanced();

    String getLimitLoginStatus();
}
