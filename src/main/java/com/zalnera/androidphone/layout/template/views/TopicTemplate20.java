/*
 * Renders a topic module as a title followed by one block built from the first list entry. The
 * block shows that entry's image, title, score and a more link, up to three sub-video rows, and
 * one card in a horizontally scrolling row for each further entry. initViews creates the views
 * from the list's current shape and fillData fills them, finding the title at child 0 and the
 * block at child 1 through holder objects stored as view tags. When the module body has an image,
 * it is loaded asynchronously and set as the block's background.
 */
package com.zalnera.androidphone.layout.template.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.bip.BipManager;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module.DlistItem;
import com.zalnera.android.data.model.category.Module.DsublistItem;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.category.CategoryNavigator;
import com.zalnera.imageloader.AsyncImageView;
import com.zalnera.imageloader.BitmapLoadListener;
import com.zalnera.imageloader.ImageLoadHelper;

public class TopicTemplate20 extends BaseView {

    /**
     * The constructor's context, used for every inflate, size conversion and navigation below.
     */
    private Context context28;
    private Module module;

    public TopicTemplate20(Context context, String tid) {
        super(context, tid);

        this.context28 = context;

        setOrientation(LinearLayout.VERTICAL);
    }

    @Override
    public void initViews() {
        // setData assigns module before calling this, so the guard only stops calls made without
        // data.
        if (null == module) {
            return;
        }

        addTitle();
        addRecommend();

        addDivider();
    }

    @Override
    public void fillData(BaseModel data) {
        if (null == data) {
            return;
        }
        module = (Module) data;

        // An empty list returns before any binding, leaving the views unchanged and still visible.
        if (module.list == null || module.list.size() == 0) {
            return;
        }

        setModuleType(module.moudleId);

        bindTitle();
        bindRecommend();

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
        if (null == data) {
            LogUtils.error("data set error");
        } else {
            // The number of sub-video rows and cards is fixed here by initViews from the module's
            // shape; fillData only rebinds them.
            module = (Module) data;
            initViews();
            fillData(module);
        }
    }

    private void addTitle() {
        TemplateTitle title = new TemplateTitle(context28);
        // Index 0 is read back by bindTitle.
        addView(title, 0);
    }

    private void addRecommend() {
        if (module == null || module.list == null || module.list.isEmpty()) {
            return;
        }

        BaseModel tmpModel = module.list.get(0);
        // The block is built only when the first entry is a DlistItem; otherwise child 1 is not
        // added, and bindRecommend finds no holder to bind.
        if (tmpModel instanceof DlistItem) {
            View layout = LayoutInflater.from(context28).inflate(R.layout.template_topic_item_20, this, false);
            RecommendHolder holder = new RecommendHolder(layout);
            layout.setTag(holder);

            DlistItem topItem = (DlistItem) tmpModel;
            if (topItem.sublist != null && !topItem.sublist.isEmpty()) {
                // At most three sub-video rows, each 4dp below the view above it.
                int count = Math.min(topItem.sublist.size(), 3);
                for (int i = 0; i < count; i++) {
                    View v = LayoutInflater.from(context28).inflate(R.layout.template_topic_item_20_video_item, holder.videosLayout, false);

                    LinearLayout.LayoutParams tmpParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    tmpParams.topMargin = DisplayUtil.dip2px(context28, 4);
                    holder.videosLayout.addView(v, tmpParams);
                }
            }

            // Every entry after the first gets a card; with none, the scroll row is gone and the
            // block uses the fixed height module_topic_20_recommend_layout_height.
            int itemSize = module.list.size() - 1;
            if (itemSize > 0) {
                holder.starsScroll.setVisibility(VISIBLE);
                for (int i = 0; i < itemSize; i++) {
                    addStarItem(holder.starsLayout, itemSize);
                }
                addView(layout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

            } else {
                holder.starsScroll.setVisibility(GONE);
                addView(layout, LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.module_topic_20_recommend_layout_height));
            }
        }
    }

    private void addStarItem(ViewGroup parent, int size) {
        // Cards are sized as if at most four share the row: width is (screenHeightPx - 20dp) /
        // min(size, 4), but never below 85dp. E.g. at 1080 px, with 20dp as 60 px and 85dp as 255
        // px, two cards get 510 px each and six get 255 px, so the row scrolls.
        if (size>4){
            size = 4;
        }
        View layout = LayoutInflater.from(context28).inflate(R.layout.template_topic_item_20_star_item, parent, false);
        layout.setTag(new StarHolder(layout));

        // 最多四个等分
        parent.addView(layout,
                Math.max((DisplayUtil.screenHeightPx(context28) - DisplayUtil.dip2px(context28, 20)) / size, DisplayUtil.dip2px(context28, 85)),
                LayoutParams.MATCH_PARENT);
    }

    private void bindTitle() {
        View tmpView = getChildAt(0);
        // Checked by type, so a missing or different first child is skipped.
        if (tmpView instanceof TemplateTitle) {
            ((TemplateTitle) tmpView).bind(module, viewFrom);
        }
    }

