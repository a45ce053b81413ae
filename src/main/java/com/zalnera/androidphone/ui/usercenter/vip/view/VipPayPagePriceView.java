/*
 * Shows a titled, collapsible list of VIP price options and reports which one the user picks.
 * setData builds one row per price inside the container, checks the first row, and then runs two
 * one-shot pre-draw passes to record the container's full height and its height with only the
 * first row visible. Tapping the expand toggle animates the container's height between those two
 * values through expand and collapse while rotating the arrow. The expanded flag decides which way
 * the next tap goes. Tapping a row moves the check mark, stores its index in selectedIndex, makes
 * its height the new collapsed height and notifies the listener.
 */
package com.zalnera.androidphone.ui.usercenter.vip.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.VipPriceResult;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.template.views.BaseView;

import java.util.ArrayList;
import java.util.List;

public class VipPayPagePriceView extends BaseView{
    private Context context;
    private LinearLayout container;
    private TextView titleView;
    private ImageView arrowView;
    /**
     * Set only when the hosting Context implements OnPriceSelectedListener; otherwise selections
     * are not reported.
     */
    private OnPriceSelectedListener listener;
    private List<CheckBox> checkBoxes;
    /**
     * Index of the row last tapped; stays -1 until the first tap even though row 0 starts checked,
     * and collapse hides other rows only once it is set.
     */
    private int selectedIndex = -1;
    /**
     * Target height for collapse: first the container height with only row 0 shown, later replaced
     * by the measured height of the tapped row.
     */
    private int collapsedHeight;
    /**
     * Container height with every row visible, captured once in the first pre-draw pass after
     * setData.
     */
    private int expandedHeight;
    private boolean expanded = false;

    public interface OnPriceSelectedListener{
        /**
         * Called with the tapped price; not called for the row that is checked by default.
         */
        void onPriceSelected(VipPriceResult.VipPrice price);
    }

    public VipPayPagePriceView(Context context, String corner) {
        super(context, corner);
        this.context = context;
        initView();
        // Takes the listener from the Context, so an Activity that implements the interface is
        // connected without a setter.
        if(this.context instanceof OnPriceSelectedListener){
            this.listener = (OnPriceSelectedListener) this.context;
        }
    }

