/*
 * Connects a GameBottomLiveView to its inflated layout. It looks up each bound view by id and
 * casts it into the matching target field. For the six clickable buttons it also installs a
 * debouncing listener that forwards to target.onClick. unbind reverses this by nulling every field
 * and clearing those listeners, and it may run only once, because the target reference doubles as
 * the bound marker.
 */
package com.selterel.tga.clean.view.inputview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selterel.tga.R;
import com.selterel.tga.clean.view.pointview.PointImLayout;

public class GameBottomLiveView_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null and throws if it is already null.
     */
    private GameBottomLiveView target;

    /**
     * Each clickable view is kept here so unbind can clear its listener after the target's fields
     * are nulled.
     */
    private View view2131756407;
    private View view2131756408;
    private View view2131756409;
    private View view2131756137;
    private View view2131756411;
    private View view2131756414;

    @UiThread
    public GameBottomLiveView_ViewBinding(final GameBottomLiveView target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.imgGift, "method 'onClick'");
        target.imgGift = Utils.castView(view, R.id.imgGift, "field 'imgGift'", ImageView.class);
        view2131756407 = view;
        // The debouncing listener drops a repeat click that arrives before the previous one has
        // been handled, then calls the shared onClick with the clicked view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The bar, the badges and the red points are bound without click listeners.
        target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rlBottom, "field 'rlBottom'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.imgMsg, "field 'imgMsg' and method 'onClick'");
        target.imgMsg = Utils.castView(view, R.id.imgMsg, "field 'imgMsg'", ImageView.class);
        view2131756408 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.imgIm, "field 'imView' and method 'onClick'");
        target.imView = Utils.castView(view, R.id.imgIm, "field 'imView'", PointImLayout.class);
        view2131756409 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_more, "field 'imgMore' and method 'onClick'");
        target.imgMore = Utils.castView(view, R.id.img_more, "field 'imgMore'", ImageView.class);
        view2131756137 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.activityNew = Utils.findRequiredViewAsType(source, R.id.activity_new, "field 'activityNew'", ImageView.class);
        target.ivUserTaskNew = Utils.findRequiredViewAsType(source, R.id.iv_user_task_new, "field 'ivUserTaskNew'", ImageView.class);
        target.ivUserTaskRedPoint = Utils.findRequiredViewAsType(source, R.id.iv_user_task_red_point, "field 'ivUserTaskRedPoint'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_sport_more, "field 'ivSportMore' and method 'onClick'");
        target.ivSportMore = Utils.castView(view, R.id.iv_sport_more, "field 'ivSportMore'", ImageView.class);
        view2131756411 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_task, "field 'ivTask' and method 'onClick'");
        target.ivTask = Utils.castView(view, R.id.iv_task, "field 'ivTask'", ImageView.class);
        view2131756414 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ivSportMoreRedPoint = Utils.findRequiredViewAsType(source, R.id.v_sport_more_red_point, "field 'ivSportMoreRedPoint'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GameBottomLiveView target = this.target;
        // A second unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Detaching first marks the binding as cleared before any field is nulled.
        this.target = null;

        // After this, view methods that use these fields without a null check, such as
        // setBottomVisible, throw NullPointerException.
        target.imgGift = null;
        target.rlBottom = null;
        target.imgMsg = null;
        target.imView = null;
        target.imgMore = null;
        target.activityNew = null;
        target.ivUserTaskNew = null;
        target.ivUserTaskRedPoint = null;
        target.ivSportMore = null;
        target.ivTask = null;
        target.ivSportMoreRedPoint = null;

        // Removing the listeners drops their reference to the target, so the inflated buttons no
        // longer call into it.
        view2131756407.setOnClickListener(null);
        view2131756407 = null;
        view2131756408.setOnClickListener(null);
        view2131756408 = null;
        view2131756409.setOnClickListener(null);
        view2131756409 = null;
        view2131756137.setOnClickListener(null);
        view2131756137 = null;
        view2131756411.setOnClickListener(null);
        view2131756411 = null;
        view2131756414.setOnClickListener(null);
        view2131756414 = null;
    }
}
