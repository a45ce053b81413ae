/*
 * Shows the first item of a Module as a cover image over a background image, with its title, and
 * autoplays that item's video muted when the template becomes active. As in
 * SingleImagePlayTemplate, setData stores the module and calls initViews and then fillData, while
 * updateData only rebinds. During playback the cover starts visible and fades out once playback
 * starts. It comes back when playback stops or when the template is deactivated. onDeactivated
 * stops the player and restores the saved music volume, and onReset detaches the player from its
 * container.
 */
package com.zalnera.androidphone.layout.template.views;

import android.content.Context;
import android.media.AudioManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.RecommendResult;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.guessyoulike.GuessYouLikeManager;
import com.zalnera.androidphone.ui.guessyoulike.view.PlayStopAware;
import com.zalnera.androidphone.ui.guessyoulike.view.RecommendPlayView;
import com.zalnera.imageloader.AsyncImageView;

import java.util.ArrayList;

public class SingleImagePlayTemplate2 extends BaseView {
    private RecommendResult.RecommendItem recommendItem;

    /**
     * Cover height ratio; 0.5625 is 9:16 and applies whenever the module sends 0.
     */
    private float scale = 0.5625f;

    private com.zalnera.android.data.model.category.Module module;
    private ArrayList<Module.DlistItem> dlistItems;
    private PlayStopAware playView;
    /**
     * Container inside the inflated layout that receives the player; onActivated does nothing
     * while it is null.
     */
    private ViewGroup playerContainer;
    /**
     * Loaded on the first playback start, then reused for every later start.
     */
    private Animation fadeOutAnimation;
    private AudioManager audioManager;
    /**
     * Music stream volume read just before muting; written back on deactivation, then reset to 0.
     */
    private int savedVolume;
    private int screenHeight;
    private AsyncImageView backgroundImage;
    private AsyncImageView coverImage;
    private TextView titleView;

    public SingleImagePlayTemplate2(Context context, String viewFrom) {
        super(context, viewFrom);
        initLayout();
    }

    private void initLayout() {
        setOrientation(LinearLayout.VERTICAL);
        screenHeight = DisplayUtil.screenHeightPx(context);
    }

    @Override
    public void initViews() {
        // Nothing is built without at least one item, so setData must assign module and dlistItems
        // first.
        if (module == null || dlistItems == null || dlistItems.isEmpty()) {
            LogUtils.error("module data is null");
            return;
        }

        // Inflated without a parent, so all four views are looked up in view before it is added to
        // this template.
        View view = View.inflate(context, R.layout.layout_single_image_play_template, null);
        backgroundImage = (AsyncImageView) view.findViewById(R.id.background);
        coverImage = (AsyncImageView) view.findViewById(R.id.iv_image);
        playerContainer = (ViewGroup) view.findViewById(R.id.player_container);
        titleView = (TextView) view.findViewById(R.id.tv_title);
        addView(view);

        addDivider();
    }

    @Override
    public void fillData(BaseModel o) {
        module = (Module) o;

        if (module == null) {
            LogUtils.error("module data is null");
            return;
        }

        dlistItems = (ArrayList) module.list;

        if (dlistItems == null || dlistItems.isEmpty()) {
            LogUtils.error("module data is null");
            return;
        }

        setModuleType(module.moudleId);

        scale = module.scale != 0 ? module.scale : 0.5625f;

        // coverImage is null until initViews has run; in that case nothing is bound.
        if (coverImage != null) {
            final Module.DlistItem dlistItem0 = dlistItems.get(0);
            if (dlistItem0 != null) {
                // The background is 1.053 times screenHeight, truncated; for example, 1920 gives
                // 2021.
                backgroundImage.getLayoutParams().height = (int) (screenHeight * 1.053f);
                // Cover height is screenHeight less 10 dp on each side, times scale. With
                // screenHeight 1920, 10 dp = 30 px and scale 0.5625, that is (1920 - 60) * 0.5625
                // = 1046.25, truncated to 1046.
                coverImage.getLayoutParams().height = (int) ((screenHeight - DisplayUtil.dip2px(context, 10) * 2) * scale);

                titleView.setText(dlistItem0.title);

                // The background is set only when the body has an image; otherwise the image
                // already there is kept.
                if (null != module.body && null != module.body.img) {
                    backgroundImage.setImageUrl(module.body.img);
                }
                coverImage.setImageUrl(dlistItem0.img);

                // The listener is on the whole template, so a tap anywhere on it reports the first
                // item.
                setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        reportClick(dlistItem0);
                    }
                });

