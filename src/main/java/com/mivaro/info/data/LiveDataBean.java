/*
 * Holds a single data time value, kept as unparsed text.
 */
package com.mivaro.info.data;

public class LiveDataBean {
    public String dataTime;
}
