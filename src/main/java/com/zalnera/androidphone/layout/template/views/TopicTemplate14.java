/*
 * Builds a poster grid under a TemplateTitle header, in which each list item spans one or more of
 * four equal columns, as set by its placeholder. addItemRows packs the items into rows once, when
 * setData is called, and drops a last row that is not full. bindItems then walks the rows and
 * views in order and pairs each view with the next DlistItem in the list, so building and binding
 * must see the same list. updateData only rebinds into views that setData has already created.
 */
package com.zalnera.androidphone.layout.template.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.template.container.TemplateListener;
import com.zalnera.imageloader.AsyncImageView;

/**
 * 模版14专题海报模版
 */
public class TopicTemplate14 extends BaseView {

    /**
     * 间距
     */
    private int gap;
    private Context context;
    /**
     * 列数
     */
    private int columns;
    /**
     * 单列宽度
     */
    private int columnWidth;
    /**
     * Width-to-height ratio; every image is columnWidth / 1.333 tall whatever its span.
     */
    private float ratio;

    private Module module;

    public TopicTemplate14(Context context, String tempId) {
        super(context, tempId);
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
        gap = 2;
        columns = 4;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Four columns with three 2 px gaps share the screen width. On 1080 px: (1080 - 6) / 4 =
        // 268, with the remainder dropped.
        columnWidth = (dm.widthPixels - (columns - 1) * gap) / columns;
        ratio = 1.333f;
    }

    // 添加模块标题
    private void addTemplateTitle() {
        TemplateTitle title = new TemplateTitle(context);
        addView(title, 0);
    }

    // 添加专题项
    private void addItemRows() {
        LinearLayout rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        rows.setPadding(0, 0, 0, 20);
        // Starting at 0 forces the first valid item to open a row, and an empty list leaves it at
        // 0 so no row gets removed.
        int left = 0; //当前行剩余列数
        LinearLayout row = null;
        for (int i = 0; module.list != null && i < module.list.size(); i++) {
            BaseModel model = module.list.get(i);
            if (model == null || !(model instanceof Module.DlistItem)) {
                continue;
            }
            // A missing or unparsable placeholder counts as one column.
            int span = ParseUtil.parseInt(((Module.DlistItem) model).placeholder, 1);
            // A new row opens whenever the item no longer fits in the columns left. Spans 2, 1, 2
            // give the row [2, 1] with one column left, and then a new row for the last 2.
            if (left < span || row == null) {
                row = new LinearLayout(context);
                row.setOrientation(LinearLayout.HORIZONTAL);
                LayoutParams rowParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                rowParams.topMargin = gap;
                rows.addView(row, rowParams);

                left = columns;
            }
            View item = View.inflate(context, R.layout.template_topic_item_14, null);
            ViewHolder14 holder = new ViewHolder14();
            holder.image = (AsyncImageView) item.findViewById(R.id.img_topic_item_14);
            holder.title = (TextView) item.findViewById(R.id.text_topic_item_title_14);
            holder.subtitle = (TextView) item.findViewById(R.id.text_topic_item_subtitle_14);
            item.setTag(holder);
            // A span covers its columns plus the gaps between them; span 2 on a 1080 px screen
            // gives 2*268 + 2 = 538.
            LinearLayout.LayoutParams params = new LayoutParams(span * columnWidth + (span - 1) * gap, LayoutParams.WRAP_CONTENT);
            if (row.getChildCount() > 0) {
                params.leftMargin = gap;
            }
            row.addView(item, params);
            left -= span;

        }
        // A last row with columns left over is dropped, together with its items. In the 2, 1, 2
        // example the second row has two columns free, so only the first row remains.
        if (left > 0) { //最后一行未填满时删掉
            rows.removeViewAt(rows.getChildCount() - 1);
        }
        addView(rows, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    // 绑定模块标题
    private void bindTitle() {
        TemplateTitle title = (TemplateTitle) getChildAt(0);
        if (title != null && title instanceof TemplateTitle) {
            title.bind(module, viewFrom);
        }
    }

    // 绑定专题数据
    private void bindItems() {
        // Relies on child 1 being the row container; every view in it must have been built from
        // the same list that is bound now.
        LinearLayout rows = (LinearLayout) getChildAt(1);
        int index = 0;
        for (int i = 0; i < rows.getChildCount(); i++) {
            LinearLayout row = (LinearLayout) rows.getChildAt(i);
            for (int j = 0; j < row.getChildCount(); j++) {
                // The index passes over null or other entries in the list, which take no view, so
                // views and list entries stay in step; binding stops when the list runs out.
                BaseModel model = null;
                while (!(model instanceof Module.DlistItem) && index < module.list.size()) {
                    model = module.list.get(index++);
                }
                if (!(model instanceof Module.DlistItem)) {
                    return;
                }
                final Module.DlistItem item = (Module.DlistItem) model;
                // The span is parsed again here because only the view's width was stored at build
                // time, not the span; the image width has to match it.
                int span = ParseUtil.parseInt(item.placeholder, 1);
                View child = row.getChildAt(j);
                ViewHolder14 holder = (ViewHolder14) child.getTag();
                // With no image URL the default cover is shown directly. Otherwise the same cover
                // is used as the placeholder while the URL loads.
                if (TextUtils.isEmpty(item.img)) {
                    holder.image.setImageResource(R.drawable.cover_bg_loading_default);
                } else {
                    holder.image.setFadeInImageUrl(item.img, R.drawable.cover_bg_loading_default);
                }
                holder.title.setText(item.title);
                if (TextUtils.isEmpty(item.overLap)) {
                    holder.subtitle.setVisibility(View.GONE);
                } else {
                    holder.subtitle.setText(item.overLap);
                    holder.subtitle.setVisibility(View.VISIBLE);
                }

                FrameLayout.LayoutParams imgParams = (FrameLayout.LayoutParams) holder.image.getLayoutParams();
                imgParams.width = span * columnWidth + (span - 1) * gap;
                // Height depends only on the single column width, so wide items keep the row
                // height even.
                imgParams.height = (int) (columnWidth / ratio);
                // The whole item is clickable, but a click is reported only when the item has a
                // link.
                child.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(item.link)) {
                            reportClick(item);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void initViews() {
        if (module != null) {
            addTemplateTitle();
            addItemRows();
            addDivider();
        }
    }

    @Override
    public void fillData(BaseModel data) {
        if (data != null) {
            module = (Module) data;
            // An empty or null list binds nothing. The module is still replaced, so getData
            // returns the new one while the old content stays on screen.
            if (module.list != null && module.list.size() != 0) {
                setModuleType(module.moudleId);
                bindTitle();
                bindItems();
                updateBorder(module);
            }
        }
    }

    @Override
    public void updateData(BaseModel data) {
        // Binds into the existing rows; items beyond the built views are ignored, and views left
        // over after the list runs out keep their old content.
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
            LogUtils.error("data set error");
        } else {
            // The module is stored before initViews, because the rows are packed from module.list.
            module = (Module) data;
            initViews();
            fillData(module);
        }
    }

    @Override
    public void setListener(TemplateListener l) {
        super.setListener(l);
    }

    private static class ViewHolder14 {
        AsyncImageView image;
        TextView title;
        TextView subtitle;
    }
}
