/*
 * Shared base for episode-picker panels. It holds the channel, its video list and the current
 * video, and builds a horizontal strip of page tabs above a grid or list that subclasses supply.
 * There are three tab builders, by episode number, by name through SerialPager, and by year for
 * date-based lists. Each one fills pageList and adds one TextView per page, tagged with the page
 * index, that scrolls the grid or list when tapped. refreshPage and highlightTag find the tab for
 * the current video by that tag and color it. Once initViews registers VideoChangeHandler, each
 * video change updates currentVideo and redraws the subclass adapter.
 */
package com.zalnera.androidphone.ui.detail.layout.serials;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.android.data.model.VideoEx;
import com.zalnera.android.util.ChannelDetailToastUtil;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.detail.DetailSelectFragment;
import com.zalnera.androidphone.ui.detail.VideoExNotifier;
import com.zalnera.androidphone.ui.detail.callback.DetailView;
import com.zalnera.androidphone.ui.detail.logic.DetailUtils;
import com.zalnera.androidphone.ui.detail.logic.DetailUtils.PageItem;
import com.zalnera.androidphone.utils.VipDialogUtil;

import java.util.ArrayList;

public abstract class BaseSerialsDetailView extends LinearLayout {
    protected HorizontalScrollView scrollView;
    protected LinearLayout episodeContainer;
    protected GridView gridView;
    protected ListView listView;

    protected Context context;
    /**
     * Read by findPageStart, which returns 0 while this is false.
     */
    protected boolean paged;    // 分页
    /**
     * Tab builders use this 40 as the threshold and page length; calcPageIndex and refreshPage use
     * defaultPageSize, which has the same value.
     */
    protected final int pageSize = 40;    // 分页单元
    /**
     * Pages built by the last tab builder that ran; null means there is nothing to highlight, as
     * after a single-year grouping.
     */
    protected ArrayList<DetailUtils.PageItem> pageList;
    protected SerialPager tabHelper;
    protected Dialog dialog;
    protected final int minPagedCount = 10;
    protected ChannelDetailInfo channelInfo;
    protected DetailSelectFragment.PlayerCallback selectListener;
    protected ArrayList<VideoEx> videoList;
    protected VideoEx currentVideo;
    /**
     * Supplies the VideoExNotifier; without the provider or its notifier, no video-change listener
     * is registered.
     */
    protected DetailView dataProvider;
    protected FlyAnimator listener;

    protected ChannelDetailToastUtil toastUtil;
    protected ChannelDetailToastUtil secondaryToastUtil;
    protected DramaSerialsDownloadView.DownloadListener2 downloadView;

    public interface DownloadCallback {

        public void onUpdate();
    }

    protected final int defaultPageSize = 40;
    /**
     * A value of -1 marks that no position or page has been chosen yet.
     */
    protected int selectedPosition = -1;
    protected int selectedPage = -1;
    protected int pendingPosition = -1;
    /**
     * Tag of the highlighted tab, which equals a page index; highlightTag uses it to restore the
     * previous tab's color.
     */
    protected int currentTag = 0; // 默认选中第1个tab
    /**
     * Holds one slot per video, each set to -1 by initPageStates.
     */
    protected int[] pageStates;

    public BaseSerialsDetailView(Context context) {
        super(context);
        this.context = context;
        listener = new FlyAnimator(this);
    }

    /**
     * Picks the 40-item page that best holds a span of size items starting at pos. A span inside
     * one page returns that page, and a span ending exactly at max returns the later page.
     * Otherwise the page holding more of the span wins, with ties going to the later page.
     * Example: pos 35 and size 10 give pages 0 and 1 with 5 items on each side, so the result is
     * 1.
     */
    protected int calcPageIndex(int pos, int size, int max) {
        int index1 = pos / defaultPageSize;
        int index2 = (pos + size) / defaultPageSize;
        int index = index1;
        if (index1 != index2) {
            if (pos + size == max) {
                index = index2;
            } else {
                int i = (index1 + 1) * defaultPageSize - pos;
                int j = size - i;
                if (i > j) {
                    index = index1;
                } else {
                    index = index2;
                }
            }
        }
        return index;
    }

    protected Dialog createDownloadDialog(Context context) {
        // Passes 0 as the vid when no current video is set.
        return VipDialogUtil.createVipDialog(context, "pri_aphone_videolistdownloadvip", currentVideo != null ? currentVideo.getVid() : 0);
    }

