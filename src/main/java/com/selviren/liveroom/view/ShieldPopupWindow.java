/*
 * Popup with two text options, one to hide gifts and one to hide cars, placed next to an anchor.
 * Each option calls the matching onPopupClick callback, if one is set, and then dismisses the
 * popup. The isFullScreen flag given at construction decides which logo view is visible and where
 * show() puts the popup.
 */
package com.selviren.liveroom.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selterel.tga.R;

public class ShieldPopupWindow extends PopupWindow{
    private View rootView;
    private TextView hideGift;
    private TextView hideCar;
    private onPopupClick popupClick;
    private boolean isFullScreen;
    private View bottomImg;
    private View rightImg;

    public ShieldPopupWindow(Context context, boolean isFullScreen) {
        super(context);
        rootView = LayoutInflater.from(context).inflate(R.layout.popup_shield,null);

        hideCar = (TextView) rootView.findViewById(R.id.hide_car);
        hideGift = (TextView) rootView.findViewById(R.id.hide_gift);

        bottomImg = rootView.findViewById(R.id.half_screen_logo);
        rightImg = rootView.findViewById(R.id.full_screen_logo);

        this.setContentView(rootView);

        // A background plus outside-touchable and focusable lets a touch outside the popup or the
        // back key dismiss it.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        setFocusable(true);
        this.isFullScreen = isFullScreen;

        // Only one of the two logo views stays visible: the right one in full screen, the bottom
        // one otherwise.
        if (isFullScreen){
            rightImg.setVisibility(View.VISIBLE);
            bottomImg.setVisibility(View.GONE);
        }else {
            rightImg.setVisibility(View.GONE);
            bottomImg.setVisibility(View.VISIBLE);
        }
        hideGift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupClick != null){
                    popupClick.clickGift();
                }
                ShieldPopupWindow.this.dismiss();
            }
        });

        hideCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupClick != null){
                    popupClick.clickCar();
                }
                ShieldPopupWindow.this.dismiss();
            }
        });
    }

    /**
     * This method and setGiftText ignore null or empty text and leave the current label in place.
     */
    public void setCarText(String str){
        if (hideCar != null && !TextUtils.isEmpty(str)){
            hideCar.setText(str);
        }
    }

    public void setGiftText(String str){
        if (hideGift != null && !TextUtils.isEmpty(str)){
            hideGift.setText(str);
        }
    }

    public void setPopupClick(onPopupClick listener){
        this.popupClick = listener;
    }
    /**
     * 显示菜单啊
     */
    public void show(View anchorView){
        // Measured with UNSPECIFIED specs to get the natural size of the content, since the popup
        // has not been laid out before it is shown.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        rootView.measure(widthMeasureSpec, heightMeasureSpec);
        int width = rootView.getMeasuredWidth();
        int height = rootView.getMeasuredHeight();

        int[] locations = new int[2];
        anchorView.getLocationOnScreen(locations);

        // In full screen the popup goes to the anchor's left with top edges aligned (x = anchorX -
        // width); otherwise it sits above the anchor with left edges aligned (y = anchorY -
        // height). E.g. anchor at (500, 800) with a 200 by 100 popup gives (300, 800) or (500,
        // 700).
        if (isFullScreen){
            this.showAtLocation(anchorView,Gravity.NO_GRAVITY,locations[0]-width,locations[1]);
        }else{
            this.showAtLocation(anchorView,Gravity.NO_GRAVITY,locations[0],locations[1]-height);
        }
    }

    public interface onPopupClick{
        void clickGift();

        void clickCar();
    }
}
