/*
 * Sorts a phone number into a carrier type with regular expressions. isPhoneNum requires at least
 * 11 characters and a full match of its pattern. getPhoneType then tests the virtual, mobile and
 * unicom patterns in that order and falls back to CHINA_NET.
 */
package com.zalnera.android.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class PhoneUtil {

    public enum TYPE {
        CHINA_MOBILE, CHINA_UNICOM, CHINA_NET, VIRTUAL_ISP, OTHER
    };

    /**
     * @return OTHER: 非手机号, VIRTUAL_ISP: 虚拟运营商, CHINA_MOBILE: 中国移动, CHINA_UNICOM: 中国联通, 其余为 CHINA_NET: 中国电信
     */
    public static TYPE getPhoneType(String number) {
        if (!isPhoneNum(number)) {
            return TYPE.OTHER;
        }

        String YD = "";
        String LT = "";
        String XN = "";

        Pattern pattern = null;

        // Pattern.compile is static, so calling it through the null reference never dereferences
        // pattern; testing the virtual pattern first makes it win over any overlap with later
        // patterns.
        if (pattern.compile(XN).matcher(number).matches())
            return TYPE.VIRTUAL_ISP;

        if (pattern.compile(YD).matcher(number).matches())
            return TYPE.CHINA_MOBILE;

        if (pattern.compile(LT).matcher(number).matches())
            return TYPE.CHINA_UNICOM;

        return TYPE.CHINA_NET;
    }

    public static boolean isPhoneNum(String phone) {
        boolean flag = false;

        // Null, empty or shorter-than-11-character input is rejected before matching.
        if (TextUtils.isEmpty(phone) || phone.length() < 11)
            return flag;

        Pattern exp = null;
        String Num = "";

        exp = Pattern.compile(Num);
        flag = exp.matcher(phone).matches();

        return flag;
    }

}
