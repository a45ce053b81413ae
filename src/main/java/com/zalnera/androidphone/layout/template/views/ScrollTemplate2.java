/*
 * Shows a module's items as a paged cover flow under a title and divider, sized and styled by one
 * of two template ids. setData stores the module and builds the title, pager container and
 * divider. fillData then binds the title and creates or refreshes the inner pager adapter. The
 * adapter turns each list entry into a CommonModel, builds one tagged item view per entry up
 * front, and binds that view when the ViewPager instantiates its page. When a page is selected,
 * the old and new pages are resized and their text shown or hidden; a click either opens a channel
 * detail screen or reports the entry's link.
 */
package com.zalnera.androidphone.layout.template.views;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.RecommendResult;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.base.ChannelDetailLauncher;
import com.zalnera.androidphone.layout.coverflow.CoverFlow;
import com.zalnera.androidphone.layout.coverflow.core.PagerContainer;
import com.zalnera.androidphone.layout.coverflow.view.OverlapViewPager;
import com.zalnera.androidphone.layout.template.container.TemplateListener;
import com.zalnera.androidphone.ui.detail.logic.DetailUtils;
import com.zalnera.imageloader.AsyncImageView;

import java.util.ArrayList;
import java.util.List;

public class ScrollTemplate2 extends BaseView {

    /**
     * Backs the pages with views built in setItems, one per entry. Each view carries a ViewHolder2
     * in its plain tag and a position under scroll_tem_key, which findItemView and instantiateItem
     * use to match views to pages.
     */
    class ScrollPagerAdapter extends PagerAdapter {

        /**
         * Display models in list order; null entries from the module are skipped.
         */
        List<CommonModel> items = null;

        /**
         * Only the RecommendItem entries, in list order, passed as a whole to the click report for
         * t_vscroll_4.
         */
        List<RecommendResult.RecommendItem> recommendItems = null;

        ArrayList<View> itemViews = null;

        String moduleId;

        /**
         * Total taken from the module and sent as the result total in the click report; it does
         * not limit how many pages are shown.
         */
        int itemSize;


        public ScrollPagerAdapter(String moduleId, int size) {
            this.moduleId = moduleId;
            this.itemSize = size;
        }

