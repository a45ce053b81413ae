package com.zalnera.android.util;

import android.text.TextUtils;

/**
 * Helpers of the SAX parsers.
 */
public class XMLParseUtils {

    private XMLParseUtils() {
    }

    /**
     * The element's name: its local name, or its qualified name when the parser is not namespace
     * aware and gives an empty local name.
     */
    public static String chooseString(String localName, String qName) {
        // An empty local name, not only a null one, falls back to qName.
        return TextUtils.isEmpty(localName) ? qName : localName;
    }
}
