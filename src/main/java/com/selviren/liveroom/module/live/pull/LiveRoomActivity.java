/*
 * Hosts a live room in a three-page vertical pager. The middle page is the playing room, and the
 * outer pages show cover images of the neighbouring rooms. The launch intent becomes both the
 * playing fragment's arguments and the presenter's starting stream. The presenter then supplies
 * the neighbour window through updateFragmentList and requests switches through reloadRoom, which
 * reuses the one playing fragment with the cover bitmap of the reached page. The activity also
 * runs the first-time guide overlay, reports shares, keeps the screen on while open, and lets the
 * back key close the task dialog first.
 */
package com.selviren.liveroom.module.live.pull;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.selterel.accountauth.AccountComponent;
import com.selterel.tga.R;
import com.selterel.tga.sdk.SelteRelSdk;
import com.selterel.tga.sdk.share.ShareStateEvent;
import com.selterel.views.network.NetworkFlowHint;
import com.selviren.liveroom.YoyoExt;
import com.selviren.liveroom.base.timer.TimerManage;
import com.selviren.liveroom.base.ui.mvp.BaseMvpActivity;
import com.selterel.utils.log.Logger2;
import com.selviren.liveroom.base.utils.Util;
import com.selviren.liveroom.model.RoomModel;
import com.selviren.liveroom.module.live.RoomActionPanelHelper;
import com.selviren.liveroom.module.live.pull.container.LiveCoverFragment;
import com.selviren.liveroom.module.live.pull.livebasic.LiveBasicFragment;
import com.selviren.liveroom.record.RoomGroupRecord;
import com.selviren.liveroom.report.YoyoReport;
import com.selviren.liveroom.view.VerticalViewPager;

import java.util.Arrays;

public class LiveRoomActivity extends BaseMvpActivity<LiveRoomActPresenter> {
    /**
     * Three entries in pager order: cover, live room, cover.
     */
    Fragment[] mFragmentList = new Fragment[3];
    VerticalViewPager mPager;
    LiveBasicFragment mFragment = null;
    boolean fullScreen = false;
    public RoomActionPanelHelper mActionPanelHelper;
    NetworkFlowHint flowUseAlert;
    View mGuideLayout;
    /**
     * Guide steps in display order. With this one entry, step 0 is the only step that can show.
     */
    int[] guideIDs = new int[]{R.id.guide_gift};
    private int curStep = 0;
    ImageView mGuideConfirmBtn;

