package com.mivaro.epa_plugin.auth.bean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Resident ID card numbers (GB 11643): checks an 18-digit number and turns an old 15-digit one
 * into its 18-digit form.
 */
public class IdCardValidator {
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /** Whether an 18-digit number has a real birth date and the right check character. */
    public boolean isValidIdCard(String idCard) {
        if (idCard == null) {
            return false;
        }
        // Upper-casing lets a lower-case x check character pass.
        String id = idCard.trim().toUpperCase(Locale.US);
        if (!id.matches("\\d{17}[\\dX]")) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        // Strict parsing rejects dates such as 19990230; the birth date must also lie before now.
        format.setLenient(false);
        try {
            if (!format.parse(id.substring(6, 14)).before(new Date())) {
                return false;
            }
        } catch (ParseException e) {
            return false;
        }
        return checkChar(id.substring(0, 17)) == id.charAt(17);
    }

    /** The 18-digit number of a 15-digit one ("19" put before the birth year, check character added); null when it is not 15 digits. */
    public String calculateCheckCode(String idCard15) {
        if (idCard15 == null || !idCard15.trim().matches("\\d{15}")) {
            return null;
        }
        String id = idCard15.trim();
        // Birth year 49 in the old form becomes 1949: "19" goes after the first six digits.
        String body = id.substring(0, 6) + "19" + id.substring(6);
        return body + checkChar(body);
    }

    private static char checkChar(String body17) {
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (body17.charAt(i) - '0') * WEIGHTS[i];
        }
        // The weighted digit sum mod 11 picks the check character: a sum of 189 gives 189 % 11 =
        // 2, so 'X'.
        return CHECK[sum % 11];
    }
}
