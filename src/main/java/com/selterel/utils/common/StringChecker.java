package com.selterel.utils.common;

import java.util.regex.Pattern;

public class StringChecker {

    private static final Pattern IPV4 = Pattern.compile("^(\\d{1,3})(\\.\\d{1,3}){3}$");

    /** True for a host name, which the rooms map to an address; an IPv4 address stays as it is. */
    public static boolean needsMapping(String host) {
        return host != null && !IPV4.matcher(host).matches();
    }
}
