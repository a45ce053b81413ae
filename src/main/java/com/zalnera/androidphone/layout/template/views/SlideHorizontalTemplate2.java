/*
 * Shows a module of videos as a title header above an auto-scrolling, endlessly looping ViewPager.
 * setData checks that the list starts with a Video and fixes the icon height. It then runs
 * initViews, which adds the header at index 0, then the pager, then a divider, and finally
 * fillData. The first fillData builds the pager adapter, the scale transformer, the overlap margin
 * and a slower scroller, and starts near the middle of Integer.MAX_VALUE virtual pages. Later
 * calls restore the page stored in module.pos and swap in the new list. setShow, pauseScroll and
 * resumeScroll let the host start or stop the auto-scroll as the block's visibility changes.
 */
package com.zalnera.androidphone.layout.template.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.zalnera.android.base.BaseRecyclerAdapter;
import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.guessyoulike.adapter.RecyclingPagerAdapter;
import com.zalnera.androidphone.ui.guessyoulike.view.ScalePagerTransformer;
import com.zalnera.androidphone.ui.recommend.AutoScrollViewPager;
import com.zalnera.androidphone.ui.recommend.CoverScrollControl;
import com.zalnera.imageloader.AsyncImageView;
import com.zalnera.imageloader.ImageLoader;
import com.zalnera.imageloader.SimpleImageLoadingListener;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class SlideHorizontalTemplate2 extends BaseView implements CoverScrollControl {

    private Module module;
    /**
     * List id taken from the module; every video tap puts it into the reported player link.
     */
    private long sid;
    private String listTitle;
    private AutoScrollViewPager viewPager;
    /**
     * The same list object is handed to the pager adapter, so both read one list.
     */
    private ArrayList<Video> videos;
    /**
     * Icon height is fixed in setData; the width is derived from the loaded bitmap's proportions.
     */
    private int iconWidth;
    private int iconHeight;
    private SlideHorizontalPagerAdapter pagerAdapter;
    private Context context;
    /**
     * Inflated pager layout. Touches on it are forwarded to the pager so swipes outside the pages
     * still move it.
     */
    private View container;

    public SlideHorizontalTemplate2(Context context, String viewFrom) {
        super(context, viewFrom);
        this.context = context;
        setOrientation(VERTICAL);
    }

    // Swaps the pager's private scroller for one that always uses the given duration
    private void setScrollDuration(ViewPager viewPager, final int duration) {
        try {
            // Both fields are private to ViewPager. If either lookup or assignment throws, the
            // error is logged and the pager keeps its own scroller.
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            Field interpolator = ViewPager.class.getDeclaredField("sInterpolator");
            interpolator.setAccessible(true);

            // sInterpolator is static, hence get(null). Reusing it keeps the pager's easing curve
            // and changes only the duration.
            final Scroller myScroller = new Scroller(getContext(), (Interpolator) interpolator.get(null)) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int duration1) {
                    // The duration the pager asks for (duration1) is ignored and the captured one
                    // is used, e.g. 800 ms from fillData.
                    super.startScroll(startX, startY, dx, dy, duration);
                }
            };
            scroller.set(viewPager, myScroller);
        } catch (Exception e) {
            LogUtils.error("slidehorizontaltemplate2-scroller" + e);
        }
    }

    private void addTitle() {
        TemplateTitle title = new TemplateTitle(context);
        // Inserted at index 0 so loadIcon can find the header with getChildAt(0).
        addView(title, 0);
    }

    private void addPager() {
        // With no items, no pager is inflated and viewPager stays null; setData rejects such
        // modules before this is reached.
        if (module == null || module.list == null || module.list.isEmpty()) {
            return;
        }
        container = LayoutInflater.from(context).inflate(R.layout.t_slide_horizontal_2, this, false);
        viewPager = (AutoScrollViewPager) container.findViewById(R.id.t_slide_horizontal_2_viewpager);
        addView(container, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void loadIcon() {
        View header = getChildAt(0);
        if (!(header instanceof TemplateTitle)) {
            return;
        }
        ((TemplateTitle) header).bind(module, viewFrom);
        // The icon loads asynchronously. On failure nothing changes, so the text title stays
        // visible.
        if (!TextUtils.isEmpty(module.icon)) {
            ImageLoader.loadImage(context, module.icon, new SimpleImageLoadingListener() {

                @Override
                public void onLoadingFail(String imageUri) {
                }

                @Override
                public void onLoadingComplete(String imageUri, Bitmap loadedImage) {
                    // Rejecting zero sizes avoids a division by zero in the width calculation
                    // below.
                    if (loadedImage == null || loadedImage.getWidth() == 0 || loadedImage.getHeight() == 0) {
                        return;
                    }
                    // Scales the width to the fixed height, multiplying before dividing to keep
                    // integer precision, e.g. a 200x50 bitmap at iconHeight 51 gives 200 * 51 / 50
                    // = 204.
                    iconWidth = loadedImage.getWidth() * iconHeight / loadedImage.getHeight();

                    LinearLayout.LayoutParams iconLayoutParams = new LinearLayout.LayoutParams(iconWidth, iconHeight);
                    ((TemplateTitle) header).setIconSize(iconLayoutParams);
                    ((TemplateTitle) header).setIconVisibility(View.VISIBLE);
                    ((TemplateTitle) header).setTitleVisibility(View.GONE);
                }
            });
        }
    }

    @Override
    public void initViews() {
        // All three views depend on module, so setData must assign it before calling this.
        if (module == null) {
            return;
        }
        addTitle();
        addPager();
        addDivider();
    }

    @Override
    public void fillData(BaseModel model) {
        if (model == null) {
            return;
        }
        module = (Module) model;
        // Only the first element is checked; the cast below assumes the whole list holds Video
        // objects.
        if (module.list == null || module.list.size() == 0 || !(module.list.get(0) instanceof Video)) {
            return;
        }
        listTitle = module.listTitle;
        sid = module.listSid;
        videos = (ArrayList<Video>) module.list;
        setModuleType(module.moudleId);
        loadIcon();
        // First bind sets up the pager once. Later binds take the else branch and only move to the
        // saved page and replace the list.
        if (pagerAdapter == null) {
            pagerAdapter = new SlideHorizontalPagerAdapter(context);
            pagerAdapter.setListener(new BaseRecyclerAdapter.ItemListener.EmptyItemListener<Video>() {

                @Override
                public void onItemClick(int pos, Video video) {
                    super.onItemClick(pos, video);
                    if (video != null) {
                        Module.DlistItem item = new Module.DlistItem();
                        item.target = "native";
                        // The link carries the tapped video's vid and the list's sid.
                        item.link = "pptv://page/player/vertscreen?type=vod&vid=" + video.getVid() + "&sid=" + sid;
                        reportClick(item);
                    }
                }
            });
            pagerAdapter.setVideos(videos);
            viewPager.setAdapter(pagerAdapter);
            // Keeping three pages on each side built lets the neighbouring, scaled and faded pages
            // stay visible while the pager scrolls.
            viewPager.setOffscreenPageLimit(3);
            ScalePagerTransformer scalePagerTransformer = new ScalePagerTransformer();
            scalePagerTransformer.setAlphaEnabled(true, R.id.t_slide_horizontal_2_item);
            viewPager.setPageTransformer(true, scalePagerTransformer);
            // A negative margin makes adjacent pages overlap by 7dp.
            viewPager.setPageMargin(-DisplayUtil.dip2px(context, 7));
            setScrollDuration(viewPager, 800);
            // Start in the middle of the endless pager so it can scroll both ways
            module.pos = Integer.MAX_VALUE / 2 - Integer.MAX_VALUE / 2 % videos.size() - 1;
            viewPager.setCurrentItem(module.pos, false);
            startAutoScroll();
            viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

                @Override
                public void onPageSelected(int position) {
                    // The current page is kept on the model so a later fillData can return to it.
                    module.pos = position;
                }
            });
            container.setOnTouchListener(new OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return viewPager.dispatchSyntheticTouch(event);
                }
            });
        } else {
            // A pos of 0 is treated as never set and replaced with the same middle start used on
            // the first bind.
            if (module.pos == 0) {
                module.pos = Integer.MAX_VALUE / 2 - Integer.MAX_VALUE / 2 % videos.size() - 1;
            }
            viewPager.setCurrentItem(module.pos, false);
            startAutoScroll();
            pagerAdapter.setVideos(videos);
        }

        updateBorder(module);
    }

    @Override
    public void updateData(BaseModel model) {
        fillData(model);
        // Redraws after rebinding so the header and pager reflect the new model.
        invalidate();
    }

    @Override
    public BaseModel getData() {
        return module;
    }

    public void startAutoScroll() {
        // Delegates to the pager's own resume, which fillData calls after every bind.
        if (viewPager != null) {
            viewPager.resumeScroll();
        }
    }

    @Override
    public void resumeScroll() {
        if (viewPager != null) {
            // Sets the pager's auto-scroll interval to 3000 ms; setShow(true) calls this.
            viewPager.setInterval(3000);
        }
    }

    @Override
    public void setData(BaseModel model) {
        if (model == null) {
            LogUtils.error("data set error");
            return;
        }
        module = (Module) model;
        if (module.list == null || module.list.size() == 0 || !(module.list.get(0) instanceof Video)) {
            return;
        }
        // Must be set before fillData, because loadIcon's callback divides by the bitmap height
        // and multiplies by this value.
        iconHeight = DisplayUtil.dip2px(context, 17);
        initViews();
        fillData(module);
    }

    @Override
    public void setShow(boolean isShow) {
        if (isShow) {
            resumeScroll();
        } else {
            pauseScroll();
        }
        if (viewPager != null) {
            viewPager.setShow(isShow);
        }
    }

    @Override
    public void pauseScroll() {
        if (viewPager != null) {
            viewPager.pauseScroll();
        }
    }

    private class SlideHorizontalPagerAdapter extends RecyclingPagerAdapter {

        private ArrayList<Video> videos;
        private BaseRecyclerAdapter.ItemListener<Video> listener;
        private Context context;

        SlideHorizontalPagerAdapter(Context context) {
            this.context = context;
        }

        /**
         * Real number of videos, unlike getCount, which reports the virtual looping size.
         */
        public int getVideoCount() {
            return videos == null || videos.isEmpty() ? 0 : videos.size();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup container) {
            PagerItemHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.t_slide_horizontal_2_item, container,
                        false);
                holder = new PagerItemHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (PagerItemHolder) convertView.getTag();
            }

            // Maps a virtual page to a real index, e.g. page 1073741819 with 5 videos gives 4,
            // shown as "5/5". getView runs only when getCount is non-zero, so size is never 0
            // here.
            final int pos = position % videos.size();
            final Video video = getVideo(pos);
            if (video != null) {
                // The "/cp120" segment is removed from the slot image URL before loading.
                holder.image.setImageUrl(video.sloturl.replace("/cp120", ""));
                holder.position.setText(String.valueOf(pos + 1));
                holder.num.setText("/" + String.valueOf(getVideoCount()));
                holder.subtitle.setText(video.title);
                holder.title.setText("#" + listTitle);
                // The real index, not the virtual page, is passed to the listener.
                convertView.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onItemClick(pos, video);
                        }
                    }
                });
            }

            return convertView;
        }

        public Video getVideo(int pos) {
            Video video = null;
            // Out-of-range or empty lists give null, and getView then leaves the recycled view's
            // old content in place.
            if (videos != null && !videos.isEmpty() && pos >= 0 && pos < videos.size()) {
                video = videos.get(pos);
            }
            return video;
        }

        public void setListener(BaseRecyclerAdapter.ItemListener<Video> listener) {
            this.listener = listener;
        }

        private class PagerItemHolder {
            private AsyncImageView image;
            private RelativeLayout content;
            private TextView title;
            private TextView position;
            private TextView num;
            private TextView subtitle;

            PagerItemHolder(View container) {
                image = (AsyncImageView) container.findViewById(R.id.image);
                content = (RelativeLayout) container.findViewById(R.id.content);
                title = (TextView) container.findViewById(R.id.title);
                position = (TextView) container.findViewById(R.id.position);
                num = (TextView) container.findViewById(R.id.num);
                subtitle = (TextView) container.findViewById(R.id.subtitle);
            }
        }

        public void setVideos(ArrayList<Video> videos) {
            this.videos = videos;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Integer.MAX_VALUE pages let the pager appear endless in both directions; an empty
            // list gives no pages.
            return videos == null || videos.isEmpty() ? 0 : Integer.MAX_VALUE;
        }
    }
}
