/*
 * Carries the user and account details read from an exchange reply and exposes them through
 * ExchangeRmdNumInterface. ExchangeRmdNumResponse builds one instance per successful reply and
 * fills it field by field, turning the raw string flags of the JSON into the booleans and codes
 * stored here. Most values below therefore keep whatever encoding that parser gives them. Every
 * setter stores its argument exactly as given, including null, with no check or conversion.
 */
package com.mivaro.mobile.epa.exchangerandomnum.model;

import com.mivaro.mobile.epa.exchangerandomnum.connector.ExchangeRmdNumInterface;

public class ExchangeRmdNumBean implements ExchangeRmdNumInterface {
    private String accountNo; // 账号
    private String idType; // 证件类型
    private String idNo; // 证件号
    private String bindMobile; // 绑定手机号
    private String userName; // 姓名
    /**
     * Set from the reply's isUserInfoFull key; only the exact string "1" gives true, and any other
     * value or a missing key gives false.
     */
    private boolean userInfoFull;// 用户信息是否完整（接口返回 1 时为完整）
    /**
     * Filled from the reply key alias, not from a key named logonId.
     */
    private String logonId;// 用户别名
    private String plicFlag;// 个人收款额度标识
    /**
     * True only when the isCompleteInfo value is the literal string "true"; values such as "1" or
     * "TRUE" give false.
     */
    private boolean completeInfo;// 个人资料是否完整
    /**
     * Read from the reply key isExsitRemainPIC, spelled that way, and true only for the string
     * "true".
     */
    private boolean existRemainPIC;// 是否存在个人剩余收款额度
    /**
     * Derived together with authFlagSimple from the reply's authFlag: "0", "3" or "2" give true,
     * while "4", "5", any other value or a missing key leave it false.
     */
    private boolean authStatus;// 是否有认证支付权限 默认为false
    /**
     * Derived from authFlag in the same pass: for example authFlag "3" maps to "02", "2" maps to
     * "03", and anything unmatched keeps the "01" default.
     */
    private String authFlagSimple;// 认证状态:01:未认证;02:实名认证;03:银行认证(默认：01)
    /**
     * True when the accountFreezeStatus key exists and its value is anything but "0", so both "1"
     * and an empty string give true; a missing key gives false.
     */
    private boolean accountFreezeStatus;// 账户可否使用状态
    private String cipher;// 用户信息(姓名证件类型证件号)
    private String userIconURL;// 用户头像url地址
    private String simplepwdStatus;// 快捷支付状态 （“0” 未开通；“1”已开通）
    /**
     * True only for the string "true" in simplepwdLock.
     */
    private boolean simplepwdLock;// 快捷支付是否锁定 ( true已锁定，false未锁定，默认false)
    /**
     * True when isExistsAdvanced is present and not "0".
     */
    private boolean existsAdvanced;// 是否存在高级业务权限，(表示: 个人、个体户或企业等)
    /**
     * The parser sets this to "1" when the reply has no limitLoginStatus key, so a missing key
     * reads as allowed to log in.
     */
    private String limitLoginStatus;// 是否可正常登录 ("1": '可以正常登录'; "0": '不可登录')
    private String registerTime;// 用户注册时间
    /**
     * True only when isViolation is present and equals "1".
     */
    private boolean violation;// 是否有账户违规
    private String email;// 邮箱
    /**
     * True only when isExistLoginPwd is present and equals "true".
     */
    private boolean existLoginPwd;// 是否设置登录密码
    private String userType;// 用户类型
    private String riskType;// 风险信息提示
    private String aliasType;// alias类型
    private String accountBalance;// 账户余额
    private String custNo;// 客户唯一标识
    /**
     * ExchangeRmdNumResponse.parseUserInfo does not fill this; that parser keeps the
     * merchant_user_ticket value in its own field, so this one changes only through
     * setMerchantUserTicket.
     */
    private String merchantUserTicket;// 商户凭证

