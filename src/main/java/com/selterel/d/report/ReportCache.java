/*
 * Declares an empty class; PlayerReport creates one instance in init.
 */
package com.selterel.d.report;

public class ReportCache {
}
