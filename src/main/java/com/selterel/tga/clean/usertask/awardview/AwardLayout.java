/*
 * Shows up to five task rewards as icon tiles split across an upper and a lower row. setData trims
 * the list to five and picks how many tiles go in the upper row from the list size.
 * createRewardViews then inflates one tile per reward, and addRewardViews places them, showing the
 * lower row only when a tile lands in it. The rows are bound from the layout named by getLayout.
 */
package com.selterel.tga.clean.usertask.awardview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.selterel.basedomain.entity.clean.task.RewardsBean;
import com.selterel.livearch.router.imageload.SimpleImageView;
import com.selterel.livearch.router.imageload.ImageLoader2;
import com.selterel.lzroom.R;
import com.selterel.tga.clean.base.layout.BaseFrameLayout;
import com.selterel.utils.common.NumberUtil;
import com.selterel.utils.common.ScreenUtil2;
import com.selterel.views.recyclerviewpager.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class AwardLayout extends BaseFrameLayout {

    @BindView(com.selterel.tga.R.id.ll_up)
    LinearLayout ll_up;

    @BindView(com.selterel.tga.R.id.ll_down)
    LinearLayout ll_down;

    @BindView(com.selterel.tga.R.id.ll_root)
    LinearLayout llRoot;

    /**
     * Created on first use in createRewardViews and kept for later calls.
     */
    private LayoutInflater inflater;

    public AwardLayout(Context context) {
        super(context);
    }

    public AwardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AwardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private List<RelativeLayout> createRewardViews(List<RewardsBean> rewards) {
        List<RelativeLayout> layoutList = new ArrayList<>();
        if (rewards.size() > 0) {
            if (inflater == null) {
                inflater = LayoutInflater.from(context);
            }
            for (int i = 0; i < rewards.size(); i++) {
                // attachToRoot is false, so the tile is not added to llRoot. Passing llRoot lets
                // the inflater build LinearLayout params, which the cast below relies on.
                RelativeLayout rl = (RelativeLayout) inflater.inflate(com.selterel.tga.R.layout.layout_item_task_award_num, llRoot, false);
                SimpleImageView sdvImg = (SimpleImageView) rl.findViewById(com.selterel.tga.R.id.sdv_reward_img);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) rl.getLayoutParams();
                // Adds a 5 dp gap to the right of each tile.
                lp.rightMargin = ViewUtils.dpToPx(context, 5);
                TextView awardNum = (TextView) rl.findViewById(com.selterel.tga.R.id.tv_award_num);
                RewardsBean rewardsBean = rewards.get(i);
                // A null reward still adds a tile, with no image loaded and the count view left as
                // inflated.
                if (rewardsBean != null) {
                    ImageLoader2.load(rewardsBean.getIcon(), sdvImg
                            , ScreenUtil2.dip2px(context, 50.0f), ScreenUtil2.dip2px(context, 50.0f));
                    // A count of zero or less hides the number; a count of 3 shows NumberUtil's
                    // text for 3 followed by a space.
                    if (rewardsBean.getCount() > 0) {
                        awardNum.setVisibility(VISIBLE);
                        awardNum.setText(NumberUtil.valueOf(rewardsBean.getCount(), "") + " ");
                    } else {
                        awardNum.setVisibility(GONE);
                    }
                }
                layoutList.add(rl);
            }
        }
        return layoutList;
    }

    // The first "count" views go into the upper row, the rest into the lower row.
    private void addRewardViews(List<RelativeLayout> layoutList, int count) {
        // Nothing is added if the list is empty or either row field is null, as it is after
        // unbinding.
        if (layoutList != null && layoutList.size() > 0 && ll_down != null && ll_up != null) {
            for (int i = 0; i < layoutList.size(); i++) {
                // With 4 tiles and a count of 2, tiles 0 and 1 go up and tiles 2 and 3 go down.
                // With 3 tiles and a count of 3, all go up and the lower row is hidden.
                if (i < count) {
                    ll_up.addView(layoutList.get(i));
                    if (ll_down.getVisibility() == VISIBLE) {
                        ll_down.setVisibility(GONE);
                    }
                } else {
                    if (ll_down.getVisibility() == GONE) {
                        ll_down.setVisibility(VISIBLE);
                    }
                    ll_down.addView(layoutList.get(i));
                }
            }
        }

    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    @Override
    protected int getLayout() {
        return com.selterel.tga.R.layout.layout_user_task_award;
    }

    /**
     * Tiles are added without removing earlier ones, so each call appends to what the rows already
     * hold. Null or empty input adds nothing.
     */
    public void setData(List<RewardsBean> rewards) {
        if (rewards != null && rewards.size() > 0) {
            if (rewards.size() > 5) {
                // subList is a view on the caller's list, not a copy.
                rewards = rewards.subList(0, 5);
            }
            // Sizes 1 to 3 put every tile on top, 4 splits 2+2, and 5 splits 3+2. The size is
            // always 1 to 5 here, so default is never taken.
            switch (rewards.size()) {
                case 1:
                case 2:
                case 3:
                    addRewardViews(createRewardViews(rewards), 3);
                    break;

                case 4:
                    addRewardViews(createRewardViews(rewards), 2);
                    break;
                case 5:
                    addRewardViews(createRewardViews(rewards), 3);
                    break;
                default:
                    break;
            }
        }

    }
}
