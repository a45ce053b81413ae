/*
 * Counts a registration reply as successful only when its status equals STATUS_REGISTER_SUCCESS
 * (3).
 */
package com.selterel.basedomain.entity;

public class RegisterResp extends LoginResp {
    @Override
    public boolean isSuccess() {
        return getStatus() == PassportStatus.STATUS_REGISTER_SUCCESS;
    }
}
