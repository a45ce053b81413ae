/*
 * A custom RelativeLayout that inflates a bottom panel holding a horizontal list of last week's
 * stars and a lucky-gift image. Every constructor ends in init and then configRecycler, in that
 * order, because configRecycler attaches the adapter to the RecyclerView that init looks up. After
 * construction, callers push state into the panel: updateLastView filters and shows the star
 * records, loadLucky reads the stored lucky gift from RoomModel, and changeLand and
 * updateFullScreen adjust sizes and background.
 */
package com.selviren.liveroom.module.live.common.contribution.StarBottomView;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selterel.tga.R;
import com.selviren.liveroom.base.utils.Util;
import com.selviren.liveroom.model.RoomModel;
import com.selviren.liveroom.module.live.common.adpter.LastStarAdapter;
import com.selviren.liveroom.record.WeekStarRecord;

import java.util.ArrayList;
import java.util.List;

public class StarBottomView extends RelativeLayout {

    private Context mContext;
    /**
     * 底部view
     */
    private View rootView;

    private RelativeLayout relativeRoot;
    /**
     * 包裹最上层布局和底部布局的RelativeLayout
     */
    private RelativeLayout relativeMain;

    private View lastWeekStar;
    private SimpleDraweeView luckyGift;

    //上周之星
    private RecyclerView lastStarRecycler;
    private LastStarAdapter lastStarAdapter;
    /**
     * Backing list given to the adapter; it is cleared and refilled on each update rather than
     * replaced, so the adapter keeps the same instance.
     */
    private List<WeekStarRecord> weekList = new ArrayList<WeekStarRecord>();

    public StarBottomView(Context context) {
        this(context, null);
    }

    public StarBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors route here, so init and configRecycler run exactly once per instance.
     */
    public StarBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        configRecycler();

    }

    private void configRecycler() {
        LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        lastStarAdapter = new LastStarAdapter(mContext);
        lastStarRecycler.setLayoutManager(manager);
        lastStarRecycler.setAdapter(lastStarAdapter);
    }

    private void init() {
        mContext = getContext();
        // Inflated with attachToRoot false and then attached by the explicit addView below, so the
        // panel's root becomes this layout's only child.
        rootView = LayoutInflater.from(mContext).inflate(R.layout.view_star_bottom, this, false);
        if (rootView != null) {
            relativeRoot = (RelativeLayout) rootView.findViewById(R.id.relative_container);
            relativeMain = (RelativeLayout) rootView.findViewById(R.id.content_main);
            lastWeekStar = rootView.findViewById(R.id.rl_week_stars);
            luckyGift = (SimpleDraweeView) rootView.findViewById(R.id.iv_lucky_gift);
            lastStarRecycler = (RecyclerView) rootView.findViewById(R.id.rlv_last_week_star);
            addView(rootView);
        }
    }


    /**
     * Only the landscape branch does anything; a call with false leaves whatever sizes were set
     * earlier. In landscape the outer container takes Util.getScreenWidth while the inner main
     * area takes Util.getScreenHeight, and both wrap their height.
     */
    public void changeLand(boolean isLand) {
        if (rootView == null) {
            return;
        }
        if (isLand) {
            ViewGroup.LayoutParams paramsRoot = relativeRoot.getLayoutParams();
            paramsRoot.width = Util.getScreenWidth(mContext);
            paramsRoot.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            relativeRoot.setLayoutParams(paramsRoot);

            ViewGroup.LayoutParams paramsMain = relativeMain.getLayoutParams();
            paramsMain.width = Util.getScreenHeight(mContext);
            paramsMain.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            relativeMain.setLayoutParams(paramsMain);
        }
    }


    // 读取本地保存的数据
    public void loadLucky() {
        // With no stored record the method returns and the image keeps its current content.
        if (RoomModel.getInstance().getLuckyGiftRecord() == null) {
           return;
        }
        // A null or empty current item is skipped, so the previously shown image stays.
        if (!TextUtils.isEmpty(RoomModel.getInstance().getLuckyGiftRecord().getCurrentItem())) {
            luckyGift.setImageURI(RoomModel.getInstance().getLuckyGiftRecord().getCurrentItem());
        }
    }

    /**
     * 切换全屏/半屏背景色
     *
     * @param isFull 是否全屏
     */
    public void updateFullScreen(boolean isFull) {
        if(rootView == null) {
            return;
        }
        if (isFull) {
            // Opaque black (ARGB 0xff000000) in full screen and opaque white in the other mode.
            rootView.setBackgroundColor(0xff000000);
        } else {
            rootView.setBackgroundColor(0xffffffff);
        }
    }

    /**
     * 更新
     *
     * @param list
     */
    public void updateLastView( List<WeekStarRecord> list) {
        // A null list leaves weekList and the adapter untouched, but the visibility below is still
        // recomputed from the old contents. Only records whose rank is exactly "1" are kept. For
        // example, ranks "1", "2", "1" yield two entries and the panel is shown, while a list
        // containing only rank "2" empties it and hides the panel.
        if (list != null) {
            weekList.clear();
            if(list.size() > 0) {
                for (WeekStarRecord data : list) {
                    if (data != null && "1".equals(data.rank)) {
                        weekList.add(data);
                    }

                }
            }
            // The adapter receives the same weekList instance on every call.
            lastStarAdapter.setGiftData(weekList);
        }
        if(weekList.size() > 0) {
            lastWeekStar.setVisibility(VISIBLE);
        }else {
            lastWeekStar.setVisibility(GONE);
        }
    }
}
