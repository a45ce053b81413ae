package com.zalnera.androidphone.ui.accountupgrade;

/**
 * Choices a user can make when offered an account upgrade.
 */
public interface UpgradeCallback {

    void onUpgrade();

    void onSkip();

    void onCancel();
}
