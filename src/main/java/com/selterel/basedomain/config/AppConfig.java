/*
 * Holds process-wide configuration as public static fields grouped into nested classes and
 * interfaces, plus a few static helpers that turn a quality string, a type number or the device's
 * API level into a width, a name or a yes/no answer. The mutable fields have no accessors, so any
 * code can read or overwrite them directly. SdkCompat checks Build.VERSION.SDK_INT against its own
 * adjustable thresholds on every call, and isWider is built on resolveWidth.
 */
package com.selterel.basedomain.config;

import android.os.Build;

import com.selterel.basedomain.entity.clean.AgreementBean;

import java.util.Arrays;
import java.util.List;

public class AppConfig {
    public static boolean enabled = false;
    public static String text = "";

    public interface OtherConfig {
        /**
         * Interface fields are implicitly public static final, so this array reference is fixed
         * but its two slots can still be reassigned by any caller.
         */
        String[] values = {"", ""};
    }

    public interface EmptyCodeList {
        /**
         * Arrays.asList gives a fixed-size list backed by the array, so set works but add or
         * remove throws UnsupportedOperationException; this one holds no elements.
         */
        List<Integer> codes = Arrays.asList(new Integer[]{});
    }

    public interface DefaultCodeList {
        /**
         * Same fixed-size list behaviour, holding 1, 2 and 4 in that order.
         */
        List<Integer> codes = Arrays.asList(new Integer[]{1, 2, 4});
    }

    public static class AppInfo2 {
        public static int appId = 4001;
        public static int buildNumber = 1;
        public static String channelId = "1";
        public static int dbVersion = 3;
        public static String deviceId = "";
        public static int androidMajor = 4;
        public static String androidVersion = "4.4.2";
        public static String platformName = "android";
        public static int maxLoadCount = 100;
        public static String newbieTaskKey = "newbie_task_new";
        public static String appInstantVersionKey = "appInstantVersion";
        public static String appInstantTimeKey = "app_instant_time";
        public static String liveActivityKey = "live_activity_new";
        public static String userTaskKey = "user_task_new";
        public static String lastTimeAlertKey = "last_time_alert";
        public static String nextAlertTimeKey = "next_alert_time";
    }

    public static class AppState {
        public static int batchSize = 2;
        // the app's package id that requests carry; nothing in the layer sets it
        public static int taoId;
        // comma-separated domains whose pages get the user's cookie in the web view; none is set
        public static String cookieDomain = "";
        public static int maxCacheSize = 100;
        public static boolean useCache = true;
        @Deprecated
        public static boolean legacyMode = false;
        public static int errorCount = 0;
        public static String lastError = "";
        public static int maxRetries = 10;
        public static int timeoutSec = 15;
        public static boolean debugLogging = false;
        public static String userAgent = "";
        public static boolean autoRefresh = true;
        public static int pollInterval = 10;
        public static boolean firstRun = false;
        public static String pendingToken = null;
        public static boolean reportEnabled = true;
        /**
         * No initializer, so payload starts as null; levels and agreement below also start as null
         * until something assigns them.
         */
        public static byte[] payload;
        public static String lastMessage = "";
        public static AgreementBean agreement;
        public static boolean pushEnabled = true;
        public static boolean syncEnabled = true;
        public static boolean notifyEnabled = true;
        public static boolean animationsEnabled = true;
        public static int maxMessages = 100;
        public static int[] levels;
        public static String protocolVersion = "1";
        public static String appVersion = "1.0.1";
        /**
         * Static initializers run top to bottom, so this copies maxMessages as 100 when AppState
         * loads; later writes to maxMessages leave this copy at 100.
         */
        public static int defaultMaxMessages = maxMessages;
    }

    public static class Settings2 {
        public static String primary = "";
        public static String secondary = "";
        public static String tertiary = "";
        public static String quaternary = "";
    }

    public static class ResourceKeys {
        public static String commonGiftPath = "/common_gift";
        public static String superGiftPath = "/super_gift";
        public static String vipFacePath = "/vipface";
        public static String iconPath = "/selterel_icon.png";
        public static String watermarkPath = "/water_mark.png";
        public static String dnsPodEnabled = "dnspod_eable";
        public static String giftKeyA = "";
        public static String emptyKey = "";
        public static String giftKeyB = "";
        public static String dataKey = "data";
        public static String itemsKey = "items";
        public static String blankKey = "";
        public static String nameKey = "name";
        public static String previewKey = "preview";
        public static String avatarKey = "avatar";

