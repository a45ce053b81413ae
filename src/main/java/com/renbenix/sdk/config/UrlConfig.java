/*
 * Holds the service endpoints the SDK uses, set per environment. The lazily created singleton
 * applies the static environment, PRD by default, in its constructor, and applyEnvironment can
 * later overwrite all four URL fields. Other classes read the public fields directly:
 * H5PayActivity posts to paymentOrderUrl, and PayModeSelectActivity builds a download link on
 * phonepadUrl.
 */
package com.renbenix.sdk.config;

public class UrlConfig {

    public enum Environment2 {
        PRD, PRE, SIT
    }
    
    private static Environment2 environment = Environment2.PRD;

    private static UrlConfig instance;

    public String paymentOrderUrl;
    public String phonepadUrl;
    public String cashierContentUrl;
    public String recordOptPathUrl;
    
    
    /**
     * Field initializers run before the constructor body, so applyEnvironment already sees this
     * value. It ends phonepadUrl with a slash, which lets callers append a file name directly.
     */
    String configPath = "config/";
    

    private UrlConfig() {
        applyEnvironment(environment);
    }

    public static UrlConfig getInstance() {
        if (instance == null) {
            instance = new UrlConfig();
        }
        return instance;
    }

    public void applyEnvironment(Environment2 env){
        if (Environment2.PRD.equals(env)) {
            paymentOrderUrl = "https://wpay.paysdk.example/epps-pwg/routeGateway/merchant/paymentOrder.htm";
            phonepadUrl = "https://fiapp.paysdk.example/phonepad/"+configPath;
            cashierContentUrl = "https://sdks.paysdk.example/sdkservice/exMerchantCashier/getCashierContent.do";
            recordOptPathUrl = "https://sdks.paysdk.example/sdkservice/exMerchantCashier/recordExMerchantOptPath.do";
        } else if (Environment2.PRE.equals(env)) {
            paymentOrderUrl = "https://wpaypre.paysdk-test.example/epps-pwg/routeGateway/merchant/paymentOrder.htm";
            phonepadUrl = "https://fiapppre.paysdk-test.example/phonepad/"+configPath;
            cashierContentUrl = "https://sdkspre.paysdk-test.example/sdkservice/exMerchantCashier/getCashierContent.do";
            recordOptPathUrl = "https://sdkspre.paysdk-test.example/sdkservice/exMerchantCashier/recordExMerchantOptPath.do";
        } else { // SIT
            paymentOrderUrl = "http://wpaysit.paysdk-test.example/epps-pwg/routeGateway/merchant/paymentOrder.htm";
            phonepadUrl = "https://fiappsit.paysdk-test.example/phonepad/"+configPath;
            cashierContentUrl = "https://sdkssit.paysdk-test.example/sdkservice/exMerchantCashier/getCashierContent.do";
            recordOptPathUrl = "https://sdkssit.paysdk-test.example/sdkservice/exMerchantCashier/recordExMerchantOptPath.do";
        }
    }
}
