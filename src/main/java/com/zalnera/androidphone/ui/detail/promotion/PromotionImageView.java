/*
 * Banner promotion that shows one image stretched to the full screen width, with a cover layer
 * sized to match. setData records the promotion, reports its show event once and sizes both
 * layers. A tap anywhere on the block goes through trackClick, which navigates and reports a
 * click.
 */
package com.zalnera.androidphone.ui.detail.promotion;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.promotion.Promotion;
import com.zalnera.androidphone.R;
import com.zalnera.imageloader.AsyncImageView;

public class PromotionImageView extends BasePromotionView {
    private Promotion promotion;
    private Context hostContext;

    private View contentView;

    public PromotionImageView(Context context, String templateId) {
        super(context, templateId);
        this.hostContext = context;
        initView();
    }

    public void initView() {
        contentView = LayoutInflater.from(hostContext).inflate(R.layout.detail_promotion_image, this, false);
        addView(contentView);
    }

    @Override
    public BaseModel getData() {
        return promotion;
    }

    @Override
    public void setData(BaseModel model) {
        if (model != null && model instanceof Promotion) {
            promotion = (Promotion) model;
            trackShow(promotion);

            int padding = hostContext.getResources().getDimensionPixelSize(R.dimen.margin_left_right);
            // The host context is cast to Activity to read the default display width. The view
            // therefore has to be built with an Activity context.
            int screenWidth = ((Activity) hostContext).getWindowManager().getDefaultDisplay().getWidth();

            AsyncImageView imageView = (AsyncImageView) findViewById(R.id.promotion_image);
            RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            imageParams.width = screenWidth;
            // The height is a fixed fraction of the width, truncated to an int. For example, a
            // 1080 px wide screen gives 1080 × 0.2016 = 217.7, which becomes 217 px.
            imageParams.height = (int) (screenWidth * 0.2016f);
            imageView.setImageUrl(promotion.img);

            RelativeLayout.LayoutParams coverParams = (RelativeLayout.LayoutParams) findViewById(R.id.default_cover_layout).getLayoutParams();
            // The cover layer gets the same width and height as the image, so it covers exactly
            // the image area.
            coverParams.width = screenWidth;
            coverParams.height = imageParams.height;

            final Promotion item = promotion;
            contentView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    trackClick(item);
                }
            });

        }
    }
}
