/*
 * Renders a native ad inside this view in one of two layouts, chosen by a template id string.
 * setTemplate must run first: it inflates the matching layout into this view, sizes its children
 * from the DisplayUtil.screenHeightPx value and stores a holder of child views as the view's tag.
 * showAd then stores the AdInfo, fills the holder from the first material, and wires click
 * listeners that open a page through showPageAd and send "click" tracking. An unknown template id
 * inflates nothing and fills nothing, though showAd still makes the view visible.
 */
package com.zalnera.androidphone.ad.layout;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.ad.AdInfo;
import com.zalnera.android.ad.AdMaterial;
import com.zalnera.android.ad.DynamicCreative;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ad.nativead.AdTracker;
import com.zalnera.imageloader.AsyncImageView;
import com.zalnera.imageloader.ViewStateListener;

public class NativeAdView extends PageAdView {

    /**
     * Set only by showAd, and only with a non-null value; the click listeners, onAdClick and
     * isWebviewAd read it, so it stays null until the first showAd.
     */
    private AdInfo adInfo;
    /**
     * Compared in setTemplate to pick the layout and again in showAd to pick the fill method, so
     * the same id must be in place for both calls.
     */
    private String templateId;
    /**
     * Because inflate is given this view as its root, it returns this view itself, so rootView
     * refers to the NativeAdView and not to the inflated child.
     */
    private View rootView;

    public NativeAdView(Context context) {
        super(context);
        // A non-Activity context only logs an error; activity is then not assigned here.
        if(context instanceof Activity) {
            activity = (Activity) context;
        } else {
            LogUtils.error("adlog: context must be activity");
        }
    }

