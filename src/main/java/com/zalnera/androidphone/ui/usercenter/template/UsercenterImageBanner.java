/*
 * Shows one tappable banner image from a Module and hides the whole view when the module has no
 * image. initViews inflates the layout and sets a default image height as a fraction of screen
 * width. fillData applies the module's own ratio, loads the image and attaches the shared click
 * listener. The listener navigates to the module's link and logs an event. setData runs initViews
 * and fillData in that order.
 */
package com.zalnera.androidphone.ui.usercenter.template;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.bip.BipManager;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module.DlistItem;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.template.views.BaseView;
import com.zalnera.androidphone.ui.category.CategoryNavigator;
import com.zalnera.imageloader.AsyncImageView;

public class UsercenterImageBanner extends BaseView {


    private View bottomDivider;
    private AsyncImageView bannerImage;
    /**
     * Set only when fillData finds an image; the click listener reads it.
     */
    private Module module;

    public UsercenterImageBanner(Context context, String templateId) {
        super(context, templateId);
    }

    @Override
    public void initViews() {
        setOrientation(VERTICAL);
        setBackgroundResource(R.color.category_whole_bg);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        inflate(context, R.layout.usercenter_img_banner, this);
        bannerImage = (AsyncImageView) findViewById(R.id.image);
        ViewGroup.LayoutParams layoutParams = bannerImage.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Sets the default height ratio; on a 1080 px wide screen this gives
        // (int)(1080*0.24266666) = 262 px.
        layoutParams.height = (int) (getResources().getDisplayMetrics().widthPixels * 0.24266666f);
        bannerImage.setLayoutParams(layoutParams);
        bottomDivider = findViewById(R.id.bottom_divider);
    }

    @Override
    public void fillData(BaseModel data) {
        if (data == null || !(data instanceof Module)) {
            return;
        }

        Module curModule = (Module) data;
        // With no image the whole view is hidden, and module and the listener stay as they were.
        if (TextUtils.isEmpty(curModule.img)) {
            setVisibility(View.GONE);
        } else {
            bottomDivider.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.usercenter_item_thin_divider);
            module = curModule;
            setVisibility(View.VISIBLE);
            // A scale below 0.01, including 0, falls back to the default ratio; a scale of 0.5 on
            // a 1080 px screen gives 540 px.
            float scale = module.scale < 0.01f ? 0.24266666f : module.scale;
            bannerImage.getLayoutParams().height = (int) (scale * getResources().getDisplayMetrics().widthPixels);
            bannerImage.setImageUrl(curModule.img);
            bannerImage.setOnClickListener(clickListener);
        }
    }

    /**
     * Builds a DlistItem from the stored module's target and link and passes -1 as the last
     * navigation argument.
     */
    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            DlistItem item = new DlistItem();
            item.target = module.target;
            item.link = module.link;
            CategoryNavigator.navigate(context, item, -1);
            BipManager.onEvent(context, module, module.moudleId, templateId);
        }
    };

    @Override
    public BaseModel getData() {
        return null;
    }

    @Override
    public void setData(BaseModel data) {
        initViews();
        fillData(data);
    }
}
