/*
 * An overlay shown over the video area when live playback is not permitted. It inflates its layout
 * into itself and swallows touches that fall through its children. All button clicks go through
 * the one onClick. Play passes the live and pay lists stored by setData to the data callback. The
 * login row, when the user is signed out, starts UserInfoHelper.login, and a successful login
 * posts an RxBus event and hides the row. attachTo and removeFromParent add the overlay to a
 * container and take it out again.
 */
package com.mivaro.live2.view;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hwangjr.rxbus.RxBus;
import com.zalnera.androidphone.sport.R;
import com.mivaro.live.entity.LiveEntity;
import com.mivaro.live.logic.activity.LoginStubActivity;
import com.mivaro.live2.entity.SectionPayEntity;
import com.mivaro.live2.logic.cache.LiveDetailCallback;
import com.mivaro.service.registry.api.PermissionRequester;
import com.mivaro.support.util.LiveDetailTracker;
import com.mivaro.sports.comment.util.UserInfoHelper;
import com.mivaro.sports.modulepublic.manager.UserManager;

import java.util.List;

/*******************************************
 * 名称: 视频区域没有权限的view
 * 描述: 展示直播无权限父view
 ********************************************/
public class  VideoLivingNoPrivilegeView extends LinearLayout implements View.OnClickListener {

    private Context context;
    private ImageView backButton;
    private ImageView shareButton;
    private TextView infoText;
    private TextView playLiveButton;

    private LinearLayout goLoginLayout;
    private LiveDetailCallback dataCallback;
    /**
     * Both lists are stored by setData and handed to the callback unchanged; either may be null.
     */
    private List<LiveEntity> liveList;
    private List<SectionPayEntity> payList;

    /**
     * A no-op until setShareClickCallback replaces it. Because null replacements are ignored, the
     * field is never null when onClick calls it.
     */
    private View.OnClickListener shareClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

        }
    };

    private LoginStubActivity.LoginCallback loginCallback = new LoginStubActivity.LoginCallback(0) {
        @Override
        public void onSuccess(int flag) {

        }

        @Override
        public void onFailure(int flag) {

        }
    };


    public VideoLivingNoPrivilegeView(Context context) {
        super(context);
        initView(context);
    }

    public VideoLivingNoPrivilegeView(Context context,@Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VideoLivingNoPrivilegeView(Context context,@Nullable AttributeSet attrs,int defStyleAttr) {
        super(context, attrs,defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        this.context = context;

        LayoutInflater.from(context).inflate(R.layout.view_livedetail_living_noprivilegeview, this, true);
        // Returning true consumes every touch that reaches this view. Children that handle a touch
        // get it first, so the buttons still work, but nothing beneath the overlay receives
        // touches through it.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        backButton = (ImageView) findViewById(R.id.iv_back);
        shareButton = (ImageView) findViewById(R.id.iv_share);

        infoText = (TextView) findViewById(R.id.tv_info);
        playLiveButton = (TextView) findViewById(R.id.tv_play_live);

        goLoginLayout = (LinearLayout) findViewById(R.id.ll_go_login);

        // The login row's visibility is set only once here, from the login state at construction.
        // Later changes need hideGoLogin or the login callback.
        if (UserManager.isLoggedIn()) {
            goLoginLayout.setVisibility(View.GONE);
        } else {
            goLoginLayout.setVisibility(View.VISIBLE);
        }

        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        playLiveButton.setOnClickListener(this);
        goLoginLayout.setOnClickListener(this);
    }

    /**
     * Without a data callback nothing happens. Otherwise the callback receives the lists exactly
     * as stored, even when either one is null.
     */
    private void handlePlayLive() {
        if (dataCallback != null) {
            if (liveList != null && payList != null) {
            }
            dataCallback.onSectionPaysLoaded(liveList, payList);
        }
    }

    private void handleGoLogin() {
        if (!UserManager.isLoggedIn()) {
            // Login is started only when the context is an AppCompatActivity. Otherwise the click
            // does nothing, not even the tracking event.
            if(context!=null&& AppCompatActivity.class.isInstance(context)) {
                LiveDetailTracker.trackEvent(context, "20000262");
                UserInfoHelper.login((AppCompatActivity) context, new PermissionRequester.PermissionRequest(R.id.ll_go_login) {
                    @Override
                    public void onSuccess(int statusCode) {
                        // Posts the string to RxBus under a tag equal to the same string, so
                        // subscribers registered for that tag are told that login succeeded.
                        RxBus.get().post("tag_onbackpaymentorlogin", "tag_onbackpaymentorlogin");
                        if (goLoginLayout != null) {
                            goLoginLayout.setVisibility(View.GONE);
                        }
                    }
                    @Override
                    public void onError(int errorCode) {
                        // On a login error the row is kept visible so the user can try again.
                        if (goLoginLayout != null) {
                            goLoginLayout.setVisibility(View.VISIBLE);
                        }
                }});
            }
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
     * removeFromParent before attaching it to a new container.
     */
    public void attachTo(ViewGroup parentView) {
        if (parentView != null) {
            parentView.addView(this);
        }
    }

    /**
     * The parameter order is payList then liveList, while handlePlayLive passes liveList then
     * payList to the callback.
     */
    public void setData(LiveDetailCallback dataCallback, List<SectionPayEntity> payList, List<LiveEntity> liveList) {

        this.dataCallback = dataCallback;
        this.payList = payList;
        this.liveList = liveList;
    }

    public void setInfoText(String infoText) {
        if (this.infoText != null) {
            this.infoText.setText(infoText);
        }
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
        // The back button records tracking event 20000266 and calls onBackPressed, but only when
        // the context is an Activity.
        if (v.getId() == R.id.iv_back) {
            if (getContext() instanceof Activity) {
                LiveDetailTracker.trackEvent(context, "20000266");
                ((Activity) getContext()).onBackPressed();
            }

        } else if (v.getId() == R.id.iv_share) {
            shareClickListener.onClick(v);
        } else if (v.getId() == R.id.tv_play_live) {

            handlePlayLive();
        } else if (v.getId() == R.id.ll_go_login) {

            handleGoLogin();
        }
    }

    /**
     * A null callback is ignored, so the previous callback stays in place.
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
