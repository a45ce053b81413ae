/*
 * Lazily inflates and caches two views, a vertical pk bar layout and a horizontal
 * SportsTeamPickerView, from layout ids that subclasses supply. Each attach call moves its cached
 * view into the given parent at index 0 and hands the room controller to the picker. detachViews
 * pulls both views out of their parents and then releases the pickers.
 */
package com.selterel.tga.clean.sportsroom.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selterel.tga.R;
import com.selterel.utils.log.Logger2;

/**
 * <p>description：竖屏头部布局</p>
 */
public abstract class TeamPickerViewHolder {
    private SportsTeamPickerView teamPicker;
    private SportsTeamPickerView horizontalPicker;
    private SimpleDraweeView teamImage;

    private LayoutInflater inflater;
    private View pkBarView;

    public TeamPickerViewHolder(Context context) {
        inflater = LayoutInflater.from(context);
    }

    protected abstract int getLayoutId();

    public View attachPkBarLayout(ViewGroup parent, com.selterel.tga.clean.sportsroom.SportsRoomView future) {
        // Inflation happens once per holder; later calls, including those after detachViews, reuse
        // the same view objects.
        if (pkBarView == null) {
            View view = inflater.inflate(getLayoutId(), parent, false);
            teamImage = (SimpleDraweeView) view.findViewById(R.id.imgTeamPicker);
            teamPicker = (SportsTeamPickerView) view.findViewById(R.id.teampickerview);
            teamPicker.setSelfRelease(true);
            pkBarView = view;
        }
        pkBarView.setVisibility(View.VISIBLE);
        // Android allows one parent per view, so the cached view is removed from any old parent
        // before addView, which would otherwise throw.
        if (pkBarView.getParent() != null) {
            ((ViewGroup) pkBarView.getParent()).removeView(pkBarView);
        }
        // Index 0 puts the bar first among the parent's children.
        parent.addView(pkBarView, 0);
        teamPicker.setSportRoomController(future);
        return pkBarView;
    }


    protected abstract int getHorizontalLayoutId();

    public SportsTeamPickerView attachHorizontalPicker(ViewGroup parent, com.selterel.tga.clean.sportsroom.SportsRoomView future) {
        if (horizontalPicker == null) {
            // The horizontal layout's root must itself be a SportsTeamPickerView for this cast to
            // succeed.
            horizontalPicker = (SportsTeamPickerView) inflater.inflate(getHorizontalLayoutId(), parent, false);
            horizontalPicker.setSelfRelease(true);
        }
        horizontalPicker.setVisibility(View.VISIBLE);
        if (horizontalPicker.getParent() != null) {
            ((ViewGroup) horizontalPicker.getParent()).removeView(horizontalPicker);
        }
        parent.addView(horizontalPicker, 0);
        horizontalPicker.setSportRoomController(future);
        return horizontalPicker;
    }

    public void detachViews() {
        if (pkBarView != null && pkBarView.getParent() != null) {
            ((ViewGroup) pkBarView.getParent()).removeView(pkBarView);
        }
        if (horizontalPicker != null && horizontalPicker.getParent() != null) {
            ((ViewGroup) horizontalPicker.getParent()).removeView(horizontalPicker);
        }
        release();
    }


    /**
     * Both pickers are null-checked, so calling this before any attach only logs.
     */
    public void release() {
        Logger2.log("teamPickerViewHolder release");
        if (teamPicker != null)
            teamPicker.onRelease();
        if (horizontalPicker != null)
            horizontalPicker.onRelease();
    }

}
