/*
 * Holds the network addresses for the current environment in a singleton created on first use. The
 * constructor maps Environment_Config.mNetType onto the smaller NetType set kept in the static
 * netType. It then calls initUrls, which derives each service URL field from Environment_Config's
 * HTTPS base. The getter methods build further fixed addresses on each call. Some branch on
 * Environment_Config.mNetType directly and tell PREJB and PREXG apart, while others branch on
 * netType and know only SIT, PRE and PRD. Getters whose conditional chains end in null return null
 * for environments they do not list.
 */
package com.mivaro.epa_plugin.config;

import com.mivaro.mobile.epa.kits.common.Environment_Config;

public final class ConfigNetwork {

    /**
     * The constructor never maps anything to DEV. netType holds DEV only if something assigns it
     * directly, and the netType-based getters return null for it.
     */
    public enum NetType {
        /**
         * 生产环境
         */
        PRD,
        /**
         * 联调环境
         */
        PRE,
        /**
         * 测试环境
         */
        SIT,
        /**
         * 研发(Development)环境
         */
        DEV
    }

    /**
     * Built on the first getInstance call and never reset, so the constructor's environment
     * mapping runs once.
     */
    private static ConfigNetwork instance = null;
    /**
     * 自身支付环境，研发环境、测试环境、联调环境、生产环境
     */
    public static NetType netType = NetType.PRD;
    /**
     * Set by initUrls from Environment_Config's isPrd, always together with environmentFlag so the
     * two agree.
     */
    public boolean isProduction;
    public int environmentFlag;//环境标识：生产为1，否则为0

    /**
     * Base for the service URL fields below, each of which is this string plus a path ending in a
     * slash. initUrls must run again for them to follow a change of base.
     */
    public String baseUrl;
    public String qrCodeUrl;
    public String tradeOrderUrl;
    public String payQrCodeUrl;
    public String paymentOrderUrl;
    public String billServiceUrl;
    public String balanceUrl;
    /**
     * 基金查询
     */
    public String fundServiceUrl;
    /**
     * 用户信息
     */
    public String userUrl;
    /**
     * 钱包信息
     */
    public String purseUrl;
    /**
     * 财经主页
     */
    public String financeUrl;

    /**
     * 便民缴费系统
     */
    public String lifeRechargeUrl;
    /**
     * 预览
     */
    public String previewUrl;
    /**
     * AccountService
     */
    public String accountBaseUrl;

    /**
     * 支付密码
     */
    public String paymentPwdUrl;

    /**
     * QuickPayService
     */
    public String quickPayServiceUrl;

    /**
     * 卡券地址配置
     */
    public String couponsUrl;
    /**
     * 银行卡管理
     */
    public String bankCardManageUrl;
    /**
     * 提现
     */
    public String withdrawServiceUrl;

    /**
     * 预览
     */
    public String previewBaseUrl;
    /**
     * 收款码
     */
    public String receivablesCodeUrl;

    /**
     * 支付成功
     */
    public String paySuccessUrl;

    /**
     * 手机充值
     */
    public String phoneRechargeUrl;

    /**
     * OCR
     */
    public String ocrUrl;
    public String safeUrl;

    public String queryUserInfoUrl;

    public String smsCodeUrl;

    public String payTypeUrl;

    /**
     * 话费充值
     */
    public String telRechargeUrl;

    /**
     * 账号相关
     */
    public String accountUrl;

    private ConfigNetwork() {
        // PRE, PREJB and PREXG all collapse into PRE here, so getters that read netType cannot
        // tell them apart.
        if (Environment_Config.NetType.SIT.equals(Environment_Config.mNetType)) {
            netType = NetType.SIT;
        } else if (Environment_Config.NetType.PRE.equals(Environment_Config.mNetType) | Environment_Config.NetType.PREJB.equals(Environment_Config.mNetType) | Environment_Config.NetType.PREXG.equals(Environment_Config.mNetType)) {
            netType = NetType.PRE;
        } else if (Environment_Config.NetType.PRD.equals(Environment_Config.mNetType)) {
            netType = NetType.PRD;
        }
        // URLs are filled after netType is settled, though initUrls reads Environment_Config
        // rather than netType.
        initUrls();
    }

    /**
     * 单例对象
     *
     * @return
     */
    public static ConfigNetwork getInstance() {
        // The first caller builds the instance, and later calls return that same object.
        if (instance == null) {
            instance = new ConfigNetwork();
        }
        return instance;
    }

