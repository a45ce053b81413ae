/*
 * Reply type for the first-login channel request; it adds nothing to BaseResult.
 */
package com.mivaro.info.data.viewmodel;

import com.android.volley.request.BaseResult;

public class FirstLoginAndChannelRelResult extends BaseResult {
}
