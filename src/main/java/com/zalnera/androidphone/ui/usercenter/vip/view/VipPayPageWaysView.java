/*
 * Lists the payment methods as single-choice rows and reports the one the user taps. setData
 * inflates one row per list item. It skips null items, and skips the HWPAY method when HmsManager
 * reports it unavailable. It checks the row at the focus index and sets each row's click to move
 * the check mark and notify the listener taken from the hosting Context.
 */
package com.zalnera.androidphone.ui.usercenter.vip.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.hms.HmsManager;
import com.zalnera.androidphone.layout.template.views.BaseView;
import com.zalnera.androidphone.ui.usercenter.vip.VipPayWayLayout;
import com.zalnera.imageloader.AsyncImageView;

import java.util.ArrayList;
import java.util.List;

public class VipPayPageWaysView extends BaseView{
    Context context;
    private LinearLayout container;
    /**
     * Set only when the Context implements OnPayWaySelectedListener.
     */
    private OnPayWaySelectedListener listener;
    /**
     * Grows as rows are added and is shared by every row's click handler.
     */
    private List<CheckBox> checkBoxes;

    public VipPayPageWaysView(Context context, String corner) {
        super(context, corner);
        this.context = context;
        initView();
        if(this.context instanceof OnPayWaySelectedListener){
            this.listener = (OnPayWaySelectedListener)this.context;
        }
    }

    private void initView() {
        inflate(context, R.layout.vip_pay_ways_title_item,this);
        container = (LinearLayout) findViewById(R.id.pay_ways_container);
        setOrientation(VERTICAL);
        checkBoxes = new ArrayList<>();
        // RecyclerView.LayoutParams is the type a RecyclerView parent expects; the 8dp top margin
        // adds space above this block.
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = DisplayUtil.dip2px(context,8);
        setLayoutParams(layoutParams);
    }

    @Override
    public void initViews() {

    }

    @Override
    public void fillData(BaseModel arg0) {

    }

    @Override
    public BaseModel getData() {
        return null;
    }

    @Override
    public void setData(BaseModel baseData) {
        if(baseData == null){
            return;
        }
        // The cast to Module comes before any type check, so baseData must be a Module; an empty
        // list or an already filled container leaves the view unchanged.
        if(((Module)baseData).list == null || ((Module)baseData).list.size() == 0){
            return;
        }
        if(container.getChildCount() != 0){
            return;
        }
        Module module = (Module) baseData;
        List<? extends BaseModel> dlist = module.list;
        // focus indexes the original list, skipped items included, so if the focused item is
        // skipped no row starts checked; it defaults to 0 when body is missing.
        int focus = 0;
        if(module.body != null){
            focus = module.body.focus;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        for (int i = 0; i < dlist.size(); i++) {
            final Module.DlistItem item = (Module.DlistItem) dlist.get(i);
            if(item == null){
                continue;
            }
            if(VipPayWayLayout.PayWay.HWPAY.equals(VipPayWayLayout.PayWay.getPayWayById(item.id)) && !HmsManager.getInstance().getAvailable() ){
                continue;
            }
            View payWay = inflater.inflate(R.layout.vip_pay_page_way_item,container,false);
            AsyncImageView icon = (AsyncImageView) payWay.findViewById(R.id.pay_way_icon);
            TextView title = (TextView) payWay.findViewById(R.id.pay_way_name);
            TextView newCornerText = (TextView) payWay.findViewById(R.id.tv_recommend);
            TextView subTitle = (TextView) payWay.findViewById(R.id.pay_way_des);
            final CheckBox checkBox = (CheckBox) payWay.findViewById(R.id.choose_pay_ways_cb);
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            checkBoxes.add(checkBox);
            icon.setImageUrl(item.icon);
            title.setText(item.title);
            if(TextUtils.isEmpty(item.subTitle)){
                subTitle.setVisibility(GONE);
            }else {
                subTitle.setVisibility(VISIBLE);
                subTitle.setText(item.subTitle);
            }
            // Rows with corner text get 70dp instead of 50dp to make room for it.
            if(TextUtils.isEmpty(item.newCornerText)){
                newCornerText.setVisibility(GONE);
                params.height = DisplayUtil.dip2px(context, 50);
            }else {
                newCornerText.setVisibility(VISIBLE);
                newCornerText.setText(item.newCornerText);
                params.height = DisplayUtil.dip2px(context, 70);
            }
            // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so
            // sttcolor must be a valid color such as #RRGGBB.
            if(item.style != null && !TextUtils.isEmpty(item.style.sttcolor)){
                subTitle.setTextColor(Color.parseColor(item.style.sttcolor));
            }
            // The 0.5dp bottom margin leaves a thin gap between rows.
            params.bottomMargin = DisplayUtil.dip2px(context, 0.5);
            if(i==focus){
                checkBox.setChecked(true);
            }
            container.addView(payWay,params);
            // The checkbox ignores taps so every tap reaches the row's handler, which keeps the
            // single-choice state in one place.
            checkBox.setClickable(false);
            payWay.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears all checkboxes, checks this row's box and reports the PayWay looked
                    // up from the item id; the row checked through focus is never reported.
                    for (int j = 0; j < checkBoxes.size(); j++) {
                        checkBoxes.get(j).setChecked(false);
                    }
                    checkBox.setChecked(true);
                    if(listener != null){
                        listener.onPayWaySelected(VipPayWayLayout.PayWay.getPayWayById(item.id));
                    }
                }
            });
        }
    }

    public interface OnPayWaySelectedListener {
        /**
         * Receives the pay way resolved from the tapped item's id.
         */
        void onPayWaySelected(VipPayWayLayout.PayWay type);
    }
}
