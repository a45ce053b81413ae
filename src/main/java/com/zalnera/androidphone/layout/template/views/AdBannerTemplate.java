/*
 * Hosts a native ad inside the template list. setData stores the module and its ad style, then
 * initViews builds a CommonAdWrapper (only when the context is an Activity), and fillData shows
 * the module's ad info in the wrapper's NativeAdView. The ad view passes from initViews to
 * fillData through a view tag, so fillData logs and returns if initViews never attached it. The
 * back-button and web-view events of the ad are forwarded to the template listener.
 */
package com.zalnera.androidphone.layout.template.views;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;

import com.zalnera.android.ad.AdSlot;
import com.zalnera.android.ad.callback.AdLogCallback;
import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ad.layout.CommonAdWrapper;
import com.zalnera.androidphone.ad.layout.NativeAdView;
import com.zalnera.androidphone.layout.template.container.TemplateListener;

public class AdBannerTemplate extends BaseView {
    private Module module;
    private NativeAdView nativeAdView;
    private CommonAdWrapper adWrapper;
    private String adStyle;

    public AdBannerTemplate(Context context, String viewFrom) {
        super(context, viewFrom);
        setOrientation(LinearLayout.VERTICAL);
    }


    @Override
    public void initViews() {
        // initAd needs an Activity. With any other context nothing is added, and fillData later
        // finds no tagged ad view.
        if (!(context instanceof Activity)) {
            LogUtils.error("adlog context must activity type");
            return;
        }
        // Repeated setData calls reuse the first wrapper, so setTemplate applies only the ad style
        // known at that first build.
        if (adWrapper != null) {
            return;
        }
        adWrapper = new CommonAdWrapper(context, "501015");
        adWrapper.resetAd();
        // Going back from or dismissing the ad web view disposes the listener. Showing it calls
        // isReady, and that result is discarded.
        adWrapper.initAd((Activity) context, new AdSlot("501015"), new AdLogCallback(){
            @Override
            public void onBackBtnClicked() {
                super.onBackBtnClicked();
                TemplateListener listener =  getListener();
                if (listener != null) {
                    listener.dispose();
                }
            }

            @Override
            public void onDismissAdWebView() {
                super.onDismissAdWebView();
                TemplateListener listener =  getListener();
                if (listener != null) {
                    listener.dispose();
                }
            }

            @Override
            public void onShowAdWebView() {
                super.onShowAdWebView();
                TemplateListener listener =  getListener();
                if (listener != null) {
                    listener.isReady();
                }
            }
        },null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        addView(adWrapper,params);
        NativeAdView adView = (NativeAdView) adWrapper.getCommonAdViewController();
        adView.setTemplate(adStyle);
        addDivider();
        // fillData reads the ad view back from this tag, which ties fillData to a prior successful
        // initViews.
        setTag(R.id.tag_key_banner, adView);
    }

    @Override
    public void fillData(BaseModel model) {
        if (model == null || !(model instanceof Module)) {
            return;
        }
        module = (Module) model;
        setModuleType(module.moudleId);
        nativeAdView = (NativeAdView) getTag(R.id.tag_key_banner);
        if (nativeAdView == null) {
            LogUtils.error("template must addView before fillData");
            return;
        }
        setVisibility(VISIBLE);
        // The inherited showing flag is passed along with the module's ad info.
        nativeAdView.showAd(module.adInfo,showing);
        updateBorder(module);
    }

    @Override
    public BaseModel getData() {
        return null;
    }

    @Override
    public void setData(BaseModel data) {
        if (data == null || !(data instanceof Module)) {
            return;
        }
        module = (Module) data;
        // adStyle must be set before initViews, because initViews applies it to the ad view.
        adStyle = module.adStyle;
        LogUtils.info("nativead view style: " +  adStyle);
        initViews();
        fillData(module);
    }
}
