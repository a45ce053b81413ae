/*
 * Splits a video list into numbered page ranges, each page covering pageSize times columns
 * episodes.
 */
package com.zalnera.androidphone.ui.detail.layout.serials;

import com.zalnera.android.data.model.VideoEx;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.ui.detail.logic.DetailUtils;

import java.util.ArrayList;

public class SerialPager {
    private ArrayList<VideoEx> videos;
    private boolean reverse;
    private int pageSize;
    private int columns;

    public SerialPager(ArrayList<VideoEx> videos, int pageSize, int columns, boolean reverse) {
        this.videos = videos;
        this.pageSize = pageSize;
        this.columns = columns;
        this.reverse = reverse;
    }

    /**
     * Returns null, not an empty list, when videos is null or empty. For example, 65 videos with
     * pageSize 10 and columns 3 give 30 per page, so the ranges are 1–30, 31–60 and 61–65 when
     * DetailUtils.pageCount returns 3.
     */
    public ArrayList<DetailUtils.PageItem> buildPages() {
        ArrayList<DetailUtils.PageItem> pages = null;
        if (videos != null && videos.size() > 0) {
            pages = new ArrayList<>();

            int count = DetailUtils.pageCount(videos.size(), pageSize, columns);

            for (int i = 0; i < count; i++) {

                // 1-based episode range covered by this page
                int begin = pageSize * columns * i + 1;
                int end = (i + 1) * (pageSize * columns);
                // The last page is clamped to the list size, so a partial page ends at the final
                // episode.
                if (end > videos.size()) {
                    end = videos.size();
                }

                LogUtils.error("begin:" + begin + "end:" + end);
                DetailUtils.PageItem item = new DetailUtils.PageItem();

                // A page with a single episode, such as 61 when there are 61 videos, gets only
                // beginTitle and leaves endTitle unset.
                if (end > begin) {
                    LogUtils.error("end>begin");
                    item.beginTitle = begin + "";
                    item.endTitle = end + "";
                    item.index = i;
                } else {
                    LogUtils.error("end=begin");
                    item.beginTitle = begin + "";
                    item.index = i;

                }
                pages.add(item);
            }
        }
        return pages;
    }
}
