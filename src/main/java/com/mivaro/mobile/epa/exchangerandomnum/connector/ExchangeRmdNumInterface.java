/*
 * Defines the user-profile contract that the exchange flow passes around: ExchangeRequester hands
 * an implementation to its callbacks, and ExchangeSession stores and returns one. It is a flat set
 * of getters and setters for identity, account, password and authorization flags. Several
 * properties, such as getCustNo, getEmail, getRegisterTime, getCipher and getAccountNo, have only
 * getters here, so code that holds the interface can read them but must use the concrete bean to
 * set them.
 */
package com.mivaro.mobile.epa.exchangerandomnum.connector;

public interface ExchangeRmdNumInterface {
    void setIdNo(String idNo);

    String getIdNo();

    void setIdType(String idType);

    String getIdType();

    void setUserName(String userName);

    String getUserName();

    void setLogonId(String logonId);

    String getLogonId();

    String getAccountBalance();

    void setAccountBalance(String accountBalance);

    String getCustNo();

    void setPlicFlag(String plicFlag);

    String getPlicFlag();

    void setSimplepwdStatus(String simplepwdStatus);

    String getSimplepwdStatus();

    void setAuthFlagSimple(String authFlagSimple);

    String getAuthFlagSimple();

    boolean isAuthStatus();

    void setAuthStatus(boolean authStatus);

    String getBindMobile();

    void setBindMobile(String bindMobile);

    boolean isExistLoginPwd();

    String getAliasType();

    String getUserType();

    String getRiskType();

    String getHasPayPwd();

    void setHasPayPwd(String hasPayPwd);

    String getIsNewUserArea();

    String getAccountNo();

    boolean isUserInfoFull();

    void setUserInfoFull(boolean userInfoFull);

    boolean isCompleteInfo();

    void setCompleteInfo(boolean completeInfo);

    boolean isExistRemainPIC();

    void setExistRemainPIC(boolean existRemainPIC);

    void setAccountFreezeStatus(boolean accountFreezeStatus);

    boolean isAccountFreezeStatus();

    boolean isViolation();

    String getCipher();

    String getRegisterTime();

    String getEmail();

    String getUserIconURL();

    boolean isSimplepwdLock();

    void setSimplepwdLock(boolean simplepwdLock);

    boolean isExistsAdvanced();

    void setExistsAdvanced(boolean existsAdvanced);

    /**
     * On a 2114 response this is the only populated property, because ExchangeRequester builds a
     * fresh bean carrying just the ticket.
     */
    String getMerchantUserTicket();
    String getOpenAuthCode();

    String getLimitLoginStatus();

    /**
     * Object already supplies toString, so this declaration adds no requirement for implementers.
     */
    String toString();
}
