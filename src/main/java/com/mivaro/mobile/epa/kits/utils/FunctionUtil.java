/*
 * Stateless helpers for display and device chores. They mask phone numbers, login ids, id numbers
 * and names; format money amounts and timestamps; hash text to MD5 hex; and hide the soft
 * keyboard, copy to the clipboard, convert dp to pixels and probe the navigation bar. The phone
 * and login-id masking both go through hideString, which keeps a set number of leading and
 * trailing characters around a fixed mask.
 */
package com.mivaro.mobile.epa.kits.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.inputmethod.InputMethodManager;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * kit工程的工具类
 */
public class FunctionUtil {
    private static final String TAG = FunctionUtil.class.getSimpleName();

    /**
     * 金额转换为保留两位小数
     *
     * @param balance
     * @return
     */
    public static String showMoneyWithTwoDecimal(String balance) {
        // Parses through double, so about 15 significant digits survive. Non-numeric input
        // throws NumberFormatException. Example: "3.456" -> "3.46".
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        // DecimalFormat rounds half-even by default and uses the default locale's decimal
        // separator.
        String p = decimalFormat.format(Double.parseDouble(balance));
        return p;
    }


    /**
     * 手机号处理
     *
     * @param mobilePhone
     * @return
     */
    public static String getFormatPhoneNumber(String mobilePhone) {
        if (TextUtils.isEmpty(mobilePhone)) {
            return "";
        }
        // Keeps the first 3 and last 4 characters: "12345678901" becomes "123****8901".
        return hideString(mobilePhone, 3, 4, "****");
    }

    /**
     * 邮箱/其它登录方式处理
     *
     * @param logonId
     * @return
     */
    public static String getFormatLogonId(String logonId) {
        if (TextUtils.isEmpty(logonId)) {
            return "";
        }
        if (logonId.contains("@")) {
            String start = logonId.substring(0, logonId.indexOf("@"));
            String end = logonId.substring(logonId.indexOf("@"));
            return hideString(start, 2, 1, "***") + end;
        } else {
            return hideString(logonId, 3, 2, "******");
        }

    }

    /**
     * Builds head characters, then middle, then tail characters. A string shorter than head is
     * padded by repeating its last character, and one shorter than tail is prefixed with copies of
     * its first character, so hideString("a", 2, 1, "***") gives "aa***a". Head and tail may
     * overlap: "ab" with 3 and 2 gives "abb******ab". temp must be non-empty whenever head is
     * positive.
     */
    private static String hideString(String temp, int head, int tail, String middle) {
        StringBuilder sb = new StringBuilder();
        int len = temp.length();
        if (len < head) {
            sb.append(temp);
            int count = head - len;
            while (count > 0) {
                sb.append(temp.substring(len - 1, len));
                count--;
            }
        } else {
            sb.append(temp.substring(0, head));
        }
        sb.append(middle);
        if (len < tail) {
            int count = tail - len;
            while (count > 0) {
                sb.append(temp.substring(0, 1));
                count--;
            }
            sb.append(temp);
        } else {
            sb.append(temp.substring(len - tail, len));
        }
        return sb.toString();
    }

    /**
     * 身份证号码格式化
     *
     * @param idNO 证件号码
     */
    public static String getFormatIDNo(String idNO) {
        StringBuilder result = new StringBuilder();
        // Input shorter than 10 characters gives an empty string. Otherwise the first and last
        // characters frame exactly 16 asterisks whatever the length, so "1234567890" becomes "1",
        // sixteen asterisks and "0", 18 characters in all.
        if (!TextUtils.isEmpty(idNO) && idNO.length() >= 10) {
            result.append(idNO.substring(0, 1));
            for (int i = 0; i < 16; i++) {
                result.append('*');
            }
            result.append(idNO.substring(idNO.length() - 1, idNO.length()));
        }
        return result.toString();
    }

    /**
     * 如果姓名大于1个字符，则替换姓名的第一个字符
     *
     * @param userName 姓名
     * @return 处理好的姓名字符串
     */
    public static String getFormatUserName(String userName) {
        // Replaces the first character with *, so a one-character name becomes "*"; null or empty
        // input is returned unchanged.
        if (!TextUtils.isEmpty(userName) && userName.length() >= 1) {
            return "*" + userName.substring(1, userName.length());
        }
        return userName;
    }

