package com.zalnera.androidphone.ui.usercenter.vip;

import android.content.Intent;
import android.os.Bundle;

import com.zalnera.android.data.model.category.Module;
import com.zalnera.androidphone.base.activity.BaseActivity;
import com.zalnera.androidphone.ui.category.CategoryNavigator;
import com.mivaro.service.registry.api.DialogService;

/**
 * Runs a purchase that the sports components ask for (VIP, a single video, a live): it opens the
 * pay page it is given (module_dlistitem) and tells vipBuyCallback how it ended: paid only when
 * the page comes back with RESULT_OK, else an error.
 */
public class SportsAssistActivity extends BaseActivity {

    private static final int REQUEST_PAY = 1;

    /** Set by the launcher before it starts this page; told once, then cleared. */
    public static DialogService.PayListener vipBuyCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Module.DlistItem item = (Module.DlistItem) getIntent().getSerializableExtra("module_dlistitem");
        // With no item, or a pay page that couldn't be opened, the page ends at once as not paid.
        if (item == null || !CategoryNavigator.navigate(this, item, -1, REQUEST_PAY)) {
            finishWithResult(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PAY) {
            // Any result but RESULT_OK, including backing out of the pay page, is reported as an
            // error.
            finishWithResult(resultCode == RESULT_OK);
        }
    }

    private void finishWithResult(boolean paid) {
        // The callback is cleared before it is called, so it hears only one result even if this
        // runs again.
        DialogService.PayListener callback = vipBuyCallback;
        vipBuyCallback = null;
        if (callback != null) {
            if (paid) {
                callback.onSuccess();
            } else {
                callback.onError();
            }
        }
        // The page finishes whether or not a callback was waiting.
        finish();
    }
}
