package com.mivaro.data.common;

/**
 * Host of the sports data server. It is not reached from here: it points at this machine.
 */
public class ApiHosts {
    /**
     * Loopback address: requests built on it reach only the device itself.
     */
    public static final String HOST = "http://127.0.0.1";
}
