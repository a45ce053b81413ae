package com.zalnera.androidphone.ui.selterel.views;

import android.content.Context;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.zalnera.android.data.selterel.model.BaseSelteRelLiveModel;
import com.zalnera.imageloader.AsyncImageView;

/**
 * The live tab's banner: its pictures side by side, each opening what it links to.
 */
public class SelteRelSlideView extends BaseSelteRelLiveView {

    private LinearLayout pictures;

    public SelteRelSlideView(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        HorizontalScrollView scroller = new HorizontalScrollView(context);
        pictures = new LinearLayout(context);
        scroller.addView(pictures);
        addView(scroller, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void setData(BaseSelteRelLiveModel data) {
        super.setData(data);
        // Old pictures go first, so a null model or a null list leaves the banner empty instead of
        // showing the previous pictures.
        pictures.removeAllViews();
        if (data == null || data.list == null) {
            return;
        }
        // Each picture is one screen wide and 16:9 tall. For example, 1080 px wide gives 1080 * 9
        // / 16 = 607 px, because integer division drops the fraction.
        int width = getResources().getDisplayMetrics().widthPixels;
        for (final BaseSelteRelLiveModel.BaseListItem item : data.list) {
            AsyncImageView picture = new AsyncImageView(context);
            picture.setImageUrl(item.image);
            picture.setContentDescription(item.title);
            picture.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(item);
                }
            });
            pictures.addView(picture, new LinearLayout.LayoutParams(width, width * 9 / 16));
        }
    }
}
