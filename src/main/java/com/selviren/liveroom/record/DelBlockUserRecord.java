/*
 * Holds a reply made of a status code and a status message.
 */
package com.selviren.liveroom.record;

import com.selviren.liveroom.base.record.BaseRecord;

public class DelBlockUserRecord extends BaseRecord {
    private int status;
    private String StatusMessage;

    public int getStatus() {
        return status;
    }

    public String getStatusMessage() {
        return StatusMessage;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatusMessage(String statusMessage) {
        // The capitalised field name differs from the parameter, so no this prefix is needed.
        StatusMessage = statusMessage;
    }

}
