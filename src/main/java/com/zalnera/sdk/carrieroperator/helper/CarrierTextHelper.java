/*
 * Static helpers that pick user-facing text from carrier and app state, and open the system
 * settings screen. The Unicom checks and labels read the spid from UnicomUtils and compare it with
 * 1116 and 1156. App-specific text depends on getAppType, which lazily loads the app id from
 * PrefsStore into the shared static AppTypeConfig.appType through setAppTypeFromId.
 */
package com.zalnera.sdk.carrieroperator.helper;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.TextView;

import com.zalnera.sdk.carrieroperator.CarrierLog;
import com.zalnera.sdk.carrieroperator.R;
import com.zalnera.sdk.carrieroperator.utils.PrefsStore;
import com.zalnera.sdk.carrieroperator.utils.UnicomUtils;

public class CarrierTextHelper {

    /**
     * Returns true for codes 0, 5, 6 and 7, the codes CarrierStrategy.fetchNumber maps to operator
     * classes; -1, which fetchNumber also maps to DefaultOperator, gives false here.
     */
    public static boolean isDefaultOperatorType(int operatorType) {
        switch (operatorType) {
            case 0:
            case 5:
            case 6:
            case 7:
                return true;
            default:
                return false;
        }
    }

    public static boolean isUnicomCsUser(Context context) {
        String spid = UnicomUtils.getSpid(context);
        // An empty or null spid is rejected first, so equals is never called on null.
        return !TextUtils.isEmpty(spid) && spid.equals("1116");
    }

    public static boolean isUnicomCsOrPlusUser(Context context) {
        String spid = UnicomUtils.getSpid(context);
        // Accepts either spid value; isUnicomCsPlusUser below applies the same test.
        return !TextUtils.isEmpty(spid)
                && (spid.equals("1116") || spid.equals("1156"));
    }

    public static boolean isUnicomCsPlusUser(Context context) {
        String spid = UnicomUtils.getSpid(context);
        return !TextUtils.isEmpty(spid)
                && (spid.equals("1116") || spid.equals("1156"));
    }

    public static String getCarrierUserLabel(Context context) {
        String result;

        // Without a Context no resources can be read, so a fixed literal is returned instead.
        if (context == null) {
            result = "联通用户";
        } else {
            String spid = UnicomUtils.getSpid(context);
            // Spid 1116 gives the cs label and 1156 the cs plus label; any other non-empty spid
            // gives the wo label, and an empty or null spid gives the generic Unicom label.
            if (!TextUtils.isEmpty(spid)) {
                if (spid.equals("1116")) {
                    result = context.getString(R.string.unicom_cs_user);
                } else if (spid.equals("1156")) {
                    result = context.getString(R.string.unicom_cs_plus_user);
                } else {
                    result = context.getString(R.string.unicom_wo_user);
                }
            } else {
                result = context.getString(R.string.china_unicom_user);
            }

        }
        return result;
    }

    public static int getAppType(Context context) {
        // Zero means not yet resolved, so prefs are read only until a known app id sets a non-zero
        // type; with a null Context the current value, possibly 0, is returned.
        if (context != null && AppTypeConfig.appType == 0) {
            String appId = PrefsStore.getInstance(context)
                    .getString("__pref_app_id", "aph");
            setAppTypeFromId(appId);
        }
        return AppTypeConfig.appType;
    }

    public static String getAppSpecificString(Context context,
                                              int id,
                                              String defString) {
        // This is the result when no entry matches, the type is neither 17 nor 18, the context is
        // null or the id is 0.
        String result = (defString == null) ? "" : defString;
        if (context != null && id != 0) {
            String[] multiStrings = context.getResources().getStringArray(id);
            if (multiStrings.length > 0) {
                String appType = context.getResources()
                        .getString(R.string.app_type_pp_video);
                String appTypeSport = context.getResources()
                        .getString(R.string.app_type_pp_sport);

                switch (getAppType(context)) {
                    case 17: // aph、demo
                        for (String s : multiStrings) {
                            if (s.contains(appType)) {
                                result = s;
                                break;
                            }
                        }
                        break;
                    // The inner break leaves only the loop, so the first matching entry wins.
                    // Example: with type 18 and entries A, holding only the video marker, and B,
                    // holding the sport marker, B is returned.
                    case 18: // sport
                        for (String s : multiStrings) {
                            if (s.contains(appTypeSport)) {
                                result = s;
                                break;
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        }

        return result;
    }

    public static void setAppSpecificText(Context context,
                                          TextView textView,
                                          int resId) {
        // Uses the same matching as getAppSpecificString, but writes the match to the view; when
        // nothing matches, the view keeps its current text.
        if (textView != null && context != null && resId != 0) {
            String[] multiStrings = context.getResources().getStringArray(resId);
            if (multiStrings.length > 0) {
                String appType = context.getResources()
                        .getString(R.string.app_type_pp_video);
                String appTypeSport = context.getResources()
                        .getString(R.string.app_type_pp_sport);

                switch (getAppType(context)) {
                    case 17: // aph、demo
                        for (String s : multiStrings) {
                            if (s.contains(appType)) {
                                textView.setText(s);
                                break;
                            }
                        }
                        break;
                    case 18: // sport
                        for (String s : multiStrings) {
                            if (s.contains(appTypeSport)) {
                                textView.setText(s);
                                break;
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    public static void setAppTypeFromId(String appId) {
        // Only recognised ids change the shared type: aph and demo give 17 and sport gives 18.
        // Anything else, including empty or null, keeps the previous value, since nothing here
        // resets it to 0.
        if (!TextUtils.isEmpty(appId)) {
            if (appId.equals("aph") || appId.equals("demo")) {
                AppTypeConfig.appType = 17;
            } else if (appId.equals("sport")) {
                AppTypeConfig.appType = 18;
            }
        }
    }

    public static void goToSettings(Context context) {
        try {
            // Below API level 14 the wireless settings screen is opened; otherwise the main
            // settings screen is opened.
            if (Build.VERSION.SDK_INT < 14) {
                Intent i = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                // FLAG_ACTIVITY_NEW_TASK lets the activity start from a Context that is not an
                // Activity.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            } else {
                Intent i = new Intent(Settings.ACTION_SETTINGS);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            }

        } catch (Exception e) {
            // Any failure, such as a null context or no activity to handle the intent, is logged
            // instead of thrown.
            CarrierLog.logException("goto goToSettings error: " + e, e);
        }
    }

}