    /**
     * 监听当前视频的变化，刷新选集列表
     */
    protected void bindVideoListener() {
        if (dataProvider != null && null != dataProvider.getVideoExNotifier()) {
            dataProvider.getVideoExNotifier().addListener(new VideoChangeHandler());
        }
    }

    /**
     * Restores the title color on the tab tagged currentTag, then colors the tab tagged tag blue
     * and records it. If no view carries that tag, it returns after the reset and currentTag keeps
     * its old value.
     */
    protected void highlightTag(int tag) {
        TextView tv = (TextView) findViewWithTag(currentTag);
        if (tv != null) {
            int textColor = context.getResources().getColor(R.color.title_color);
            tv.setTextColor(textColor);
        }

        final TextView tagView = (TextView) findViewWithTag(tag);
        if (tagView == null) {
            return;
        }
        currentTag = tag;
        int textColor = context.getResources().getColor(R.color.default_blue_color);
        tagView.setTextColor(textColor);

        // Posted so it runs after layout, when the container width and the tab's left offset are
        // known.
        episodeContainer.post(new Runnable() {

            @Override
            public void run() {
                int containerWidth = episodeContainer.getWidth();
                int tagLeft = tagView.getLeft();
                // Shifts the tab left by half of screenHeightPx and back by 30dp, clamped at 0.
                // For example, tagLeft 900 px, screenHeightPx 1280 and 30dp equal to 90 px give
                // 900 - 640 + 90 = 350.
                int scollPosition = (tagLeft - DisplayUtil.screenHeightPx(context) / 2) + DisplayUtil.dip2px(context, 30);
                if (scollPosition < 0) {
                    scollPosition = 0;
                }
                // The strip scrolls only when its content is wider than screenHeightPx.
                if (containerWidth > DisplayUtil.screenHeightPx(context)) {
                    scrollView.scrollTo(scollPosition, 0);
                }
            }
        });

    }

    /**
     * 根据当前视频刷新选中的分页标签。
     *
     * @param isValidDate 是否按日期分页
     */
    protected void refreshPage(boolean isValidDate) {
        // Without pages or a current video nothing is highlighted.
        if (pageList == null || currentVideo == null) {
            return;
        }
        int newTag = 0;
        if (isValidDate) {
            // 按日期分页时，取当前视频所在分组的起始位置
            int index = DetailUtils.indexOfVideoInstance(videoList, currentVideo);
            // In date mode, tab tags are group start indexes, so the video's position is mapped to
            // the start of its group.
            newTag = findPageStart(index);
        } else {
            // 非日期的，当前集数计算page，获取标记位置
            newTag = DetailUtils.getPageIndex(
                    currentVideo, videoList, defaultPageSize);
        }

        currentTag = newTag;
        // 刷新tab
        highlightTag(newTag);
    }

    /**
     * Returns the start of the page whose range runs from its index up to the next page's index,
     * with the last page open-ended; starts 0, 12 and 30 with index 15 give 12. It returns 0 when
     * not paged, when pageList is null, or when index lies before the first page, such as -1 for a
     * video missing from the list. Pages must be in ascending order for this scan.
     */
    protected int findPageStart(int index) {
        if (paged && pageList != null) {
            int total = pageList.size();
            for (int i = 0; i < total; i++) {
                PageItem page = pageList.get(i);
                PageItem nextPage = i + 1 >= total ? null : pageList.get(i + 1);
                if (index >= page.index && (nextPage == null || (index < nextPage.index))) {
                    return page.index;
                }
            }
        }

        return 0;
    }

    protected void inflateLayout() {
        inflate(context, R.layout.serials_layout, this);
    }

    /**
     * Does nothing when videoList is null, leaving pageStates as it was.
     */
    public void initPageStates() {
        if (videoList != null) {
            int listSize = videoList.size();
            pageStates = new int[listSize];
            for (int i = 0; i < listSize; i++) {
                pageStates[i] = -1;
            }
        }
    }

    /**
     * 重置每一项的状态，下载完成后调用
     */
    public void resetPageStates() {
        // Reads the array length, so initPageStates must have created the array first or this
        // throws NullPointerException.
        for (int i = 0; i < pageStates.length; i++)
            pageStates[i] = -1;
    }


