package com.mivaro.mobile.epa.advancedauth.ui;

import com.android.volley.RequestQueue;

/**
 * What the advanced (large-amount) real-name check needs from its host, and how it reports back.
 */
public interface IAdvancedAuth {

    /**
     * AdvancedAuthHelper only ever reports ABORT.
     */
    enum AuthResult {
        SUCCESS, PENGDING_REVIEW, ABORT, FAILURE, NEEDLOGON
    }

    RequestQueue getRequestQueue();

    void update(AuthResult result);

    String getEnv();
}
