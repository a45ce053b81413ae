/*
 * Holds a code, a message and a two-entry list of long points, which addPoint updates in place.
 */
package com.selterel.basedomain.entity.clean;

import java.util.List;

public class PkPoint {
    private int code;
    private String message;
    private List<Long> data;

    /**
     * Does nothing unless data has exactly two entries; pos must then be 0 or 1, and data must be
     * mutable. For example, [3, 5] with addPoint(1, 4) becomes [3, 9].
     */
    public void addPoint(int pos, long point) {
        if (!isValid()) {
            return;
        }
        long p = data.get(pos) + point;
        data.set(pos, p);
    }

    public int getCode() {
        return code;
    }

    public List<Long> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public boolean isValid() {
        return data != null && data.size() == 2;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(List<Long> data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
