/*
 * Describes an app-level record. buildPayload writes fixed labels, device model, app version,
 * account id, source url and id, and product name and version into the inherited params map. It
 * does not call the base buildPayload, so the base class's common fields are not added here.
 */
package com.zalnera.android.data.dac;

public class DacAppRecord extends DacRecord {
    public String deviceModel;
    public String productName;
    public String productVersion;
    public String sourceId;

    /**
     * Copies the shared device and account fields from an existing record; the four fields
     * declared here start as null.
     */
    public DacAppRecord(DacRecord dacRecord) {
        super(dacRecord);
    }

    @Override
    public String buildPayload() {
        addParam("app", "mobapp", null);
        addParam("", "item", null);
        addParam("", "mobile", null);
        addParam("", deviceModel, null);
        addParam("", appVersion, null);
        addParam("puid", accountId, null);
        addParam("", "android", null);
        addParam("", sourceUrl, null);
        addParam("", sourceId, null);
        addParam("", productName, null);
        addParam("", productVersion, null);
        return null;
    }
}
