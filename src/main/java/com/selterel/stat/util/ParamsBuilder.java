package com.selterel.stat.util;

/**
 * Builds a report line: the values in the order they are appended, joined with "||" as the
 * report server reads them by position.
 */
public class ParamsBuilder {

    private static final String SEPARATOR = "||";

    private final StringBuilder sb = new StringBuilder();
    private boolean first = true;

    public ParamsBuilder append(Object value) {
        if (!first) {
            sb.append(SEPARATOR);
        }
        first = false;
        sb.append(value);
        return this;
    }

    @Override
    public String toString() {
        return sb.toString();
    }
}
