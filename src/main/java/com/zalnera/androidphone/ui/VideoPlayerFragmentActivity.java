/*
 * Hosts a full-screen VideoPlayerFragment and passes lifecycle, key and sensor events to it.
 * onCreate sets window flags, copies intent extras into the fragment and adds it. When the
 * fragment calls onFragmentReady, playback goes to a DLNA render device if one is found, or
 * otherwise starts locally from the launching intent. For non-VR videos an accelerometer listener
 * rotates the screen in full-play mode. Audio focus is requested on resume and given up on pause
 * and destroy, and intents that arrive later are held until the next onResume plays them.
 */
package com.zalnera.androidphone.ui;

import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.android.data.model.LiveList;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.data.model.bip.BipManager;
import com.zalnera.android.data.settings.AppPreferences;
import com.zalnera.android.util.DeviceInfo;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.base.activity.BaseFragmentActivity;
import com.zalnera.androidphone.layout.MediaControllerBase;
import com.zalnera.androidphone.layout.VideoPlayerFragment;
import com.zalnera.androidphone.ui.detail.logic.OrientationSensor;
import com.zalnera.androidphone.ui.ms.PlayingDeviceRegistry;
import com.zalnera.androidphone.ui.ms.dmc.cling.DmcManager;
import com.zalnera.androidphone.utils.AudioFocusUtil;
import com.zalnera.dlna.upnp.IUpnpDevice;

