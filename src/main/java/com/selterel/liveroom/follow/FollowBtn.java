/*
 * A clickable follow button that shows a subscribed or not-subscribed label, a formatted fan count
 * and an avatar image. Each constructor inflates the same child layout and wires a click listener,
 * but nothing useful happens until setFollowModel supplies a FollowModel. After that, clicks call
 * the model's switchFollow and every stat change the model broadcasts is redrawn through update.
 */
package com.selterel.liveroom.follow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selterel.utils.common.NumberUtil;
import com.selterel.follow.FollowStat;
import com.selterel.pptvcomponent.impl.ImageLoader2;
import com.selterel.tga.R;

/**
 * @desc 关注按钮的封装view
 */
public class FollowBtn extends RelativeLayout {

    private ImageView asyncImageView;
    private TextView tvSub;
    private TextView tvSubCount;
    private FollowModel followModel;

    public FollowBtn(Context context) {
        super(context);
        init(context);
    }

    public FollowBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FollowBtn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflating with attachToRoot true puts the layout's children directly inside this
        // RelativeLayout, so the findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.live_room_subscribe_btn_lz, this, true);
        asyncImageView = (ImageView) findViewById(R.id.img_head);
        tvSub = (TextView) findViewById(R.id.tv_sub_txt);
        tvSubCount = (TextView) findViewById(R.id.tv_sub_count);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks made before setFollowModel has been called are ignored.
                if (followModel != null) {
                    followModel.switchFollow();
                }
            }
        });
    }

    /**
     * 根据关注状态更新ui
     */
    private void update(FollowStat followStat) {
        tvSub.setText(followStat.isIsFollow() ? R.string.btn_text_already_subecribed : R.string.subscribe_host);
        tvSubCount.setText(NumberUtil.formatCount(followStat.getFansCount()));
    }

    /**
     * 设置头像
     */
    public void setAvatar(String url) {
        ImageLoader2.getInstance().displayImage(url, asyncImageView, 0);
    }

    public void setFollowModel(FollowModel followModel) {
        this.followModel = followModel;
        // Paints the model's current state at once, because the observer only fires on later
        // changes.
        update(followModel.getFollowStat());
        followModel.addFollowStatObserver(new FollowModel.FollowStatObserver() {
            @Override
            public void onFollowStatChanged(FollowStat followStat) {
                update(followStat);
            }
        });
    }

}