        public static String tagKey = "tag";
        public static String statusKey = "status";
        public static String channelKey = "channel";
        public static String liveSourceKey = "live_source";
        public static String streamTypesKey = "stream_types";
        public static String viewersKey = "viewers";
        public static String roomIdKey = "roomid";
        public static String domainKey = "domain";
        public static String gameKey = "game";
        public static String zeroValue = "0";
        public static String sharePrefDateKey = "share_pref_date_key";

        /**
         * Joins the name twice with the suffix, so giftName "rose" and suffix "_2" end in
         * "/rose/gift-control-b-rose_2.png"; a null argument becomes the text "null" through
         * string concatenation.
         */
        public static String giftIconUrl(String giftName, String suffix) {
            return "http://img.media.example/live/props/" + giftName + "/gift-control-b-" + giftName + suffix + ".png";
        }

        /**
         * Resets only giftKeyA and giftKeyB; emptyKey and blankKey keep whatever was written to
         * them.
         */
        public static void clearGiftKeys() {
            giftKeyA = "";
            giftKeyB = "";
        }
    }

    public static class UnsetValues {
        /**
         * Fixed at null for good, so readers of these constants must null-check before use.
         */
        public static final String unsetName = null;
        public static final String unsetAvatar = null;
        public static final String unsetTag = null;
    }

    public static class Tokens {
        public static String emptyText = "";
    }

    public static class DevConfig {
        /**
         * Cleared while the device is offline; the next connection tells the screens to reload.
         */
        public static boolean netConnected = true;
    }

    public static class ConfigData {
        /**
         * The rooms' login cookie that the web pages get; empty while none was handed in.
         */
        public static String lzcookie = "";
    }

    public static class SdkCompat {
        public static int lowSdk = 21;
        public static int highSdk = 23;
        public static int legacySdk = 21;
        /**
         * Read once when SdkCompat is first loaded; the methods below read Build.VERSION.SDK_INT
         * directly instead of this copy.
         */
        public static int sdkInt = android.os.Build.VERSION.SDK_INT;

        /**
         * width starts at 0 and is returned unchanged when no branch matches; calling equals on
         * the literal means a null quality just gives no match instead of throwing.
         */
        public static int resolveWidth(String quality) {
            int width = 0;
            if ("".equals(quality)) {
                width = 270;
            } else if ("".equals(quality)) {
                width = 360;
            } else if ("".equals(quality)) {
                width = 540;
            } else if ("".equals(quality)) {
                width = 540;
            } else if ("".equals(quality)) {
                width = 720;
            } else if ("".equals(quality)) {
                width = 1280;
            } else if ("".equals(quality)) {
                width = 1080;
            }
            return width;
        }

        /**
         * A quality that passes the first test needs API level lowSdk (21) or higher; any other
         * quality needs highSdk (23), so a device at level 22 is supported only in the first case.
         */
        public static boolean isSupported(String quality) {
            boolean supported = true;
            if ("".equals(quality)) {
                if (android.os.Build.VERSION.SDK_INT < lowSdk) {
                    supported = false;
                }
            } else if (android.os.Build.VERSION.SDK_INT < highSdk) {
                supported = false;
            }
            return supported;
        }

        /**
         * Types other than 1 to 5 match no case and return the starting name.
         */
        public static String typeName(int type) {
            String name = "";
            switch (type) {
                case 1:
                    name = "";
                    break;
                case 2:
                    name = "";
                    break;
                case 3:
                    name = "";
                    break;
                case 4:
                    name = "";
                    break;
                case 5:
                    name = "";
                    break;
            }
            return name;
        }

        /**
         * Strictly greater, so two qualities that resolve to the same width, such as two that both
         * give 0, return false.
         */
        public static boolean isWider(String quality1, String quality2) {
            return resolveWidth(quality1) > resolveWidth(quality2);
        }

        /**
         * With legacySdk at 21 this is true on API levels up to 20; since legacySdk is a public
         * mutable field, changing it moves the cut-off for every caller.
         */
        public static boolean isLegacyDevice() {
            return android.os.Build.VERSION.SDK_INT < legacySdk;
        }
    }

    public static class Flags {
        public static boolean flag = false;
    }

    public static class TextFilter {
        /**
         * Private and holding the single entry "text", so only isAllowed reads it.
         */
        private static String[] allowedTypes = new String[]{"text"};

        /**
         * Walks allowedTypes and stops at the first entry equal to type; equals is called on the
         * stored entry, so a null type never matches and never throws.
         */
        public static boolean isAllowed(String type) {
            boolean allowed = false;
            for (String s : allowedTypes) {
                // allowed is overwritten on each pass, so the break is what keeps a match from
                // being reset by a later entry.
                allowed = s.equals(type);
                if (allowed) break;
            }
            return !allowed;
        }
    }
}
