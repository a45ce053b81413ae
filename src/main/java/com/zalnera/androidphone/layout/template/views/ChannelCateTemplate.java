/*
 * Shows a module's list items as icon entries on up to two swipeable pages of ten, each page two
 * rows of five, with a dot indicator when there is more than one page. setData stores the module;
 * initViews then inflates the pager and indicator and attaches the adapter; fillData then computes
 * the page count and the pager height. The adapter builds both page views up front and binds items
 * to them in instantiateItem. It registers each icon and label with the shared Skin so theme
 * drawables and colours apply, and routes touches to zoom animations and reportClick.
 */
package com.zalnera.androidphone.layout.template.views;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module.DlistItem;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.SwitchPoint;
import com.zalnera.androidphone.skin.Skin;
import com.zalnera.androidphone.skin.target.SkinDrawableView;
import com.zalnera.androidphone.ui.selterel.SelteRelReporter;
import com.zalnera.imageloader.AsyncImageView;

import java.util.ArrayList;

public class ChannelCateTemplate extends BaseView {

    private Module module;
    private ArrayList<DlistItem> dlistItems;
    private ChannelCateTemplate.CateItemPagerAdapter adapter;
    private ViewPager viewPager;
    private SwitchPoint switchPoint;
    /**
     * Collects the themed targets registered during binding; applyTheme applies all of them.
     */
    private Skin skin = new Skin();

    /**
     * Read by the adapter's getCount, so the pager shows no pages until fillData sets this.
     */
    private int pageCount;
    /**
     * init replaces this with 166dp converted to pixels, the height for two full rows of icons.
     */
    private int itemHeight = 166;

    public ChannelCateTemplate(Context context, String templateId) {
        super(context, templateId);
        init();
    }

    private void init() {
        setOrientation(LinearLayout.VERTICAL);
        itemHeight = DisplayUtil.dip2px(context, 166.0);
    }
    /**
     * 更新switchPoint
     */
    private void updateSwitchPoint() {
        // Draws one dot per page and selects the dot of the pager's current page. It is called
        // only when there is more than one page.
        switchPoint.addPoints(pageCount, 1);
        switchPoint.setClipChildren(false);
        switchPoint.setSelectedSwitchBtn(viewPager.getCurrentItem());
    }


