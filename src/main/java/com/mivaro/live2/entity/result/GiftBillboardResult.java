/*
 * Response wrapping a GiftBillboardEntity in its data field.
 */
package com.mivaro.live2.entity.result;

import com.android.volley.request.BaseResult;

public class GiftBillboardResult extends BaseResult {

    public GiftBillboardEntity data;
}
