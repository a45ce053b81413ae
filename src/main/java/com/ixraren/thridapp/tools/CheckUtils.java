package com.ixraren.thridapp.tools;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Input checks of the account forms.
 */
public class CheckUtils
{
    /** 11 digits starting with 1 */
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");

    /** 6 to 20 letters, digits or ASCII punctuation */
    private static final Pattern PASSWORD = Pattern.compile("^[\\x21-\\x7e]{6,20}$");

    public static boolean isTelphoneNumber(String phoneNum)
    {
        // Null or empty fails before the pattern. e.g. "12345678901" passes, while
        // "+8612345678901" and ten digits fail.
        return !TextUtils.isEmpty(phoneNum) && PHONE.matcher(phoneNum).matches();
    }

    public static boolean checkPassword(String password)
    {
        // Null or empty fails. Spaces and non-ASCII characters fail, e.g. "abc 1234".
        return !TextUtils.isEmpty(password) && PASSWORD.matcher(password).matches();
    }
}