        /**
         * For t_vscroll_4, a click reports the recommendation and then opens the channel detail
         * screen for the item id. For any other template it reports a click only when the item has
         * a non-empty link, copying link and target into a fresh DlistItem.
         */
        View.OnClickListener createClickListener(final int position, final CommonModel item) {

            return new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("t_vscroll_4".equals(templateId)) {

                        RecommendResult topResult = new RecommendResult();
                        ChannelDetailInfo oldInfo = new ChannelDetailInfo();
                        topResult.setKeyword(moduleId);
                        topResult.setTotal(itemSize);
                        topResult.setItems(recommendItems);

                        oldInfo.setVid(item.id);
                        oldInfo.setTitle(item.title);
                        // The report is built from this adapter's module id, size and recommend
                        // list plus the clicked id and title. The page position serves both as the
                        // reported index and to pick an entry out of recommendItems.
                        DetailUtils.sendRecommendClick(context22, oldInfo, topResult, position, recommendItems.get(position), "605");

                        ChannelInfo channelInfo = new ChannelInfo(item.id);
                        // Launched only after the click report has been sent.
                        new ChannelDetailLauncher.Builder(context22).withChannel(channelInfo).withViewFrom(26).withShowPlayer(1).build().start();
                    } else {
                        if (!TextUtils.isEmpty(item.link)) {
                            Module.DlistItem newItem = new Module.DlistItem();
                            newItem.link = item.link;
                            newItem.target = item.target;
                            reportClick(newItem);
                        }
                    }

                }
            };
        }

        /**
         * Starts each view with the loading placeholder and the template's title and subtitle
         * colours. The position stored under scroll_tem_key is later compared by instantiateItem
         * against the page the view is shown for.
         */
        View createItemView(final Activity owner, final int position) {
            View v = View.inflate(context22, R.layout.template_scroll_item2, null);
            ViewHolder2 vh = new ViewHolder2();
            vh.image = (AsyncImageView) v.findViewById(R.id.img_scroll);
            vh.image.setImageResource(R.drawable.cover_bg_loading_default);
            vh.title = (TextView) v.findViewById(R.id.text_scroll_title);
            vh.subtitle = (TextView) v.findViewById(R.id.text_scroll_subtitle);
            vh.score = (TextView) v.findViewById(R.id.text_scroll_score);
            vh.title.setTextColor(getResources().getColor(titleColor));
            vh.subtitle.setTextColor(getResources().getColor(subtitleColor));
            vh.cover = v.findViewById(R.id.ll_cover);
            v.setTag(vh);
            v.setTag(R.id.scroll_tem_key, position);
            return v;
        }


        /**
         * Only the selected page shows its title, plus the subtitle for t_hscroll_2 or the cover
         * view for t_vscroll_4; other pages hide all three. With scale 1 (t_hscroll_2) hidden
         * views become INVISIBLE, so they keep their space, while the scaled template uses GONE.
         */
        void updateItemVisibility(ViewHolder2 vh, int position) {
            if (viewPager.getCurrentItem() == position) {
                vh.title.setVisibility(View.VISIBLE);
                if ("t_hscroll_2".equals(templateId)) {
                    vh.subtitle.setVisibility(View.VISIBLE);
                } else if ("t_vscroll_4".equals(templateId)) {
                    vh.cover.setVisibility(View.VISIBLE);
                }
            } else {
                int visibility = scale == 1 ? View.INVISIBLE : View.GONE;
                vh.title.setVisibility(visibility);
                vh.cover.setVisibility(visibility);
                vh.subtitle.setVisibility(visibility);
            }
        }

        /**
         * Rebuilds all models and item views on every call, then notifies the pager. A DlistItem
         * keeps its own image, title, subtitle, link and target. A RecommendItem gets its cover
         * path appended to a fixed image prefix, its extra score parsed as a double and its id,
         * and is also recorded in recommendItems. Entries of other types still add an empty model.
         */
        public void setItems(List<? extends BaseModel> items) {
            if (this.items == null)
                this.items = new ArrayList<CommonModel>();
            this.items.clear();
            if (this.recommendItems == null) {
                this.recommendItems = new ArrayList<RecommendResult.RecommendItem>();
            }
            this.recommendItems.clear();

            for (BaseModel item : items) {
                if (item == null) {
                    continue;
                }
                CommonModel model = new CommonModel();
                if (item instanceof Module.DlistItem) {
                    model.img = ((Module.DlistItem) item).img;
                    model.title = ((Module.DlistItem) item).title;
                    model.subTitle = ((Module.DlistItem) item).subTitle;
                    model.link = ((Module.DlistItem) item).link;
                    model.target = ((Module.DlistItem) item).target;
                } else if (item instanceof RecommendResult.RecommendItem) {
                    model.img = "http://img31.images.example/sp342/" + ((RecommendResult.RecommendItem) item).getCoverPic();
                    model.title = ((RecommendResult.RecommendItem) item).getTitle();
                    model.score = ParseUtil.parseDouble(((RecommendResult.RecommendItem) item).getExtraSocre());
                    model.id = ((RecommendResult.RecommendItem) item).getId();
                    this.recommendItems.add(((RecommendResult.RecommendItem) item));

                }
                this.items.add(model);
            }

            // One view per model; casting context22 to Activity requires the template to have been
            // created with an Activity context.
            if (this.itemViews == null)
                this.itemViews = new ArrayList<View>();
            this.itemViews.clear();
            for (int i = 0; i < this.items.size(); i++)
                this.itemViews.add(createItemView((Activity) context22, i));

            // Because getItemPosition answers POSITION_NONE, this makes the ViewPager drop every
            // attached page and instantiate it again from the new views.
            this.notifyDataSetChanged();
        }


        /**
         * The selected page gets the full itemWidth and other pages itemWidth times scale; the
         * height is always width divided by ratio. For t_vscroll_4 on a 1080 px screen, the
         * selected page is 432 by 576, and the others are (int)(432 * 0.87) = 375 by (int)(375 /
         * 0.75) = 500.
         */
        int[] computeItemSize(int position) {
            int[] size = new int[2];
            if (viewPager.getCurrentItem() == position) {
                size[0] = itemWidth;
                size[1] = (int) (size[0] / ratio);
            } else {
                size[0] = (int) (itemWidth * scale);
                size[1] = (int) (size[0] / ratio);
            }
            return size;
        }


        /**
         * Called from onPageSelected before currentPage is updated, so currentPage still names the
         * old page. The ViewPager already reports the new current item, so computeItemSize gives
         * the old page the reduced size and the new page the full size. Pages that are not
         * attached are skipped and get their size when instantiated.
         */
        void updateSelected(int position) {
            if (currentPage == position) {
                return;
            }
            //update previous view
            if (currentPage >= 0) {
                int[] size = computeItemSize(currentPage);

                View prev = findItemView(currentPage);
                if (prev != null) {
                    ViewHolder2 last = (ViewHolder2) prev.getTag();
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) last.image.getLayoutParams();
                    lp.width = size[0];
                    lp.height = size[1];

                    updateItemVisibility(last, currentPage);
                }
            }
            //layout current view
            int[] size = computeItemSize(position);

            View current = findItemView(position);
            if (current != null) {
                ViewHolder2 next = (ViewHolder2) current.getTag();
                RelativeLayout.LayoutParams np = (RelativeLayout.LayoutParams) next.image.getLayoutParams();
                np.width = size[0];
                np.height = size[1];

                updateItemVisibility(next, position);
            }
        }

        /**
         * Searches the attached page views linearly for the one whose scroll_tem_key tag equals
         * the position, returning null when that page is not attached.
         */
        View findItemView(int position) {
            View result = null;
            View v = null;
            for (int i = 0; i < viewPager.getChildCount(); i++) {

                v = viewPager.getChildAt(i);

                // An unparsable tag counts as -1, which no position matches.
                int key = ParseUtil.parseInt(v.getTag(R.id.scroll_tem_key).toString(), -1);
                if (key == position) {
                    result = v;
                    break;
                }
            }
            return result;
        }

        @Override
        public void destroyItem(ViewGroup container, int position,
                                                          Object object) {
            // The anchor position is saved before each page removal, as it is after each page is
            // bound in instantiateItem.
            viewPager.saveAnchorPosition();
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes every notifyDataSetChanged destroy and recreate all attached
            // pages, which is how setItems swaps in new views.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // getCount equals the number of prebuilt views, so the modulo leaves the position
            // unchanged here.
            final int itemPosition = position % itemViews.size();
            final View v = itemViews.get(itemPosition);

            ViewHolder2 vh = (ViewHolder2) v.getTag();

            int[] size = computeItemSize(position);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) vh.image.getLayoutParams();
            layoutParams.width = size[0];
            layoutParams.height = size[1];

            CommonModel item = items.get(position);
            if (TextUtils.isEmpty(item.img)) {
                vh.image.setImageResource(R.drawable.cover_bg_loading_default);
            } else {
                vh.image.setImageUrl(item.img, R.drawable.cover_bg_loading_default);
            }

            vh.title.setText(item.title);
            vh.subtitle.setText(item.subTitle);

            // Two decimals, e.g. a parsed score of 8.5 shows as 8.50.
            vh.score.setText(String.format("%.2f", item.score));

            updateItemVisibility(vh, position);

            viewPager.saveAnchorPosition();

            // A new listener is attached on every instantiation, so it always carries the current
            // position and model.
            View.OnClickListener itemListener = createClickListener(position, item);
            vh.image.setOnClickListener(itemListener);

            // A view already tagged with this page is added filling the container; otherwise it is
            // retagged with this position and added with default ViewPager params.
            int key = ParseUtil.parseInt(v.getTag(R.id.scroll_tem_key).toString());
            if (key == position) {
                container.addView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            } else {
                v.setTag(R.id.scroll_tem_key, position);
                container.addView(v, new ViewPager.LayoutParams());
            }
            return v;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // A page is identified by its view, which instantiateItem returns as the page object.
            return view == object;
        }

    }

    /**
     * Offscreen page limit for the ViewPager: pages up to this many away from the current one stay
     * attached, and findItemView can only find those.
     */
    private int pageLimit = 5;

    /**
     * Last selected page; it starts at 0, which is also the page shown when the adapter is first
     * attached.
     */
    private int currentPage = 0;
    private Context context22;
    private Module module;

    OverlapViewPager viewPager;
    ScrollPagerAdapter adapter;

    ViewPager.OnPageChangeListener pageChangeListener;
    PagerContainer pagerContainer;

    private int topMargin;
    private int bottomMargin;
    /**
     * Image width divided by image height; heights are computed as width / ratio.
     */
    private float ratio;
    /**
     * Width in pixels of the selected page, and of the ViewPager itself.
     */
    private int itemWidth;
    /**
     * Fraction of itemWidth used for unselected pages; 1 - scale goes to CoverFlow as its scale
     * factor.
     */
    private float scale;
    /**
     * ViewPager height: the selected page's image height plus a fixed dp allowance per template.
     */
    private int itemHeight;
    private int titleColor;
    private int subtitleColor;
    private int backgroundColor;
    private boolean overlapEnabled;
    /**
     * Translate factor for CoverFlow; for t_vscroll_4 it is -(int)(0.049 * width), e.g. -52 px on
     * a 1080 px screen.
     */
    private int overlapOffset;

    /**
     * Flat display model built by setItems from either item type.
     */
    private class CommonModel extends BaseModel {
        String img;
        String title;
        String subTitle;
        String link;
        String target;
        /**
         * Stays 0.0 for DlistItem entries, so their pages show 0.00.
         */
        double score = 0.00;
        long id;

        @Override
        public String toString() {
            return "";
        }
    }


    static class ViewHolder2 {
        AsyncImageView image;
        TextView title;
        TextView subtitle;
        TextView score;
        View cover;
    }

    /**
     * Takes every size and colour from the template id and the screen width in pixels. For
     * t_hscroll_2 on a 1080 px screen, the page is (int)(0.64 * 1080) = 691 px wide and its image
     * (int)(691 / 2.143) = 322 px high.
     */
    public ScrollTemplate2(Context context, String templateId) {
        super(context, templateId);
        this.context22 = context;
        setOrientation(LinearLayout.VERTICAL);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        if ("t_vscroll_4".equals(templateId)) {
            topMargin = 12;
            bottomMargin = 22;
            ratio = 0.75f;
            itemWidth = (int) (0.4f * width);
            scale = 0.87f;
            itemHeight = (int) (itemWidth / ratio + DisplayUtil.dip2px(getContext(), 35.0));
            titleColor = R.color.template_normal_title_color;
            subtitleColor = R.color.template_normal_subtitle_color;
            backgroundColor = R.color.category_whole_bg;

            overlapEnabled = true;
            overlapOffset = -(int) (0.049f * width);
        } else if ("t_hscroll_2".equals(templateId)) {
            topMargin = 35;
            bottomMargin = 25;
            ratio = 2.143f;
            itemWidth = (int) (0.64f * width);
            scale = 1.0f;
            itemHeight = (int) (itemWidth / ratio + DisplayUtil.dip2px(getContext(), 60.0));
            titleColor = R.color.template_normal_title_color;
            subtitleColor = R.color.template_normal_subtitle_color;
            backgroundColor = R.color.category_whole_bg;

            overlapEnabled = false;
            overlapOffset = 6;
        }

    }


    private void addTitle() {
        addView(new TemplateTitle(context22), 0);
    }


    private void addScrollView() {

        // Inflated without attaching so it can be added below with an explicit height.
        View view = LayoutInflater.from(context22).inflate(R.layout.template_scroll2, this, false);
        view.setBackgroundResource(backgroundColor);

        pagerContainer = (PagerContainer) view.findViewById(R.id.cover_pager_container);
        viewPager = pagerContainer.getViewPager();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) pagerContainer.getLayoutParams();
        params.topMargin = topMargin;
        params.bottomMargin = bottomMargin;

        viewPager.setOffscreenPageLimit(pageLimit);
        // The ViewPager is sized to exactly one selected page, itemWidth by itemHeight.
        FrameLayout.LayoutParams vp = (FrameLayout.LayoutParams) viewPager.getLayoutParams();
        vp.height = itemHeight;
        vp.width = itemWidth;

        //overlap
        if (overlapEnabled)
            pagerContainer.setOverlapEnabled(overlapEnabled);
        // A scale factor of 1 - scale shrinks unselected pages by 0.13 for t_vscroll_4 and not at
        // all for t_hscroll_2, in line with the sizes computeItemSize assigns.
        new CoverFlow.CoverFlowBuilder().setViewPager(viewPager).setScaleFactor(1.0f - scale).setTranslateFactor(overlapOffset).setMaxTranslation(0.0f).build();

        // The outer height is the pager plus the container's margins, e.g. itemHeight + 60 for
        // t_hscroll_2.
        addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight + bottomMargin + topMargin));
    }


    /**
     * Relies on addTitle having placed the TemplateTitle at child index 0.
     */
    private void bindTitle() {
        TemplateTitle tt = (TemplateTitle) this.getChildAt(0);
        if (tt == null || !(tt instanceof TemplateTitle)) {
            return;
        }
        tt.bind(module, viewFrom);
    }


    /**
     * The first call creates the adapter from the module's uuid and itemsize, attaches it and
     * hooks page changes. Later calls reuse the adapter, marking a transform as pending before the
     * items are replaced.
     */
    private void setupAdapter() {

        if (adapter == null) {
            adapter = new ScrollPagerAdapter(module.uuid, module.itemsize);
            adapter.setItems(this.module.list);
            viewPager.setAdapter(adapter);

            pagerContainer.setPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(int state) {
                    if (ScrollTemplate2.this.pageChangeListener != null)
                        ScrollTemplate2.this.pageChangeListener.onPageScrollStateChanged(state);

                }

                @Override
                public void onPageScrolled(int position, float positionOffset,
                                           int positionOffsetPixels) {
                    if (ScrollTemplate2.this.pageChangeListener != null)
                        ScrollTemplate2.this.pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);

                }

                // updateSelected runs before currentPage is reassigned, so it can still reach the
                // previously selected page.
                @Override
                public void onPageSelected(int position) {

                    ((ScrollPagerAdapter) viewPager.getAdapter()).updateSelected(position);

                    if (ScrollTemplate2.this.pageChangeListener != null)
                        ScrollTemplate2.this.pageChangeListener.onPageSelected(position);

                    currentPage = position;
                }

            });
            // Shows the stored page without animation.
            viewPager.setCurrentItem(currentPage, false);
        } else {
            viewPager.markTransformPending();
            adapter.setItems(this.module.list);
        }
    }


    /**
     * Builds nothing until a module is stored, so setData assigns the module before calling this.
     */
    @Override
    public void initViews() {
        if (module != null) {
            addTitle();
            addScrollView();
            addDivider();
        }
    }

    /**
     * Does nothing when the model or its list is null; the model must be a Module for the cast.
     */
    @Override
    public void fillData(BaseModel model) {
        if (model != null) {
            this.module = (Module) model;
            if (this.module.list != null) {
                setModuleType(module.moudleId);
                bindTitle();
                setupAdapter();
                this.updateBorder(this.module);
            }
        }

    }

    /**
     * Depends on setData having built the views, since fillData uses the pager created in
     * initViews.
     */
    @Override
    public void updateData(BaseModel model) {
        fillData(model);
        this.invalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public BaseModel getData() {
        return module;
    }

    /**
     * Stores the module before initViews, because initViews builds nothing without one; a null
     * model is only logged.
     */
    @Override
    public void setData(BaseModel data) {
        if (data == null) {
            LogUtils.error("data set error");
        } else {
            this.module = (Module) data;
            this.initViews();
            this.fillData(data);
        }
    }

    @Override
    public void setListener(TemplateListener listener) {
        super.setListener(listener);
    }
}
