/*
 * Keeps one SNVideoPlayerView for the whole app and moves it between host containers instead of
 * building a player per screen. bindActivity must come first, since it creates the view that play,
 * attachTo and resetStatus use without null checks. play decides whether to start a fresh stream
 * or resume the current one, and defers that work to an attach listener when the view is not yet
 * in the requested container. Orientation changes move the view into the window's decor view for
 * landscape and back to the remembered container for portrait, while the activity lifecycle
 * methods pause, restore and finally destroy it.
 */
package com.mivaro.sport.player.manager;

import android.content.res.Configuration;
import android.graphics.Rect;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Toast;

import com.mivaro.baseui.log.LogUtils2;
import com.mivaro.sport.player.BaseVideoModel;
import com.mivaro.sport.player.base.SNVideoPlayerView;
import com.mivaro.sport.player.view.IVideoLayerView;
import com.gong.photoPicker.utils.ContextUtils;

import java.util.List;

/**
 * Description:普通播放器和全屏切换管理类
 */

public class SmartVideoPlayerManager {
    /**
     * Created eagerly; every caller shares this instance and its single player view.
     */
    private static SmartVideoPlayerManager instance = new SmartVideoPlayerManager();

    public static SmartVideoPlayerManager getInstance() {
        return instance;
    }

    private SNVideoPlayerView playerView;
    private AppCompatActivity activity;
    private FragmentManager.FragmentLifecycleCallbacks lifecycleCallbacks;
    private Rect visibleRect = new Rect();
    /**
     * container is the player's current parent; fullScreenContainer is the container to return to
     * when leaving landscape, tracked by addToContainer when scene is true.
     */
    private ViewGroup container;
    private ViewGroup fullScreenContainer;
    private int orientation = Configuration.ORIENTATION_PORTRAIT;

    private SmartVideoPlayerManager() {
    }