public class VideoPlayerFragmentActivity extends BaseFragmentActivity implements VideoPlayerFragment.IPlayerCallback,
        VideoPlayerFragment.Callback, OrientationSensor.OnModeChangeListener {
    private VideoPlayerFragment playerFragment;
    /**
     * Set from the "is_in_dmc" extra; onFragmentReady clears it when no render device is found.
     */
    private boolean inDmc;
    private AudioFocusUtil volumeController;

    /**
     * The null check means repeated calls register at most one listener. The sensor reports back
     * through onModeChanged.
     */
    public void startOrientationSensor() {
        if (orientationSensor == null) {
            orientationSensor = new OrientationSensor(this);
            orientationSensor.setMode(OrientationSensor.ShowMode.MODE_FULLPLAY);
            SensorManager sensorManager = (SensorManager) this.getSystemService(SENSOR_SERVICE);
            Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            sensorManager.registerListener(orientationSensor, sensor, SensorManager.SENSOR_DELAY_NORMAL);
            orientationSensor.setListener(this);
        }
    }

    /**
     * Unregisters the accelerometer listener; the orientationSensor field keeps its instance.
     */
    public void stopOrientationSensor() {
        if (orientationSensor != null) {
            SensorManager sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
            sensorManager.unregisterListener(orientationSensor);
        }
    }

    @Override
    public ChannelDetailInfo getChannelDetailInfo() {
        return null;
    }

    @Override
    public com.zalnera.androidphone.layout.VideoPlayerFragment.Callback getCallback() {
        return this;
    }

    @Override
    public void onProgressChanged(long l) {

    }

    @Override
    public void onStateChanged(int i) {

    }

    @Override
    public void onControllerModeChanged(MediaControllerBase.ControllerMode controllermode) {

    }

    @Override
    public void onLiveVideoChanged(LiveList.LiveVideo livevideo) {

    }

    @Override
    public void onVideoChanged(Video video) {
        LogUtils.debug("video" + video);
    }

    @Override
    public void onPlayStarted() {

    }

    @Override
    public void onPlayCompleted() {

    }

    @Override
    public void onFragmentReady() {
        // When the flag is set but no render device is found, the flag is cleared and playback
        // falls back to local playback below.
        if (inDmc) {
            // Looks up the render device through DmcManager. When one is found, the fragment gets
            // the registry entry stored under that device's UUID.
            IUpnpDevice device = DmcManager.getInstance().findRenderDevice();
            if (device == null) {
                inDmc = false;
            } else {
                playerFragment.playOnDevice(PlayingDeviceRegistry.devices.get(device.getUUID()));
            }
        }
        // Full-screen system bars are applied in both the device case and the local case.
        playerFragment.applySystemBars(MediaControllerBase.ControllerMode.FULL);
        if (!inDmc) {
            playerFragment.handleIntent(getIntent());
            playerFragment.startPlayback();
        }
    }

    @Override
    public void onReplay() {
        if (playerFragment != null) {
            playerFragment.startPlayback();
        }
    }

    private OrientationSensor orientationSensor;
    /**
     * Holds the last orientation applied by onModeChanged. It starts at 0, so the first sensor
     * orientation that differs from 0 is applied.
     */
    private int currentOrientation;

    @Override
    public void onModeChanged(SensorEvent event, OrientationSensor.ShowMode paramShowMode) {
        // Rotation is ignored while DLNA is playing, outside full-play mode, when the sensor
        // orientation has not changed, or while the controls are shown.
        if (playerFragment.isDlnaPlaying()) {
            return;
        }
        if (paramShowMode != OrientationSensor.ShowMode.MODE_FULLPLAY
                || currentOrientation == orientationSensor.lastOrientation
                || playerFragment.isControllerShown()) {
            return;
        }

        // Records the applied orientation so the same reading is not applied again, then reapplies
        // the full-screen and keep-screen-on flags and the system bars.
        setRequestedOrientation(orientationSensor.lastOrientation);
        currentOrientation = orientationSensor.lastOrientation;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        playerFragment.applySystemBars(MediaControllerBase.ControllerMode.FULL);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 801 skips the ad whatever resultCode is.
        if(requestCode == 801){
            LogUtils.debug("haoyang skipAd");
            playerFragment.skipAd();
        }
    }

    private boolean isVrVideo = false;
    @Override
    public void onBackPressed() {
        // If setReferPage or super.onBackPressed throws any exception, for instance after the
        // state has been saved, the activity finishes directly instead.
        try{
            BipManager.getInstance(this).setReferPage();
            super.onBackPressed();
        }catch (Exception e){
            finish();
            LogUtils.error("Can not perform this action after onSaveInstanceState");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires requestWindowFeature to be called before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.video_player_fragment);
        Intent intent = getIntent();
        inDmc = intent.getBooleanExtra("is_in_dmc", false);
        playerFragment = new VideoPlayerFragment();
        playerFragment.setMidRollEnabled(false);

        // Fragment arguments are set only when the VR extra is present; otherwise the fragment
        // gets none.
        if (getIntent().hasExtra("extra_is_vr_video")) {
            isVrVideo = getIntent().getBooleanExtra("extra_is_vr_video", false);
            Bundle bundle = new Bundle();
            bundle.putBoolean("extra_is_vr_video", isVrVideo);
            playerFragment.setArguments(bundle);
        }

        if(getIntent().hasExtra("extra_fullDlna_visibility")){
            // Each value is forwarded only when its extra is present.
            playerFragment.setPlayOrder(getIntent().getIntExtra("extra_fullDlna_visibility", 0));
        }
        if(getIntent().hasExtra("extra_fullTitle_visibility")){
            playerFragment.setLastOrder(getIntent().getIntExtra("extra_fullTitle_visibility", 4));
        }

        getSupportFragmentManager().beginTransaction().add(R.id.container, playerFragment).commit();
        // VR videos get no orientation sensor, so onModeChanged never rotates their screen.
        if(!isVrVideo){
            startOrientationSensor();
        }
        volumeController = new AudioFocusUtil();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.info("mingzhou VideoPlayerFragmentActivity onDestroy >>==== " + this);
        // Releases the fragment, then the sensor listener and audio focus.
        playerFragment.releaseAll();
        stopOrientationSensor();
		if (volumeController != null) {
			volumeController.abandonFocus(this);
		}
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (playerFragment != null) {
            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                // During DMC the volume keys change volume through AudioFocusUtil and return true,
                // so super never sees them. Otherwise the overlay is paused and the key falls
                // through to super.
                if (playerFragment.isDmcActive()) {
                    if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                        AudioFocusUtil.volumeUp(this);
                    } else {
                        AudioFocusUtil.volumeDown(this);
                    }
                    playerFragment.pauseOverlay();
                    return true;
                } else {
                    playerFragment.pauseOverlay();
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private Intent pendingIntent;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Held for onResume, which Android calls after onNewIntent while the activity is in front;
        // there the intent is played and then cleared.
        pendingIntent = intent;
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.info("mingzhou VideoPlayerFragmentActivity onPause >>==== " + this);
        playerFragment.pauseOnBackground();
		// Audio-only playback keeps its audio focus while the activity is in the background.
		if (playerFragment == null || playerFragment.isAudioOnly()) {
			return;
		}
		if (volumeController != null) {
			volumeController.abandonFocus(this);
		}
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.info("mingzhou VideoPlayerFragmentActivity onResume >>==== " + this);
        if(playerFragment != null) {
            playerFragment.resumeOnForeground();
            // A pending intent replaces the current playback once and is then cleared, so later
            // resumes do not replay it.
            if (pendingIntent != null) {
                playerFragment.handleIntent(pendingIntent);
                playerFragment.startPlayback();
                pendingIntent = null;
            }

            if (isVrVideo) {
                // The VR help overlay shows only while the preference is unset. The preference is
                // set as soon as the overlay is displayed, so it appears once.
                if (!AppPreferences.isVrShowUserEducation(this)) {
					final RelativeLayout container = (RelativeLayout) findViewById(R.id.container);
					if (container == null) {
						// Returning here also skips the focus request below.
						return;
					}

					playerFragment.pauseStream();

					View v = getLayoutInflater().inflate(R.layout.vr_user_education_layout, container, false);
					container.addView(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) v.findViewById(R.id.vr_user_edution_iv).getLayoutParams();
					// The image size follows the display height: for a height of 1080 pixels,
					// width is (int)(1080 * 0.535) = 577 and height is (int)(577 * 0.644) = 371.
					params.width = (int) (DeviceInfo.getDisplayHeight(this) * 0.535f);
					params.height = (int) (params.width * 0.644f);

					v.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Tapping anywhere on the overlay removes it from the container.
							container.removeView(v);
						}
					});

                    AppPreferences.setVrShowUserEducation(this, true);
                }
            }
        
			if (volumeController != null) {
				// Focus is requested on every resume that reaches this point, matching the abandon
				// in onPause.
				volumeController.requestFocus(this);
			}
		}
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtils.info("mingzhou VideoPlayerFragmentActivity onStop >>==== " + this);
        // Stops online playback each time the activity leaves the screen.
        playerFragment.stopPlayOnline();
    }
}
