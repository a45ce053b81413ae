/*
 * Builds a topic block with one tall poster on the left and a column of short posters on the
 * right, under a TemplateTitle header. setData stores the module, initViews builds the view tree
 * once (header at child 0, the poster row at child 1, then a divider), and fillData binds titles,
 * images and clicks into that fixed tree. Poster sizes come from the screen width measured in the
 * constructor. updateData rebinds without rebuilding, so it depends on setData having created the
 * views first.
 */
package com.zalnera.androidphone.layout.template.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.template.container.TemplateListener;
import com.zalnera.imageloader.AsyncImageView;

import java.util.List;

public class TopicTemplate13 extends BaseView {

    private Context context;
    /**
     * Count of right-column posters. It stays 0 unless the template id is t_topic_13, in which
     * case the block shows only the left poster.
     */
    private int itemCount;
    private int screenWidth;
    private int leftWidth;
    private int leftHeight;
    private int itemGap = 10;
    private int verticalGap = 10;
    private int bottomPadding = 15;
    /**
     * Width-to-height ratio of the left poster; dividing by 0.75 makes it a third taller than it
     * is wide.
     */
    private float ratio = 0.75f;
    private Module module;

    public TopicTemplate13(Context context, String templateId) {
        super(context, templateId);
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        if ("t_topic_13".equals(templateId)) {
            itemCount = 2;
            // Example on a 1080 px screen: leftWidth = 1080*2/5 - 10 = 422 and leftHeight =
            // (int)(422/0.75) = 562.
            leftWidth = screenWidth * 2 / 5 - itemGap;
            leftHeight = (int) (leftWidth / ratio);
        }
    }

    // 添加标题
    private void addTemplateTitle() {
        TemplateTitle title = new TemplateTitle(context);
        // Inserted at index 0 so that bindTitle can find the header by position.
        addView(title, 0);
    }

    // 添加专题项
    private void addTopicItems() {
        // 左栏
        LinearLayout left = new LinearLayout(context);
        left.setOrientation(LinearLayout.HORIZONTAL);
        left.setPadding(0, 0, 0, bottomPadding);
        // This horizontal row is child 1 of the block. Its first child is the left poster and its
        // second child is the right column, the layout bindItems reads back.
        addView(left, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // 直板
        View leftItem = View.inflate(context, R.layout.template_topic_item_13, null);
        ViewHolder13 holder = new ViewHolder13();
        holder.image = (AsyncImageView) leftItem.findViewById(R.id.img_topic_item_13);
        holder.text = (TextView) leftItem.findViewById(R.id.text_topic_item_13);
        // The holder is kept as the view's tag so that bindItems can reach the image and text
        // without searching the tree again.
        leftItem.setTag(holder);
        left.addView(leftItem);

        // 右栏
        LinearLayout right = new LinearLayout(context);
        right.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams rightParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        rightParams.leftMargin = itemGap;

        // 横板
        for (int i = 0; i < itemCount; i++) {
            View horizontalView = View.inflate(context, R.layout.template_topic_item_13, null);
            // Zero height with weight 1 makes the right posters share the column's height equally.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1);
            if (i > 0) {
                params.topMargin = verticalGap;
            }
            ViewHolder13 h = new ViewHolder13();
            h.image = (AsyncImageView) horizontalView.findViewById(R.id.img_topic_item_13);
            h.text = (TextView) horizontalView.findViewById(R.id.text_topic_item_13);
            horizontalView.setTag(h);
            right.addView(horizontalView, params);

        }
        left.addView(right, rightParams);
    }

    // 绑定标题数据
    private void bindTitle() {
        TemplateTitle title = (TemplateTitle) getChildAt(0);
        if (title != null && title instanceof TemplateTitle) {
            title.bind(module, viewFrom);
        }
    }

    // 绑定专题数据
    private void bindItems() {
        // Reads the tree built by addTopicItems: child 1 of this view is the poster row, whose
        // child 0 is the left poster and child 1 is the right column.
        ViewGroup topics = (ViewGroup) getChildAt(1);
        View left = topics.getChildAt(0);
        ViewGroup right = (ViewGroup) topics.getChildAt(1);

        List<? extends BaseModel> list = module.list;
        int viewsCount = list.size();
        // Binds at most 1 + itemCount entries. With t_topic_13 and five list entries, only three
        // are bound; with two entries, the second right poster is left unbound.
        viewsCount = 1 + itemCount < viewsCount ? 1 + itemCount : viewsCount;

        for (int i = 0; i < viewsCount; i++) {
            ViewHolder13 holder = null;
            if (i == 0) {
                holder = (ViewHolder13) left.getTag();
            } else {
                holder = (ViewHolder13) right.getChildAt(i - 1).getTag();
            }

            RelativeLayout.LayoutParams imgParams = (RelativeLayout.LayoutParams) holder.image.getLayoutParams();
            if (i == 0) {
                imgParams.width = leftWidth;
                imgParams.height = leftHeight;
            } else {
                // Right posters take the remaining width, and their heights split the left height
                // minus the gaps. On a 1080 px screen that is 1080 - 422 - 10 = 648 wide and (562
                // - 10) / 2 = 276 high.
                imgParams.width = screenWidth - leftWidth - itemGap;
                imgParams.height = (leftHeight - (itemCount - 1) * verticalGap) / itemCount;
            }
            // Every bound entry is cast to DlistItem with no type check.
            final Module.DlistItem item = (Module.DlistItem) list.get(i);
            holder.image.setFadeInImageUrl(item.img, -1);
            holder.text.setText(item.title);
            // Only the image is clickable, and a click is reported only when the item has a link.
            holder.image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(item.link)) {
                        reportClick(item);
                    }
                }
            });
        }

    }

    @Override
    public void initViews() {
        // Builds the views only when setData has stored a module; without one the block stays
        // empty.
        if (module != null) {
            addTemplateTitle();
            addTopicItems();
            addDivider();
        }
    }

    @Override
    public void fillData(BaseModel data) {
        if (data != null) {
            // The module is replaced even when its list is null. In that case nothing is rebound
            // and the old content stays on screen.
            module = (Module) data;
            if (module.list != null) {
                setModuleType(module.moudleId);
                bindTitle();
                bindItems();
                updateBorder(module);
            }
        }
    }


    @Override
    public void updateData(BaseModel data) {
        // Rebinds into the existing views without rebuilding them, so the number of right posters
        // stays as first built.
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
            // The module has to be stored before initViews, because initViews builds nothing
            // without it; fillData then binds into the new views.
            module = (Module) data;
            initViews();
            fillData(module);
        }
    }

    @Override
    public void setListener(TemplateListener l) {
        super.setListener(l);
    }

    private static class ViewHolder13 {
        AsyncImageView image;
        TextView text;
    }
}
