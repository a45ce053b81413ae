package com.zalnera.sdk.carrieroperator.ui.cmcc;

import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.sdk.carrieroperator.R;
import com.zalnera.sdk.carrieroperator.ui.BaseWebActivity;
import com.zalnera.sdk.carrieroperator.utils.CmccPreferences;

/**
 * China Mobile order page for a user whose free-data package came through another channel: it
 * shows that channel's page.
 */
public class CMDifferentChannelActivity extends BaseWebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar.setTitle(getString(R.string.package_order));
        // Reads the same stored channel url as CMChannelActivity, so both show the same page. With
        // no url stored, nothing is loaded.
        String url = CmccPreferences.getChannelUrl(this);
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }
}
