package com.mivaro.mobile.epa.kits.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Checks a resident ID card number: 15 digits (old form) or 17 digits and a check character
 * (GB 11643), with a real birth date.
 */
public class IdCardValidator {
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};
    private static IdCardValidator instance;

    public static synchronized IdCardValidator getInstance() {
        if (instance == null) {
            instance = new IdCardValidator();
        }
        return instance;
    }

    public boolean validateIdCardNo(String idNo) {
        if (idNo == null) {
            return false;
        }
        // Surrounding spaces are trimmed, and a lowercase x check character is accepted.
        String id = idNo.trim().toUpperCase(Locale.US);
        if (id.matches("\\d{15}")) {
            // The old form has a two-digit year, read as 19xx; e.g. 800101 is checked as
            // 1980-01-01.
            return validDate("19" + id.substring(6, 12));
        }
        if (!id.matches("\\d{17}[\\dX]")) {
            return false;
        }
        if (!validDate(id.substring(6, 14))) {
            return false;
        }
        // Weighted sum of the first 17 digits; the sum mod 11 picks the check character, e.g.
        // remainder 2 requires X.
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        return CHECK[sum % 11] == id.charAt(17);
    }

    private static boolean validDate(String yyyyMMdd) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        // Strict parsing, so 19800230 fails instead of rolling over into March.
        format.setLenient(false);
        try {
            Date date = format.parse(yyyyMMdd);
            // A birth date from today onward is rejected.
            return date.before(new Date());
        } catch (ParseException e) {
            return false;
        }
    }
}
