package com.mivaro.mobile.epa.switchmodule.connector;

/**
 * One server switch of the wallet: its status ("open" or "close") and the text shown when closed.
 */
public class SwitchDate {
    private String moduleKey;
    private String moduleStatus;
    private String moduleDesc;

    /**
     * Values are stored as given, null included. Compare the status as "open".equals(...) because
     * it may be null.
     */
    public SwitchDate(String moduleKey, String moduleStatus, String moduleDesc) {
        this.moduleKey = moduleKey;
        this.moduleStatus = moduleStatus;
        this.moduleDesc = moduleDesc;
    }

    public String getModuleKey() {
        return moduleKey;
    }

    public String getModuleStatus() {
        return moduleStatus;
    }

    public String getModuleDesc() {
        return moduleDesc;
    }
}
