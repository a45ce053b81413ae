package com.zalnera.androidphone.ui.selterel.detail;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.selterel.liveroom.control.LiveRoomControlImpl;
import com.zalnera.android.data.model.LiveList;
import com.zalnera.android.data.model.Video;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.MediaControllerBase;
import com.zalnera.androidphone.ui.selterel.detail.model.RoomInfo2;
import com.zalnera.androidphone.ui.selterel.detail.player.BasePlayerFragment;
import com.zalnera.androidphone.ui.selterel.detail.player.SelteRelPlayerFragment;
import com.zalnera.androidphone.ui.selterel.detail.presenter.RoomDetailLoader;
import com.zalnera.androidphone.ui.videoplayer.PlayItem;

/**
 * The phone app's live room for the room in the "room_id" extra: its detail is loaded, and its live
 * stream (the room's cid) plays in a SelteRelPlayerFragment, which gets the room's control through
 * initRoom().
 */
public class SelteRelDetailActivity extends FragmentActivity implements RoomDetailLoader.RoomDetailListener {

    private int roomId;
    private LiveRoomControlImpl liveRoomControl;
    private SelteRelPlayerFragment playerFragment;
    private PlayItem playItem;

    /**
     * This plays only once a room has loaded. Earlier calls do nothing.
     */
    private final BasePlayerFragment.PlayerListener playerListener = new BasePlayerFragment.PlayerListener() {
        @Override
        public void onPlayRequested() {
            if (playItem != null) {
                playerFragment.setPlayItem(playItem);
                playerFragment.startPlayback();
            }
        }

        @Override
        public void onModeIndexChanged(int modeIndex) {
        }

        @Override
        public void onLiveSelected(LiveList.LiveVideo live) {
        }

        @Override
        public void onVideoSelected(Video video) {
        }

        @Override
        public void onModeRequested(MediaControllerBase.ControllerMode mode) {
            // Full mode forces sensor landscape, and every other mode portrait. The orientation is
            // set before the controller mode.
            setRequestedOrientation(mode == MediaControllerBase.ControllerMode.FULL
                    ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            playerFragment.setControllerMode(mode);
        }

        @Override
        public void onPlayerReset() {
        }

        @Override
        public LiveRoomControlImpl getLiveRoomControl() {
            // This stays null until initRoom has run.
            return liveRoomControl;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selterel_activity_detail);
        SelteRelManager.onActivityCreated(this);
        // The room id is -1 when the extra is absent, and that value still goes to the fragment
        // and the loader.
        roomId = getIntent().getIntExtra("room_id", -1);
        // After a recreate, the fragment manager restores the fragment, so a new one is added only
        // the first time. commitNow adds it before setControllerMode below runs.
        playerFragment = (SelteRelPlayerFragment) getSupportFragmentManager().findFragmentById(R.id.selterel_player);
        if (playerFragment == null) {
            playerFragment = new SelteRelPlayerFragment();
            Bundle args = new Bundle();
            args.putInt("room_id", roomId);
            playerFragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.selterel_player, playerFragment).commitNow();
        }
        // Every create starts in half mode, including after a recreate.
        playerFragment.setControllerMode(MediaControllerBase.ControllerMode.HALF);
        // playerFragment is assigned before loading starts, so onRoomLoaded can use it even if the
        // callback comes at once.
        new RoomDetailLoader(this).loadRoomDetail(roomId);
    }

    /**
     * Called by the player fragment as it attaches: makes the room's control and hands back the
     * listener the fragment reports to.
     */
    public BasePlayerFragment.PlayerListener initRoom() {
        // The control is made once and reused if the fragment attaches again.
        if (liveRoomControl == null) {
            liveRoomControl = new LiveRoomControlImpl(this);
        }
        return playerListener;
    }

    @Override
    public void onRoomLoaded(@NonNull RoomInfo2 room) {
        // The room's cid is the stream that plays.
        LiveList.LiveVideo live = new LiveList.LiveVideo(room.cid);
        live.setTitle(room.title);
        playItem = new PlayItem(live);
        playerListener.onPlayRequested();
    }

    @Override
    public void onNoData() {
        // Only a toast is shown, and nothing is retried.
        Toast.makeText(this, R.string.selterel_room_no_data, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SelteRelManager.onActivityResumed(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SelteRelManager.onActivityPaused(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SelteRelManager.onActivityDestroyed(this);
    }
}
