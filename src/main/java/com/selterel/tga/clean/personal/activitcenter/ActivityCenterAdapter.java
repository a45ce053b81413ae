/*
 * Binds activity-center entries into list rows on top of HeaderFooterAdapter. For each non-null
 * entity it fills a status label, whose text and background follow the status code, then the
 * title, time and image. Every bind also passes that entity's id and row position to the exposure
 * reporter.
 */
package com.selterel.tga.clean.personal.activitcenter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.selterel.base.utils.ViewUtils;
import com.selterel.basedomain.entity.ActivityCenterEntity;
import com.selterel.livearch.router.imageload.ImageLoader2;
import com.selterel.livearch.router.imageload.SimpleImageView;
import com.selterel.tga.R;
import com.selterel.views.recycler.adapter.BaseViewHolder;
import com.selterel.views.recycler.adapter.HeaderFooterAdapter;

public class ActivityCenterAdapter
        extends HeaderFooterAdapter<ActivityCenterEntity> {

    public ActivityCenterAdapter(Context context, int layout, RecyclerView.LayoutManager
            layoutManager) {
        super(context, layout, layoutManager);
    }

    /**
     * Maps status 0, 1 and 2 to their three labels; any other code yields an empty string, so the
     * label shows blank rather than failing.
     */
    private String getStatusText(int status) {
        if (status == 0) {
            return "即将开启";
        } else if (status == 1) {
            return "进行中";
        } else if (status == 2) {
            return "已结束";
        }
        return "";
    }

    /**
     * One reporter per adapter; bindItem calls it on every bind, so a row rebound on scroll passes
     * its id and position to it again.
     */
    private ExposeReporter exposureTracker = new ExposeReporter();

    @Override
    protected void bindItem(BaseViewHolder holder, int
            position, ActivityCenterEntity entity) {
        if (entity != null) {
            TextView tvStatus = holder.getTextView(R.id.tv_activity_status);
            tvStatus.setText(getStatusText(entity.getStatus()));
            // Only status 2 gets the stop background; 0, 1 and unknown codes all share the start
            // one.
            if (entity.getStatus() == 2) {
                ViewUtils.setBackground(tvStatus, context.getResources()
                        .getDrawable(R.drawable
                                .bg_activity_status_stop));
            } else {
                ViewUtils.setBackground(tvStatus, context.getResources()
                        .getDrawable(R.drawable
                                .bg_activity_status_start));
            }

            holder.getTextView(R.id.tv_activity_name).setText(entity.getTitle());
            holder.getTextView(R.id.tv_activity_time).setText(entity.getTime());
            SimpleImageView img = (SimpleImageView) holder.getView(R.id.img_activity);
            ImageLoader2.load(entity.getImageUrl(), img);
            exposureTracker.reportExpose(entity.getId(), position);
        }
    }
}