    private void addToContainer(ViewGroup parent, boolean scene) {
        LogUtils2.debug("SmartVideoPlayerManager", "addTo: ");
        // Three cases: already in parent (nothing moves), in another parent (removed, then
        // re-added) or in none (added).
        if (playerView.getParent() != null) {
            if (playerView.getParent() != parent) {
                ((ViewGroup) playerView.getParent()).removeView(playerView);
                // One-shot listener: once attached, if the player's orientation differs from the
                // activity's, the current configuration is pushed to it and its children, then the
                // listener removes itself.
                playerView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                        LogUtils2.debug("SmartVideoPlayerManager", "addTo: mVideoView.getParent() != parent onViewAttachedToWindow orientation : " + activity.getResources().getConfiguration().orientation);
                        if (playerView.getOrientation() != activity.getResources().getConfiguration().orientation) {
                            playerView.onConfigurationChanged(activity.getResources().getConfiguration());
                            playerView.dispatchConfigurationChanged(activity.getResources().getConfiguration());
                        }
                        playerView.removeOnAttachStateChangeListener(this);
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {

                    }
                });
                // Index -1 appends the player as the topmost child, filling the parent.
                parent.addView(playerView, -1, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // With scene true the return target is tracked: moving from list container A to
                // decor view D sets fullScreenContainer to A, as D is neither A nor the old
                // target, and moving back to A clears it because A equals the target. container
                // always becomes the new parent.
                if (scene) {
                    if (container != parent && fullScreenContainer != parent) {
                        fullScreenContainer = container;
                    } else {
                        fullScreenContainer = null;
                    }
                }
                container = parent;
            } else if (!playerView.isPlaying()) {
                // 已经添加进parent，且未在播放
            }

        } else {
            playerView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    LogUtils2.debug("SmartVideoPlayerManager", "addTo: else onViewAttachedToWindow orientation : " + activity.getResources().getConfiguration().orientation);
                    if (playerView.getOrientation() != activity.getResources().getConfiguration().orientation) {
                        playerView.onConfigurationChanged(activity.getResources().getConfiguration());
                        playerView.dispatchConfigurationChanged(activity.getResources().getConfiguration());
                    }
                    playerView.removeOnAttachStateChangeListener(this);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {

                }
            });
            parent.addView(playerView, -1, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (scene) {
                if (container != parent && fullScreenContainer != parent) {
                    fullScreenContainer = container;
                } else {
                    fullScreenContainer = null;
                }
            }
            container = parent;

        }
        // enable runs in every case, including when the player already sat in parent.
        playerView.enable();
    }

    /***
     * 播放视频
     */
    private void playInternal(BaseVideoModel model, IVideoLayerView... layers) {
        // On failure a toast is shown and the error is rethrown unchecked, so it reaches the
        // caller or the attach listener that invoked this.
        try {
            playerView.stopVideo(false);
            playerView.playWithLayers(model, layers);
        } catch (Exception e) {
            Toast.makeText(activity, "播放异常", Toast.LENGTH_LONG).show();
            e.printStackTrace();
            throw new RuntimeException(e);
        }

    }

    private boolean isLiveRequested(BaseVideoModel model, boolean live) {
        // Both must hold; the three-argument play passes true, so through it any live model always
        // restarts.
        return model.isLive && live;
    }

    /**
     * 相同的直播流 不同seek点重播 需要重新播放
     */
    private boolean isSameVideoDifferentSeek(BaseVideoModel model) {
        try {
            // Applies only when both the new and current models are live with the same play id and
            // the new model has extraParams. E.g. current seekTime 100 and new 200 gives true;
            // both missing compare as empty and give false. If the current model has no
            // extraParams, the result is true when the new seekTime is empty. A null current model
            // or play id throws and ends in false.
            if (model.getPlayId().equals(playerView.getVideoModel().getPlayId()) && model.isLive && playerView.getVideoModel().isLive) {
                if (model.extraParams != null) {
                    // 新来的startTime
                    if (playerView.getVideoModel().extraParams == null) {
                        return TextUtils.isEmpty(model.extraParams.get("seekTime")) ? true : false;
                    } else {
                        String priStartTime = model.extraParams.get("seekTime");
                        String endStartTime = playerView.getVideoModel().extraParams.get("seekTime");
                        if (TextUtils.isEmpty(priStartTime)) {
                            priStartTime = "";
                        }
                        if (TextUtils.isEmpty(endStartTime)) {
                            endStartTime = "";
                        }
                        return !TextUtils.equals(priStartTime, endStartTime);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * True when the player has a parent and some fragment's view passes isAttachedTo; fragments
     * without a view pass null and fail that check.
     */
    private boolean hasAttachedFragment() {
        if (playerView.getParent() != null) {
            List<Fragment> fragmentList = activity.getSupportFragmentManager().getFragments();
            for (Fragment fragment : fragmentList) {
                if (isAttachedTo((ViewGroup) fragment.getView())) {
                    return true;
                }
            }
        }
        return false;
    }

    private void restoreLayout() {
        // Only a player that is playing and has a parent is restored; in landscape the navigation
        // bar is also hidden.
        if (playerView == null || !playerView.isPlaying() || playerView.getParent() == null) {
            return;
        }
        playerView.resume(false);
        playerView.enable();
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            playerView.setNavigationBarVisible(false);
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends IVideoLayerView> T getLayer(Class<T> clazz) {
        // The cast is unchecked; returns null when no player exists.
        return playerView != null ? (T) playerView.findLayer(clazz) : null;
    }

    public void onConfigurationChanged(int or) {
        Log.d("configchange", "onConfigurationChanged: manager");
        // Nothing happens until the player has been placed somewhere, and the orientation is not
        // recorded in that case either.
        if (container == null) {
            return;
        }
        orientation = or;
        if (or == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape moves the player into the decor view so it covers the window; portrait
            // moves it back only when a return target was recorded.
            addToContainer((ViewGroup) activity.getWindow().getDecorView(), true);
            playerView.setClickable(true);
        } else if (or == Configuration.ORIENTATION_PORTRAIT && fullScreenContainer != null) {
            addToContainer(fullScreenContainer, true);
            playerView.setClickable(false);
        }
    }

    public void bindActivity(AppCompatActivity activity) {
        if (activity == null) {
            return;
        }
        ContextUtils.isActivityValid(activity);
        // A different activity tears down the old player and its references before a new one is
        // built for it; the same activity keeps the existing player.
        if (playerView == null) {
            playerView = new SNVideoPlayerView(activity);
        } else if (this.activity != activity) {
            onActivityDestroy();
            playerView = new SNVideoPlayerView(activity);
        }
        this.activity = activity;
    }

    public void attachTo(ViewGroup container) {
        addToContainer(container, false);
    }


    public void play(final ViewGroup container, final BaseVideoModel model, final boolean live, final IVideoLayerView... layers) {
        LogUtils2.debug("SmartVideoPlayerManager", "play ");
        // A fresh start happens when a live model is requested live, when this model is not the
        // one playing, or when a live stream is replayed at another seek time; otherwise playback
        // resumes, e.g. calling again with the playing non-live model takes the resume branch.
        if (isLiveRequested(model, live) || !isPlaying(model) || isSameVideoDifferentSeek(model)) {
            LogUtils2.info("SmartVideoPlayerManager","play new video: " + (model != null ? model.getPlayId() : ""));
            playerView.setKeepLastFrame(true);
            playerView.stopVideo(false);
            // Plays at once only when the view is already in the window and in this container;
            // otherwise playback waits for the attach that attachTo causes.
            if (playerView.isAttached() && SmartVideoPlayerManager.this.container == container) {
                playInternal(model, layers);
            } else {
                // Registered before attachTo, so removing the view from an attached old parent
                // fires the detach callback first and detaches its layers; the later attach plays
                // the model and removes the listener.
                playerView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                        playInternal(model, layers);
                        playerView.setIsForeground(true);
                        playerView.removeOnAttachStateChangeListener(this);
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                        playerView.detachAllLayers();
                    }
                });
                attachTo(container);
            }
        } else {
            LogUtils2.info("SmartVideoPlayerManager","play old video: " + (model != null ? model.getPlayId() : ""));
            // The immediate resume skips attachController, which the deferred path calls because
            // the view has moved to another container.
            if (playerView.isAttached() && SmartVideoPlayerManager.this.container == container) {
                try {
                    playerView.attachAllLayers();
                    playerView.resumeAfterCarrier();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                playerView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                        try {
                            playerView.attachAllLayers();
                            playerView.attachController(model);
                            playerView.resumeAfterCarrier();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        playerView.removeOnAttachStateChangeListener(this);
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {

                    }
                });
                attachTo(container);
            }
        }


    }


    /**
     * Always passes live as true.
     */
    public void play(ViewGroup container, final BaseVideoModel model, final IVideoLayerView... layers) {
        play(container, model, true, layers);
    }

    public void setCurrentTag(String tag) {
        if (playerView != null) {
            playerView.setStartTime(tag);
        }
    }

    public boolean isPlaying(BaseVideoModel model) {
        // Needs an existing player; true only when its play id equals the model's and it is
        // playing.
        return playerView.getPlayId() != null && playerView.getPlayId().equals(model.getPlayId()) && playerView.isPlaying();
    }

    public void onActivityPause() {
        if (playerView != null) {
            LogUtils2.debug("SmartVideoPlayerManager", "onActivityPause: ");
            // A playing video is paused so it can resume later; one that is not playing is
            // stopped.
            if (playerView.isPlaying()) {
                playerView.pause(false);
            } else {
                playerView.stopVideo(false);
            }
            playerView.disable();
            playerView.setIsForeground(false);
        }

    }

    public void onActivityResume(AppCompatActivity activity) {

        // A different activity rebuilds the player through bindActivity; the same one restores
        // playback only when a fragment hosts the player.
        if (this.activity != activity) {
            bindActivity(activity);
        } else {
            if (hasAttachedFragment()) {
                restoreLayout();
                playerView.setIsForeground(true);
            }
        }
    }

    public void replayModel(BaseVideoModel model) {
        // Plays with live true, so a live model restarts; does nothing while the player is in no
        // container.
        if (container != null) {
            play(container, model);
        }
    }

    public boolean isAttachedTo(ViewGroup view) {
        if (view == null || activity == null || playerView == null || playerView.getParent() == null) {
            return false;
        }
        ViewParent parent = playerView.getParent();
        // Walks up the parents; reaching any parent whose class simple name contains DecorView
        // also counts, so a player anywhere under the window's decor view matches every non-null
        // view. A parent that is not a ViewGroup ends the walk with false.
        while (parent != null) {
            if (parent == view) {
                return true;
            }
            if (parent.getClass().getSimpleName().contains("DecorView")) {
                return true;
            }
            if (parent instanceof ViewGroup) {
                parent = parent.getParent();
            } else {
                return false;
            }
        }
        return false;
    }

    public void resetStatus() {
        LogUtils2.debug("SmartVideoPlayerManager", "resetStatus: ");
        // Unlike resetWhenStop, this keeps a playing video paused and assumes a player exists.
        if (playerView.isPlaying()) {
            playerView.pause(false);
        } else {
            playerView.stopVideo(false);
        }
        playerView.disable();

        // Removing the player and clearing container means the next play must attach it again.
        if (container != null) {
            playerView.detachAllLayers();
            container.removeView(playerView);
            container = null;
        }
        playerView.setIsForeground(false);
    }

    /**
     * Always stops rather than pauses, and checks the player for null.
     */
    public void resetWhenStop() {
        LogUtils2.debug("SmartVideoPlayerManager", "resetStatusWhenNeedStop: ");
        if (playerView != null) {
            playerView.stopVideo(false);
            playerView.disable();
        }
        if (container != null) {
            playerView.detachAllLayers();
            container.removeView(playerView);
            container = null;
        }
        if (playerView != null) {
            playerView.setIsForeground(false);
        }
    }

    public void stopLiveFrame() {
        if (container != null && playerView != null) {
            // resetStatus pauses or stops and detaches the player; a live model is then stopped
            // again while keeping its last frame on screen.
            resetStatus();
            BaseVideoModel model = playerView.getVideoModel();
            if (model != null && model.isLive) {
                playerView.setKeepLastFrame(true);
                playerView.stopVideo(false);
            }
        }
    }
    public void onActivityDestroy() {
        if (playerView != null) {
            LogUtils2.debug("SmartVideoPlayerManager", "onActivityDestroy: ");
            // Stops and detaches the player before destroying it; afterwards all references,
            // including the activity, are cleared so the singleton holds none of them.
            resetWhenStop();
            playerView.removeAllViews();
            playerView.destroy();
            playerView = null;
        }
        if (activity != null) {
            activity.getSupportFragmentManager().unregisterFragmentLifecycleCallbacks(lifecycleCallbacks);
        }
        lifecycleCallbacks = null;
        activity = null;
        container = null;
        fullScreenContainer = null;
    }

    public String getPlayId() {
        // Returns an empty string, not null, when there is no player.
        return playerView != null ? playerView.getPlayId() : "";
    }

    public BaseVideoModel getVideoModel() {
        return playerView != null ? playerView.getVideoModel() : null;
    }

}
