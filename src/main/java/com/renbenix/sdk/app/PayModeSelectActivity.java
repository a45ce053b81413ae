/*
 * Lets the user choose between downloading an app and paying in a web page. Each choice is first
 * recorded through BusinessRequest with the appId from orderInfo and a tag, "download" or "wap".
 * Download reports a user cancel, opens downloadUrl and finishes. Wap reports the wap flow and
 * hands orderInfo to PayHelper.startH5Pay.
 */
package com.renbenix.sdk.app;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.renbenix.sdk.config.UrlConfig;
import com.renbenix.sdk.manager.BusinessRequest;
import com.renbenix.sdk.payhelper.PackageUtils2;
import com.renbenix.sdk.payhelper.PayHelper;
import com.renbenix.sdk.payhelper.ResourceUtils;

public class PayModeSelectActivity extends BaseActivity2 implements View.OnClickListener {

    Button downloadButton, wapButton;
    String orderInfo, downloadUrl;
    BusinessRequest business;

    @Override
    protected void initViews() {
        backButton = (ImageView) findViewById(ResourceUtils.getResourceId("btn_back", "id"));
        backButton.setVisibility(View.VISIBLE);
        downloadButton = (Button) findViewById(ResourceUtils.getResourceId("btn_download", "id"));
        wapButton = (Button) findViewById(ResourceUtils.getResourceId("btn_wap", "id"));
        downloadButton.setOnClickListener(this);
        wapButton.setOnClickListener(this);
        // Called last so that BaseActivity2 attaches the cancel-and-finish listener to the back
        // button set above.
        super.initViews();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Resource ids are looked up at run time, so they are not constants; a switch can't use
        // them, and an if chain compares them instead.
        if (id == ResourceUtils.getResourceId("btn_download", "id")) {
            business.requestBusiness(PackageUtils2.getQueryParam(orderInfo, "appId"), "download", null, null);
            PayHelper.getInstance().notifyCancelByUser();
        	PackageUtils2.downloadApk(this, downloadUrl);
            finish();
        } else if (id == ResourceUtils.getResourceId("btn_wap", "id")) {
            business.requestBusiness(PackageUtils2.getQueryParam(orderInfo, "appId"), "wap", null, null);
            PayHelper.getInstance().notifyWapFlow();
            PayHelper.getInstance().startH5Pay(this, orderInfo);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(ResourceUtils.getResourceId("renbenix_activity_paymode", "layout"));
        
        orderInfo = getIntent().getStringExtra("orderInfo");
        downloadUrl = UrlConfig.getInstance().phonepadUrl + "goNewVersionApk.do?channel=yifubao";
        business = new BusinessRequest();

        initViews();
    }
}
