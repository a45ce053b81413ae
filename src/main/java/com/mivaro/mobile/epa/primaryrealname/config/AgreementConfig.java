package com.mivaro.mobile.epa.primaryrealname.config;

import com.mivaro.mobile.epa.kits.common.Environment_Config;

/**
 * Addresses of the real-name service and of its agreements and help pages, under the server the
 * environment is set to.
 */
public class AgreementConfig {
    private static final AgreementConfig INSTANCE = new AgreementConfig();

    public static AgreementConfig getInstance() {
        return INSTANCE;
    }

    public String getBaseUrl() {
        // Read on every call, so a change of environment applies to later URLs. Paths are appended
        // with no separator, so the base must end with "/".
        return Environment_Config.getInstance().getFitsHttpsUrl();
    }

    public String getAgreementUrl() {
        return getBaseUrl() + "agreement/realNameAgreement.htm";
    }

    public String getLqbProtocolUrl() {
        return getBaseUrl() + "agreement/lqbProtocol.htm";
    }

    public String getSnBankProtocolUrl() {
        return getBaseUrl() + "agreement/bankProtocol.htm";
    }

    public String getFpProtocolUrl() {
        return getBaseUrl() + "agreement/fingerprintPayProtocol.htm";
    }

    public String getInfoChangeUrl() {
        return getBaseUrl() + "wap/infoChange.htm";
    }

    public String getInfoChangeHelpUrl() {
        // Not under the base URL; it comes straight from the environment.
        return Environment_Config.getInstance().getHelpCenterUrl();
    }
}
