package com.zalnera.android.data.model.userpoints;

import android.content.Context;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.passport.PassportRequestBase;
import com.zalnera.android.util.MD5;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * What the user-growth (points and sign-in) requests share: the signed-in user's fields, the
 * one-time code and the signature over it, and the months (yyMM) the sign-in records are kept by.
 */
public class UserPointsUtils {

    private static final String CODE_CHARS = "abcdefghijklmnopqrstuvwxyz0123456789";

    public static PassportRequestBase buildPassportInfo(Context context) {
        return new PassportRequestBase(context);
    }

    /** A fresh 16-character code that a signed request carries once. */
    public static String generateRandomCode() {
        // SecureRandom so a code cannot be predicted from earlier ones.
        SecureRandom random = new SecureRandom();
        StringBuilder sb = new StringBuilder(16);
        // 16 picks from 36 characters gives 36^16, about 8e24, possible codes.
        for (int i = 0; i < 16; i++) {
            sb.append(CODE_CHARS.charAt(random.nextInt(CODE_CHARS.length())));
        }
        return sb.toString();
    }

    /**
     * The signature of an action: MD5 over the user, the action, the code and the app's secret,
     * in the form the VIP sign-in request builds its own.
     */
    public static String generateSign(String randomCode, String action, Context context) {
        // The field order and the "&" separators must match what the server rebuilds. Any change
        // breaks every signature.
        return MD5.MD5_32(AccountPreferences.getUsername(context) + "&" + action + "&" + randomCode + "&YOUR_SIGN_SECRET");
    }

    public static String getCurrentYearMonth() {
        // Uses the device clock and time zone. Locale.US keeps the four digits ASCII on any
        // device.
        return new SimpleDateFormat("yyMM", Locale.US).format(Calendar.getInstance().getTime());
    }

    public static String getLastMonthYearMonth() {
        Calendar calendar = Calendar.getInstance();
        // Calendar carries the year, so in January this gives December of the year before.
        calendar.add(Calendar.MONTH, -1);
        return new SimpleDateFormat("yyMM", Locale.US).format(calendar.getTime());
    }
}