    /**
     * 刷新地址和环境标识
     */
    public void initUrls() {
        // Production status comes from Environment_Config's isPrd flag, not from netType, so the
        // two are read from different sources.
        if (Environment_Config.getInstance().isPrd) {
            environmentFlag = 1;
            isProduction = true;
        } else {
            environmentFlag = 0;
            isProduction = false;
        }

        // Example: with a base of B, qrCodeUrl becomes B followed by "qrCode/", and so on for each
        // field. accountBaseUrl and accountUrl end up equal, as do previewUrl and previewBaseUrl.
        baseUrl = Environment_Config.getInstance().fitsHttpsUrl;
        qrCodeUrl = baseUrl + "qrCode/";
        tradeOrderUrl = baseUrl + "tradeOrder/";
        payQrCodeUrl = baseUrl + "payqrcode/";
        paymentOrderUrl = baseUrl + "paymentOrder/";
        billServiceUrl = baseUrl + "billService/";
        balanceUrl = baseUrl + "balance/";
        fundServiceUrl = baseUrl + "fundService/";
        userUrl = baseUrl + "user/";
        purseUrl = baseUrl + "purse/";
        financeUrl = baseUrl + "finance/";
        lifeRechargeUrl = baseUrl + "lifeRecharge/";
        previewUrl = baseUrl + "preview/";
        accountBaseUrl = baseUrl + "account/";
        paymentPwdUrl = baseUrl + "paymentPwd/";
        quickPayServiceUrl = baseUrl + "quickpayService/";
        couponsUrl = baseUrl + "coupons/";
        bankCardManageUrl = baseUrl + "bankCardManage/";
        withdrawServiceUrl = baseUrl + "withdrawService/";
        previewBaseUrl = baseUrl + "preview/";
        receivablesCodeUrl = baseUrl + "receivablesCode/";
        paySuccessUrl = baseUrl + "paySuccess/";
        phoneRechargeUrl = baseUrl + "phoneRecharge/";
        ocrUrl = baseUrl + "ocr/";
        safeUrl = baseUrl + "safe/";
        queryUserInfoUrl = baseUrl + "queryUserInfo/";
        smsCodeUrl =baseUrl + "smsCode/";
        payTypeUrl = baseUrl + "paytype/";
        accountUrl = baseUrl + "account/";

        // This is the one field not derived from baseUrl: it takes the trade server address from
        // getFTIS2Url and appends "telRecharge/".
        telRechargeUrl = Environment_Config.getInstance().getFTIS2Url(true, Environment_Config.FTIS2ServerName.trade) + "telRecharge/";
    }

    /**
     * 登录和注册地址
     *
     * @return
     */
    public String getPassportLoginUrl() {
        // Built from the current baseUrl on every call, so it follows any later initUrls.
        return baseUrl + "passport/passPortLogin.do";
    }

    /**
     * 账单中心
     *
     * @return
     */
    public String getBillUrl() {
        return baseUrl + "bill/bill.html#list";
    }

    /**
     * 生活缴费还款页面
     *
     * @return
     */
    public String getRepayUrl() {
        // Checked in order SIT, then PRE or PREJB, then PREXG, then PRD. Any other value,
        // including a null mNetType, yields null.
        return Environment_Config.NetType.SIT.equals(Environment_Config.mNetType) ? "https://bills-test.example/life/crh5/repaymo!input.action" :
                Environment_Config.NetType.PRE.equals(Environment_Config.mNetType) | Environment_Config.NetType.PREJB.equals(Environment_Config.mNetType) ? "https://bills-stage.example/life/crh5/repaymo!input.action" :
                        Environment_Config.NetType.PREXG.equals(Environment_Config.mNetType) ? "https://bills-stage-b.example/life/crh5/repaymo!input.action" :
                                Environment_Config.NetType.PRD.equals(Environment_Config.mNetType) ? "https://bills.example/life/crh5/repaymo!input.action" : null;
    }

    /**
     * 生活缴费交易历史页面
     *
     * @return
     */
    public String getTransHistoryUrl() {
        // Uses the same environment chain as getRepayUrl, with the transaction history path.
        return Environment_Config.NetType.SIT.equals(Environment_Config.mNetType) ? "https://bills-test.example/life/zhjhh5/transhs!init.action" :
                Environment_Config.NetType.PRE.equals(Environment_Config.mNetType) | Environment_Config.NetType.PREJB.equals(Environment_Config.mNetType) ? "https://bills-stage.example/life/zhjhh5/transhs!init.action" :
                        Environment_Config.NetType.PREXG.equals(Environment_Config.mNetType) ? "https://bills-stage-b.example/life/zhjhh5/transhs!init.action" :
                                Environment_Config.NetType.PRD.equals(Environment_Config.mNetType) ? "https://bills.example/life/zhjhh5/transhs!init.action" : null;
    }

