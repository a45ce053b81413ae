/*
 * A variant of the no-permission overlay that offers external video links instead of paid
 * sections. It inflates the same layout, hides the share button and the login row, and gives click
 * handling only to back and play. On play, a single link is published to the activity-scoped
 * LiveDetailViewModel's LiveData, while two or more links go to the callback stored by setData. An
 * empty list does nothing.
 */
package com.mivaro.live2.view;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.androidphone.sport.R;
import com.mivaro.live.entity.livedetial.SectionInfoBean;
import com.mivaro.live.logic.activity.LoginStubActivity;
import com.mivaro.live2.entity.viewmodel.LiveDetailViewModel;
import com.mivaro.live2.logic.cache.LiveDetailCallback;
import com.mivaro.sports.comment.util.UserInfoHelper;
import com.mivaro.sports.modulepublic.utils.ListUtils;

import java.util.List;

/*******************************************
 * 描述:视频区域没有权限的view
 ********************************************/
public class VideoOutLinkSwitchView extends LinearLayout implements View.OnClickListener {

    private Context context;
    private ImageView backButton;
    private ImageView shareButton;
    private TextView infoText;
    private TextView playLiveButton;

    private LinearLayout goLoginLayout;
    private LiveDetailCallback dataCallback;
    /**
     * Stored by setData; handlePlayLive reads it on each play click.
     */
    private List<SectionInfoBean.VideoOutLink> outLinks;

    private View.OnClickListener shareClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

        }
    };

    /**
     * A no-op by default. handleGoLogin forwards a successful login's flag to it after hiding the
     * login row.
     */
    private LoginStubActivity.LoginCallback loginCallback = new LoginStubActivity.LoginCallback(0) {
        @Override
        public void onSuccess(int flag) {

        }

        @Override
        public void onFailure(int flag) {

        }
    };


    public VideoOutLinkSwitchView(Context context) {
        super(context);
        initView(context);
    }

    public VideoOutLinkSwitchView(Context context,@Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VideoOutLinkSwitchView(Context context,@Nullable AttributeSet attrs,int defStyleAttr) {
        super(context, attrs,defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        this.context = context;

        LayoutInflater.from(context).inflate(R.layout.view_livedetail_living_noprivilegeview, this, true);
        // Consumes every touch that falls through the children, so views beneath the overlay never
        // receive it.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        backButton = (ImageView) findViewById(R.id.iv_back);
        shareButton = (ImageView) findViewById(R.id.iv_share);
        shareButton.setVisibility(GONE);
        infoText = (TextView) findViewById(R.id.tv_info);
        playLiveButton = (TextView) findViewById(R.id.tv_play_live);

        goLoginLayout = (LinearLayout) findViewById(R.id.ll_go_login);
        goLoginLayout.setVisibility(GONE);

        // Only back and play are given this listener, so the share and login branches of onClick
        // run only if another caller passes those views in.
        backButton.setOnClickListener(this);
        playLiveButton.setOnClickListener(this);
    }

    private void handlePlayLive() {

        // Nothing happens when ListUtils.isEmpty reports the list as empty.
        if (!ListUtils.isEmpty(outLinks)) {

            if (outLinks.size() == 1) {
                SectionInfoBean.VideoOutLink videoOutLink = outLinks.get(0);
                LiveDetailViewModel liveDetailViewModel;
                try {
                    // The context must be a FragmentActivity. A failed cast or any other exception
                    // is printed and the link is not published. setValue requires the main thread,
                    // which a click handler runs on.
                    liveDetailViewModel = ViewModelProviders.of((FragmentActivity) getContext()).get(LiveDetailViewModel.class);
                    liveDetailViewModel.getVideoOutLinkMutableLiveData().setValue(videoOutLink);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // With two or more links, the whole list goes to the callback, if one is set.
                if (dataCallback != null) {
                    dataCallback.onVideoOutLinksLoaded(outLinks);
                }
            }
        }
    }

    private void handleGoLogin() {
        // When signed out, this starts LoginStubActivity, and on success it hides the row and then
        // calls the stored loginCallback. When already signed in, it only hides the row.
        if (!UserInfoHelper.isLoggedIn()) {
            LoginStubActivity.start(getContext(), new LoginStubActivity.LoginCallback(R.id.ll_go_login) {
                @Override
                public void onSuccess(int flag) {
                    goLoginLayout.setVisibility(View.GONE);
                    loginCallback.onSuccess(flag);
                }

                @Override
                public void onFailure(int flag) {

                }
            });

        } else {
            hideGoLogin(true);
        }
    }

    /**
     * Only detaches when attached, and assumes the parent is a ViewGroup.
     */
    public void removeFromParent() {
        ViewParent viewParent = getParent();
        if (viewParent != null){
            ((ViewGroup)viewParent).removeView(this);
        }
    }

    /**
     * addView throws IllegalStateException if this view already has a parent, so call
     * removeFromParent first.
     */
    public void attachTo(ViewGroup parentView) {
        if (parentView != null) {
            parentView.addView(this);
        }
    }

    /**
     * Replaces both the callback and the link list; the links are read when play is clicked, not
     * here.
     */
    public void setData(LiveDetailCallback dataCallback, List<SectionInfoBean.VideoOutLink> outLinks) {
        this.dataCallback = dataCallback;
        this.outLinks = outLinks;
    }

    /**
     * Only hides the row; passing false leaves its visibility unchanged.
     */
    public void hideGoLogin(boolean isLogin) {
        if (goLoginLayout != null) {
            if (isLogin) {
                goLoginLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.iv_back) {
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).onBackPressed();
            }
        } else if (vId == R.id.iv_share) {
            shareClickListener.onClick(v);
        } else if (vId == R.id.tv_play_live) {
            handlePlayLive();
        } else if (vId == R.id.ll_go_login) {
            handleGoLogin();
        }
    }

    /**
     * A null callback is ignored, keeping the previous one.
     */
    public void setLoginCallback(LoginStubActivity.LoginCallback loginCallback) {
        if (loginCallback != null) {
            this.loginCallback = loginCallback;
        }
    }

    public void setShareClickCallback(OnClickListener shareClickListener) {
        if (shareClickListener != null) {
            this.shareClickListener = shareClickListener;
        }
    }
}
