/*
 * Row that shows one full-width cover image from the first entry of the item's module list and
 * opens that entry when tapped. init adds the image with a placeholder and a height of 1 pixel.
 * setData resizes it from the screen size and the height/width ratio, loads the image URL and sets
 * the click handler.
 */
package com.zalnera.androidphone.ui.personalrecommend;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module.DlistItem;
import com.zalnera.android.data.personalrecom.RecommendTopicItem;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.category.CategoryNavigator;
import com.zalnera.imageloader.AsyncImageView;

import java.util.List;

public class RecommendCoverView extends BaseView<RecommendTopicItem> {

    private AsyncImageView coverImage;
    /**
     * Keeps the last non-zero module scale, so a recycled view whose new module has scale 0 uses
     * the previous value rather than 0.456.
     */
    private float scale = 0.456f; // 封面图的默认高宽比，即高/宽 = 0.456

    public RecommendCoverView(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        coverImage = new AsyncImageView(context, null);
        coverImage.setScaleType(ImageView.ScaleType.FIT_XY);
        coverImage.setImageResource(R.drawable.cover_bg_loading_big);
        // A height of 1 keeps the row almost invisible until setData gives it a real height.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        addView(coverImage, layoutParams);
    }

    @Override
    public void setData(final RecommendTopicItem data) {
        if (data != null && data.module != null) {
            Module module = data.module;
            List<DlistItem> dlistItems = (List<DlistItem>) module.list;
            if (dlistItems != null && !dlistItems.isEmpty()) {
                final DlistItem dlistItem = dlistItems.get(0);
                if (module.scale != 0) {
                    scale = module.scale;
                }
                // For example, 1080 px from screenHeightPx with the default ratio gives (int)(1080
                // × 0.456) = 492 px.
                int height = (int) (DisplayUtil.screenHeightPx(context) * scale);
                LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, height);
                coverImage.setLayoutParams(layoutParams);
                if (dlistItem != null) {
                    coverImage.setImageUrl(dlistItem.img, R.drawable.cover_bg_loading_big);
                }
                setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CategoryNavigator.navigate(context, dlistItem, 47);
                    }
                });
            }
        }
    }
}