    private void bindRecommend() {
        if (module == null || module.list == null || module.list.isEmpty()) {
            return;
        }

        BaseModel tmpModel = module.list.get(0);
        if (tmpModel instanceof DlistItem) {

            // Child 1 is the block from addRecommend; its RecommendHolder tag gives the inner
            // views.
            View topItemView = getChildAt(1);
            if (topItemView != null && topItemView.getTag() instanceof RecommendHolder) {
                final RecommendHolder holder = (RecommendHolder) topItemView.getTag();
                if (module.body != null && !TextUtils.isEmpty(module.body.img)) {
                    // The bitmap arrives later through the listener; a failed load leaves the
                    // background as it was.
                    ImageLoadHelper.loadBitmap(context28, module.body.img, new BitmapLoadListener() {
                        @Override
                        public void onLoadingFail(String imageUrl) {
                        }

                        @Override
                        public void onLoadingComplete(String imageUrl, Bitmap bitmap) {

                            if (bitmap != null) {
                                holder.root.setBackgroundDrawable(new BitmapDrawable(getResources(), bitmap));
                            }
                            LogUtils.error("jdoe t topic 20 ok > " + imageUrl);
                        }
                    });
                }

                final DlistItem item = (DlistItem) tmpModel;
                holder.image.setImageUrl(item.img);
                holder.titleText.setText(item.title);
                if (item.info != null) {
                    holder.scoreText.setText(item.info.score);
                }
                holder.moreText.setText(item.subTitle);

                // Image, title and more text share one listener that navigates to the first entry
                // and logs a click event labelled with the module id plus ".1-more".
                OnClickListener clickListener = new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CategoryNavigator.navigate(context28, item, viewFrom);
                        BipManager.onEventClick(context28, item.link, module.moudleId + ".1" + "-more");
                    }
                };

                holder.image.setOnClickListener(clickListener);
                holder.titleText.setOnClickListener(clickListener);
                holder.moreText.setOnClickListener(clickListener);

                if (item.sublist != null) {
                    int vIndex = 0;
                    // Walks the whole sublist, but only up to three rows exist; getChildAt returns
                    // null past the end, so the instanceof check skips the extra entries.
                    for (final DsublistItem subItem : item.sublist) {
                        View subView = holder.videosLayout.getChildAt(vIndex++);
                        if (subView instanceof TextView) {
                            ((TextView) subView).setText(subItem.title);
                            subView.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    reportClick(subItem);
                                }
                            });
                        }
                    }
                }

                // Cards are bound only when addRecommend left the scroll row visible.
                if (holder.starsScroll.getVisibility() != GONE) {
                    int index = 0;
                    // Entries from position 1 on map to cards in order. index advances for every
                    // entry, including one that is not a DlistItem, so each card stays paired with
                    // its list position.
                    for (int i = 1; i < module.list.size(); i++) {
                        final BaseModel itemMode = module.list.get(i);
                        if (itemMode instanceof DlistItem) {

                            final DlistItem itemStar = (DlistItem) itemMode;
                            View starLayout = holder.starsLayout.getChildAt(index);
                            if (starLayout != null && starLayout.getTag() instanceof StarHolder) {
                                StarHolder starHolder = (StarHolder) starLayout.getTag();
                                starHolder.header.setCircleImageUrl(itemStar.img, R.drawable.cover_bg_loading_tiny);
                                starHolder.name.setText(itemStar.title);
                                starHolder.desc.setText(itemStar.subTitle);
                                starLayout.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        reportClick(itemStar);
                                    }
                                });
                            }
                        }
                        index++;
                    }
                }
            }
        }
    }

    /**
     * Looks up the block's inner views once; root is the inner view with id
     * template_topic_20_layout, which receives the background bitmap.
     */
    protected static class RecommendHolder {
        private View root;
        private AsyncImageView image;
        private TextView titleText;
        private TextView scoreText;
        private TextView moreText;
        private LinearLayout videosLayout;
        private HorizontalScrollView starsScroll;
        private LinearLayout starsLayout;

        RecommendHolder(View root) {
            this.root = root.findViewById(R.id.template_topic_20_layout);
            image = (AsyncImageView) root.findViewById(R.id.topic_20_recommend_img);
            titleText = (TextView) root.findViewById(R.id.topic_20_recommend_title_tv);
            scoreText = (TextView) root.findViewById(R.id.topic_20_recommend_score_tv);
            moreText = (TextView) root.findViewById(R.id.topic_20_recommend_more_tv);
            videosLayout = (LinearLayout) root.findViewById(R.id.topic_20_recommend_videos_layout);
            starsScroll = (HorizontalScrollView) root.findViewById(R.id.topic_20_stars_scroll);
            starsLayout = (LinearLayout) root.findViewById(R.id.topic_20_stars_layout);
        }
    }

    /**
     * Holds the image, name and description views of one card.
     */
    protected static class StarHolder {
        private AsyncImageView header;
        private TextView name;
        private TextView desc;

        StarHolder(View root) {
            header = (AsyncImageView) root.findViewById(R.id.template_topic_20_star_header);
            name = (TextView) root.findViewById(R.id.template_topic_20_star_name);
            desc = (TextView) root.findViewById(R.id.template_topic_20_star_desc);
        }
    }
}
