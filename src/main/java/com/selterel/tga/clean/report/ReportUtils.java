package com.selterel.tga.clean.report;

/**
 * The search screens' name for {@link EventReporter}: the same reports and keys.
 */
public class ReportUtils extends EventReporter {
}
