/*
 * Shows a room's last-week star gifts as a horizontal list beside or below a title, with an
 * optional lucky-gift icon. The constructors inflate the layout into this view and create the
 * presenter and the adapter. A caller then invokes showState, which sets visibility, layout and
 * background and asks WeekStarPresenter to load data. The presenter reports back through the
 * WeekStarListener methods, which fill the adapter or the lucky-gift image.
 */
package com.selterel.liveroom.weekstar.lastweekstar;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selterel.basedomain.entity.clean.LuckyGiftBean;
import com.selterel.liveroom.model.WeekStarBean;
import com.selterel.pptvcomponent.impl.ImageLoader2;
import com.selterel.tga.R;
import com.selterel.utils.common.ScreenUtil2;

import java.util.List;

public class LastWeekStarView extends RelativeLayout implements WeekStarPresenter.WeekStarListener {
    private Context context;
    private RecyclerView weekStarList;
    private ImageView luckyGiftImage;
    private LastWeekStarAdapter adapter;

    private WeekStarPresenter presenter;
    private TextView titleView;

    private LinearLayout luckyGiftLayout;
    private RelativeLayout weekStarLayout;

    /**
     * The same LinearLayoutManager instance goes to both the adapter and the RecyclerView, so both
     * use the horizontal orientation.
     */
    private void initAdapter() {
        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        adapter = new LastWeekStarAdapter(context, manager);
        weekStarList.setLayoutManager(manager);
        weekStarList.setAdapter(adapter);
    }

    /**
     * Changes the existing RelativeLayout params in place; if either view lacks them, nothing
     * changes. addRule with 0 removes a rule, so each mode clears the other's anchor. Mode 1 drops
     * BELOW and adds RIGHT_OF with a 5dp left margin. Mode 2 drops RIGHT_OF and the margin and
     * adds BELOW. Any other value leaves the rules as they were.
     */
    private void applyLayoutMode(int layoutMode) {
        RelativeLayout.LayoutParams titleView4Params = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
        RelativeLayout.LayoutParams weekStarListParams = (RelativeLayout.LayoutParams) weekStarList.getLayoutParams();
        if (titleView4Params == null || weekStarListParams == null) {
            return;
        }
        // 1: list to the right of the title, 2: list below the title
        switch (layoutMode){
            case 1:
                titleView4Params.addRule(RelativeLayout.CENTER_VERTICAL);
                weekStarListParams.addRule(RelativeLayout.BELOW,0);
                weekStarListParams.setMargins(ScreenUtil2.dip2px(context,5),0,0,0);
                weekStarListParams.addRule(RelativeLayout.RIGHT_OF,R.id.tv_title);
                break;
            case 2:
                titleView4Params.addRule(RelativeLayout.CENTER_VERTICAL,0);
                weekStarListParams.addRule(RelativeLayout.RIGHT_OF,0);
                weekStarListParams.setMargins(0,0,0,0);
                weekStarListParams.addRule(RelativeLayout.BELOW,R.id.tv_title);
                break;
        }
        // Setting the params back makes the changed rules take effect on the next layout pass.
        titleView.setLayoutParams(titleView4Params);
        weekStarList.setLayoutParams(weekStarListParams);
    }

    private void initViews(Context context) {
        // Because the layout is attached to this view, the returned view is this RelativeLayout,
        // and the lookups below search its children.
        View view = LayoutInflater.from(context).inflate(R.layout.view_lz_last_week_star, this, true);
        luckyGiftLayout = (LinearLayout) view.findViewById(R.id.ll_lucky_gift);
        luckyGiftImage = (ImageView) view.findViewById(R.id.iv_lucky_gift);
        titleView = (TextView) view.findViewById(R.id.tv_title);
        weekStarList = (RecyclerView) view.findViewById(R.id.rlv_last_week_star);
        weekStarLayout = (RelativeLayout) view.findViewById(R.id.rl_week_stars);
        // The presenter keeps this view as its listener. The adapter is built only after every
        // view is found, because initAdapter uses weekStarList.
        presenter = new WeekStarPresenter(this);
        initAdapter();
    }

    /**
     * A roomId of 0 returns before anything changes, leaving the earlier visibility and data in
     * place. bkgId must be a color resource id because it is resolved with getColor.
     */
    public void showState(int roomId, boolean isShowLuck,int layoutMode,int bkgId) {
        if (roomId == 0) {
            return;
        }
        setVisibility(VISIBLE);
        luckyGiftLayout.setVisibility(isShowLuck ? VISIBLE : GONE);
        applyLayoutMode(layoutMode);
        // Passing isShowLuck means the lucky-gift request is sent only when its layout is shown.
        presenter.loadData(roomId, isShowLuck);
        setBackgroundColor( getResources().getColor(bkgId));
    }

    public LastWeekStarView(Context context) {
        this(context, null);
    }

    public LastWeekStarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LastWeekStarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews(context);
    }

    @Override
    public void onLuckyGiftLoaded(LuckyGiftBean gift) {
        // A null gift or an empty currentItem keeps the current lucky-gift image.
        if (gift != null && !TextUtils.isEmpty(gift.getCurrentItem())) {
            ImageLoader2.getInstance().displayImage(gift.getCurrentItem(), luckyGiftImage, R.drawable.img_gift_normal);
        }
    }

    @Override
    public void onWeekStarsLoaded(List<WeekStarBean> weekStars) {
        // A null or empty list hides the whole week-star block rather than showing an empty list;
        // a later non-empty result shows it again.
        if (weekStars == null || weekStars.size() == 0 || adapter == null) {
            weekStarLayout.setVisibility(GONE);
            return;
        }
        weekStarLayout.setVisibility(VISIBLE);
        adapter.setData(weekStars);
    }
}
