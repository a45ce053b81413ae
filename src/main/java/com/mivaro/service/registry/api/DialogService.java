package com.mivaro.service.registry.api;

import android.support.v7.app.AppCompatActivity;

/**
 * Opens the host app's pay pages (VIP, one match, one channel); the listener hears whether the
 * user paid.
 */
public interface DialogService {

    void showDialog(AppCompatActivity activity, PayListener payListener);

    /**
     * sectionId and name select the single match to pay for.
     */
    void showDialogWithTitle(AppCompatActivity activity, String sectionId, String name, PayListener payListener);

    void showDialogWithMessage(AppCompatActivity activity, String sectionId, PayListener payListener);

    void showConfirm(AppCompatActivity activity, PayListener payListener);

    /**
     * channelId and name select the channel to pay for.
     */
    void showConfirmWithTitle(AppCompatActivity activity, String channelId, String name, PayListener payListener);

    /**
     * onSuccess means the user paid; onError means they did not.
     */
    interface PayListener {
        void onSuccess();

        void onError();
    }
}
