/*
 * Carries the reply to an avatar change as the new avatar, a status code and two error texts, and
 * chooses which error text to report.
 */
package com.selterel.basedomain.entity;

import android.text.TextUtils;

import com.selterel.basedomain.entity.clean.common.BaseDisplayMessage;

public class ModifyAvatarRsp extends BaseDisplayMessage {

    String avatar;

    String error_log;

    String error_msg;

    int status;

    public String getAvatar() {
        return avatar;
    }

    public String getError_log() {
        // Prefers error_msg; TextUtils.isEmpty treats null and "" alike, so with error_msg "" and
        // error_log "timeout" this returns "timeout".
        return TextUtils.isEmpty(getError_msg()) ? error_log : getError_msg() ;
    }

    public String getError_msg() {
        return error_msg;
    }

    public int getStatus() {
        return status;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setError_log(String error_log) {
        this.error_log = error_log;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