    /**
     * 是否以日期作为显示区分。
     */
    protected final boolean isDateBased() {
        // Only the first video's date string decides; a missing or empty list is never date based.
        return null != channelInfo && channelInfo.getVideoList() != null && channelInfo.getVideoList().size() > 0 && DetailUtils.isValidDate(channelInfo.getVideoList().get(0)
                .getDateString());
    }

    /**
     * Returns without tabs only when both the declared video count and the loaded list size are
     * under 40. A count of 30 with 45 videos loaded still builds tabs.
     */
    protected void buildNumberTabs() {
        if (null == channelInfo
                || (channelInfo.getVideo_list_count() < pageSize && (null == channelInfo.getVideoList() || channelInfo.getVideoList().size() < pageSize))) {
            return;
        }
        scrollView.setVisibility(View.VISIBLE);
        episodeContainer.setVisibility(View.VISIBLE);
        pageList = DetailUtils.buildPages(videoList, 1, pageSize);
        if (null != pageList && pageList.size() > 0 && null != episodeContainer) {
            episodeContainer.removeAllViews();

            { // add views into pager
                int size = pageList.size();
                // The 25dp right margin between tabs is converted to pixels with the display
                // density.
                int margin = (int) (25 * getContext().getResources().getDisplayMetrics().density);
                for (int i = 0; i < size; i++) {
                    final PageItem pageItem = pageList.get(i);
                    TextView tv = new TextView(getContext());
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                    tv.setPadding(1, 0, 1, 0);
                    LayoutParams lp = new RadioGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    lp.setMargins(0, 0, margin, 0);
                    tv.setLayoutParams(lp);
                    tv.setGravity(Gravity.CENTER);
                    tv.setTextColor(getContext().getResources().getColorStateList(R.color.title_color));
                    tv.setSingleLine();
                    // Range pages show "begin - end"; a page with no end title shows its begin
                    // title padded with spaces.
                    if (pageItem.endTitle != null)
                        tv.setText(pageItem.beginTitle + " - " + pageItem.endTitle);

                    else
                        tv.setText(" " + pageItem.beginTitle + "  ");
                    // The tag is the page index, which highlightTag and refreshPage use to find
                    // this tab.
                    tv.setTag(pageItem.index);
                    episodeContainer.addView(tv);
                    tv.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (gridView != null) {
                                gridView.setSelection(pageItem.index * pageSize);
                            }

                        }
                    });
                }

            }

        }

        // Runs even when no pages were built; refreshPage then returns early if pageList is null.
        refreshPage(false);
    }

    /**
     * Needs at least 40 declared videos and a list that is not date based. Unlike the number tabs,
     * it does not call refreshPage, so no tab is highlighted here.
     */
    protected void buildNameTabs() {
        if (null == channelInfo || channelInfo.getVideo_list_count() < pageSize
                || isDateBased()) {
            return;
        }
        scrollView.setVisibility(View.VISIBLE);
        episodeContainer.setVisibility(View.VISIBLE);
        this.tabHelper = new SerialPager(this.videoList, 1, this.pageSize, true);
        pageList = tabHelper.buildPages();
        if (null != pageList && pageList.size() > 0 && null != episodeContainer) {
            episodeContainer.removeAllViews();

            { // add views into pager
                int size = pageList.size();
                int margin = (int) (25 * getContext().getResources().getDisplayMetrics().density);
                for (int i = 0; i < size; i++) {
                    final PageItem pageItem = pageList.get(i);
                    TextView tv = new TextView(getContext());
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                    tv.setPadding(1, 0, 1, 0);
                    LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    lp.setMargins(0, 0, margin, 0);
                    tv.setLayoutParams(lp);
                    tv.setGravity(Gravity.CENTER);
                    tv.setTextColor(getContext().getResources().getColorStateList(R.color.title_color));
                    tv.setSingleLine();
                    if (pageItem.endTitle != null)
                        tv.setText(pageItem.beginTitle + "-" + pageItem.endTitle);

                    else
                        tv.setText(" " + pageItem.beginTitle + "  ");
                    tv.setTag(pageItem.index);
                    episodeContainer.addView(tv);
                    tv.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listView != null) {
                                // In list mode the begin title is parsed as an episode number, and
                                // the list jumps to its zero-based row, so title "41" selects row
                                // 40. A title of 0 or less does nothing, and a non-numeric title
                                // throws NumberFormatException.
                                if (Integer.valueOf(pageItem.beginTitle) > 0)
                                    listView.setSelection(Integer.valueOf(pageItem.beginTitle) - 1);
                            } else if (gridView != null) {
                                gridView.setSelection(pageItem.index * pageSize);
                            }
                        }
                    });
                }


            }

        }


    }


    public abstract BaseAdapter getAdapter();

    /**
     * 建立日期标签
     *
     * @return true if current channel with label layout
     */
    protected boolean buildSegmentTabs() {
        // Returns false for a missing channel, fewer than 10 declared videos, or a list that is
        // not date based. Otherwise it returns true, even when no strip is shown.
        if (null == channelInfo
                || channelInfo.getVideo_list_count() < 10) {
            return false;
        }
        final boolean dateBased = isDateBased();
        if (!dateBased) {
            return false;
        }
        pageList = DetailUtils.groupByYear(videoList);
        // Clearing pageList leaves refreshPage and findPageStart nothing to match.
        if (null != pageList && pageList.size() == 1) {
            pageList = null;
            return true; // 仅为一组年份，全部显示，不显示选集面板
        }
        scrollView.setVisibility(View.VISIBLE);
        episodeContainer.setVisibility(View.VISIBLE);
        if (null != pageList && pageList.size() > 0 && null != episodeContainer) {
            episodeContainer.removeAllViews();
            { // add views into pager
                int size = pageList.size();
                int margin = (int) (25 * getContext().getResources().getDisplayMetrics().density);
                for (int i = 0; i < size; i++) {
                    final PageItem pageItem = pageList.get(i);
                    TextView tv = new TextView(getContext());
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                    tv.setPadding(1, 0, 1, 0);
                    LayoutParams lp = new RadioGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    lp.setMargins(0, 0, margin, 0);
                    tv.setLayoutParams(lp);
                    tv.setGravity(Gravity.CENTER);
                    tv.setTextColor(getContext().getResources().getColorStateList(R.color.title_color));
                    tv.setSingleLine();
                    tv.setText(pageItem.beginTitle);
                    tv.setTag(pageItem.index);
                    episodeContainer.addView(tv);
                    tv.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listView != null) {
                                // A year tab jumps the list to its group's first row, the same
                                // value used as the tab's tag.
                                listView.setSelection(pageItem.index);
                            }
                        }
                    });
                }
            }
        }
        // Maps the current video to its group start through findPageStart, which yields 0 unless
        // paged is set.
        refreshPage(true);
        return true;
    }

    /**
     * This helper and scrollToCurrentList select the current video's position after a 10 ms delay.
     * A missing view, or a video absent from the list (position -1), skips the scroll.
     */
    protected void scrollToCurrentGrid() {
        final int position = DetailUtils.indexOfVideoInstance(videoList, currentVideo);
        if (gridView != null && position >= 0) {
            gridView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    gridView.setSelection(position);
                }
            }, 10);
        }
    }

    protected void scrollToCurrentList() {
        final int position = DetailUtils.indexOfVideoInstance(videoList, currentVideo);
        if (listView != null && position >= 0) {
            listView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listView.setSelection(position);
                }
            }, 10);
        }
    }

    /**
     * Only an update flagged as a video begin replaces currentVideo, but every update redraws the
     * subclass adapter.
     */
    private class VideoChangeHandler implements VideoExNotifier.VideoExListener {

        @Override
        public void onVideoExChanged(VideoEx videoex) {
            if (videoex.isVideoBegin()) {
                currentVideo = videoex;
            }
            if (getAdapter() != null) {
                getAdapter().notifyDataSetChanged();
            }
        }
    }

    /**
     * The base version stores nothing, so channelInfo, videoList and currentVideo keep their
     * previous values.
     */
    public void setData(ChannelDetailInfo info, ArrayList<VideoEx> videoList, VideoEx currentVideo, int selectedIndex, int size, int type) {
    }

    /** Finds the views the subclasses share and follows the playing video; subclasses add theirs. */
    protected void initViews() {
        bindVideoListener();
    }

    /** Builds the panel once its data is set; each panel fills its own list and tabs. */
    public void build() {
    }


}