    private void initView() {
        inflate(context, R.layout.vip_pay_page_price_item, this);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        titleView = (TextView) findViewById(R.id.title_tv);
        container = (LinearLayout) findViewById(R.id.container_price);
        arrowView = (ImageView) findViewById(R.id.img_arrow);
        View expandView = findViewById(R.id.tv_expand);
        expandView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrow turns from 0 to 180 on expand and from 180 to 360 on collapse, and 360
                // looks the same as 0, so each expand can start again from 0.
                if(!expanded){
                    expand();
                    animateArrow(0,180);
                }else{
                    collapse();
                    animateArrow(180,360);
                }
                // Flipped after the animations start, so the flag names the state the view is
                // moving to.
                expanded = !expanded;
            }
        });
    }

    @Override
    public void initViews() {

    }

    public void animateArrow(float startValue,float endValue){
        // Animates the View rotation property by name, turning the arrow over 500 ms.
        ObjectAnimator arrowAnimator = ObjectAnimator.ofFloat(arrowView,"rotation",startValue,endValue);
        arrowAnimator.setDuration(500);
        arrowAnimator.start();
    }

    @Override
    public void fillData(BaseModel arg0) {

    }

    public void collapse() {
        final ValueAnimator valueAnimator = ValueAnimator.ofInt(expandedHeight, collapsedHeight);
        valueAnimator.setDuration(500);
        // Edits the container's existing LayoutParams in place; reassigning them on each frame
        // lays the container out again at the new height.
        final LayoutParams layoutParams = (LayoutParams) container.getLayoutParams();
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Integer animatedValue = (Integer) animation.getAnimatedValue();
                layoutParams.height = animatedValue;
                container.setLayoutParams(layoutParams);
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Rows other than the selected one are hidden only after the height reaches
                // collapsedHeight; with no selection yet, all rows stay visible and only the fixed
                // height limits what shows.
                if(selectedIndex != -1) {
                    for (int i = 0; i < container.getChildCount(); i++) {
                        View childView = container.getChildAt(i);
                        if(selectedIndex != i){
                            childView.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });

        valueAnimator.start();
    }

    @Override
    public BaseModel getData() {
        return null;
    }

    public void expand() {
        final ValueAnimator valueAnimator = ValueAnimator.ofInt(collapsedHeight, expandedHeight);
        valueAnimator.setDuration(500);
        final LayoutParams layoutParams = (LayoutParams) container.getLayoutParams();
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Integer animatedValue = (Integer) animation.getAnimatedValue();
                layoutParams.height = animatedValue;
                container.setLayoutParams(layoutParams);
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // All rows are made visible before the height starts to grow, so they are revealed
                // as the container opens rather than appearing at the end.
                for (int i = 0; i < container.getChildCount(); i++) {
                    View childView = container.getChildAt(i);
                    childView.setVisibility(View.VISIBLE);
                }
            }
        });
        valueAnimator.start();
    }

    @Override
    public void setData(BaseModel baseData) {
        // Rows are built only once: null data, non-Module data or an already filled container
        // leave the view as it is.
        if(baseData == null){
            return;
        }
        if(!(baseData instanceof Module)){
            return;
        }
        if(container.getChildCount()>0){
            return;
        }
        Module module = (Module)baseData;
        if(!TextUtils.isEmpty(module.title)){
            titleView.setText(module.title);
        }
        // Each element is cast to VipPrice in the loop, so the list must be non-null and hold only
        // prices.
        List<? extends BaseModel> payPriceList = module.list;
        LayoutInflater inflater = LayoutInflater.from(context);
        checkBoxes = new ArrayList<>();
        for (int i = 0; i < payPriceList.size(); i++) {
            VipPriceResult.VipPrice item = (VipPriceResult.VipPrice) payPriceList.get(i);
            View payTypeView = inflater.inflate(R.layout.vip_pay_page_price_item_item,container,false);
            TextView name = (TextView) payTypeView.findViewById(R.id.vip_activity_name);
            TextView price = (TextView) payTypeView.findViewById(R.id.price);
            TextView desc = (TextView) payTypeView.findViewById(R.id.vip_activity_desc);
            TextView activityLabelView = (TextView) payTypeView.findViewById(R.id.vip_activity_label);
            CheckBox checkBox = (CheckBox) payTypeView.findViewById(R.id.vip_activity_purchase);
            TextView originalPriceTv = (TextView) payTypeView.findViewById(R.id.original_price_tv);
            View viewLine = payTypeView.findViewById(R.id.view_line);
            final VipPriceResult.VipPrice finalItem = item;
            final CheckBox finalCheckBox = checkBox;
            // Checkboxes are stored in the same order as the container's children, which lets the
            // click handler use one index for both.
            checkBoxes.add(finalCheckBox);
            if(!TextUtils.isEmpty(item.desc)){
                desc.setVisibility(View.VISIBLE);
                desc.setText(item.desc);
            } else {
                desc.setVisibility(View.GONE);
            }

            String activityLabel = item.label;
            if(!TextUtils.isEmpty(activityLabel)){
                activityLabelView.setVisibility(VISIBLE);
                activityLabelView.setText(activityLabel);
            } else {
                activityLabelView.setVisibility(GONE);
            }

            // A positive original amount is struck through and printed with no decimals, e.g. 30.0
            // becomes 30 between the prefix and suffix text; otherwise the view keeps its layout
            // text.
            float originPrice = item.originAmount;
            if(originPrice > 0){
                originalPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                originalPriceTv.setText("原价" + String.format("%.0f", originPrice) + "元");
            }
            name.setText(finalItem.priceDetailName);
            price.setText("￥" + VipPriceResult.formatPrice(finalItem.amount));
            // Row 0 starts checked; the divider is hidden on the last row only when it is not also
            // the first, so a single-price list keeps its divider.
            if(i==0){
                checkBox.setChecked(true);
            }else if(i == payPriceList.size() - 1){
                viewLine.setVisibility(View.GONE);
            }
            payTypeView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every checkbox is cleared and only the tapped row's box is checked again;
                    // the matching index becomes selectedIndex and that row's measured height
                    // becomes collapsedHeight, so a later collapse shrinks to exactly that row.
                    for (int i=0;i<checkBoxes.size();i++){
                        CheckBox checkBox = checkBoxes.get(i);
                        if(finalCheckBox == checkBox){
                            selectedIndex = i;
                            collapsedHeight = container.getChildAt(i).getMeasuredHeight();
                        }
                        checkBox.setChecked(false);
                    }
                    finalCheckBox.setChecked(true);
                    if(listener!=null){
                        listener.onPriceSelected(finalItem);
                    }
                }
            });
            container.addView(payTypeView);
        }
        // Measure the full height first, then the height with only the first item shown
        container.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removed first so the measurement runs once; returning false cancels this frame,
                // so the full list is not drawn before the extra rows are hidden.
                container.getViewTreeObserver().removeOnPreDrawListener(this);
                expandedHeight = container.getMeasuredHeight();
                for (int i = 0; i < container.getChildCount(); i++) {
                    View childView = container.getChildAt(i);
                    if(i != 0){
                        childView.setVisibility(View.GONE);
                    }
                }
                // Hiding rows triggers a new layout, and this second one-shot listener reads the
                // container height after it, which is the height with only row 0 visible.
                container.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        container.getViewTreeObserver().removeOnPreDrawListener(this);
                        collapsedHeight = container.getMeasuredHeight();
                        return false;
                    }
                });
                return false;
            }
        });
    }
}