                updateBorder(module);
            }
        }
    }

    @Override
    public void updateData(BaseModel newData) {
        fillData(newData);
        invalidate();
    }

    @Override
    protected void onDeactivated() {
        LogUtils.debug("devtrace SingleImagePlayTemplate2" + "stopDeactiveView " + module.title);

        // The cover is shown again before the player stops, so the still image is back in place.
        if (null != coverImage) {
            coverImage.setVisibility(View.VISIBLE);
        }

        if (playView != null) {
            playView.stop(true);
        }

        // Volume is written back only while the stream is still at 0, so a level the user raised
        // during playback is kept.
        if (audioManager != null && audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);
            savedVolume = 0;
        }
    }

    @Override
    protected void onReset() {
        if (playView != null && ((ViewGroup) playView).getParent() != null) {
            ViewGroup parent = (ViewGroup) ((ViewGroup) playView).getParent();
            // Removes every child of the player's parent, not just the player.
            parent.removeAllViews();
        }
    }

    @Override
    public BaseModel getData() {
        return module;
    }

    @Override
    public void setData(BaseModel data) {
        if (data == null) {
            LogUtils.error("module data is null");
            return;
        }

        module = (com.zalnera.android.data.model.category.Module) data;
        dlistItems = (ArrayList) module.list;

        if (dlistItems == null || dlistItems.isEmpty()) {
            LogUtils.error("module dlist data is null");
            return;
        }

        moduleId = module.moudleId;

        // initViews must come first, because fillData writes into the views that initViews looks
        // up.
        initViews();
        fillData(module);
    }


    @Override
    protected void onActivated() {
        // A null playerContainer means initViews has not run, so there is nowhere to play.
        if (module == null || dlistItems == null || dlistItems.isEmpty() || playerContainer == null) {
            return;
        }
        final Module.DlistItem dlistItem = dlistItems.get(0);

        if (dlistItem != null) {
            LogUtils.debug("devtrace SingleImagePlayTemplate2" + "playActiveView " + module.title);

            // Resets both views to visible at the start of each activation; the playback callbacks
            // below then hide the cover.
            coverImage.setVisibility(View.VISIBLE);
            playerContainer.setVisibility(View.VISIBLE);
            if (dlistItem.vine != null && !TextUtils.isEmpty(dlistItem.vine.url)) {
                if (recommendItem == null) {
                    recommendItem = new RecommendResult.RecommendItem();
                }
                // noDesc is passed to play, but history and the remaining-time display stay off
                // here whatever its value.
                final boolean noDesc = "".equals(dlistItem.vine.title);
                if (playView == null) {
                    audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                    // The audio manager, the player and its listener are created together once;
                    // later activations reuse them.
                    playView = new RecommendPlayView(context);
                    ((RecommendPlayView) playView).setSaveHistoryEnable(false);
                    ((RecommendPlayView) playView).setClickable(false);
                    ((RecommendPlayView) playView).setShowRemainTimeEnable(false);
                    ((RecommendPlayView) playView).setEnableSendDac(false);
                    playView.setOnPlayStop(new PlayStopAware.OnPlayStopListener() {
                        @Override
                        public void onPlayComplete() {
                            ((RecommendPlayView) playView).releasePlayer();
                        }

                        @Override
                        public void onPlayStart() {
                            // Fade the cover out once the video shows
                            if (coverImage != null) {
                                // Loaded once; its end callback hides the cover entirely, so the
                                // player stays uncovered until onPlayStop.
                                if (fadeOutAnimation == null) {
                                    fadeOutAnimation = AnimationUtils.loadAnimation(context, R.anim.alpha_out);
                                    fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
                                        @Override
                                        public void onAnimationStart(Animation animation) {

                                        }

                                        @Override
                                        public void onAnimationEnd(Animation animation) {
                                            coverImage.setVisibility(View.GONE);
                                        }

                                        @Override
                                        public void onAnimationRepeat(Animation animation) {

                                        }
                                    });
                                }
                                coverImage.startAnimation(fadeOutAnimation);
                            }
                        }

                        @Override
                        public void onPlayStop() {
                            // INVISIBLE keeps the container's space in the layout while the cover
                            // is shown again.
                            playerContainer.setVisibility(View.INVISIBLE);
                            coverImage.setVisibility(View.VISIBLE);
                        }
                    });
                }
                // The item is refilled on each activation, so a rebound module plays its current
                // first item.
                recommendItem.setId(ParseUtil.parseLong(dlistItem.vine.url));
                recommendItem.setTitle(dlistItem.title);
                // Autoplay starts muted; the volume is restored on deactivation
                savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
                // post defers playback until after onActivated returns, so
                // GuessYouLikeManager.setPlayer below has already registered the same player and
                // item.
                post(new Runnable() {
                    @Override
                    public void run() {
                        playView.play(recommendItem, playerContainer, viewFrom, noDesc, "1");
                    }
                });
                GuessYouLikeManager.setPlayer(playView, recommendItem, playerContainer, viewFrom, noDesc, "");

            }
        }
    }
}
