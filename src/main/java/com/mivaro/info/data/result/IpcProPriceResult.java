/*
 * A BaseResult whose data is a list of IpcProPriceEntity items.
 */
package com.mivaro.info.data.result;

import com.android.volley.request.BaseResult;

import java.util.List;

public class IpcProPriceResult extends BaseResult {
public List<IpcProPriceEntity> data;
}
