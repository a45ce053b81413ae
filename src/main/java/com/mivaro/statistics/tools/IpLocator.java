/*
 * Normalizes Chinese province and city names and starts a background location lookup. getProvince
 * strips a trailing 省. getCity completes a short city name from three fixed tables: leagues get 盟,
 * districts get 地区, prefectures map to their full names, and anything else gets 市. startLookup
 * hands this locator to an IpLookupThread, which reads the ip, endpoint strings and handler from
 * it and posts its results to that handler.
 */
package com.mivaro.statistics.tools;

import android.os.Handler;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/*
 * 定位类
 */
public final class IpLocator {
    // 自治州简称与全称
    static final HashMap<String, String> prefectureNames = new HashMap<String, String>();

    static final List<String> districtNames;

    // 在每个盟中的城市
    static final List<String> leagueNames;

    Handler handler;

    String ipServiceUrl = "http://ipservice.example/app/ip.do";

    // 备用接口
    String backupIpUrl = "http://int.dpool.sina.com.cn/iplookup/iplookup.php?format=json";

    /**
     * Read once, when the locator is constructed. A null or empty value makes the lookup query
     * without an ip parameter.
     */
    String ip = StatisticsService.getInstance().getIp();

    static {
        prefectureNames.put("昌吉", "昌吉回族自治州");
        prefectureNames.put("博尔塔拉", "博尔塔拉蒙古自治州");
        prefectureNames.put("巴音郭楞", "巴音郭楞蒙古自治州");
        prefectureNames.put("克孜勒苏", "克孜勒苏柯尔克孜自治州");
        prefectureNames.put("伊犁", "伊犁哈萨克自治州");
        prefectureNames.put("德宏", "德宏傣族景颇族自治州");
        prefectureNames.put("怒江傈", "怒江傈僳族自治州");
        prefectureNames.put("迪庆", "迪庆藏族自治州");
        prefectureNames.put("大理", "大理白族自治州");
        prefectureNames.put("楚雄", "楚雄彝族自治州");
        prefectureNames.put("红河", "红河哈尼族彝族自治州");
        prefectureNames.put("文山", "文山壮族苗族自治州");
        prefectureNames.put("西双版纳", "西双版纳傣族自治州");
        prefectureNames.put("延边", "延边朝鲜族自治州");
    }

    static {
        districtNames = new ArrayList<>();
        districtNames.add("那曲");
        districtNames.add("阿里");
        districtNames.add("阿克苏");
        districtNames.add("喀什");
        districtNames.add("和田");
    }

    static {
        leagueNames = new ArrayList<>();
        leagueNames.add("兴安");
        leagueNames.add("锡林郭勒");
        leagueNames.add("阿拉善");
    }

    public IpLocator(Handler handler) {
        this.handler = handler;
    }

    // 去掉省份名称末尾的“省”
    static String getProvince(String province) {
        // Null or empty input yields an empty string rather than null. For example, 广东省 becomes
        // 广东.
        if (!TextUtils.isEmpty(province)) {
            if (province.endsWith("省")) {
                province = province.substring(0, province.length() - 1);
            }
        } else {
            province = "";
        }
        return province;
    }

    // 补全城市名称（盟、地区、自治州、市）
    static String getCity(String city) {
        if (TextUtils.isEmpty(city)) {
            return "";
        }
        // Tables are checked in the order league, district, prefecture, by exact match on the
        // short name. For example, 兴安 gives 兴安盟, 喀什 gives 喀什地区 and 延边 gives 延边朝鲜族自治州.
        if (leagueNames.contains(city)) {
            return city + "盟";
        }
        if (districtNames.contains(city)) {
            return city + "地区";
        }
        if (prefectureNames.keySet().contains(city)) {
            return prefectureNames.get(city);
        }
        // Fallback example: 杭州 becomes 杭州市, while 杭州市 is returned unchanged.
        return !city.endsWith("市") ? city + "市" : city;
    }

    public final void startLookup() {
        // Each call starts a new thread, so repeated calls run independent lookups that all post
        // to the same handler.
        final IpLookupThread lookupThread = new IpLookupThread(this);
        lookupThread.start();
    }
}