    /**
     * PAY登录页跳转 的H5登录页面
     *
     * @return
     */
    public String getPassportLoginPageUrl() {
        // Each address ends with a question mark, ready for a query string to be appended.
        return Environment_Config.NetType.SIT.equals(Environment_Config.mNetType) ? "https://login-test.example/ids/login?" :
                Environment_Config.NetType.PRE.equals(Environment_Config.mNetType) | Environment_Config.NetType.PREJB.equals(Environment_Config.mNetType) ? "https://login-stage.example/ids/login?" :
                        Environment_Config.NetType.PREXG.equals(Environment_Config.mNetType) ? "https://login-stage-b.example/ids/login?" :
                                Environment_Config.NetType.PRD.equals(Environment_Config.mNetType) ? "https://login.example/ids/login?" : null;
    }

    /**
     * 信任登录的 h5 登录页面
     */
    public String getTrustLoginUrl() {
        return Environment_Config.NetType.SIT.equals(Environment_Config.mNetType) ? "https://auth-test.example/ids/trustLogin?" :
                Environment_Config.NetType.PRE.equals(Environment_Config.mNetType) | Environment_Config.NetType.PREJB.equals(Environment_Config.mNetType) ? "https://auth-stage.example/ids/trustLogin?" :
                        Environment_Config.NetType.PREXG.equals(Environment_Config.mNetType) ? "https://auth-stage-b.example/ids/trustLogin?" :
                                Environment_Config.NetType.PRD.equals(Environment_Config.mNetType) ? "https://auth.example/ids/trustLogin?" : null;
    }

    /**
     * 带目标地址的信任登录 h5 登录页面
     */
    public String getTrustLoginTargetUrl() {
        // PRE and PREJB are separate branches here, unlike the neighbouring getters, because their
        // percent-encoded targetUrl parameters point to different hosts.
        return Environment_Config.NetType.SIT.equals(Environment_Config.mNetType) ? "https://auth-test.example/ids/trustLogin?sysCode=epp&agentType=wap&targetUrl=https%3a%2f%2fmobile-test.example%2fphonepad%2fpassport%2fpassPortLogin.do" :
                Environment_Config.NetType.PRE.equals(Environment_Config.mNetType) ? "https://auth-stage.example/ids/trustLogin?sysCode=epp&agentType=wap&targetUrl=https%3a%2f%2fmobile-stage.example%2fphonepad%2fpassport%2fpassPortLogin.do" :
                        Environment_Config.NetType.PREJB.equals(Environment_Config.mNetType) ? "https://auth-stage.example/ids/trustLogin?sysCode=epp&agentType=wap&targetUrl=https%3a%2f%2fgateway-stage.example%2fphonepad%2fpassport%2fpassPortLogin.do" :
                                Environment_Config.NetType.PREXG.equals(Environment_Config.mNetType) ? "https://auth-stage-b.example/ids/trustLogin?sysCode=epp&agentType=wap&targetUrl=https%3a%2f%2fmobile-stage-b.example%2fphonepad%2fpassport%2fpassPortLogin.do" :
                                        Environment_Config.NetType.PRD.equals(Environment_Config.mNetType) ? "https://auth.example/ids/trustLogin?sysCode=epp&agentType=wap&targetUrl=https%3a%2f%2fmobile.example%2fphonepad%2fpassport%2fpassPortLogin.do" : null;
    }

    /**
     * PAY 通用登录页地址
     *
     * @return
     */
    public String getPassportBaseUrl() {
        return Environment_Config.NetType.SIT.equals(Environment_Config.mNetType) ? "https://auth-test.example/ids/" :
                Environment_Config.NetType.PRE.equals(Environment_Config.mNetType) | Environment_Config.NetType.PREJB.equals(Environment_Config.mNetType) ? "https://auth-stage.example/ids/" :
                        Environment_Config.NetType.PREXG.equals(Environment_Config.mNetType) ? "https://auth-stage-b.example/ids/" :
                                Environment_Config.NetType.PRD.equals(Environment_Config.mNetType) ? "https://auth.example/ids/" : null;
    }

    /**
     * 获取功能开关
     *
     * @return
     */
    public String getFunctionsUrl() {
        return Environment_Config.NetType.SIT.equals(Environment_Config.mNetType) ? "https://switches-test.example/ftpgs/mgmt/switch/getFunctions.do" :
                Environment_Config.NetType.PRE.equals(Environment_Config.mNetType) | Environment_Config.NetType.PREJB.equals(Environment_Config.mNetType) ? "https://switches-stage.example/ftpgs/mgmt/switch/getFunctions.do" :
                        Environment_Config.NetType.PREXG.equals(Environment_Config.mNetType) ? "https://switches-stage-b.example/ftpgs/mgmt/switch/getFunctions.do" :
                                Environment_Config.NetType.PRD.equals(Environment_Config.mNetType) ? "https://switches.example/ftpgs/mgmt/switch/getFunctions.do" : null;
    }

