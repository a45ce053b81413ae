/*
 * Owns one TeamPickerViewHolder for the room's pk bar and decides whether it should exist.
 * refreshPkBar detaches the current holder and keeps a holder only when the room controller's
 * against model reports pk info. The attach methods then place that holder's vertical bar or
 * horizontal picker into a parent, passing the room controller along.
 */
package com.selterel.tga.clean.sportsroom.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.selterel.basedomain.entity.clean.sport.SportAgainstModel;
import com.selterel.tga.R;

/**
 * <p>description：pk条控制器</p>
 */
public class PkBarController {
    private TeamPickerViewHolder pkBar;
    private com.selterel.tga.clean.sportsroom.SportsRoomView controller;
    private Context context;

    /**
     * pkBar在直播间的控制器
     */
    public PkBarController(Context context, com.selterel.tga.clean.sportsroom.SportsRoomView controller) {
        // initPkBar is called with the parameter, so it runs before the context field is set;
        // createPkBar later rebuilds from that field.
        this.controller = controller;
        initPkBar(context);
        this.context = context;
    }

    private void initPkBar(Context context) {
        pkBar = new TeamPickerViewHolder(context) {
            @Override
            protected int getLayoutId() {
                return R.layout.layout_pkbar_v2;
            }

            @Override
            protected int getHorizontalLayoutId() {
                return R.layout.horizontal_sport_pickerview_v2;
            }
        };
    }

    /**
     * 创建pkbar
     */
    private TeamPickerViewHolder createPkBar() {
        TeamPickerViewHolder teamPickerViewHolder = null;
        SportAgainstModel model = controller.getAgainstModel();
        if (model != null && model.hasPkInfo()) {
            // A holder dropped by an earlier refresh without pk info is rebuilt here; otherwise
            // the same holder, with its already inflated views, is reused.
            if (pkBar == null) {
                initPkBar(context);
            }
            teamPickerViewHolder = pkBar;
        }
        return teamPickerViewHolder;
    }


    /**
     * 挂载横版的pk选择器
     */
    public SportsTeamPickerView attachTeamPicker(ViewGroup view) {
        return pkBar.attachHorizontalPicker(view, controller);
    }

    public void refreshPkBar() {
        if (pkBar != null) {
            pkBar.detachViews();
        }
        pkBar = createPkBar();
    }

    public View attachPkBarView(ViewGroup view) {
        return pkBar.attachPkBarLayout(view, controller);
    }

    public void release() {
        if (pkBar != null) {
            pkBar.release();
        }
    }

}
