/*
 * A header view that inflates its own layout, binds the child views by id and shows a summary
 * record: avatar, user name, a fans line, a description and a follow button. setData stores the
 * record and fills every view, while updateFollowState switches the button's text and background
 * and remembers the state. A click on follow passes the stored state to the listener when the user
 * is logged in and data has been set. Otherwise, if the context is an Activity, the click starts a
 * login flow. setData must run before a click can reach the listener.
 */
package com.zalnera.androidphone.ui.shortvideo.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.shortvideo.ShortVideoSummary;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.auth.PPTVAuth;
import com.zalnera.androidphone.utils.AppUtils;
import com.zalnera.imageloader.AsyncImageView;

public class PgcHeaderView extends FrameLayout {

    @BindView(R.id.image)
    AsyncImageView image;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.user_fans)
    TextView userFans;
    @BindView(R.id.follow)
    TextView follow;
    @BindView(R.id.description)
    TextView description;

    public interface OnFollowListener {
        void onFollowClick(boolean followed);
    }

    /**
     * Holds the last value given to updateFollowState and is passed to the listener unchanged, so
     * it reflects the state before the click.
     */
    private boolean followed;

    private OnFollowListener followListener;

    private ShortVideoSummary pgcInfo;

    public PgcHeaderView(@NonNull Context context) {
        this(context,null);
    }

    public PgcHeaderView(@NonNull Context context,
                         @Nullable AttributeSet attrs) {
        this(context, attrs , 0);
    }

    public PgcHeaderView(@NonNull Context context,
                         @Nullable AttributeSet attrs,
                         @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // The layout is attached into this view, so ButterKnife.bind can only find the required
        // ids after this call; binding first would fail on missing views.
        inflate(getContext(), R.layout.short_video_pgc_header, this);
        setFitsSystemWindows(true);
        ButterKnife.bind(this);
    }

    public void setOnFollowListener(OnFollowListener l) {
        followListener = l;
    }

    /**
     * Changes only the button's look and the stored flag and never calls the listener.
     */
    public void updateFollowState(boolean f) {
        if(f){
            follow.setText(R.string.has_follow);
            follow.setBackgroundResource(R.drawable.round_gray2);
        }else{
            follow.setText(R.string.follow);
            follow.setBackgroundResource(R.drawable.round_white_15dp);
        }
        followed = f;
    }

    @OnClick(R.id.follow)
    void onFollow() {
        LogUtils.debug("PgcHeaderViewonFollow "+followed);
        // Both conditions are required, so a logged-in user clicking before setData falls into the
        // login branch.
        if (AccountPreferences.getLogin(getContext())
                && pgcInfo != null) {
            if (followListener != null) {
                followListener.onFollowClick(followed);
            }
        } else if (getContext() instanceof Activity){
            PPTVAuth.login(getContext(),
                    10014, new Bundle[0]);
        }
    }

    public void setData(ShortVideoSummary data) {
        // data must be non-null, because reading data.selected on null throws a
        // NullPointerException.
        pgcInfo = data;
        updateFollowState(data.selected);
        // The fans text comes from data.timestamp, and the line is hidden only when the formatted
        // result is exactly "0".
        String fans = AppUtils.formatCount(data.timestamp, 1);
        if("0".equals(fans)){
            userFans.setVisibility(GONE);
        }else {
            userFans.setText(getContext().getString(R.string.pgc_fans, fans));
            userFans.setVisibility(VISIBLE);
        }
        userName.setText(data.url);
        // The literal string "null" is treated like an empty description and replaced with the
        // default text.
        if (TextUtils.isEmpty(data.description)
                || "null".equals(data.description)) {
            description.setText(R.string.pgc_default_description);
        } else {
            description.setText(data.description);
        }
        image.setCircleImageUrl(data.imageUrl);
    }
}
