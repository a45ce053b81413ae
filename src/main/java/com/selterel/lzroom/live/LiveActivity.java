/*
 * Activity that shows one live room: initViews places a GameRoomFragment for a fixed room id in
 * the room container unless one with the tag is already there, wires two image buttons, then calls
 * initExtra. Its presenter is a LivePresenter built through an overridable factory method.
 */
package com.selterel.lzroom.live;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.selterel.livearch.activity.MvpActivity;
import com.selterel.livearch.presenter.Presenter;
import com.selterel.livearch.viewmodel.ViewModelHelper;
import com.selterel.livecore.gift.GetRoomItemConfigs;
import com.selterel.lzroom.R;
import com.selterel.lzroom.game.GameRoomFragment;

/**
 * 直播详情view
 *
 */
public class LiveActivity extends MvpActivity implements LiveView {

    private ImageView switchRoomButton;
    private ImageView fabButton;
    /**
     * Flipped by the switch-room button; this class itself does not read it.
     */
    private boolean roomSwitched = false;

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live;
    }

    @Override
    protected void initViews() {
        super.initViews();
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Same tag string as in PlayControlFragment, but each lives in its own fragment manager,
        // so they do not collide.
        String VIDEOTAG = "video_fragment_tag";
        Fragment videoFragment = fragmentManager.findFragmentByTag(VIDEOTAG);
        if (videoFragment == null) {
            fragmentManager.beginTransaction()
                    .replace(R.id.room_container, GameRoomFragment.newInstance(625279), VIDEOTAG)
                    .commitAllowingStateLoss();
        }
        fabButton = (ImageView) findViewById(R.id.fab);
        fabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        switchRoomButton = (ImageView) findViewById(R.id.switch_room);
        switchRoomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag flips only when a GetRoomItemConfigs view model is obtained for this
                // activity.
                GetRoomItemConfigs viewModel = ViewModelHelper.getViewModel(LiveActivity.this, GetRoomItemConfigs.class);
                if (viewModel != null) {
                    roomSwitched = !roomSwitched;
                }
            }
        });
        initExtra();
    }

    /**
     * Hook called last in initViews, after the room fragment and buttons are set; empty here so
     * subclasses can add setup.
     */
    public void initExtra() {

    }

    @Override
    protected Presenter createPresenter() {
        return createLivePresenter();
    }

    /**
     * Overridable so subclasses can supply a different LivePresenter.
     */
    protected LivePresenter createLivePresenter() {
        return new LivePresenter(getLifecycle(), this);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (super.dispatchKeyEvent(event)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

}