    /**
     * Falls back to "0" when the reply has no hasPayPwd key.
     */
    private String hasPayPwd ; // 是否设置过交易密码
    /**
     * Not set by the parser in ExchangeRmdNumResponse; it changes only through setOpenAuthCode.
     */
    private String openAuthCode ;//是否开通行业权限，1:已开通 0:未开通
    /**
     * The parser turns an empty value or the text null, in any letter case, into "", so an unknown
     * state arrives here as the empty string.
     */
    private String isNewUserArea;//是否在新开户地市 0:不在新开户地市  1：在新开户地市

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public void setViolation(boolean violation) {
        this.violation = violation;
    }

    public void setCipher(String cipher) {
        this.cipher = cipher;
    }

    public void setExistLoginPwd(boolean existLoginPwd) {
        this.existLoginPwd = existLoginPwd;
    }

    public void setUserIconURL(String userIconURL) {
        this.userIconURL = userIconURL;
    }

    public void setLimitLoginStatus(String limitLoginStatus) {
        this.limitLoginStatus = limitLoginStatus;
    }

    public void setRegisterTime(String registerTime) {
        this.registerTime = registerTime;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    @Override
    public String getAccountBalance() {
        return accountBalance;
    }

    @Override
    public String getAccountNo() {
        return accountNo;
    }

    @Override
    public String getAliasType() {
        return aliasType;
    }

    @Override
    public String getAuthFlagSimple() {
        return authFlagSimple;
    }

    @Override
    public String getBindMobile() {
        return bindMobile;
    }

    @Override
    public String getCipher() {
        return cipher;
    }

    @Override
    public String getCustNo() {
        return custNo;
    }

    @Override
    public String getEmail() {
        return email;
    }

    @Override
    public String getHasPayPwd() {
        return hasPayPwd;
    }

    @Override
    public String getIdNo() {
        return idNo;
    }

    @Override
    public String getIdType() {
        return idType;
    }

    @Override
    public String getIsNewUserArea() {
        return isNewUserArea;
    }

    @Override
    public String getLimitLoginStatus() {
        return limitLoginStatus;
    }

    @Override
    public String getLogonId() {
        return logonId;
    }

    @Override
    public String getMerchantUserTicket() {
        return merchantUserTicket;
    }

    @Override
    public String getOpenAuthCode() {
        return openAuthCode;
    }

    @Override
    public String getPlicFlag() {
        return plicFlag;
    }

    @Override
    public String getRegisterTime() {
        return registerTime;
    }

    @Override
    public String getRiskType() {
        return riskType;
    }

    @Override
    public String getSimplepwdStatus() {
        return simplepwdStatus;
    }

    @Override
    public String getUserIconURL() {
        return userIconURL;
    }

    @Override
    public String getUserName() {
        return userName;
    }

    @Override
    public String getUserType() {
        return userType;
    }

    public void setRiskType(String riskType) {
        this.riskType = riskType;
    }

    public void setAliasType(String aliasType) {
        this.aliasType = aliasType;
    }

    @Override
    public boolean isAccountFreezeStatus() {
        return accountFreezeStatus;
    }

    @Override
    public boolean isAuthStatus() {
        return authStatus;
    }

    @Override
    public boolean isCompleteInfo() {
        return completeInfo;
    }

    @Override
    public boolean isExistLoginPwd() {
        return existLoginPwd;
    }

    @Override
    public boolean isExistRemainPIC() {
        return existRemainPIC;
    }

    @Override
    public boolean isExistsAdvanced() {
        return existsAdvanced;
    }

    @Override
    public boolean isSimplepwdLock() {
        return simplepwdLock;
    }

    @Override
    public boolean isUserInfoFull() {
        return userInfoFull;
    }

    @Override
    public boolean isViolation() {
        return violation;
    }

    public void setCustNo(String custNo) {
        this.custNo = custNo;
    }

    public void setMerchantUserTicket(String merchantUserTicket) {
        this.merchantUserTicket = merchantUserTicket;
    }

    public void setOpenAuthCode(String openAuthCode) {
        this.openAuthCode = openAuthCode;
    }

    public void setIsNewUserArea(String isNewUserArea) {
        this.isNewUserArea = isNewUserArea;
    }

    @Override
    public void setAccountBalance(String accountBalance) {
        this.accountBalance = accountBalance;
    }

    @Override
    public void setAccountFreezeStatus(boolean accountFreezeStatus) {
        this.accountFreezeStatus = accountFreezeStatus;
    }

    @Override
    public void setAuthFlagSimple(String authFlagSimple) {
        this.authFlagSimple = authFlagSimple;
    }

    @Override
    public void setAuthStatus(boolean authStatus) {
        this.authStatus = authStatus;
    }

    @Override
    public void setBindMobile(String bindMobile) {
        this.bindMobile = bindMobile;
    }

    @Override
    public void setCompleteInfo(boolean completeInfo) {
        this.completeInfo = completeInfo;
    }

    @Override
    public void setExistRemainPIC(boolean existRemainPIC) {
        this.existRemainPIC = existRemainPIC;
    }

    @Override
    public void setExistsAdvanced(boolean existsAdvanced) {
        this.existsAdvanced = existsAdvanced;
    }

    @Override
    public void setHasPayPwd(String hasPayPwd) {
        this.hasPayPwd = hasPayPwd;
    }

    @Override
    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    @Override
    public void setIdType(String idType) {
        this.idType = idType;
    }

    @Override
    public void setLogonId(String logonId) {
        this.logonId = logonId;
    }

    @Override
    public void setPlicFlag(String plicFlag) {
        this.plicFlag = plicFlag;
    }

    @Override
    public void setSimplepwdLock(boolean simplepwdLock) {
        this.simplepwdLock = simplepwdLock;
    }

    @Override
    public void setSimplepwdStatus(String simplepwdStatus) {
        this.simplepwdStatus = simplepwdStatus;
    }

    @Override
    public void setUserInfoFull(boolean userInfoFull) {
        this.userInfoFull = userInfoFull;
    }

    @Override
    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Lists every field except hasPayPwd, openAuthCode and isNewUserArea, printing string values
     * in quotes and booleans without them, and shows the identity fields and cipher exactly as
     * stored.
     */
    @Override
    public String toString() {
        return "ExchangeRmdNumBean{" +
                "accountNo='" + accountNo + '\'' +
                ", idType='" + idType + '\'' +
                ", idNo='" + idNo + '\'' +
                ", bindMobile='" + bindMobile + '\'' +
                ", userName='" + userName + '\'' +
                ", isUserInfoFull=" + userInfoFull +
                ", logonId='" + logonId + '\'' +
                ", plicFlag='" + plicFlag + '\'' +
                ", isCompleteInfo=" + completeInfo +
                ", isExistRemainPIC=" + existRemainPIC +
                ", authStatus=" + authStatus +
                ", authFlagSimple='" + authFlagSimple + '\'' +
                ", isAccountFreezeStatus=" + accountFreezeStatus +
                ", cipher='" + cipher + '\'' +
                ", userIconURL='" + userIconURL + '\'' +
                ", simplepwdStatus='" + simplepwdStatus + '\'' +
                ", simplepwdLock=" + simplepwdLock +
                ", isExistsAdvanced=" + existsAdvanced +
                ", limitLoginStatus='" + limitLoginStatus + '\'' +
                ", registerTime='" + registerTime + '\'' +
                ", isViolation=" + violation +
                ", email='" + email + '\'' +
                ", isExistLoginPwd=" + existLoginPwd +
                ", userType='" + userType + '\'' +
                ", riskType='" + riskType + '\'' +
                ", aliasType='" + aliasType + '\'' +
                ", accountBalance='" + accountBalance + '\'' +
                ", custNo='" + custNo + '\'' +
                ", merchantUserTicket='" + merchantUserTicket + '\'' +
                '}';
    }
}
