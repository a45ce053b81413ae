/*
 * A field-only holder for one VIP package entry; it has no logic or validation.
 */
package com.mivaro.sports.modulepublic.bean;

public class VipInfoEntity {
    public int cataId;
    public String description;
    public long packageId;
    public String packageName;
    public int packageType;
    public int renewal;
    public String validDate;
    public String logoUrl;
}
