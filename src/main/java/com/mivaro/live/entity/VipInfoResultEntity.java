/*
 * BaseResult plus its own errorcode and message, and a list of VipInfoEntity contents.
 */
package com.mivaro.live.entity;

import com.android.volley.request.BaseResult;

import java.util.List;

public class VipInfoResultEntity extends BaseResult {
	public String errorcode;
	public String message;
	public List<VipInfoEntity> contents;
}
