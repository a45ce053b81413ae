/*
 * Extends BaseResult with an error code, a message and a list of VipInfoEntity.
 */
package com.mivaro.sports.modulepublic.bean;

import com.android.volley.request.BaseResult;

import java.util.List;

public class VipInfoResultEntity extends BaseResult{
    public String errorcode;
    public String message;
    public List<VipInfoEntity> contents;
}
