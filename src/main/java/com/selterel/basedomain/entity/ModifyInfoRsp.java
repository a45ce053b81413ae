/*
 * Holds the result of a profile-info change as a status code and an optional error message.
 */
package com.selterel.basedomain.entity;

import com.selterel.basedomain.entity.clean.common.BaseDisplayMessage;

public class ModifyInfoRsp extends BaseDisplayMessage {

    private String error_msg;

    int status;

    public String getError_msg() {
        return error_msg;
    }

    public int getStatus() {
        return status;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // Used for logging; a null error_msg prints as error_msg='null', and status prints as its
        // number.
        return "ModifyInfoRsp{" +
                "error_msg='" + error_msg + '\'' +
                ", status=" + status +
                '}';
    }
}