    @Override
    protected void initArgs() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setFitsSystemWindows(false);
        setStatusBarTintColor(0);
        initFragmentList();
    }

    @Override
    protected void initEvents() {
        addOnClickListener(mGuideLayout, "guide");
    }

    private VerticalViewPager.OnPageFlipListener flipListener = new VerticalViewPager.OnPageFlipListener() {
        @Override
        public void onPageScrolled(int i, float v, int i2) {
        }

        @Override
        public void onPageScrollStateIdel() {
            // Once scrolling stops, the cover pages are refreshed from the presenter's current
            // window.
            presenter().pageScrollStateIdel();
        }

        @Override
        public void onPageScrollChanged(int i) {
            presenter().pageScrollChanged(i);
        }

        @Override
        public void onMainPagePause() {
        }

        @Override
        public void onMainPageResume() {
        }
    };

    void initFragmentList() {
        Intent intent = getIntent();
        mFragment = new LiveBasicFragment();
        mFragment.setOnLiveBasicFragListener(new LiveBasicFragment.OnLiveBasicFragListener() {
            @Override
            public void onPlayMode(boolean mode) {
                // The pager scrolls only while the fragment reports full-screen play mode.
                // updateFragmentList reuses this flag when it re-enables scrolling.
                fullScreen = mode;
                mPager.setScanScroll(fullScreen);
            }
        });
        RoomGroupRecord.RoomGroupStreams stream = new RoomGroupRecord.RoomGroupStreams();
        // Without an intent the stream has no room, so the presenter matches it by an empty id.
        if (intent != null) {
            Bundle args = intent.getExtras();
            mFragment.setArguments(args);
            stream.snapshot = intent.getStringExtra("videoCover");
            stream.room = new RoomGroupRecord.RoomGroupInfo();
            // A missing roomId extra becomes the string "-1".
            stream.room.id = intent.getIntExtra("roomId", -1) + "";
            stream.room.stream_id = intent.getStringExtra("streamId");
            stream.room.stream_type = intent.getStringExtra("streamType");
        }
        presenter().setStreamInfo(stream);
        mFragmentList[0] = new LiveCoverFragment();
        mFragmentList[1] = mFragment;
        mFragmentList[2] = new LiveCoverFragment();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setContentView(R.layout.activity_room_bk);
        mGuideLayout = findViewById(R.id.room_guide);
        mGuideConfirmBtn = (ImageView) findViewById(R.id.guide_confirm);
        mPager = (VerticalViewPager) findViewById(R.id.room_pager);
        mPager.setFragments(getSupportFragmentManager(), Arrays.asList(mFragmentList));
        mPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mPager.setOnPageFlipListener(flipListener);
        // Scrolling stays off until the presenter has a window to show.
        mPager.setScanScroll(false);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (YoyoExt.getInstance().getYoyoAgent() != null)
            YoyoExt.getInstance().getYoyoAgent().shareCallback(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        YoyoExt.getInstance().getProxy().onCreate(this);
        SelteRelSdk.getInstance().getApi().autoSyncInfo(this);
        flowUseAlert = new NetworkFlowHint();
        RoomModel.getInstance().setPageIndexInHalf(0);
        mActionPanelHelper = new RoomActionPanelHelper(this);
        ShareStateEvent.getInstance().register(shareStateCallBack);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // An exception during touch dispatch is logged, and the event is reported as not consumed.
        boolean result = false;
        try {
            result = super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            Logger2.e("LiveRoomActivity", "滑动异常");
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ShareStateEvent.getInstance().unregister(shareStateCallBack);
        YoyoExt.getInstance().getProxy().onDestory(this);
        SelteRelSdk.getInstance().getApi().stopSyncUserInfo();
        if (flowUseAlert != null) {
            flowUseAlert.reset();
        }
    }

    @Override
    public void finish() {
        // Reports the exit and releases the player's resources. The presenter's timer is then
        // removed by the name it was registered under.
        if (mFragment != null) {
            YoyoReport.report(YoyoReport.YoyoSuipaiEvent.exit, "{\"label\":\"exit\"}");
            mFragment.presenter().releaseResource();
        }

        RoomModel.getInstance().setRedPointHelper(null);
        TimerManage.getInstance().removeTask("get_room_host_singer_list");
        super.finish();
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public RoomActionPanelHelper getActionPanelHelper() {
        return mActionPanelHelper;
    }

    public void reloadRoom(RoomGroupRecord.RoomGroupStreams stream, int pos) {
        if (stream != null) {
            Bitmap bitmap = null;
            // Only a cover page can supply a bitmap. Position 1 holds the live fragment, so its
            // reload starts with a null bitmap.
            if (pos >= 0 && pos < 3) {
                if (mFragmentList[pos] != null && mFragmentList[pos] instanceof LiveCoverFragment) {
                    bitmap = ((LiveCoverFragment) mFragmentList[pos]).getCoverBitmap();
                }
            }
            // The same live fragment reloads the new stream, and the pager's pages are never
            // swapped.
            mFragment.reloadRoom(stream, bitmap);
        }
    }

    public void updateFragmentList(RoomGroupRecord.RoomGroupStreams[] streams) {
        // Without a current stream, scrolling is turned off so the user stays on the live page.
        if (streams == null || streams.length < 3 || streams[1] == null) {
            mPager.setScanScroll(false);
            return;
        }
        mPager.setScanScroll(fullScreen);
        // A missing neighbour is filled with the current stream, so a one-room list shows its own
        // cover above and below. This writes into the presenter's window array itself.
        if (streams[0] == null) {
            streams[0] = streams[1];
        }
        if (streams[2] == null) {
            streams[2] = streams[1];
        }
        ((LiveCoverFragment) mFragmentList[0]).setImageUrl(streams[0].cover);
        ((LiveCoverFragment) mFragmentList[2]).setImageUrl(streams[2].cover);
    }

    private ShareStateEvent.ShareStateCallBack shareStateCallBack = new ShareStateEvent.ShareStateCallBack() {
        @Override
        public void onSuccess() {
            if (!isFinishing()) {
                // A successful share is reported with the current room id and the signed-in uid,
                // but only while the activity is not finishing.
                SelteRelSdk.getInstance().getApi().reportShareAfterMission(RoomModel.getInstance().getRoomInfoRecord().getRoomId(), AccountComponent.getInstance().getAuthUserInfo().getUid() + "");
            }
        }
    };

    public void setCanScroll(boolean canScroll) {
        mPager.setScanScroll(canScroll);
    }

    public void showNewGuide() {
        // The stored flag defaults to true and is written false before the guide shows, so only
        // the first call gets past this check.
        boolean isShow = YoyoExt.getInstance().getYoyoAgent().getBooleanSP(getApplicationContext(), "key_room_guild_4.1", true);
        if (!isShow) {
            mGuideLayout.setVisibility(View.GONE);
            return;
        }
        YoyoExt.getInstance().getYoyoAgent().saveBooleanSP(getApplicationContext(), "key_room_guild_4.1", false);
        View view = findViewById(R.id.push_ui_follow);
        // Without the follow view the guide is skipped, even though the flag is already written.
        if (view == null) return;
        int statusH = Util.getStatusBarHeight(this);
        ViewGroup.MarginLayoutParams srlp = (ViewGroup.MarginLayoutParams) mGuideLayout.getLayoutParams();
        // The overlay is pushed below the status bar, because the window does not fit system
        // windows.
        srlp.topMargin = statusH;
        mGuideLayout.setLayoutParams(srlp);
        showNewGuide(curStep);
    }

    public void nextStepGuide() {
        // Each guide click advances one step. With one guide id, the first click gives step 1,
        // which hides the overlay.
        showNewGuide(++curStep);
    }

    public void showNewGuide(int step) {
        if (step < 0 || step >= guideIDs.length) {
            mGuideLayout.setVisibility(View.GONE);
            return;
        }
        mGuideLayout.setVisibility(View.VISIBLE);
        for (int i = 0; i < guideIDs.length; i++) {
            View view = findViewById(guideIDs[i]);
            if (view != null) {
                view.setVisibility(step == i ? View.VISIBLE : View.GONE);
                // Steps 0 and 1 use a transparent backdrop, and later steps use the guide colour.
                // With the single current entry, only the transparent branch runs.
                if (step <= 1) {
                    mGuideLayout.setBackgroundColor(Color.TRANSPARENT);
                } else {
                    mGuideLayout.setBackgroundColor(getResources().getColor(R.color.suipai_guide_bg));
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isHandled = false;
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // Back closes a visible task dialog and is consumed. Otherwise the default handling
            // runs.
            if (mFragment != null && !mFragment.isUserTaskHide()) {
                isHandled = true;
                mFragment.hideTaskDialog();
            }
        }
        if (!isHandled) {
            return super.onKeyDown(keyCode, event);
        }
        return isHandled;
    }
}
