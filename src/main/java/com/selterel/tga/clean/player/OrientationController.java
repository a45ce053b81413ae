/*
 * Bridges sensor rotation events from OrientationHelper to the activity's requested orientation
 * and to the player's display rotation. Each event may request landscape or portrait on the
 * activity and then goes through onConfigurationChanged. That method updates the helper's
 * orientation and, for the QINIU player, the display rotation. onVideoSizeChanged separately picks
 * a QINIU rotation from the video's aspect and the current configuration. enable and disable start
 * and stop event tracking, and release detaches the listener.
 */
package com.selterel.tga.clean.player;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

import cn.calvavel.player.PluPlayer;
import cn.calvavel.player.util.OrientationHelper;

import com.selterel.basedomain.dagger.qualifier.ContextLevel;
import com.selterel.utils.log.Logger2;

import javax.inject.Inject;

/**
 * <b>description</b>: 监听旋转手机横竖屏，重置播放器属性<br/>
 */

public class OrientationController {

    /**
     * type is checked against 0 and 1 while orientation is a sensor angle in degrees; type 0 can
     * only lead to landscape requests, and type 1 only to a portrait request.
     */
    OrientationHelper.SimpleOrientationListener orientationListener = new OrientationHelper.SimpleOrientationListener() {
        @Override
        public void onOrientationChanged(int type, int orientation) {
            Logger2.verbose("onOrientation:mediaPlayMode:" + type + "orientation:" + orientation);
            int currentOrientation = activity.getResources().getConfiguration().orientation;

            if (type == 0) {
                if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
                    // While in portrait, 90 maps to reverse landscape and every other angle to
                    // normal landscape. Example: 270 while portrait requests
                    // SCREEN_ORIENTATION_LANDSCAPE.
                    if (orientation == 90) {
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                    } else {
                        //强制横屏
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }
                }
            } else if (type == 1) {
                if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }

            // This runs for every event, including those that made no request, so helper state and
            // player rotation keep following the sensor angle.
            onConfigurationChanged(orientation);

        }

        @Override
        public void onLog(String data) {
            super.onLog(data);
            Logger2.verbose("CameraLiveActivity||" + data);

        }
    };
    /**
     * The constructor casts the injected context to Activity, so a non-Activity context throws
     * ClassCastException at construction.
     */
    private Activity activity;
    private OrientationHelper orientationHelper;
    private PlayerView playerView;

    @Inject
    public OrientationController(@ContextLevel Context context) {
        this.activity = (Activity) context;
        initHelper();
    }

    /**
     * 0 and 180 count as portrait; every other angle, including 90 and 270, is treated as
     * landscape.
     */
    private boolean isPortrait(int orientation) {
        return orientation == 0 || orientation == 180;
    }

    /**
     * Default landscape is turned off before the listener is registered on the bound activity.
     */
    private void initHelper() {
        orientationHelper = new OrientationHelper();
        orientationHelper.bindActivity(activity);
        orientationHelper.setDefaultLandscape(false);
        orientationHelper.setOrientationListener(orientationListener);
    }

    public void enable() {
        if (orientationHelper != null) {
            orientationHelper.enable();
        }
    }

    public void disable() {
        if (orientationHelper != null) {
            orientationHelper.disable();
        }
    }

    /**
     * The helper is told 1 for portrait angles and 0 otherwise; after release the helper step is
     * skipped but the player step still runs.
     */
    public void onConfigurationChanged(int orientation) {
        if (orientationHelper != null) {
            if (isPortrait(orientation)) {
                Logger2.verbose("onConfigurationChanged：竖屏");
                orientationHelper.setOrientation(1);
            } else {
                orientationHelper.setOrientation(0);
                Logger2.verbose("onConfigurationChanged：横屏");
            }
        }
        if (playerView != null) {
            boolean isLandscape = playerView.isLandscape();
            Logger2.debug("isLandscape=" + isLandscape);
            int currentRotation = playerView.getOrientation();
            // The QINIU player's rotation depends on the angle and on whether the player reports
            // landscape: portrait gives 270 if landscape, else 0; 90 gives 180 if landscape, else
            // 270; any other angle, such as 270, gives 0 if landscape, else 90. Other player types
            // keep their rotation.
            if (playerView.getPlayerType() == PluPlayer.Player.QINIU) {
                if (isPortrait(orientation)) {
                    int rotation = 0;
                    if (isLandscape) {
                        rotation = 270;
                    } else {
                        rotation = 0;
                    }
                    playerView.setOrientation(rotation);

                } else if (orientation == 90) {
                    int rotation = 0;
                    if (isLandscape) {
                        rotation = 180;
                    } else {
                        rotation = 270;
                    }
                    playerView.setOrientation(rotation);

                } else {
                    int rotation = 0;
                    if (isLandscape) {
                        rotation = 0;
                    } else {
                        rotation = 90;
                    }
                    playerView.setOrientation(rotation);
                }
            }

        }

    }

    /**
     * A video wider than it is tall counts as horizontal, and a square frame counts as vertical.
     * For QINIU, portrait gives 270 for horizontal and 0 otherwise, and landscape gives 0 for
     * horizontal and 90 otherwise. Example: 1280x720 in portrait gives 270, and setOrientation is
     * skipped when the rotation is already 270.
     */
    public void onVideoSizeChanged(int width, int height) {

        if (playerView != null) {
            int currentPlayerType = playerView.getPlayerType();
            int rotation = 0;
            /**
             * 是否横向展示视频的标识
             */
            boolean isHorizontalVideo = width > height;
            int currentOrientation = activity.getResources().getConfiguration().orientation;
            int currentRotation = playerView.getOrientation();
            if (currentPlayerType == PluPlayer.Player.QINIU) {
                if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
                    if (isHorizontalVideo) {
                        rotation = 270;
                    } else {
                        rotation = 0;
                    }
                } else {
                    if (isHorizontalVideo) {
                        rotation = 0;
                    } else {
                        rotation = 90;
                    }
                }
                if (currentRotation != rotation) {
                    playerView.setOrientation(rotation);
                }
            } else {
                // No rotation is applied for other player types; the value only mirrors the
                // current rotation for the log line.
                rotation = currentRotation;
            }

            Logger2.verbose("onVideoSizeChanged: w:" + width + "h:" + height + "|lastRotation" + currentRotation + "|rotation:" + rotation);

        }

    }

    public void setPlayerView(PlayerView playerView) {
        this.playerView = playerView;
    }

    /**
     * Clears the listener on the helper and nulls both fields; afterwards enable, disable and the
     * helper step of onConfigurationChanged do nothing because of their null checks.
     */
    public void release() {
        if (orientationHelper != null) {
            orientationHelper.release();
            orientationListener = null;
            orientationHelper.setOrientationListener((OrientationHelper.OrientationListener) null);
            orientationHelper = null;
        }
    }


}
