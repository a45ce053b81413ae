/*
 * Shows a module's list items as tabs in two rows, two cells in the first row and three in the
 * second. setData stores the module and its list, builds the rows through initViews, and then
 * binds them through fillData. fillData walks the cells of both rows with one running index, hides
 * cells past the end of the list, binds each remaining item through CateTabItemHolder, and wires
 * its click to reportClick. After binding, the divider's visibility follows the module's border
 * flag.
 */
package com.zalnera.androidphone.layout.template.views;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module.DlistItem;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.R;
import com.zalnera.imageloader.AsyncImageView;

import java.util.ArrayList;

public class CateTabTemplate extends BaseView {

    private Module module;
    private ArrayList<DlistItem> dlistItems;
    private LinearLayout firstLine, secondLine;

    public CateTabTemplate(Context context, String templateId) {
        super(context, templateId);
        // Vertical orientation stacks the inflated rows and the divider that is added last.
        setOrientation(VERTICAL);
    }

    @Override
    public void initViews() {
        // With no items, nothing is inflated and firstLine and secondLine stay null.
        if (module == null || dlistItems == null || dlistItems.isEmpty()) {
            LogUtils.error("module data is null");
            return;
        }
        // Inflated with this view as the parent, so the rows become its children and findViewById
        // can reach them.
        View.inflate(context, R.layout.template_cate_tab, this);

        firstLine = (LinearLayout) findViewById(R.id.layout_first_line);
        secondLine = (LinearLayout) findViewById(R.id.layout_second_line);

        // Each cell has width 0 and weight 10, so cells in a row share the width equally: halves
        // in the first row and thirds in the second.
        for (int i = 0; i < 2; i++) {
            View childView = View.inflate(context, R.layout.cate_tab_item_1, null);
            CateTabItemHolder holder = CateTabItemHolder.fromView(childView);
            // The holder is stored as the tag so that fillData can rebind a cell without looking
            // up its views again.
            childView.setTag(holder);
            firstLine.addView(childView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 10f));
        }

        for (int i = 0; i < 3; i++) {
            View childView = View.inflate(context, R.layout.cate_tab_item_2, null);
            CateTabItemHolder holder = CateTabItemHolder.fromView(childView);
            childView.setTag(holder);
            secondLine.addView(childView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 10f));
        }

        addDivider();
    }

    @Override
    public void fillData(BaseModel data) {
        // This checks the old module field as well as the argument, so a first call must come
        // through setData, which sets module before calling here.
        if (module == null || data == null) {
            LogUtils.error("module data is null");
            return;
        }
        // The argument replaces the stored module, so updateData with a new Module rebinds the
        // existing cells.
        module = (Module) data;
        dlistItems = (ArrayList<Module.DlistItem>) module.list;
        if (dlistItems == null || dlistItems.isEmpty()) {
            LogUtils.error("module data is null");
            return;
        }

        setModuleType(module.moudleId);

        // index into dlistItems, continued across both lines
        int c = -1;
        for (int i = 0; i < firstLine.getChildCount(); i++) {
            View childView = firstLine.getChildAt(i);
            CateTabItemHolder holder = (CateTabItemHolder) childView.getTag();

            // c starts at -1 and is raised before each use. The first row therefore reads items 0
            // and 1, and the second row reads items 2, 3 and 4.
            c = c + 1;

            // With three items, the last two second-row cells are hidden. Items after the fifth
            // are never shown.
            if (dlistItems.size() <= c) {
                childView.setVisibility(View.GONE);
                continue;
            }

            childView.setVisibility(View.VISIBLE);

            final DlistItem item = dlistItems.get(c);
            // A null item leaves the cell visible, with whatever it was bound to before.
            if (item == null) {
                continue;
            }
            holder.bind(item);

            // The final item is captured so the listener reports the item bound in this pass. A
            // later fillData replaces the listener.
            childView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    reportClick(item);
                }
            });
        }

        for (int i = 0; i < secondLine.getChildCount(); i++) {
            View childView = secondLine.getChildAt(i);
            CateTabItemHolder holder = (CateTabItemHolder) childView.getTag();

            c = c + 1;

            if (dlistItems.size() <= c) {
                childView.setVisibility(View.GONE);
                continue;
            }

            childView.setVisibility(View.VISIBLE);

            final DlistItem item = dlistItems.get(c);
            if (item == null) {
                continue;
            }
            holder.bind(item);

            childView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    reportClick(item);
                }
            });
        }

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
        // A null model or an empty list stops here before initViews, so no rows are built.
        if (data == null) {
            LogUtils.error("module data is null");
            return;
        }
        module = (Module) data;
        dlistItems = (ArrayList<Module.DlistItem>) module.list;
        if (dlistItems == null || dlistItems.isEmpty()) {
            LogUtils.error("module dlist data is null");
            return;
        }
        this.moduleId = module.moudleId;
        // initViews needs module and dlistItems already set, and fillData needs the rows that
        // initViews creates.
        initViews();
        fillData(module);
    }

    /**
     * Caches the title, subtitle and image views of one tab cell.
     */
    public static class CateTabItemHolder {
        public TextView titleView;
        public TextView subtitleView;
        public AsyncImageView imageView;

        static CateTabItemHolder fromView(View root) {
            CateTabItemHolder holder = new CateTabItemHolder();
            holder.titleView = (TextView) root.findViewById(R.id.title);
            holder.subtitleView = (TextView) root.findViewById(R.id.subtitle);
            holder.imageView = (AsyncImageView) root.findViewById(R.id.image);
            return holder;
        }

        /**
         * Copies the item's title and subTitle into the text views and gives its img URL to the
         * AsyncImageView.
         */
        void bind(DlistItem item) {
            titleView.setText(item.title);
            subtitleView.setText(item.subTitle);
            imageView.setImageUrl(item.img);
        }
    }
}
