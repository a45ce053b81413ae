/*
 * Name–value pair used for the request parameters in NetManager. The name is fixed at
 * construction, equality and hash code use both name and value, and toString gives "name=value",
 * or just the name when the value is null.
 */
package com.ixraren.thridapp;

import java.io.UnsupportedEncodingException;

import org.apache.http.NameValuePair;
import org.apache.http.util.CharArrayBuffer;
import org.apache.http.util.LangUtils;

public class SuningNameValuePair implements Cloneable, NameValuePair {
    private final String name;
    private String value;

    public SuningNameValuePair(String name, String value) {
        this.name = name;
        this.value = value;
    }

    /**
     * Re-encodes the value through the given charset and back; a null name or charset throws. An
     * unsupported charset leaves value null.
     */
    public SuningNameValuePair(String name, String value, String valueCode) {
        if (name == null || valueCode == null) {
            throw new IllegalArgumentException("Name may not be null");
        }
        this.name = name;
        try {
            this.value = new String(value.getBytes(valueCode), valueCode);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public boolean equals(Object obj) {
        boolean result = false;
        if (obj != null) {
            if (this == obj) {
                result = true;
            } else if(obj instanceof SuningNameValuePair) {
                SuningNameValuePair tmp = (SuningNameValuePair) obj;
                // Only another SuningNameValuePair can be equal; a BasicNameValuePair with the
                // same name and value is not. LangUtils.equals lets two null values match.
                if (this.name.equals(tmp.name)&& LangUtils.equals(this.value, tmp.value)) {
                    result = true;
                }
            }
         }
        return result;
    }

    public String getName() {
        return this.name;
    }

    public String getValue() {
        return this.value;
    }

    public int hashCode() {
        // Combines name and value from seed 17, in line with equals.
        return LangUtils.hashCode(LangUtils.hashCode(17, this.name), this.value);
    }

    public String toString() {
        // Exact size: for ("format","json") it is 6+1+4 = 11, giving "format=json".
        int capacity = this.name.length();
        if (this.value != null) {
            capacity += 1 + this.value.length();
         }
        CharArrayBuffer buffer = new CharArrayBuffer(capacity);
        buffer.append(this.name);
        if (this.value != null) {
            buffer.append("=");
            buffer.append(this.value);
         }
        return buffer.toString();
    }
}
