/*
 * Popup menu with an activity entry and a task entry, shown centered above an anchor view. A click
 * on either entry calls the matching OnPopItemClick callback, if one is set, and then dismisses
 * the popup. handleMore shows or removes badge views from a MoreRecord, and isLight chooses
 * between two icon sets.
 */
package com.selviren.liveroom.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.selterel.tga.R;
import com.selviren.liveroom.record.MoreRecord;

public class MorePopupWindow extends PopupWindow{
    private View rootView;
    private ImageView imgActivity;
    private ImageView imgTask;

    private View activityNew;
    private View taskNew;
    private View activityTip;
    private View taskTip;

    private OnPopItemClick onItemClick;

    public MorePopupWindow(Context context, boolean isLight) {
        super(context);
        // Inflated with a null parent, so the root has not been laid out and show() measures it
        // itself.
        rootView = LayoutInflater.from(context).inflate(R.layout.popup_more,null);

        imgActivity = (ImageView) rootView.findViewById(R.id.pop_activity_center);
        imgTask = (ImageView) rootView.findViewById(R.id.pop_task_center);

        activityNew = rootView.findViewById(R.id.pop_activity_new);
        taskNew = rootView.findViewById(R.id.pop_task_new);
        activityTip = rootView.findViewById(R.id.room_activity_tip);
        taskTip = rootView.findViewById(R.id.room_task_tip);

        this.setContentView(rootView);

        // With a background set, plus outside-touchable and focusable, a touch outside the popup
        // or the back key dismisses it.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        setFocusable(true);

        // The light style keeps the layout's icons; otherwise both entries switch to the alternate
        // images.
        if (!isLight){
            imgTask.setImageResource(R.mipmap.img_half_task_white);
            imgActivity.setImageResource(R.mipmap.btn_activity_n);
        }

        imgActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClick != null){
                    onItemClick.clickActivity();
                }
                MorePopupWindow.this.dismiss();
            }
        });

        imgTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClick != null){
                    onItemClick.clickTask();
                }
                MorePopupWindow.this.dismiss();
            }
        });
    }

    /**
     * Null views are ignored, and visibility is written only when it differs; hidden badges become
     * GONE rather than INVISIBLE, so they free their space.
     */
    private void showRedPoint(View view, boolean show){
        if (view != null){
            if (show){
                if (view.getVisibility() != View.VISIBLE){
                    view.setVisibility(View.VISIBLE);
                }
            }else{
               if (view.getVisibility() != View.GONE){
                   view.setVisibility(View.GONE);
               }
            }
        }
    }

    /**
     * 显示红点
     * @param record
     */
    public void handleMore(MoreRecord record) {

        // record must not be null; each badge shows when its flag is true and is removed when it
        // is false.
        showRedPoint(activityNew, record.isFirstActive());
        showRedPoint(taskNew, record.isFirstTask());
        showRedPoint(taskTip, record.isHasFinishedTask());
    }

    public void setOnItemClick(OnPopItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    /**
     * 显示菜单啊
     */
    public void show(View anchorView){
        // Measured with UNSPECIFIED specs to get the natural size of the content before the popup
        // is shown.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        rootView.measure(widthMeasureSpec, heightMeasureSpec);
        int width = rootView.getMeasuredWidth();
        int height = rootView.getMeasuredHeight();

        int[] locations = new int[2];
        anchorView.getLocationOnScreen(locations);

        // Centers the popup on the anchor horizontally and puts its bottom at the anchor's top;
        // e.g. anchor x 300 and width 100 with popup width 200 gives x = 300 + 50 - 100 = 250.
        this.showAtLocation(anchorView, Gravity.NO_GRAVITY,locations[0]+anchorView.getWidth()/2-width/2,locations[1]-height);
    }

    public interface OnPopItemClick{
        void clickActivity();
        void clickTask();
    }
}
