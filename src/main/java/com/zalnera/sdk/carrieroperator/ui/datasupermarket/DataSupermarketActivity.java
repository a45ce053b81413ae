package com.zalnera.sdk.carrieroperator.ui.datasupermarket;

import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.sdk.carrieroperator.ui.BaseWebActivity;
import com.zalnera.sdk.carrieroperator.utils.CmccPreferences;
import com.zalnera.sdk.carrieroperator.utils.TelecomUtils;
import com.zalnera.sdk.carrieroperator.utils.UnicomUtils;

/**
 * The carrier user center ("data supermarket"): the free-data page of the user's carrier (extra
 * "operator": "1" unicom, "2" mobile, "3" telecom, "4" wifi, "5" other).
 */
public class DataSupermarketActivity extends BaseWebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When extra_url is set, the operator lookup below is skipped entirely.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("extra_url"))) {
            return;
        }
        String url = null;
        // Only "1" to "3" map to a stored url. "4", "5", unknown and missing values load nothing,
        // as does an empty stored url.
        String operator = getIntent().getStringExtra("operator");
        if ("1".equals(operator)) {
            url = UnicomUtils.getUnicomChannelUrl(this);
        } else if ("2".equals(operator)) {
            url = CmccPreferences.getChannelUrl(this);
        } else if ("3".equals(operator)) {
            url = TelecomUtils.getOrderUrl(this);
        }
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }
}
