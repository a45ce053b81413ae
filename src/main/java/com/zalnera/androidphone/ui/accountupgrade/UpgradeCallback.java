package com.zalnera.androidphone.ui.accountupgrade;

/**
 * What came of checking whether an account must be upgraded (or a phone bound) before an action,
 * as DetailUtils reports it.
 */
public interface UpgradeCallback {

    /** No upgrade is needed: the action goes on. */
    void onProceed();

    /** The user was sent to the upgrade or binding page instead. */
    void onRedirect();

    /** The check could not run for want of a network. */
    void onNoNetwork();
}
