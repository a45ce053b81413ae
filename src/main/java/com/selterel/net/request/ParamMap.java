package com.selterel.net.request;

import java.util.LinkedHashMap;

/**
 * The parameters of one request, in the order they were put; they go into the url's query.
 */
public class ParamMap extends LinkedHashMap<String, String> {
}
