package com.selterel.utils.common;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Number and text helpers of the live rooms: ids that come as text or numbers, counts shown to
 * the viewer, and small string jobs.
 */
public class NumberUtil {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /** The value as an integer (a number, or text holding one), 0 when it is none. */
    public static Integer parseInt(Object value) {
        return parseInt(value, 0);
    }

    /** The value as an integer (a number, or text holding one), defaultValue when it is none. */
    public static Integer parseInt(Object value, int defaultValue) {
        // Numbers are narrowed with intValue, so 2.9 gives 2 and a long outside int range wraps.
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value.toString().trim());
        } catch (NumberFormatException e) {
            try {
                // Decimal or exponent text such as "12.7" or "1e3" fails Integer.parseInt.
                // BigDecimal reads it as 12 or 1000.
                return new BigDecimal(value.toString().trim()).intValue();
            } catch (NumberFormatException e2) {
                return defaultValue;
            }
        }
    }

    public static long parseLong(Object value, long defaultValue) {
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value == null) {
            return defaultValue;
        }
        try {
            // Unlike parseInt, decimal text gets no second try here: "12.7" gives defaultValue.
            return Long.parseLong(value.toString().trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** The value as text, defaultValue when it is null. */
    public static String valueOf(Object value, String defaultValue) {
        return value == null ? defaultValue : String.valueOf(value);
    }

    /** A count as the rooms show it: below 10000 as it is, above in 万 (10 thousands) or 亿 with one decimal, e.g. 12345 gives "1.2万". */
    public static String formatCount(Object count) {
        long n = parseLong(count, 0);
        // Negative counts are also below 10000 and print as they are.
        if (n < 10000L) {
            return String.valueOf(n);
        }
        // Counts just under 10^8 round up, e.g. 99999999 gives "10000万" rather than switching to
        // 亿.
        if (n < 100000000L) {
            // 15000 gives "1.5万"; 99999 rounds to "10万".
            return formatDecimal(n / 10000.0, 1) + "万";
        }
        return formatDecimal(n / 100000000.0, 1) + "亿";
    }

    /** The number rounded half up to the given digits, without trailing zeros, e.g. (12.50, 1) gives "12.5". */
    public static String formatDecimal(double value, int digits) {
        // Going through Double.toString rounds the printed value, so 2.675 becomes 2.68 rather
        // than 2.67 from its binary form.
        BigDecimal d = new BigDecimal(Double.toString(value)).setScale(digits, RoundingMode.HALF_UP).stripTrailingZeros();
        // stripTrailingZeros turns 10.0 into 1E+1 (scale -1); setScale(0) brings it back to "10".
        return d.scale() < 0 ? d.setScale(0).toPlainString() : d.toPlainString();
    }

    public static String concat(Object... parts) {
        StringBuilder sb = new StringBuilder();
        if (parts != null) {
            for (Object part : parts) {
                // A null part appends the text "null".
                sb.append(part);
            }
        }
        return sb.toString();
    }

    /** True when any of the values is null or empty text. */
    public static boolean isEmpty(Object... values) {
        if (values == null) {
            return true;
        }
        for (Object value : values) {
            // Every value is judged by its toString, so an empty list ("[]") is not empty here,
            // unlike ConnectivityUtils.isEmpty.
            if (value == null || value.toString().isEmpty()) {
                return true;
            }
        }
        return false;
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !TextUtils.isEmpty(text);
    }

    /** A mainland mobile number: 11 digits starting with 13 to 19. */
    public static boolean isMobileNumber(String phone) {
        return phone != null && MOBILE.matcher(phone.trim()).matches();
    }

    /** The number with its middle four digits hidden, e.g. "13812345678" gives "138****5678". */
    public static String maskPhoneNumber(String phone) {
        // Null or short input comes back unchanged. Longer input keeps everything from index 7 on.
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /** The text cut to at most length characters. */
    public static String truncate(String text, int length) {
        // A negative length returns the text uncut rather than throwing.
        if (text == null || length < 0 || text.length() <= length) {
            return text;
        }
        return text.substring(0, length);
    }

    /** In a text of parts split by separator (a cookie header), the first part holding key, trimmed; "" when none does. */
    public static String extractValue(String text, String separator, String key) {
        if (text == null || key == null) {
            return "";
        }
        // Pattern.quote makes the separator literal, so "." or "|" split as written.
        for (String part : text.split(Pattern.quote(separator))) {
            // contains matches anywhere in the part, so a key that sits inside another name or a
            // value matches too. The first such part wins.
            if (part.contains(key)) {
                return part.trim();
            }
        }
        return "";
    }

    /** The MD5 of the text in lower-case hex. */
    public static String sign(String text) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // Null text is hashed as empty text.
            byte[] digest = md.digest((text == null ? "" : text).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking gives 0 to 255, so each byte prints as exactly two hex digits.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Any failure gives "" rather than an exception.
            return "";
        }
    }

    /** Each word with every occurrence of key in it coloured. */
    public static List<SpannableStringBuilder> highlightWords(List<String> words, String key) {
        List<SpannableStringBuilder> result = new ArrayList<>();
        if (words == null) {
            return result;
        }
        for (String word : words) {
            SpannableStringBuilder sb = new SpannableStringBuilder(word == null ? "" : word);
            if (!TextUtils.isEmpty(key) && word != null) {
                int from = word.indexOf(key);
                while (from >= 0) {
                    // Each match needs a new span object, because setting the same span again
                    // moves it instead of adding one.
                    sb.setSpan(new ForegroundColorSpan(Color.parseColor("#ff7e00")), from, from + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // The search resumes after the match, so overlapping hits are coloured once,
                    // e.g. "aa" in "aaa".
                    from = word.indexOf(key, from + key.length());
                }
            }
            result.add(sb);
        }
        return result;
    }

    /** The texts one after another, text i in colors[styles[i]] (uncoloured where that is missing). */
    public static CharSequence buildStyledText(Integer[] styles, int[] colors, CharSequence... texts) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        if (texts == null) {
            return sb;
        }
        for (int i = 0; i < texts.length; i++) {
            CharSequence text = texts[i] == null ? "" : texts[i];
            int start = sb.length();
            sb.append(text);
            // A null or out-of-range style leaves this piece uncoloured instead of throwing.
            if (styles != null && colors != null && i < styles.length && styles[i] != null
                    && styles[i] >= 0 && styles[i] < colors.length) {
                sb.setSpan(new ForegroundColorSpan(colors[styles[i]]), start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return sb;
    }

    /**
     * Reads to the end of the stream and leaves it open.
     */
    public static byte[] toByteArray(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
