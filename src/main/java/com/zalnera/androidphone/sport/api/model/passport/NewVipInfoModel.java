/*
 * Describes one membership package: name, ids, type, renewal value, validity, logo and
 * description.
 */
package com.zalnera.androidphone.sport.api.model.passport;

public class NewVipInfoModel {
    public String packageName;
    public long packageId;
    public int packageType;
    public int cataId;
    public int renewal;
    public String validDate;
    public String logoUrl;
    public String description;

}
