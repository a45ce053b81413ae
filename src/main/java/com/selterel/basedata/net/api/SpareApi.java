package com.selterel.basedata.net.api;


/**
 * Declares an empty interface with no Retrofit request methods.
 */
public interface SpareApi {
}