    @Override
    public void initViews() {
        if (module == null || dlistItems == null || dlistItems.isEmpty()) {
            LogUtils.error("module data is null");
            return;
        }
        // Inflated without a parent and then added, so the root becomes this view's child and
        // findViewById can find the pager inside it.
        View root = View.inflate(context, R.layout.template_channel_cate, null);
        addView(root);

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        switchPoint = (SwitchPoint) findViewById(R.id.switch_point);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Keeps the indicator dot in step with the page the user swipes to.
                switchPoint.setSelectedSwitchBtn(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // The adapter is made once, so later calls reuse it and its two pre-built pages.
        if (adapter == null) {
            adapter = new ChannelCateTemplate.CateItemPagerAdapter();
        }
        viewPager.setAdapter(adapter);

        addDivider();
    }

    @Override
    public void fillData(BaseModel data) {
        if (module == null || data == null) {
            LogUtils.error("module data is null");
            return;
        }
        module = (Module) data;
        dlistItems = (ArrayList<Module.DlistItem>) module.list;
        if (dlistItems == null || dlistItems.isEmpty()) {
            LogUtils.error("module data is null");
            return;
        }

        setModuleType(module.moudleId);
        // ten items per page, at most two pages
        pageCount = dlistItems.size() % 10 == 0 ? dlistItems.size() / 10 : dlistItems.size() / 10 + 1;
        pageCount = pageCount > 2 ? 2 : pageCount;
        // Because getItemPosition returns POSITION_NONE, this makes the pager drop and
        // re-instantiate its pages, rebinding them to the new list.
        adapter.notifyDataSetChanged();
        int pageHeight = itemHeight;
        // Five or fewer items fill only the first row, so the pager is half height, for example
        // 166dp becomes 83dp.
        if (dlistItems.size() <= 5) {
            pageHeight = pageHeight / 2;
        }
        viewPager.getLayoutParams().height = pageHeight;

        //计算vp的高度

        if (pageCount > 1) {
            updateSwitchPoint();
        }
        LogUtils.debug("tiantangbao ChannelCateTemplate fillData " + hashCode());
        // The background is set through skin so that the active theme can replace it.
        skin.setBackgroundResource(this, R.drawable.app_skin_cate_icons_bg, false);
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
        }
        module = (Module) data;
        dlistItems = (ArrayList<DlistItem>) module.list;
        // A null model or an empty list returns before initViews, so no pager is created.
        if (dlistItems == null || dlistItems.isEmpty()) {
            LogUtils.error("module dlist data is null");
            return;
        }
        moduleId = module.moudleId;
        // initViews needs module and dlistItems set, and fillData uses the adapter and pager that
        // initViews creates.
        initViews();
        fillData(module);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        LogUtils.debug("tiantangbao ChannelCateTemplate onAttachedToWindow " + hashCode());
        if (skin != null) {
            // Applies the theme to all registered targets again each time the view is attached.
            skin.applyTheme(getContext());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LogUtils.debug("tiantangbao ChannelCateTemplate onDetachedFromWindow " + hashCode());
    }

    private class CateItemPagerAdapter extends PagerAdapter {
        /**
         * Holds exactly two pre-built pages, indexed by pager position. getCount never exceeds 2,
         * so pages.get(position) stays in range.
         */
        private ArrayList<View> pages = new ArrayList<>();

        public CateItemPagerAdapter() {
            for (int i = 0; i < 2; i++) {
                pages.add(createPage());
            }
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public int getItemPosition(Object object) {
            // Makes the pager treat every page as changed on notifyDataSetChanged, so
            // instantiateItem binds again.
            return POSITION_NONE;
        }

        /**
         * Builds a vertical page of two horizontal rows of five equal-weight cells. Holders are
         * listed row by row, so holder i shows item position * 10 + i.
         */
        private View createPage() {
            ArrayList<ChannelItemHolder> holders = new ArrayList<>();
            LinearLayout parentLayout = new LinearLayout(context);
            parentLayout.setOrientation(LinearLayout.VERTICAL);
            parentLayout.setClipChildren(false);
            parentLayout.setClipToPadding(false);
            int padding = DisplayUtil.dip2px(context, 10.0);
            parentLayout.setPadding(padding, 0, padding, 0);
            for (int i = 0; i < 2; i++) {
                LinearLayout lineLayout = new LinearLayout(context);
                lineLayout.setOrientation(LinearLayout.HORIZONTAL);
                parentLayout.addView(lineLayout, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
                for (int j = 0; j < 5; j++) {
                    ChannelItemHolder holder = new ChannelItemHolder();
                    View item = View.inflate(context, R.layout.channel_cate_item, null);
                    holder.iconView = (AsyncImageView) item.findViewById(R.id.icon);
                    holder.textView = (TextView) item.findViewById(R.id.text);
                    holder.itemView = item;
                    lineLayout.addView(item,
                            new LinearLayout.LayoutParams(0,
                                    LinearLayout.LayoutParams.WRAP_CONTENT, 1));
                    holders.add(holder);
                }
            }
            // The holder list travels with the page view so that instantiateItem can bind it.
            parentLayout.setTag(holders);
            return parentLayout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the page. The view stays in pages and is reused when that position is
            // instantiated again.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Index of the page's first item. For example, page 1 with holder 3 shows item 13.
            int index = position * 10;
            View root = pages.get(position);
            container.addView(root);
            ArrayList<ChannelItemHolder> holders = (ArrayList<ChannelItemHolder>) root.getTag();
            if (dlistItems == null || dlistItems.isEmpty() || holders == null || holders.isEmpty()) {
                root.setVisibility(View.INVISIBLE);
            } else {
                root.setVisibility(View.VISIBLE);
                for (int i = 0; i < holders.size(); i++) {
                    final ChannelItemHolder holder = holders.get(i);
                    // Cells past the list end become INVISIBLE rather than GONE, so each row keeps
                    // five equal slots.
                    if (index + i < dlistItems.size()) {
                        final DlistItem item = dlistItems.get(index + i);
                        if (item != null) {
                            // The skin resource name is formatted with the item's absolute index,
                            // so each position has its own themed drawable name.
                            String skinTarget = context.getString(R.string.app_skin_cate_icon_name, (index
                                    + i) + "");
                            skin.addTarget(new SkinDrawableView(holder.iconView, Skin.SkinType.srcDrawable,
                                    skinTarget) {
                                @Override
                                public void apply() {
                                    // After the skin drawable is applied, the item's icon URL is
                                    // loaded again.
                                    super.apply();
                                    holder.iconView.setImageUrl(item.icon,
                                            R.color.default_photo_color, -1);
                                }
                            });
                            holder.itemView.setVisibility(View.VISIBLE);
                            holder.iconView.setImageUrl(item.icon,
                                    R.color.default_photo_color, -1);
                            holder.textView.setText(item.title);
                            LogUtils.debug("tiantangbao ChannelCateTemplate instantiateItem pos: " + position
                                    + ", i: " + i + ", " + ChannelCateTemplate.this.hashCode());

                            skin.setTextColorResource(holder.textView, R.color.app_skin_cate_icons_text_color, false);
                            // Returning true lets the cell receive the whole gesture. ACTION_DOWN
                            // zooms in, ACTION_UP zooms out and reports the click, and
                            // ACTION_CANCEL only zooms out.
                            holder.itemView.setOnTouchListener(new OnTouchListener() {

                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                        v.startAnimation(AnimationUtils.loadAnimation(
                                                context, R.anim.cate_item_zoom_in));
                                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                                        v.startAnimation(AnimationUtils.loadAnimation(
                                                context, R.anim.cate_item_zoom_out));
                                        reportClick(item);
                                        // Sends an extra report when the item's link contains one
                                        // particular category page address.
                                        if (item.link != null && item.link.contains("pptv://page/cate/yoyo")) {
                                            SelteRelReporter.reportEntListClick();
                                        }
                                    } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                                        v.startAnimation(AnimationUtils.loadAnimation(
                                                context, R.anim.cate_item_zoom_out));
                                    }
                                    return true;
                                }
                            });
                        } else {
                            holder.itemView.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        holder.itemView.setVisibility(View.INVISIBLE);
                    }
                }
                if (skin != null) {
                    // Runs after all targets on this page are registered, so the newly bound cells
                    // take on the current theme.
                    skin.applyTheme(getContext());
                }
            }
            return root;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the page view itself as the key, so a plain identity check
            // is enough.
            return view == o;
        }
    }

    /**
     * Caches one cell's icon, label and root view; the root view receives visibility changes and
     * the touch listener.
     */
    public static class ChannelItemHolder {
        public AsyncImageView iconView;
        public TextView textView;
        public View itemView;
    }
}
