/*
 * Lays out up to five task rewards in two horizontal rows, inflating one item per reward that
 * shows its icon and description. setRewards trims the list to five and clears both rows. It then
 * chooses from the count how many items the top row takes, hiding the bottom row when there are
 * three or fewer. createRewardViews builds the item views, and addViewsToRows splits them between
 * the rows by index.
 */
package com.selterel.tga.clean.view.roomtast;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.selterel.basedomain.entity.clean.task.RewardsBean;
import com.selterel.lzroom.R;
import com.selterel.tga.clean.base.layout.BaseFrameLayout;
import com.selterel.utils.common.ScreenUtil2;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务奖励列表，最多显示五个，分上下两行
 */

public class AwardLayout extends BaseFrameLayout {

    @BindView(com.zalnera.androidphone.R.id.vipIcon) LinearLayout ll_up;
    @BindView(com.zalnera.androidphone.R.id.motion_view) LinearLayout ll_down;
    @BindView(R.id.img) LinearLayout llRoot;
    private LayoutInflater inflater;
    private ResizeOptions resizeOptions;

    public AwardLayout(Context context) {
        super(context);
    }

    public AwardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AwardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Views with an index below up go to the top row and the rest go to the bottom, so up is the
     * top row's capacity.
     */
    private void addViewsToRows(List<ViewGroup> rewardViews, int up) {
        if (rewardViews == null || rewardViews.size() <= 0) {
            return;
        }
        for (int i = 0; i < rewardViews.size(); i++) {
            if (i < up) {
                ll_up.addView(rewardViews.get(i));
            } else {
                ll_down.addView(rewardViews.get(i));
            }
        }
    }

    /**
     * Null rewards are skipped without a placeholder, so the result can be shorter than the input
     * and the split in addViewsToRows counts views, not rewards; four rewards with one null give
     * three views, and with up at 2 the top row gets two and the bottom one.
     */
    private List<ViewGroup> createRewardViews(List<RewardsBean> rewards) {
        List<ViewGroup> rewardViews = new ArrayList<>();
        if (rewards.size() > 0) {
            // The inflater is created on first use and then reused across calls.
            if (inflater == null) {
                inflater = LayoutInflater.from(context);
            }
            for (int i = 0; i < rewards.size(); i++) {
                RewardsBean taskBean = rewards.get(i);
                if (taskBean == null) {
                    continue;
                }
                // Inflating against llRoot with attachToRoot false yields
                // LinearLayout.LayoutParams without adding the item to llRoot, which the cast on
                // the next line relies on.
                LinearLayout ll = (LinearLayout) inflater.inflate(com.selterel.tga.R.layout.layout_item_task_room_award, llRoot, false);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll.getLayoutParams();
                // Each item gets 10dp of margin on both its left and right side.
                params.rightMargin = ScreenUtil2.dip2px(context, 10f);
                params.leftMargin = ScreenUtil2.dip2px(context, 10f);
                TextView tv_award_num = (TextView) ll.findViewById(com.selterel.tga.R.id.tv_award_num);
                TextView tv_award_desc = (TextView) ll.findViewById(com.selterel.tga.R.id.tv_award_desc);
                SimpleDraweeView sdvHead = (SimpleDraweeView) ll.findViewById(com.selterel.tga.R.id.sdvHead);
                // String.valueOf turns a null description into the text "null" rather than
                // throwing.
                tv_award_desc.setText(String.valueOf(taskBean.getDescription()));
                sdvHead.setImageURI(taskBean.getIcon());
                rewardViews.add(ll);
            }
        }
        return rewardViews;

    }

    public void setRewards(List<RewardsBean> rewards) {
        // A null or empty list returns before the rows are cleared, so the previously shown
        // rewards stay on screen.
        if (rewards == null || rewards.size() <= 0) {
            return;
        }
        if (rewards.size() > 5) {
            // Only the first five rewards are kept, copied into a new list so the caller's list is
            // left unchanged.
            rewards = new ArrayList<>(rewards.subList(0, 5));
        }
        ll_up.removeAllViews();
        ll_down.removeAllViews();

        // One to three rewards all go in the top row with the bottom row hidden, four give two per
        // row, and five give three on top and two below.
        switch (rewards.size()) {
            case 1:
            case 2:
            case 3:
                ll_down.setVisibility(GONE);
                addViewsToRows(createRewardViews(rewards), 3);
                break;
            case 4:
                ll_down.setVisibility(VISIBLE);
                addViewsToRows(createRewardViews(rewards), 2);
                break;
            case 5:
                ll_down.setVisibility(VISIBLE);
                addViewsToRows(createRewardViews(rewards), 3);
                break;
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        resizeOptions = new ResizeOptions(ScreenUtil2.getInstance().dip2px(80.0F), ScreenUtil2.getInstance().dip2px(100.0F));
    }

    @Override
    protected int getLayout() {
        return com.selterel.tga.R.layout.layout_user_task_award;
    }

}
