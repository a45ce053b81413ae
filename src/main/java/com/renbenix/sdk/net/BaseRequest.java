/*
 * Shared Volley error listener: on any request failure it shows a localized message from
 * VolleyErrors and closes PayStateManager's progress overlay.
 */
package com.renbenix.sdk.net;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renbenix.sdk.payhelper.ToastUtils2;
import com.renbenix.sdk.session.PayStateManager;

public abstract class BaseRequest implements Response.ErrorListener {
    @Override
    public void onErrorResponse(VolleyError error) {
        ToastUtils2.showToastMessage(VolleyErrors.getErrorMessage(error));
        PayStateManager.getInstance().dismiss();
    }
}
