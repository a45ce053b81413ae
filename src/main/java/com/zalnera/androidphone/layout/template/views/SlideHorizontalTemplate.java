/*
 * Shows one module as a fixed-height slide block: a background image, a title, a subtitle and a
 * horizontal list of items. initViews inflates the layout, keeps its views in a holder stored in
 * the view's tag, and creates the list adapter. fillData later finds that holder again through
 * child 0. Because of this, fillData changes nothing on screen until initViews has added the
 * block; setData runs the two in that order. Taps on the background, title or subtitle all go to
 * one handler, which reports the module body's target and link.
 */
package com.zalnera.androidphone.layout.template.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.HRecyclerView;
import com.zalnera.imageloader.AsyncImageView;

import java.util.List;

public class SlideHorizontalTemplate extends BaseView {

    private Module module;
    /**
     * Width-to-height ratio of about 16:9. Item heights are derived from the dimension resource
     * width by dividing by this value.
     */
    private final float aspectRatio = 1.7778F;
    private int itemWidth = 0;
    private int itemHeight = 0;
    private DlistAdapter adapter;

    public SlideHorizontalTemplate(Context context, String viewFrom) {
        super(context, viewFrom);
        setOrientation(VERTICAL);
    }

    private void initList(HRecyclerView slideList) {
        itemWidth = context.getResources().getDimensionPixelOffset(R.dimen.slide_template_hlist_item_w);
        // The int cast truncates the result, e.g. a 320 px width gives 320 / 1.7778 = 179.99,
        // which becomes 179 px.
        itemHeight = (int) (itemWidth / aspectRatio);

        slideList.setDivider(6);
        // This reads module ids, so module must already be assigned before initViews runs; setData
        // assigns it first.
        adapter = new DlistAdapter(context, viewFrom, module.moudleId, module.templateId);
        adapter.setItemSize(itemWidth, itemHeight, aspectRatio);
        // List items get a transparent background with white title and view-count text, so they
        // read against the slide's background image.
        DlistAdapter.ColorStyle colorStyle = new DlistAdapter.ColorStyle();
        colorStyle.backgroundRes = R.drawable.transparent;
        colorStyle.titleColorRes = R.color.white;
        colorStyle.pvColorRes = R.color.white;
        adapter.setColorStyle(colorStyle);
        slideList.setAdapter(adapter);
    }

    /**
     * Copies only the title, target and link of module.body into a new Module so reportClick
     * receives the body as a standalone module. A missing body makes taps do nothing.
     */
    private void onBodyClick() {
        if (module.body != null) {
            Module module2 = new Module();
            module2.title = module.body.title;
            module2.target = module.body.target;
            module2.link = module.body.link;
            reportClick(module2);
        }
    }

    @Override
    public void initViews() {
        // The view is inflated without attaching so it can be added below with an explicit 225dp
        // height instead of the layout's own height.
        View slideView = LayoutInflater.from(context).inflate(R.layout.slide_template, this, false);
        SlideHorizontalTemplateHolder holder = new SlideHorizontalTemplateHolder();
        holder.defaultBg = (ImageView) slideView.findViewById(R.id.default_bg);
        holder.netBg = (AsyncImageView) slideView.findViewById(R.id.net_bg);
        holder.titleView = (TextView) slideView.findViewById(R.id.title);
        holder.subTitleView = (TextView) slideView.findViewById(R.id.sub_title);
        holder.slideList = (HRecyclerView) slideView.findViewById(R.id.slide_list_2);
        // The tag is how fillData finds these views again; without it fillData returns early.
        slideView.setTag(holder);

        addView(slideView, ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayUtil.dip2px(context, 225));

        initList(holder.slideList);

        // The divider is added after the slide view, so the slide view stays at child index 0,
        // where fillData looks for it.
        addDivider();
    }

    @Override
    public void fillData(BaseModel model) {
        if (model == null || !(model instanceof com.zalnera.android.data.model.category.Module)) {
            return;
        }
        module = (Module) model;
        // Set before the view lookup, so the module type is recorded even when the views are not
        // built yet.
        setModuleType(module.moudleId);

        View slideItem = getChildAt(0);
        if (slideItem == null || !(slideItem.getTag() instanceof SlideHorizontalTemplateHolder)) {
            return;
        }

        SlideHorizontalTemplateHolder holder = (SlideHorizontalTemplateHolder) slideItem.getTag();
        if (holder == null) {
            LogUtils.error("template must addView before fillData");
            return;
        }

        // A non-empty body image shows the network image and hides the default background.
        // Otherwise the default background is shown and takes the tap instead.
        if (module.body != null && !TextUtils.isEmpty(module.body.img)) {
            if (holder.netBg != null) {
                holder.netBg.setVisibility(View.VISIBLE);
                holder.netBg.setImageUrl(module.body.img);
                holder.netBg.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        onBodyClick();
                    }
                });
            }

            if (holder.defaultBg != null) {
                holder.defaultBg.setVisibility(View.GONE);
            }

        } else {
            if (holder.defaultBg != null) {
                holder.defaultBg.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        onBodyClick();
                    }
                });
                holder.defaultBg.setVisibility(View.VISIBLE);
            }
            if (holder.netBg != null) {
                holder.netBg.setVisibility(View.GONE);
            }
        }
        if (holder.titleView != null) {
            if (module.body != null && !TextUtils.isEmpty(module.body.title)) {
                holder.titleView.setVisibility(View.VISIBLE);
                holder.titleView.setText(module.body.title);
                holder.titleView.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        onBodyClick();
                    }
                });
            } else {
                // INVISIBLE rather than GONE keeps the empty title's space, so the layout does not
                // shift between modules with and without a title.
                holder.titleView.setVisibility(View.INVISIBLE);
            }
        }
        if (holder.subTitleView != null) {
            if (module.body != null && !TextUtils.isEmpty(module.body.subTitle)) {
                holder.subTitleView.setVisibility(View.VISIBLE);
                holder.subTitleView.setText(module.body.subTitle);
                holder.subTitleView.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        onBodyClick();
                    }
                });
            } else {
                holder.subTitleView.setVisibility(View.INVISIBLE);
            }
        }
        // adapter exists only after initViews has run. The raw cast hands the module's list to the
        // adapter untyped.
        if (adapter != null) {
            adapter.setItems((List) module.list);
            adapter.notifyDataSetChanged();
        }

        updateBorder(module);
    }

    @Override
    public BaseModel getData() {
        // Returns null rather than the bound module.
        return null;
    }

    @Override
    public void setData(BaseModel model) {
        // Only Module instances are accepted; anything else is ignored without logging.
        if (model == null || !(model instanceof com.zalnera.android.data.model.category.Module)) {
            return;
        }

        module = (Module) model;
        initViews();
        fillData(module);
    }

    /**
     * Any field can be null if the layout lacks the id, which is why fillData checks each one
     * before use.
     */
    private class SlideHorizontalTemplateHolder {
        ImageView defaultBg;
        AsyncImageView netBg;
        TextView titleView;
        TextView subTitleView;
        HRecyclerView slideList;
    }
}
