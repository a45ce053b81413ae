package com.zalnera.sdk.carrieroperator.ui.unicom;

import android.os.Bundle;

import com.zalnera.sdk.carrieroperator.R;
import com.zalnera.sdk.carrieroperator.ui.BaseWebActivity;

/**
 * China Unicom Wo+ order page; extra "type" tells what it is opened for (TYPE_PHONE: ordering
 * for the phone's own number).
 */
public class UnicomWoPlusActivity extends BaseWebActivity {

    /**
     * Value callers put in the "type" extra when opening the page for the phone's own number.
     */
    public static final int TYPE_PHONE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar.setTitle(getString(R.string.package_order));
    }
}
