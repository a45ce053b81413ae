package com.selterel.basedomain.entity.clean;

import java.io.Serializable;

/**
 * The user agreement the app state keeps ({@code AppConfig.AppState.agreement}); the sign-up page
 * names it in its "agree to" line.
 */
public class AgreementBean implements Serializable {
    /**
     * There is no setter, so name stays null unless parsing fills it; check it before showing it.
     */
    private String name;

    public String getName() {
        return name;
    }
}
