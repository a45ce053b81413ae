/*
 * Shows a module's first entry as one large banner image under a title, with a divider after it.
 * The constructor builds the title, image and divider right away, so setData only calls fillData.
 * fillData binds the title, sets the image height from the module's scale, and wires the click to
 * open the first entry and log the event. The "t_feature_2" template adds 10dp padding around the
 * image and loads it with rounded corners.
 */
package com.zalnera.androidphone.layout.template.views;

import android.content.Context;
import android.view.View;

import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.bip.BipManager;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module.DlistItem;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.category.CategoryNavigator;
import com.zalnera.imageloader.AsyncImageView;

import java.util.ArrayList;

public class FeatureTemplate extends BaseView {
    /**
     * defaultScale is per instance; "t_feature_2" instances use 0.2788 as their default.
     */
    private float defaultScale = 0.4667f;
    /**
     * The image's current height-to-width ratio; fillData replaces it from the module.
     */
    private float scale = defaultScale;
    private AsyncImageView image;
    private Module module;
    private ArrayList<DlistItem> items;
    private int cornerRadius = -1;
    private int screenHeight;

    public FeatureTemplate(Context context, String templateId) {
        super(context, templateId);
        screenHeight = DisplayUtil.screenHeightPx(context);
        setOrientation(VERTICAL);
        if ("t_feature_2".equals(templateId)) {
            defaultScale = 0.2788f;
            scale = defaultScale;
        }
        // A 3dp corner radius, used only for t_feature_2 images.
        cornerRadius = DisplayUtil.dip2px(context, 3);
        initViews();
    }

    private void addImage() {
        // The image is built once; later calls leave the existing image in place.
        if (image == null) {
            View view = View.inflate(context, R.layout.template_feature, null);
            image = (AsyncImageView) view.findViewById(R.id.iv_image);
            int paddingSize = 0;
            if ("t_feature_2".equals(templateId)) {
                paddingSize = DisplayUtil.dip2px(context,10);
            }
            // The width is screenHeight less the padding on both sides, and the height is width *
            // scale; e.g. a width of 1000 with 0.4667 gives 466.
            int width = screenHeight - paddingSize * 2;
            image.getLayoutParams().width = width;
            image.getLayoutParams().height = (int) (width * scale);
            view.setPadding(paddingSize, paddingSize, paddingSize, paddingSize);
            addView(view);
        }
    }

    private void addTitle() {
        // Inserted at index 0, which is where bindTitle expects to find it.
        addView(new TemplateTitle(context), 0);
    }

    private void bindTitle() {
        TemplateTitle templateTitle = (TemplateTitle) getChildAt(0);
        if (templateTitle != null) {
            templateTitle.bind(module,viewFrom);
        }
    }

    @Override
    public void initViews() {
        // This order makes the children title, then image, then divider.
        addTitle();
        addImage();

        addDivider();
    }

    @Override
    public void fillData(BaseModel moduleData) {
        if (moduleData == null) {
            LogUtils.error("module data is null");
            return;
        }
        module = (Module) moduleData;
        items = (ArrayList) module.list;
        if (items == null || items.isEmpty()) {
            LogUtils.error("module data is null");
            // An empty list hides the template instead of binding it.
            setShowing(false);
            return;
        }
        setModuleType(module.moudleId);
        // A module scale of 0 falls back to the default; e.g. 0 on t_feature_2 gives 0.2788. The
        // height is recomputed from the current width right after.
        scale = module.scale != 0 ? module.scale : defaultScale;
        setShowing(true);
        bindTitle();
        image.getLayoutParams().height = (int) (image.getLayoutParams().width * scale);
        image.setLayoutParams(image.getLayoutParams());
        if (items.get(0) != null && image != null) {
            if ("t_feature_2".equals(templateId)) {
                image.setRoundCornerImageUrl(items.get(0).img, -1, cornerRadius);
            }else {
                image.setImageUrl(items.get(0).img);
            }
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the first entry is shown and opened. The click also logs it with this
                    // template's module and template ids.
                    CategoryNavigator.openCategory(context, items.get(0),viewFrom);
                    BipManager.onEvent(context, items.get(0), moduleId, templateId);
                }
            });
        }
        updateBorder(moduleData);
    }

    @Override
    public void updateData(BaseModel moduleData) {
        fillData(moduleData);
        invalidate();
    }

    @Override
    public BaseModel getData() {
        return module;
    }

    @Override
    public void setData(BaseModel moduleData) {
        // The views already exist from the constructor, so binding is all that is needed.
        fillData(moduleData);
    }


}
