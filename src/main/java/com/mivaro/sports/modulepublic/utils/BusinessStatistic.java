/*
 * Builds a map of string fields describing a business error, adds the current user's nickname and
 * phone number, and hands the map to CloudytraceStatisticsProcessor. The two enums supply the
 * fixed code strings placed in the map.
 */
package com.mivaro.sports.modulepublic.utils;

import com.mivaro.sports.modulepublic.manager.UserManager;
import com.mivaro.statistics.CloudytraceStatisticsProcessor;

import java.util.HashMap;
import java.util.Map;

/**
 * 业务线数据监控上报
 */
public class BusinessStatistic {

    /**
     * 产品线数据上报
     *
     * @param errorMsg 错误信息
     */
    public static void reportBusinessStatistic(ProductLine productLine, ModuleErrCode module, ModuleErrCode errorCode, String errorMsg) {
        // Any exception, including one from a null enum argument, is logged to a file and not
        // thrown to the caller.
        try {
            // A null nickname or phone becomes an empty string, while a null errorMsg stays null.
            // A message longer than 500 chars keeps only its first 500, e.g. 620 chars become 500.
            Map<String, String> map = new HashMap<>();
            //业务
            map.put("productline", productLine.getValue());
            //模块
            map.put("module", module.getValue());
            //错误码
            map.put("errorcode", errorCode.getValue());
            //错误信息
            map.put("errormsg", errorMsg != null && errorMsg.length() > 500 ? errorMsg.substring(0, 500) : errorMsg);
            //用户昵称
            map.put("username", UserManager.getNickname() == null ? "" : UserManager.getNickname());
            //手机号码
            map.put("phonenum", UserManager.getPhoneNumber() == null ? "" : UserManager.getPhoneNumber());

            CloudytraceStatisticsProcessor.setCustomData("info", "ppsports_business_statistics", map, true, true);
        } catch (Exception e) {
            LogUtil2.logErrorToFile("BusinessStatistic", "Exception = " + e.toString());
        }
    }

    /**
     * Each product line maps to the code string sent under the productline key.
     */
    public enum ProductLine {
        VIP("1001"),
        CIRCLE("1002"),
        LOGIN("1003"),
        REGISTER("1004"),
        CENTER("1005"),
        NEWS("1006"),
        LIVE("1007");

        private String mProduct;

        ProductLine(String product) {
            mProduct = product;
        }

        public String getValue() {
            return mProduct;
        }
    }

    /**
     * Supplies codes for both the module and errorcode keys, since reportBusinessStatistic takes
     * this type for both.
     */
    public enum ModuleErrCode {
        MODULE_ERR_CODE_1001("1001"),
        MODULE_ERR_CODE_1002("1002"),
        MODULE_ERR_CODE_1003("1003"),
        MODULE_ERR_CODE_1004("1004"),
        MODULE_ERR_CODE_1005("1005"),
        MODULE_ERR_CODE_1006("1006"),
        MODULE_ERR_CODE_1007("1007"),
        MODULE_ERR_CODE_1008("1008"),
        MODULE_ERR_CODE_1009("1009"),

        MODULE_ERR_CODE_SUCC("0000"),
        MODULE_ERR_CODE_ERR("1111");

        private String mCode;

        ModuleErrCode(String code) {
            mCode = code;
        }

        public String getValue() {
            return mCode;
        }
    }
}
