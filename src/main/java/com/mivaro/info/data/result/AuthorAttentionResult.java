/*
 * Adds nothing to BaseResult; it only gives this reply its own type.
 */
package com.mivaro.info.data.result;

import com.android.volley.request.BaseResult;

public class AuthorAttentionResult extends BaseResult {

}
