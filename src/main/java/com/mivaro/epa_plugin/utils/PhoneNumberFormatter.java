/*
 * Splits a phone number into 3, 4 and remaining characters with spaces for display.
 */
package com.mivaro.epa_plugin.utils;

public class PhoneNumberFormatter {
    /**
     * Three characters or fewer give "". "13812" gives "138 12", "13812345678" gives "138 1234
     * 5678", and null throws.
     */
    public static String formatPhoneNumber(String phoneNumber){
        StringBuffer sb = new StringBuffer();
        if (phoneNumber.length() <= 3) {
            return sb.toString();
        }else if (phoneNumber.length() <= 7) {
            sb.append(phoneNumber.subSequence(0, 3)).append(" ");
            sb.append(phoneNumber.subSequence(3, phoneNumber.length()));
            return sb.toString();
        }else {
            sb.append(phoneNumber.subSequence(0, 3)).append(" ");
            sb.append(phoneNumber.subSequence(3, 7)).append(" ");
            sb.append(phoneNumber.subSequence(7, phoneNumber.length()));
            return sb.toString();
        }
    }
}
