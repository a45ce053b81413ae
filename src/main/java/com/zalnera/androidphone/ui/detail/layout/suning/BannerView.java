/*
 * Shows the first goods item of a banner model as a tappable image. It also provides the static
 * helpers that the goods row reuses to open an item and to build tracking keys. A tap turns the
 * item into an html5 DlistItem, sets a traceId cookie, opens the item through CategoryNavigator
 * and logs a click event. The first setData with items logs a show event once per view instance.
 * Both events carry the key from trackKey, so the banner and the goods row report an item in the
 * same format.
 */
package com.zalnera.androidphone.ui.detail.layout.suning;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.bip.BipActFactory;
import com.zalnera.android.data.model.bip.BipManager;
import com.zalnera.android.data.model.category.Module.DlistItem;
import com.zalnera.android.network.CookieUtils;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.category.CategoryNavigator;
import com.zalnera.androidphone.ui.detail.model.DetailBannerModel;
import com.zalnera.imageloader.AsyncImageView;

public class BannerView extends RelativeLayout {
    private AsyncImageView image;
    private DetailBannerModel model;
    /**
     * Set after the first show event, so later setData calls, even with different models, log no
     * further show events.
     */
    private boolean dataBound;

    public BannerView(Context context) {
        super(context);
        initView();
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * The link falls back to backupLink when link is null or empty. The id is left blank and the
     * target is fixed to html5.
     */
    public static BaseModel buildDlistItem(@NonNull DetailBannerModel.GoodsItem item) {
        DlistItem dlistItem = new DlistItem();
        dlistItem.id = "";
        dlistItem.link = TextUtils.isEmpty(item.link) ? item.backupLink : item.link;
        dlistItem.title = item.title;
        dlistItem.target = "html5";
        return dlistItem;
    }

    /**
     * The cookie is set only for DlistItem models, and it is set before navigation so it is
     * already in place when the target opens. The navigator always receives position 0.
     */
    public static void openModel(Context context, @NonNull BaseModel model, @NonNull final DetailBannerModel bannerModel) {
        if (model instanceof DlistItem) {
            CookieUtils.setCookie(context, ".shop.example", "traceId=" + bannerModel.traceId);
        }
        CategoryNavigator.open(context, model, 0);
    }

    public static String trackKey(@NonNull DetailBannerModel model, @NonNull DetailBannerModel.GoodsItem goodsItem) {
        // Type 1 items are keyed by their code fields, and every other type is keyed by its target
        // link.
        return goodsItem.type == 1 ? gradedTrackKey(model, goodsItem) : plainTrackKey(model, goodsItem);
    }

    /**
     * Example: link "", backupLink "b", statTag "s" and type 2 give "b|s|2".
     */
    private static String plainTrackKey(@NonNull DetailBannerModel bannerModel, @NonNull DetailBannerModel.GoodsItem goodsItem) {
        String target = TextUtils.isEmpty(goodsItem.link) ? goodsItem.backupLink : goodsItem.link;
        // If both link and backupLink are empty, target may be null, so an empty string is used
        // in its place.
        StringBuilder b = new StringBuilder(target == null ? "" : target);
        b.append("|").append(bannerModel.statTag);
        b.append("|").append(goodsItem.type);
        return b.toString();
    }

    /**
     * Example: codePrefix "p", code "7", statTag "s" and type 1 give "p+7|s|1". A null field is
     * appended as the text null.
     */
    private static String gradedTrackKey(@NonNull DetailBannerModel bannerModel, @NonNull DetailBannerModel.GoodsItem goodsItem) {
        StringBuilder b = new StringBuilder();
        b.append(goodsItem.codePrefix).append("+").append(goodsItem.code);
        b.append("|").append(bannerModel.statTag);
        b.append("|").append(goodsItem.type);
        return b.toString();
    }

    private void initView() {
        inflate(getContext(), R.layout.channel_detail_suning_banner, this);
        setBackgroundResource(R.color.white);
        image = (AsyncImageView) findViewById(R.id.banner_image);

        image.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first item is used. With no model, null items or an empty list, the tap
                // does nothing.
                if (model != null && model.items != null && model.items.size() > 0) {
                    // The logged URL uses the same link-or-backupLink choice as buildDlistItem, so
                    // the event names the page that was opened.
                    String url = TextUtils.isEmpty(model.items.get(0).link) ? model.items.get(0).backupLink : model.items.get(0).link;
                    final Context context = getContext();
                    openModel(context, buildDlistItem(model.items.get(0)), model);
                    BipManager.onEvent(context, BipActFactory.createPlayerEnd(trackKey(model, model.items.get(0)), url));
                }
            }
        });
    }

    public void setData(DetailBannerModel model) {
        this.model = model;
        if (this.model != null && this.model.items != null && this.model.items.size() > 0) {
            // A null model or an empty item list is still stored, but the previous image stays and
            // no event is logged.
            image.setImageUrl(this.model.items.get(0).imageUrl);

            if (!dataBound) {
                dataBound = true;
                BipManager.onEvent(getContext(), BipActFactory.createPlayerShow(trackKey(model, model.items.get(0))));
            }
        }
    }
}
