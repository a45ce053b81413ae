package com.zalnera.android.data.commentsv3;

import com.zalnera.android.util.Maps;
import com.zalnera.android.util.Strings;

import java.util.Map;

public class CommentsUtils {
    /**
     * Fill in url template with given strings.
     * Placeholder templates are in the form of "{...}"; each non-empty argument
     * replaces the first remaining placeholder, in order.
     *
     * @param urlTemplate url template
     * @param strings     arguments that will be filled into the url template
     * @return the url with placeholders filled
     */
    public static String fillPlaceholders(final String urlTemplate, String... strings) {
        // A null or empty template, or a null argument array, is returned unchanged.
        if (Strings.isNullOrEmpty(urlTemplate) || strings == null) {
            return urlTemplate;
        }
        String result = urlTemplate;
        for (String str : strings) {
            if (!Strings.isNullOrEmpty(str)) {
                // Null or empty arguments are skipped and do not use up a placeholder, so later
                // values shift left. Example: "/{a}/{b}" with ("", "x") gives "/x/{b}". Arguments
                // are replacement strings, so "$" or "\" in them are treated specially by
                // replaceFirst.
                result = result.replaceFirst("[{].*?[}]", str);
            }
        }
        return result;
    }

    /**
     * Build authorization headers.
     *
     * @param token user token, or null for anonymous user
     * @return {@link Map}<String, String> containing all key/value pairs of headers
     */
    public static Map<String, String> buildAuthHeaders(String token) {
        Map<String, String> headers = Maps.newHashMap();
        // With no token the map is empty and no Authorization header is sent.
        if (!Strings.isNullOrEmpty(token)) {
            token = "tk=" + token;
            headers.put("Authorization", token);
        }
        return headers;
    }
}
