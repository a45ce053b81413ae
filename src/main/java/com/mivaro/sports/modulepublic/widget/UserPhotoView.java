/*
 * Builds a user header by inflating one of four layouts, chosen by the viewScale attribute, and
 * exposes the child views as public fields for callers to fill in. When the showInfo attribute is
 * false, the info block is hidden after inflation.
 */
package com.mivaro.sports.modulepublic.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.sports.modulepublic.R;

public class UserPhotoView extends LinearLayout {

    public CircleImageView userPhoto;
    public ImageView dakaIcon;
    public TextView floorTip;
    public LinearLayout infoLayout;
    public TextView landlordTip;
    public TextView nick;
    public TextView time;
    public TextView userAuth;
    public ImageView vipFlag;
    public TextView floorBottomTip;

    public UserPhotoView(Context context) {
        super(context);
        initView(context, null);
    }

    public UserPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public UserPhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {

        // These defaults apply when there are no attributes, as in the single-argument
        // constructor: the regular layout with the info block shown.
        int viewScale = 0;
        boolean showInfo = true;
        if(attrs != null){
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.Circle_UserPhotoView);
            viewScale = a.getInt(R.styleable.Circle_UserPhotoView_viewScale, 0);
            showInfo = a.getBoolean(R.styleable.Circle_UserPhotoView_showInfo, true);
            a.getInt(R.styleable.Circle_UserPhotoView_textMaxLength, 1000);
            // The TypedArray is recycled only after every attribute has been read from it.
            a.recycle();
        }

        // Scale 0 is the regular layout, 1 small, 2 middle, and any other value falls back to the
        // large layout.
        if(viewScale == 0){
            LayoutInflater.from(context).inflate(R.layout.user_photo_view, this, true);
        }

        else if(viewScale == 1){
            LayoutInflater.from(context).inflate(R.layout.user_photo_view_small, this, true);
            // userAuth and floorBottomTip are only looked up for the small layout, so they stay
            // null for the other scales.
            userAuth = (TextView) findViewById(R.id.user_auth);
            floorBottomTip = (TextView) findViewById(R.id.floor_tv_bottom);
        }

        else if(viewScale == 2){
            LayoutInflater.from(context).inflate(R.layout.user_photo_view_middle, this, true);
        }

        else{
            LayoutInflater.from(context).inflate(R.layout.user_photo_view_large, this, true);
        }

        // These lookups run for every scale, so each of the four layouts needs these ids for the
        // fields to be non-null.
        userPhoto = (CircleImageView) findViewById(R.id.user_photo_img);
        infoLayout = (LinearLayout) findViewById(R.id.user_info_layout);
        nick = (TextView) findViewById(R.id.user_nick);
        time = (TextView) findViewById(R.id.user_time);
        vipFlag = (ImageView) findViewById(R.id.user_vip_flag);
        dakaIcon = (ImageView) findViewById(R.id.user_daka_icon);
        landlordTip =(TextView)findViewById(R.id.tip_landlord);
        floorTip = (TextView)findViewById(R.id.floor_tv);

        // Hides the whole info block, but its child views are still looked up and assigned.
        if(! showInfo){
            infoLayout.setVisibility(View.GONE);
        }
    }
}
