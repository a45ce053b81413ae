/*
 * Joins values into one string, putting "||" after each; appending "a" then 1 gives "a||1||".
 */
package com.selterel.text;

/**
 * Appends each value followed by the "||" separator.
 */
public class DelimitedBuilder {
    private StringBuffer buffer = new StringBuffer();

    public DelimitedBuilder append(Object str){
        buffer.append(str).append("||");
        return this;
    }

    @Override
    public String toString() {
        return buffer != null ? buffer.toString():"";
    }
}
