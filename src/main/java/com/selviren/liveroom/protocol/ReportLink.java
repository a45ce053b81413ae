/*
 * Reports a category, optionally with string values and extra text.
 */
package com.selviren.liveroom.protocol;

public interface ReportLink {
    void report(String category);

    void report(String category, String[] values, String extra);
}