    /**
     * 获取MD5摘要字符串
     *
     * @param str String
     * @return String
     */
    public static String getMD5Str(String str) {
        MessageDigest messageDigest = null;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.reset();
            messageDigest.update(str.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            // A missing MD5 provider ends the process instead of returning.
            System.exit(-1);
        } catch (UnsupportedEncodingException e) {
            LogUtils.e("UnsupportedEncodingException", e.getMessage());
        }

        if (messageDigest == null) {
            return null;
        }

        byte[] byteArray = messageDigest.digest();
        StringBuffer md5StrBuff = new StringBuffer();

        for (int i = 0; i < byteArray.length; i++) {
            // Each byte is masked to 0..255 and padded to two lowercase hex digits, so 0x0A
            // appends "0a" and the 16-byte digest always yields 32 characters.
            if (Integer.toHexString(0xFF & byteArray[i]).length() == 1)
                md5StrBuff.append("0").append(Integer.toHexString(0xFF & byteArray[i]));
            else
                md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
        }

        return md5StrBuff.toString();
    }

    /**
     * 用于设置中Dialog
     *
     * @param context 上下文
     * @param view    dialog子View
     */
    public static void hideSoftInputByView(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard tied to the view's window; flag 0 adds no extra hide conditions.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 监测格式化时间
     *
     * @return
     */
    public static String monitorFormatTime() {
        // A formatter is built per call, so no SimpleDateFormat instance is shared between
        // threads; the time uses the default time zone.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time = df.format(new Date());
        return time;
    }

    public static String getTopPackage(Context mContext) {
        String packageName = "";
        if (mContext == null) {
            return packageName;
        }
        ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for at most one task, the most recently active one; an empty string is returned
        // when there is no context, no task or no top activity.
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
        if (runningTaskInfos != null && runningTaskInfos.size() != 0) {
            ComponentName componentName = runningTaskInfos.get(0).topActivity;
            if (componentName != null) {
                packageName = componentName.getPackageName();
            }
        }
        return packageName;
    }

    public static int dip2px(Context context, float dpValue) {
        if (context == null) {
            return 0;
        }
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds non-negative values to the nearest pixel: 10 dp at
        // density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 隐藏键盘
     *
     * @param activity
     */
    public static void hideSoftInputFromWindow(Activity activity) {
        // Does nothing when no view has focus or the focused view has no window token.
        if ((activity.getCurrentFocus() != null) && (activity.getCurrentFocus().getWindowToken() != null)) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * 转换认证级别
     *
     * @param authFlag 当前的认证级别
     * @return
     */
    public static String getAuthFlag(String authFlag) {
        // 01 -> 00, 02 -> 01, 03 -> 02，其余原样返回
        if ("01".equals(authFlag)) {
            authFlag = "00";
        } else if ("02".equals(authFlag)) {
            authFlag = "01";
        } else if ("03".equals(authFlag)) {
            authFlag = "02";
        }
        return authFlag;
    }

    /**
     * @param context context
     * @return
     */
    public static boolean setClipboard(Context context, String copyText) {
        // Above API 11 the ClipData clipboard is used, otherwise the older text clipboard; the
        // return value only reports whether the clipboard holds something after the write.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Label", copyText);
            cm.setPrimaryClip(clip);
            if (cm.hasPrimaryClip()) {
                return true;
            }
        } else {
            android.text.ClipboardManager cm = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setText(copyText);
            if (cm.hasText()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 把元转换成万
     *
     * @param moneystr
     */
    public static String convertMoney2Wan(String moneystr) {
        double money = Double.valueOf(moneystr);
        // Converts to units of ten thousand with one decimal: "123456" gives "12.3" and "5000"
        // gives "0.5"; non-numeric input throws NumberFormatException.
        money = money / 10000;
        DecimalFormat decimalFormat = new DecimalFormat("#0.0");
        moneystr = decimalFormat.format(money);
        return moneystr;
    }

    public static String formatMoney(double money) {
        // Gives two decimals with at least one integer digit: 7 gives "7.00" and 0.5 gives "0.50".
        DecimalFormat decimalFormat = new DecimalFormat("#0.00");
        String moneystr = decimalFormat.format(money);
        return moneystr;
    }
    /**
     * 获取小白条虚拟键盘高度
     *
     * @param context
     * @return
     */
    public static int getNavigationBarHeight(Context context){
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        // Reads the platform's navigation_bar_height dimension, falling back to 96 pixels when
        // that resource does not exist; the value is returned whether or not a bar is shown.
        int bar_height = resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 96;
        return bar_height;
    }

    /**
     * 检测底部是否有小白条
     * @param context
     * @return
     */
    public static boolean checkDeviceHasNavigationBar(Context context) {
        boolean hasNavigationBar = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // Infers a navigation bar from the absence of a hardware menu key; below API 14 the
            // answer is always false.
            hasNavigationBar = !ViewConfiguration.get(context).hasPermanentMenuKey();
        }
        return hasNavigationBar;
    }
}
