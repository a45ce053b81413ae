/*
 * Shows a titled grid of up to two rows of two item cards built from a module's list, with a
 * divider under it. setData stores the module and list, then initViews builds the title, the rows
 * and the divider, and fillData binds the cards in row-major order. Children are laid out as the
 * title at index 0, the rows at 1 to rowCount, then the divider, and fillData relies on that
 * layout. A card click reports the item and, when its link carries a uid query parameter, also
 * reports that uid.
 */
package com.zalnera.androidphone.layout.template.views;

import android.content.Context;
import android.support.v7.widget.LinearLayoutCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.selterel.SelteRelReporter;
import com.zalnera.androidphone.utils.UrlParamUtils;

import java.util.ArrayList;

public class SelteRelLiveTemplate extends BaseView {

    private Module module;

    private ArrayList<Module.DlistItem> dlist;

    /**
     * Set only by initViews and read by fillData to know how many row children to walk.
     */
    private int rowCount;

    public SelteRelLiveTemplate(Context context, String viewFrom) {
        super(context, viewFrom);
        initView();
    }

    private void initView() {
        this.setOrientation(VERTICAL);
        this.setBackgroundColor(getResources().getColor(R.color.template_normal_bg));
    }

    private void addTitle() {
        TemplateTitle title = new TemplateTitle(context);
        // Inserted at index 0 so the title stays first whatever was added before.
        addView(title, 0);
    }

    private void updateTitle() {
        TemplateTitle title = (TemplateTitle) getChildAt(0);
        if (title != null)
            title.bind(module, viewFrom);
    }

    @Override
    public void initViews() {
        if (module == null || dlist == null || dlist.isEmpty()) {
            LogUtils.error("module data is null");
            return;
        }

        addTitle();

        // Whole pairs of entries, capped at two rows: five entries give 2 rows, three give 1, and
        // one gives 0, so only the title and divider are built.
        rowCount = dlist.size() / 2;
        rowCount = rowCount > 2 ? 2 : rowCount;

        int space = DisplayUtil.dip2px(context, 1);
        // The total row width is taken from DisplayUtil.screenHeightPx and shared by the two
        // columns.
        int width = DisplayUtil.screenHeightPx(context);
        // With width 1080 and a 3-pixel space, itemWidth is (1080 - 3) / 2 = 538, and the image
        // height is 538 * 0.5645 = 303 after truncation.
        int itemWidth = (width - space * (2 - 1)) / 2;
        int imageHeight = (int) ((float) itemWidth * 0.5645f);
        for (int row = 0; row < rowCount; row++) {
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            addView(layout, new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT));
            for (int col = 0; col < 2; col++) {
                View item = View.inflate(context, R.layout.template_item2, null);
                item.setBackgroundColor(getResources().getColor(R.color.template_normal_bg));
                LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

                TemplateItemHolder holder = TemplateItemHolder.create(item);
                item.setTag(holder);
                if (col == 1) {
                    // The right column takes the remainder, 1080 - (3 + 538) = 539 in the example,
                    // so the pixel lost to integer division is not dropped.
                    holder.content.getLayoutParams().width = width - (space + itemWidth) * (2 - 1);
                    params.rightMargin = 0;
                } else {
                    holder.content.getLayoutParams().width = itemWidth;
                    params.rightMargin = space;
                }

                holder.content.getLayoutParams().height = imageHeight;
                layout.addView(item, params);
            }
        }

        addDivider();
    }

    @Override
    public void fillData(BaseModel data) {
        // The model is stored before the null check, so a null call clears module as well as
        // returning.
        module = (Module) data;
        if (module == null) {
            LogUtils.error("module data is null");
            return;
        }
        dlist = (ArrayList<Module.DlistItem>) ((Module) data).list;
        if (dlist == null || dlist.isEmpty()) {
            LogUtils.error("module data is null");
            return;
        }
        setModuleType(module.moudleId);
        updateTitle();

        // Binds only when initViews has added at least the title and all row children; otherwise
        // only the title and border are updated.
        if (getChildCount() >= rowCount + 1) {
            int index = 0;

            for (int i = 0; i < rowCount; i++) {
                ViewGroup c = (ViewGroup) getChildAt(i + 1);
                if (c != null) {
                    for (int j = 0; j < c.getChildCount(); j++) {
                        View item = c.getChildAt(j);
                        if (item != null) {
                            // index runs across both rows, so the second row shows entries 2 and
                            // 3; cards past the list end, or for null entries, are hidden.
                            if (index >= dlist.size()) {
                                item.setVisibility(GONE);
                                continue;
                            }
                            final Module.DlistItem dlistItem = dlist.get(index);
                            index++;
                            if (dlistItem == null) {
                                item.setVisibility(GONE);
                            } else {
                                item.setVisibility(VISIBLE);
                                TemplateItemHolder holder = (TemplateItemHolder) item.getTag();
                                holder.bind(dlistItem);
                                item.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        reportClick(dlistItem);

                                        // A missing uid parameter gives an empty value, and then
                                        // only the generic click report is sent.
                                        String uid = UrlParamUtils.getQueryParamValue(dlistItem.link, "uid");
                                        if (!TextUtils.isEmpty(uid)) {
                                            SelteRelReporter.reportHomeRoomClick(uid);
                                        }
                                    }
                                });
                            }
                        }
                    }
                }
            }
        }
        // Runs even when no rows were bound, so the border follows the latest module.
        updateBorder(module);
    }

    @Override
    public void updateData(BaseModel data) {
        fillData(data);
        invalidate();
    }

    @Override
    public BaseModel getData() {
        return module;
    }

    @Override
    public void setData(BaseModel data) {
        if (data == null) {
            LogUtils.error("module data is null");
            return;
        } else {
            module = (Module) data;
            dlist = (ArrayList<Module.DlistItem>) ((Module) data).list;
        }
        if (dlist == null || dlist.isEmpty()) {
            LogUtils.error("module dlist data is null");
            return;
        }
        moduleId = module.moudleId;
        // initViews must come first so that rowCount and the row children exist when fillData
        // walks them.
        initViews();
        fillData(module);
    }

}
