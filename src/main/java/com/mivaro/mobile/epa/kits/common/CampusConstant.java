/*
 * Holds the preference key strings that SprefsCommon reads and writes for school name, campus
 * area, current city and province, and the phone-book switch.
 */
package com.mivaro.mobile.epa.kits.common;

class CampusConstant {
    /**
     * 大学名称
     */
    public static final String SCHOOLNAME = "schoolName";
    /**
     * 大学校区
     */
    public static final String CAMPAREA   = "camparea";
    /**
     * 当前城市名称
     */
    public static final String CURRENTCITY = "currentCity";

    public static final String CURRENTPROVINCE = "currentProvince";

    /**
     * 是否打开手机通讯录
     */
    public static final String ISPHONEBOOKOPEN = "phonebook";

}
