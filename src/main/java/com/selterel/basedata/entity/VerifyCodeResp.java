/*
 * Treats a PassportResp as successful only when its inherited status equals 2010.
 */
package com.selterel.basedata.entity;

import com.selterel.basedomain.entity.PassportResp;

/**
 * 校验验证码响应
 */
public class VerifyCodeResp extends PassportResp {

    @Override public boolean isSuccess() {
        return getStatus() == 2010;
    }
}
