/*
 * Shows last week's gift stars as a horizontal image strip, with an optional lucky gift image, in
 * a layout that is injected with its presenter. setStarVisible is the entry point: for a nonzero
 * room id it shows the view, toggles the lucky gift area, repositions the title and list for the
 * given mode, asks the presenter to load data and sets the background. The presenter then calls
 * back showLuckyGift and showWeekStars, which fill the image and the adapter or hide the star
 * section. A zero room id changes nothing, and the view keeps the visibility it had.
 */
package com.selterel.tga.clean.view.lastweekstarview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selterel.basedomain.entity.clean.LuckyGiftBean;
import com.selterel.basedomain.entity.clean.WeekStarBean;
import com.selterel.tga.clean.base.layout.DaggerRelativeLayout;
import com.selterel.tga.clean.base.presenter.PresenterLifecycle;
import com.selterel.tga.clean.d.component.BaseComponent;
import com.selterel.tga.clean.component.LayoutComponent;
import com.selterel.tga.clean.component.ViewInjector;
import com.selterel.util.image.ImageLoader2;
import com.selterel.utils.common.ScreenUtil2;
import com.zalnera.selterel.R;

import java.util.List;

import javax.inject.Inject;

/**
 * 上周礼物排行列表
 */

public class LastWeekStarView extends DaggerRelativeLayout<ViewInjector, LastWeekStarContract, LastWeekStarPresenter> implements LastWeekStarContract {

    /**
     * Set by ViewInjector.inject in buildPresenter; it must be set before setStarVisible, which
     * calls it directly.
     */
    @Inject
    LastWeekStarPresenter presenter;

    private LastWeekStarAdapter adapter;

    @BindView(R.id.gift_part1_sub2)
    LinearLayout llLuckyGift;

    @BindView(R.id.gift_user_coin)
    SimpleDraweeView ivLuckyGift;

    @BindView(R.id.gift_recharge)
    RelativeLayout rlWeekStars;

    @BindView(com.mivaro.data.res.R.id.toolbar_title)
    TextView tvTitle;

    @BindView(R.id.gift_give)
    RecyclerView rlvLastStars;

    public LastWeekStarView(Context context) {
        this(context, null);
    }

    public LastWeekStarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initRecyclerView uses rlvLastStars, so it relies on that view being bound by the time the
     * superclass constructor returns.
     */
    public LastWeekStarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initRecyclerView();
    }

    @Override
    @NonNull
    public ViewInjector createComponent(@NonNull LayoutComponent component) {
        return buildPresenter(component);
    }

    @NonNull
    public ViewInjector buildPresenter(@NonNull LayoutComponent component) {
        ViewInjector injector = component.viewInjector();
        injector.inject(this);
        return injector;
    }

    @Override
    protected int getLayout() {
        return com.selterel.tga.R.layout.view_week_star;
    }

    public LastWeekStarPresenter getPresenter() {
        return presenter;
    }

    /**
     * 1 右上的位置
     * 2 全宽底部的位置
     */
    private void updateTitleLayout(int mode) {
        // Mode 1 centers the title vertically and puts the list to its right with a 5dp left
        // margin; mode 2 drops the vertical centering and stacks the list below the title with no
        // margins. Any other mode reapplies the current params unchanged.
        LayoutParams titleParams = (LayoutParams) tvTitle.getLayoutParams();
        LayoutParams worldRankParams = (LayoutParams) rlvLastStars.getLayoutParams();
        // Without both params there is nothing to adjust, so the layout is left as it is.
        if (titleParams == null || worldRankParams == null) {
            return;
        }

        switch (mode) {
            case 1:
                titleParams.addRule(CENTER_VERTICAL);
                // A rule with anchor 0 removes that rule, so switching from mode 2 to mode 1
                // clears BELOW before RIGHT_OF is added.
                worldRankParams.addRule(BELOW,0);
                worldRankParams.setMargins(ScreenUtil2.dip2px(context,5),0,0,0);
                worldRankParams.addRule(RIGHT_OF, com.selterel.tga.R.id.tv_title);

                break;

            case 2:
                titleParams.addRule(CENTER_VERTICAL, 0);

                // Clears RIGHT_OF left over from mode 1, so the two placements never apply
                // together.
                worldRankParams.addRule(RIGHT_OF,0);
                worldRankParams.setMargins(0,0,0,0);
                worldRankParams.addRule(BELOW, com.selterel.tga.R.id.tv_title);
                break;
        }

        // Setting the params back requests a new layout pass with the changed rules.
        tvTitle.setLayoutParams(titleParams);
        rlvLastStars.setLayoutParams(worldRankParams);

    }

    private void initRecyclerView() {
        // Horizontal and not reversed, so the stars run left to right.
        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        adapter = new LastWeekStarAdapter(context, manager);
        rlvLastStars.setLayoutManager(manager);
        rlvLastStars.setAdapter(adapter);
    }

    /**
     * @param titleMode 1 右上的位置, 2 全宽底部的位置
     */
    public void setStarVisible(int roomLotId,boolean isLuckyGiftOn,int titleMode,
                               int colorId) {
        if (roomLotId != 0) {
            setVisibility(VISIBLE);

            llLuckyGift.setVisibility(isLuckyGiftOn ? VISIBLE : GONE);
            updateTitleLayout(titleMode);
            presenter.loadWeekStars(roomLotId, isLuckyGiftOn);
            // colorId is a color resource id resolved through the resources, not a color value.
            setBackgroundColor(getResources().getColor(colorId));
        }
    }

    @Override
    public LastWeekStarPresenter init() {
        return getPresenter();
    }

    @Override
    public void showLuckyGift(LuckyGiftBean luckyGiftItem) {
        // A null gift or an empty current item leaves the image as it was.
        if(luckyGiftItem!=null&&!TextUtils.isEmpty(luckyGiftItem.getCurrentItem())) {
            ImageLoader2.loadImage(ivLuckyGift,luckyGiftItem.getCurrentItem(),getKey(), true);
        }
    }

    @Override
    public void showWeekStars(List<WeekStarBean> weekStars) {
        // A null or empty list, or a missing adapter, hides the whole star section; otherwise the
        // section is shown and the adapter receives the list.
        if(weekStars==null||weekStars.size()==0||adapter==null) {
            rlWeekStars.setVisibility(GONE);
            return;
        }
        rlWeekStars.setVisibility(VISIBLE);
        adapter.setData(weekStars);
    }
}