    /**
     * 获取活动列表
     *
     * @return
     */
    public String getEventUrl() {
        // Keyed on the mapped netType, so PREJB and PREXG get the PRE address and DEV gets null.
        // SIT and PRE return the same page.
        return NetType.SIT.equals(netType) ? "https://static-stage.example/eppClientApp/html/event/index.html" :
                NetType.PRE.equals(netType) ? "https://static-stage.example/eppClientApp/html/event/index.html" :
                        NetType.PRD.equals(netType) ? "https://static.example/eppClientApp/html/event/index.html" : null;
    }

    /**
     * 快捷业务
     */
    public String getAccountCategoryUrl() {
        // Makes the same netType-based choice as getEventUrl: three environments, and null
        // otherwise.
        return NetType.SIT.equals(netType) ? "https://wallet-test.example/epwm/category/doAccountCategoryInit.htm?terminalType=combine" :
                NetType.PRE.equals(netType) ? "https://wallet-stage.example/epwm/category/doAccountCategoryInit.htm?terminalType=combine" :
                        NetType.PRD.equals(netType) ? "https://wallet.example/epwm/category/doAccountCategoryInit.htm?terminalType=combine" : null;
    }

    /**
     * 验证登录
     *
     * @return
     */
    public String getValidateLoginUrl() {
        return NetType.SIT.equals(netType) ? "https://wallet-test.example/epwm/account/validateLogin.htm?" :
                NetType.PRE.equals(netType) ? "https://wallet-stage.example/epwm/account/validateLogin.htm?" :
                        NetType.PRD.equals(netType) ? "https://wallet.example/epwm/account/validateLogin.htm?" : null;
    }

    /**
     * epwm的guid
     *
     * @return
     */
    public String getAuthUrl() {
        return NetType.SIT.equals(netType) ? "https://wallet-test.example/epwm/auth?" :
                NetType.PRE.equals(netType) ? "https://wallet-stage.example/epwm/auth?" :
                        NetType.PRD.equals(netType) ? "https://wallet.example/epwm/auth?" : null;
    }

    public String getHelpUrl() {
        // Has no null case: PRD and PREXG get their own hosts, and every other value, including
        // SIT and DEV, falls through to the stage host.
        return Environment_Config.NetType.PRD.equals(Environment_Config.mNetType) ? "https://help.example/fipces/help/route.htm?" : Environment_Config.NetType.PREXG.equals(Environment_Config.mNetType) ? "https://help-stage-b.example/fipces/help/route.htm?" : "https://help-stage.example/fipces/help/route.htm?";
    }

    public String getPaymentHelpUrl() {
        // Makes the same three-way choice as getHelpUrl, with a fixed category query added.
        return Environment_Config.NetType.PRD.equals(Environment_Config.mNetType) ? "https://help.example/fipces/help/route.htm?chnCd=all&sndCatCd=txcz" : Environment_Config.NetType.PREXG.equals(Environment_Config.mNetType) ? "https://help-stage-b.example/fipces/help/route.htm?chnCd=all&sndCatCd=txcz" : "https://help-stage.example/fipces/help/route.htm?chnCd=all&sndCatCd=txcz";
    }

    /**
     * doneThenClose的路径
     *
     * @return
     */
    public String getDoneThenCloseUrl() {
        // Returns one constant for every environment.
        return "https://bridge.example/type=doneThenClose";
    }

    /**
     * 重设手机号，帮助页
     *
     * @return
     */
    public String getResetMobileHelpUrl() {
        // Compares enum constants with ==, which matches equals for enums. Every value other than
        // PRD, including null, receives the same stage address.
        String str = Environment_Config.mNetType == Environment_Config.NetType.PRD ? "https://help.example/fipces/help/route.htm?chnCd=xgsjh&helpId=1504599294919" :
                Environment_Config.mNetType == Environment_Config.NetType.PRE | Environment_Config.mNetType == Environment_Config.NetType.PREJB ? "https://help-stage.example/fipces/help/route.htm?chnCd=xgsjh&helpId=1504599294919" :
                        (Environment_Config.mNetType == Environment_Config.NetType.SIT ? "https://help-stage.example/fipces/help/route.htm?chnCd=xgsjh&helpId=1504599294919" : "https://help-stage.example/fipces/help/route.htm?chnCd=xgsjh&helpId=1504599294919");
        return str;
    }
}
