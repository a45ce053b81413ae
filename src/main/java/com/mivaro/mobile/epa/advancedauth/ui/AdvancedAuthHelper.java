package com.mivaro.mobile.epa.advancedauth.ui;

import android.app.Activity;

import com.mivaro.mobile.epa.kits.common.SourceConfig;

import org.apache.http.client.CookieStore;

/**
 * Entry to the advanced (large-amount) real-name check. Its screens belong to the full wallet
 * app, not to this one: a request ends at once with ABORT, and the caller goes on with the
 * primary result.
 */
public class AdvancedAuthHelper {
    public static final AdvancedAuthHelper instance = new AdvancedAuthHelper();

    /** Result of a check started with doAdvancedRealName. */
    public interface INewAdvancedAuth {
        void update(IAdvancedAuth.AuthResult result);
    }

    private IAdvancedAuth auth;

    public void setAuth(IAdvancedAuth auth) {
        this.auth = auth;
    }

    /**
     * Reports ABORT to the host at once; when setAuth was never called, nothing happens.
     */
    public void callAdvancedAuth(Activity activity) {
        if (auth != null) {
            auth.update(IAdvancedAuth.AuthResult.ABORT);
        }
    }

    /**
     * Only callback is read; it gets ABORT synchronously, before this method returns.
     */
    public void doAdvancedRealName(Activity activity, String appId, SourceConfig.SourceType sourceType, String appVersion,
                                   String userId, String ticket, CookieStore cookieStore, INewAdvancedAuth callback) {
        if (callback != null) {
            callback.update(IAdvancedAuth.AuthResult.ABORT);
        }
    }
}
