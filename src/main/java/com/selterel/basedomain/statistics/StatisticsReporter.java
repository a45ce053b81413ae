package com.selterel.basedomain.statistics;

/**
 * StatisticsReporter: a binding the live-room graph declares; nothing in the app calls it yet.
 */
public interface StatisticsReporter {
}
