/*
 * Holds an operation result as an error string, an integer error code and a success flag, matching
 * the sample reply shown on the error field.
 */
package com.selviren.liveroom.record;

import com.selviren.liveroom.base.record.BaseRecord;

public class BlockUserRecord extends BaseRecord {
    /**
     * {"error":"","errorcode":0,"success":true}
     */
    private String error;
    /**
     * Kept as an int; no code value is interpreted here.
     */
    private int errorcode;
    private boolean success;

    public String getError() {
        return error;
    }

    public int getErrorcode() {
        return errorcode;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setErrorcode(int errorcode) {
        this.errorcode = errorcode;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
