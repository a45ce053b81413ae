package com.selviren.liveroom.utils;

import android.util.SparseArray;

/**
 * Names the province of an administrative area code (GB/T 2260: its first two digits).
 */
public class YoyoAreaHelper {
    private static final SparseArray<String> PROVINCES = new SparseArray<>();

    static {
        String[] names = {"11北京", "12天津", "13河北", "14山西", "15内蒙古", "21辽宁", "22吉林", "23黑龙江",
                "31上海", "32江苏", "33浙江", "34安徽", "35福建", "36江西", "37山东", "41河南", "42湖北", "43湖南",
                "44广东", "45广西", "46海南", "50重庆", "51四川", "52贵州", "53云南", "54西藏", "61陕西", "62甘肃",
                "63青海", "64宁夏", "65新疆", "71台湾", "81香港", "82澳门"};
        for (String name : names) {
            // The first two characters of each entry are the code, the rest is the name.
            PROVINCES.put(Integer.parseInt(name.substring(0, 2)), name.substring(2));
        }
    }

    /**
     * @return the province of a 2- to 6-digit code, or "" for an unknown code
     */
    public String getLocationByCode(int code) {
        // Divides by 100 until fewer than three digits remain: 110105 becomes 1101, then 11.
        while (code >= 100) {
            code /= 100;
        }
        // An unknown code gives "", not null.
        return PROVINCES.get(code, "");
    }
}
