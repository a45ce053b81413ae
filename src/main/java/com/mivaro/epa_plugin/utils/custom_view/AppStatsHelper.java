/*
 * Static helpers that send click and error events to the statistics processor under fixed event
 * and key names. They also read device, network, account and location values through the shared
 * application context and return most of them as strings.
 */
package com.mivaro.epa_plugin.utils.custom_view;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.epa_plugin.AppContext;
import com.mivaro.mobile.epa.kits.utils.DeviceInfoUtil;
import com.mivaro.mobile.epa.kits.utils.StatisticsProcessorUtil;
import com.mivaro.mobile.epa.riskinfomodule.RiskInfoProxy;

// rastreamento de eventos de estatísticas e dados do dispositivo
public class AppStatsHelper {
    private static String cachedValue;

    static {
        cachedValue = "";
    }

    // rastrear evento de clique usando ID de recurso de string
    public static void trackClickRes(Context context, int res) {
        // The resource ID is turned into its text through the given context before logging, so the
        // recorded value is the label, not the number; an unknown ID makes getString throw
        // Resources.NotFoundException.
        StatisticsProcessorUtil.setCustomEvent(
                "click",
                "clickno",
                context.getString(res)
        );
    }

    // rastrear evento de clique
    public static void trackClick(String value) {
        // Uses the same event and key as trackClickRes, so both feed one click stream that differs
        // only by value.
        StatisticsProcessorUtil.setCustomEvent(
                "click",
                "clickno",
                value
        );
    }

    // rastrear erro em eventos de estatísticas
    public static void trackError(String value) {
        // Errors go under a separate event name, with "errorCode" as the key.
        StatisticsProcessorUtil.setCustomEvent(
                "pluginTrustToefb",
                "errorCode",
                value
        );
    }

    // remover aspas envolventes de strings
    private static String stripQuotes(String str) {
        // Null and empty input both become "", so this never returns null. At most one quote is
        // removed from each end: "\"Home\"" gives "Home", and a lone "\"" loses its leading quote
        // and then returns "".
        if (TextUtils.isEmpty(str)) {
            str = "";
        } else {
            if (str.startsWith("\"")) {
                str = str.substring(1);
            }
            if (str.endsWith("\"")) {
                str = str.substring(0, str.length() - 1);
            }
        }
        return str;
    }

    public static boolean isTestEnv() {
        return AppContext.isTestEnv();
    }

    // obter informações do dispositivo
    public static String getDeviceId() {
        return DeviceInfoUtil.getDeviceId(AppContext.getContext());
    }

    public static String getAccountInfo() {
        return AppContext.getAccountInfo();
    }

    public static String getImsi() {
        return DeviceInfoUtil.getDeviceIMSI(AppContext.getContext());
    }

    public static String getPhoneNumber() {
        return DeviceInfoUtil.getDevicePhoneNumber(AppContext.getContext());
    }

    public static String getNetType() {
        return DeviceInfoUtil.getNetType(AppContext.getContext());
    }

    public static String getWifiSsid() {
        // The SSID may come wrapped in double quotes; they are stripped here, and a null SSID
        // comes back as "".
        return stripQuotes(DeviceInfoUtil.getWifiSSID(AppContext.getContext()));
    }

    public static String getMacAddress() {
        return DeviceInfoUtil.getMacAddress(AppContext.getContext());
    }

    public static String isRooted() {
        // Root state is returned as the text flag "1" or "0" rather than a boolean.
        return DeviceInfoUtil.isRoot() ? "1" : "0";
    }

    // obter dados de localização
    public static String getLatitude() {
        // String.valueOf turns the coordinate from RiskInfoProxy into text, matching the other
        // getters.
        return String.valueOf(RiskInfoProxy.getLatitude());
    }

    public static String getLongitude() {
        return String.valueOf(RiskInfoProxy.getLongitude());
    }

    public static String getProvince() {
        return RiskInfoProxy.getProvince();
    }

    public static String getCity() {
        return RiskInfoProxy.getCity();
    }
}