    /**
     * Inflates the image-and-title layout and gives the image a fixed size of w by w * 0.467; for
     * example, w = 1080 gives 1080 x 504 px. The holder is kept as the view tag for
     * fillBannerTemplate.
     */
    private void initBannerTemplate() {
        rootView = LayoutInflater.from(context).inflate(R.layout.adbanner_template, this);
        BannerTemplateHolder bannerTemplateHolder = new BannerTemplateHolder();
        bannerTemplateHolder.image = (AsyncImageView) rootView.findViewById(R.id.ad_image);
        bannerTemplateHolder.markText = (TextView) rootView.findViewById(R.id.admark);
        bannerTemplateHolder.titleText = (TextView) rootView.findViewById(R.id.adtitle);
        int width = DisplayUtil.screenHeightPx(context);
        int h = (int) (width * 0.467f);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, h);
        bannerTemplateHolder.image.setLayoutParams(layoutParams);
        setTag(bannerTemplateHolder);
    }

    /**
     * Inflates the dynamic creative layout and scales each child from one base value w, with h = w
     * * 0.467. With w = 1080 and h = 504, the product image is 360 x 360 with margins of 36 left
     * and 12 top, and the price text sits 331 px down. The existing params of these children are
     * cast and edited, so the XML must give them RelativeLayout params or the casts fail.
     */
    private void startDownloadIfAvailable() {
        rootView = LayoutInflater.from(context).inflate(R.layout.dynamic_creative_ad, this);
        DynamicCreativeHolder dynamicCreativeHolder = new DynamicCreativeHolder();
        dynamicCreativeHolder.bgImage = (AsyncImageView) rootView.findViewById(R.id.ad_bg);
        dynamicCreativeHolder.productImage = (AsyncImageView) rootView.findViewById(R.id.product_img);
        dynamicCreativeHolder.markImage = (AsyncImageView) rootView.findViewById(R.id.mark);
        dynamicCreativeHolder.productText = (TextView) rootView.findViewById(R.id.product_text);
        dynamicCreativeHolder.priceText = (TextView) rootView.findViewById(R.id.product_price);
    
        int width = DisplayUtil.screenHeightPx(context);
        int h = (int) (width * 0.467f);
        RelativeLayout.LayoutParams productLayoutParams = (RelativeLayout.LayoutParams) dynamicCreativeHolder.productImage.getLayoutParams();
        productLayoutParams.width = width / 3;
        productLayoutParams.height = productLayoutParams.width;
        productLayoutParams.leftMargin = (int) (width * 0.033333335f);
        productLayoutParams.topMargin = (int) (h * 0.025f);
        dynamicCreativeHolder.productImage.setLayoutParams(productLayoutParams);
    
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) dynamicCreativeHolder.markImage.getLayoutParams();
        layoutParams.width = (int) (width * 0.23333333f);
        layoutParams.height = (int) (h * 0.21428572f);
        dynamicCreativeHolder.markImage.setLayoutParams(layoutParams);
    
        RelativeLayout.LayoutParams productTextLayoutParams = (RelativeLayout.LayoutParams) dynamicCreativeHolder.productText.getLayoutParams();
        productTextLayoutParams.width = (int) (width * 0.5833333f);
        dynamicCreativeHolder.productText.setLayoutParams(productTextLayoutParams);
    
        RelativeLayout.LayoutParams priceTextLayoutParams = (RelativeLayout.LayoutParams) dynamicCreativeHolder.priceText.getLayoutParams();
        priceTextLayoutParams.topMargin = (int) (h * 0.6571429f);
        dynamicCreativeHolder.priceText.setLayoutParams(priceTextLayoutParams);
    
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(width, h);
        // rootView is this view, so this sizes the whole NativeAdView to w x h for its parent.
        rootView.setLayoutParams(layoutParams1);
        setTag(dynamicCreativeHolder);
    }

    @Override
    protected void onAdShown() {
    }

    @Override
    protected void onAdFinished() {
    }

    @Override
    protected void onAdStopped() {
    }

    @Override
    protected int getAdTotalLoop() {
        return 0;
    }

    /**
     * A null AdInfo is ignored entirely, leaving visibility and the stored ad unchanged. Otherwise
     * the view is shown, whichever layout setTemplate prepared is filled, and one "start" tracking
     * event is sent only for the first ad in a block.
     */
    public void showAd(AdInfo adInfo, boolean isFirstAdInBlock) {
        if(adInfo != null) {
            this.adInfo = adInfo;
            setVisibility(VISIBLE);
            //填充布局数据
            if("t_ad_1".equals(templateId)) {
                fillBannerTemplate();
            } else if("dynamic_creative".equals(templateId)) {
                fillDynamicCreative();
            }
            if(isFirstAdInBlock) {
                AdTracker.sendTracking(adInfo, getContext(), "start", downPoint, upPoint);
            }
        }
    }

    /**
     * Reads only the first material. A missing image URL hides the whole view, yet the title and
     * click listener below are still set.
     */
    private void fillBannerTemplate() {
        // A null tag means setTemplate did not inflate this layout.
        BannerTemplateHolder bannerTemplateHolder = (BannerTemplateHolder) getTag();
        if(bannerTemplateHolder == null) {
            LogUtils.error("adlog template must addView before fillData");
        } else {
            //第一步直接拉取图片
            if(adInfo!=null && !adInfo.getMaterialList().isEmpty() && adInfo.getMaterialList().get(0)!=null && !TextUtils.isEmpty(adInfo.getMaterialList().get(0).img)) {
                bannerTemplateHolder.image.setImageUrl(adInfo.getMaterialList().get(0).img, -1);
            } else {
                LogUtils.error("adlog ad banner template must has ad material");
                setVisibility(GONE);
            }
            
            //第二步填充文本数据
            if(adInfo!=null && !adInfo.getMaterialList().isEmpty() && adInfo.getMaterialList().get(0)!=null && !TextUtils.isEmpty(adInfo.getMaterialList().get(0).text)) {
                bannerTemplateHolder.titleText.setVisibility(VISIBLE);
                bannerTemplateHolder.titleText.setText(adInfo.getMaterialList().get(0).text);
            } else {
                // GONE rather than INVISIBLE, so an empty title takes no space.
                bannerTemplateHolder.titleText.setVisibility(GONE);
            }

            //第三步设置点击监听
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onAdClick();
                    AdTracker.sendTracking(adInfo, getContext(), "click", downPoint, upPoint);
                }
            });
        }
    }

    /**
     * Every step runs inside one try block, so an empty material, group or item list, a null
     * field, or a color string that Color.parseColor cannot read makes it log the message and hide
     * the view instead of throwing.
     */
    private void fillDynamicCreative() {
        try {
            DynamicCreativeHolder dynamicCreativeHolder = (DynamicCreativeHolder) getTag();
            if(dynamicCreativeHolder == null) {
                LogUtils.error("adlog template must addView before fillData");
                setVisibility(GONE);
                return;
            }
    
            AdMaterial adMaterial = adInfo.getMaterialList().get(0);
            if(adInfo == null) {
                LogUtils.error("adlog dynamic creative ad data illegal");
                setVisibility(GONE);
            } else {
                DynamicCreative creative = adMaterial.dynamicCreative;
                // Only the first item of the first group is shown; its fields feed both the texts
                // and the click targets below.
                final DynamicCreative.DynamicItem item = creative.groups.get(0).items.get(0);
                dynamicCreativeHolder.bgImage.setImageUrl(creative.adSpec.imageUrl);
                dynamicCreativeHolder.productImage.setImageUrl(creative.groups.get(0).items.get(0).iconUrl);
                dynamicCreativeHolder.productText.setText(creative.groups.get(0).items.get(0).titleText);
                // The product text color is parsed from item.imageUrl and the price color from
                // item.labelText; the price text itself is item.actionUrl.
                dynamicCreativeHolder.productText.setTextColor(Color.parseColor(item.imageUrl));
                dynamicCreativeHolder.priceText.setText(item.actionUrl);
                dynamicCreativeHolder.priceText.setTextColor(Color.parseColor(item.labelText));
                // While the listener reports the mark detached, it is INVISIBLE rather than GONE,
                // so its space in the layout is kept.
                dynamicCreativeHolder.markImage.setImageUrl(creative.style.imageUrl, -1, new ViewStateListener() {
                    @Override
                    public void onViewStateChanged(boolean isAttached, View imageView, int param) {
                        if(!isAttached) {
                            imageView.setVisibility(View.INVISIBLE);
                        } else {
                            imageView.setVisibility(View.VISIBLE);
                        }
                    }
                    
                    @Override
                    public void onSizeChanged(boolean success, int w, int h) {
                    }
                });
                // The style's link and deep link are used as a pair: only when both are empty does
                // it fall back to the item's colorHex and fontFamily, so a single non-empty style
                // value keeps its empty partner.
                dynamicCreativeHolder.markImage.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String color = creative.style.link;
                        String url = creative.style.deepLink;
                        if (TextUtils.isEmpty(color) && TextUtils.isEmpty(url)) {
                            color = item.colorHex;
                            url = item.fontFamily;
                        }
                        NativeAdView.this.showPageAd(url, color, true);
                        AdTracker.sendTracking(adInfo, NativeAdView.this.getContext(), "click", downPoint, upPoint);

                    }
                });
                // A click on the mark image goes to its own listener above, so this one covers the
                // rest of the view and always uses the item's values.
                setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final String color = item.colorHex;
                        final String url = item.fontFamily;
                        NativeAdView.this.showPageAd(url, color, true);
                        AdTracker.sendTracking(adInfo, NativeAdView.this.getContext(), "click", downPoint, upPoint);

                    }
                });
            }
        } catch (Exception e) {
            LogUtils.error("adlog dynamic creative ad error: " + e.getMessage());
            setVisibility(GONE);
        }
    }

    /**
     * Called by the banner click listener; passes the first material's deep link and link to
     * showPageAd. It requires showAd to have stored an AdInfo with at least one material.
     */
    @Override
    protected void onAdClick() {
        AdMaterial adMaterial = adInfo.getMaterialList().get(0);
        final String url = adMaterial. getLink();
        showPageAd(adMaterial.getDeepLink(), url, true);
    }

    /**
     * Must run before showAd. Each call inflates the chosen layout into this view again and
     * replaces the tag with a new holder; other ids store the id but inflate nothing.
     */
    public void setTemplate(String templateId) {
        this.templateId = templateId;
        if ("t_ad_1".equals(this.templateId)) {
            //图文标题模版
            initBannerTemplate();
        } else if ("dynamic_creative".equals(this.templateId)) {
            startDownloadIfAvailable();
            //动态创意
        }
    }
    
    /**
     * Child views of the banner layout, found once in initBannerTemplate so that filling needs no
     * lookups.
     */
    private class BannerTemplateHolder{
        AsyncImageView image;
        TextView markText;//广告标识
        TextView titleText;//文字
    }

    
    /**
     * Child views of the dynamic creative layout, looked up once in startDownloadIfAvailable and
     * read back from the tag by fillDynamicCreative.
     */
    private class DynamicCreativeHolder {
        AsyncImageView bgImage;//背景图片
        AsyncImageView productImage;//产品图片
        AsyncImageView markImage;//广告标识
    
        TextView productText;
        TextView priceText;
    }
    
    /**
     * Asks the base class about the stored adInfo, which is null until showAd has run.
     */
    @Override
    protected boolean isWebviewAd() {
        return super.isWebviewType(adInfo);
    }
    
}
