package com.zalnera.androidphone.layout.template.views;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module.DlistItem;

/**
 * Base of the templates that show their module's items side by side or one under another, one
 * view per item, each opening its item's link when tapped.
 */
abstract class ItemRowTemplate extends BaseView {
    protected Module module;
    private final int maxItems;

    ItemRowTemplate(Context context, String templateId, int orientation, int maxItems) {
        super(context, templateId);
        this.maxItems = maxItems;
        setOrientation(orientation);
    }

    /** The view of one item, with the item's text and picture on it. */
    protected abstract View createItemView(DlistItem item);

    @Override
    public void initViews() {
    }

    @Override
    public void fillData(BaseModel data) {
        // A non-Module, or one with no list, leaves the current views and module as they were.
        if (!(data instanceof Module) || ((Module) data).list == null) {
            return;
        }
        module = (Module) data;
        setModuleType(module.moudleId);
        // Rebuilt from scratch on every fill.
        removeAllViews();
        int count = 0;
        for (BaseModel model : module.list) {
            // Entries that are not DlistItem are skipped and not counted. With maxItems 3 and five
            // items, the first three are shown and the loop skips the rest.
            if (!(model instanceof DlistItem) || count >= maxItems) {
                continue;
            }
            final DlistItem item = (DlistItem) model;
            View view = createItemView(item);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    reportClick(item);
                }
            });
            // Horizontal rows give each item width 0 and weight 1, so three items get a third
            // each.
            LinearLayout.LayoutParams params = getOrientation() == HORIZONTAL
                    ? new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1)
                    : new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            addView(view, params);
            count++;
        }
        updateBorder(module);
    }

    @Override
    public BaseModel getData() {
        return module;
    }

    @Override
    public void setData(BaseModel data) {
        if (data instanceof Module) {
            // moduleId is set only here; fillData sets the module type alone.
            moduleId = ((Module) data).moudleId;
            fillData(data);
        }
    }
}
