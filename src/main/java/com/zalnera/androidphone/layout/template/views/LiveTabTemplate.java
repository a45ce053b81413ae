/*
 * Shows a horizontal strip of equal-width icon tabs from a Module's item list, with a divider
 * under it. setData stores the module, builds the slots with initViews and binds them with
 * fillData. fillData can rebind later, but only after setData has stored a module. Tapping a tab
 * reports the click and sends one extra report for the "liveyoyo" id.
 */
package com.zalnera.androidphone.layout.template.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.selterel.SelteRelReporter;
import com.zalnera.imageloader.AsyncImageView;

import java.util.ArrayList;

public class LiveTabTemplate extends BaseView {
    /**
     * Upper limit on tab slots; list entries beyond it are never shown.
     */
    private static int maxItems = 5;

    private Module module;
    private ArrayList<Module.DlistItem> dlist;

    public LiveTabTemplate(Context context, String viewFrom) {
        super(context, viewFrom);
        this.setOrientation(VERTICAL);
    }

    /**
     * The slot count is the list size clamped to between 2 and 5: seven entries give 5 slots,
     * three give 3, and one gives 2, with the spare slot hidden by bindItems.
     */
    private void addItemViews() {
        LinearLayout layout = new LinearLayout(context);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(params);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        addView(layout);
        int size = dlist.size();
        if (dlist.size() > maxItems) {
            size = maxItems;
        }
        if (dlist.size() < 2) {//目前头部图标数量在2~5之间
            size = 2;
        }

        for (int i = 0; i < size; i++) {
            View item = View.inflate(context, R.layout.live_tab_template_item, null);
            TabItemHolder holder = new TabItemHolder();
            holder.icon = (AsyncImageView) item.findViewById(R.id.icon);
            holder.title = (TextView) item.findViewById(R.id.text);
            item.setTag(holder);
            // Zero width with weight 1.0 splits the row width equally among the visible slots.
            LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(0, context.getResources().getDimensionPixelSize(R.dimen.template_livetab_item_height), 1.0f);
            layout.addView(item, itemParams);
        }
    }

    private void bindItems() {
        int size = dlist.size();
        // Child 0 is the horizontal row added first by addItemViews.
        ViewGroup c = (ViewGroup) getChildAt(0);
        for (int i = 0, n = c.getChildCount(); i < n; i++) {
            View item = c.getChildAt(i);
            if (item != null) {
                // Slots beyond the current list are hidden, e.g. the second slot when the list has
                // one entry.
                if (i >= size) {
                    item.setVisibility(GONE);
                    continue;
                }
                item.setVisibility(VISIBLE);
                final Module.DlistItem dlistItem = dlist.get(i);
                if (dlistItem != null) {
                    TabItemHolder holder = (TabItemHolder) item.getTag();
                    if (holder != null) {
                        holder.icon.setImageUrl(dlistItem.icon, R.drawable.image_default_bg);
                        //限制5个汉字以内
                        if (dlistItem.title != null && dlistItem.title.length() > 5) {
                            // This shortens the title stored in the model item itself, so any
                            // other reader of the same item sees the cut text.
                            dlistItem.title = dlistItem.title.substring(0, 5);
                        }
                        holder.title.setText(dlistItem.title);
                        item.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                reportClick(dlistItem);

                                if ("liveyoyo".equals(dlistItem.id)) {
                                    SelteRelReporter.reportLiveBannerClick();
                                }
                            }
                        });
                    }
                }
            }
        }
    }

    @Override
    public void initViews() {
        // An empty or missing list builds no slots, and bindItems then has no row to bind into.
        if (module != null && dlist != null && !dlist.isEmpty()) {
            this.addItemViews();
            this.addDivider();
        } else {
            LogUtils.error("module data is null");
        }
    }

    @Override
    public void fillData(BaseModel data) {
        // This check uses the previously stored module as well as the argument, so fillData does nothing
        // until setData has stored one.
        if (module == null || data == null) {
            LogUtils.error("module data is null");
            return;
        }
        module = (Module) data;
        dlist = (ArrayList<Module.DlistItem>) ((Module) data).list;
        if (dlist != null && !dlist.isEmpty()) {
            this.setModuleType(module.moudleId);
            this.bindItems();
            this.updateBorder(module);
        } else {
            LogUtils.error("module data is null");
        }
    }

    @Override
    public void updateData(BaseModel data) {
        fillData(data);
        invalidate();
    }

    @Override
    public BaseModel getData() {
        // Returns the module stored by setData or fillData, or null before either has stored one.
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

        if (dlist != null && !dlist.isEmpty()) {
            moduleId = module.moudleId;
            this.initViews();
            // Runs initViews before fillData because fillData binds into the slots that initViews
            // creates.
            this.fillData(module);
        } else {
            LogUtils.error("module dlist data is null");
        }
    }

    /**
     * One holder is stored as each tab view's tag by addItemViews and read back by bindItems.
     */
    public static class TabItemHolder {
        public AsyncImageView icon;//图标
        public TextView title;//标题
    }

}
