/*
 * Builds a settings panel over the player with three mutually exclusive aspect-ratio choices plus
 * brightness and volume seek bars. initView inflates the layout and restores the aspect choice
 * from the shared PlayerConfig.flag. It then seeds both bars from the current music stream volume
 * and from the window or system brightness, and only after that attaches their listeners. Bar
 * movements and aspect clicks are forwarded to the PlayerSettingListener, which applies brightness
 * and volume itself; this view only computes the values. show adds the panel full-size to a given
 * parent, and dismiss, a tap on the content area, or a rotation to portrait removes it.
 */
package com.mivaro.sport.player.controller.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.mivaro.sport.player.config.PlayerConfig;
import com.mivaro.sports.hw.player.R;

/**
 * 画面设置
 */
public class PlayerSettingView extends LinearLayout {
    private AudioManager audioManager;
    private SeekBar brightnessSeekBar;
    private SeekBar volumeSeekBar;
    private TextView fitView;
    private TextView fillView;
    private TextView fitCroppingView;
    private View contentView;
    private PlayerSettingListener listener;
    /**
     * Maximum index of the music stream, read once in initView and used to scale between the 0–100
     * bar and the stream's volume index in both directions.
     */
    private int maxVolume;
    /**
     * Preferred brightness in 0..1 for seeding the bar; only a value above zero overrides the
     * window and system readings, so the initial 0.0f means no override.
     */
    private  float brightness = 0.0f;

    public PlayerSettingView(Context context) {
        super(context);
        initView();
    }

    public PlayerSettingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PlayerSettingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }
    /**
     * Gives the first view the selected state and highlighted background, and clears state and
     * background on the other two, so exactly one of the three aspect options shows as chosen.
     */
    private void selectQualityView(TextView selectedView, TextView unSelectedView1, TextView unSelectedView2) {
        selectedView.setSelected(true);
        selectedView.setBackgroundResource(R.drawable.player_selector_video_quality_bg_selected);
        unSelectedView1.setSelected(false);
        unSelectedView1.setBackgroundResource(R.color.transparent);
        unSelectedView2.setSelected(false);
        unSelectedView2.setBackgroundResource(R.color.transparent);
    }

    private void initView() {
        // Inflates into this view with attachToRoot true, so the views found below are children of
        // this layout.
        LayoutInflater.from(getContext()).inflate(R.layout.player_settings_layout, this, true);
         contentView = findViewById(R.id.dialog_content);
        fitView = findViewById(R.id.tv_FIT);
        fillView = findViewById(R.id.tv_FILL);
        fitCroppingView = findViewById(R.id.tv_FIT_WITH_CROPPING);
        brightnessSeekBar = findViewById(R.id.light_seekbar);
        volumeSeekBar = findViewById(R.id.volum_seekbar);
        // The three aspect options share one click listener; it is already assigned here because
        // field initializers run before the constructor body calls initView.
        fitView.setOnClickListener(clickListener);
        fillView.setOnClickListener(clickListener);
        fitCroppingView.setOnClickListener(clickListener);
        //获取系统音量最大值
        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
       // 画面宽高比默认
        restoreQuality();
        //视频音量设置
         float currentVolume =  audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Float division keeps the fraction: volume 7 of maximum 15 gives 46.67, cast to progress
        // 46. A maximum of 0 yields NaN, which the int cast turns into 0.
        float currentVolumProgress = (currentVolume / maxVolume) * 100;
        Log.d("PlayerSettingView", "init: currentVolume : " + currentVolume + ", mAudioMax : " + maxVolume + ", currentVolumProgress : " + currentVolumProgress);
        // Progress is set before the seek bar listeners are attached, so these initial values are
        // not reported to the listener.
        volumeSeekBar.setProgress((int) currentVolumProgress);
        //视频亮度设置
        float current = 0.5f;
        // Requires the context to be an Activity; any other context fails this cast.
        Activity activity = (Activity) getContext();
        WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
        // Brightness comes from, in order, the brightness field, the window's own override, then
        // the system setting; the window value stays negative while no override is set, so it then
        // falls through.
        if (brightness > 0) {
            current = brightness;
        } else if (layoutParams.screenBrightness > 0) {
            //窗口亮度
            current = layoutParams.screenBrightness;
        } else {
            // The system setting is an integer 0–255 scaled to 0..1, e.g. 128 gives about 0.502
            // and progress 50. If the read throws, current keeps its 0.5 default, which is
            // progress 50.
            try {
                int brightnessDefaultValue = Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
                current = brightnessDefaultValue / 255f;
            } catch (Exception e) {

            }
        }
            int currentBrightProgress = (int) (current * 100);
            brightnessSeekBar.setProgress(currentBrightProgress);
            Log.d("PlayerSettingView", "init: currentBrightProgress : " + currentBrightProgress + ", current : " + current);
        //点击关闭
        contentView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the panel from its parent without notifying the listener.
                dismiss();
            }
        });
        //亮度控制
        brightnessSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (getPlayerSettingViewListener() != null) {
                    // Passes the raw progress 0–100; turning it into a window brightness is up to
                    // the listener.
                    getPlayerSettingViewListener().onBrightnessChanged(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        //音量控制
        volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (getPlayerSettingViewListener() != null) {
                    // Integer math scales progress back to a stream index and truncates: progress
                    // 50 with maximum 15 gives 750 / 100 = 7.
                    getPlayerSettingViewListener().onVolumeChanged(progress * maxVolume / 100);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }
    /**
     * 恢复之前记录的画面宽高比
     */
    private void restoreQuality() {
        // Flag 1 selects fit, 0 fill and 2 fit-with-cropping; any other value leaves the three
        // options in their inflated state.
        if (1==PlayerConfig.flag){
            selectQualityView(fitView, fillView, fitCroppingView);
        }else  if (PlayerConfig.flag==0){
            selectQualityView(fillView, fitView, fitCroppingView);
        }else if(2==PlayerConfig.flag){
            selectQualityView(fitCroppingView, fillView, fitView);
        }
    }
    /**
     * Removes this view from its parent; when already detached it does nothing.
     */
    public void dismiss() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    /**
     * Adds the panel full-size to viewGroup; the caller must make sure it is not already attached,
     * since adding a view that already has a parent throws.
     */
    public void show(ViewGroup viewGroup) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        setVisibility(VISIBLE);
        viewGroup.addView(this, params);
    }

    public PlayerSettingListener getPlayerSettingViewListener() {
        return listener;
    }
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reads the orientation from the current resources rather than newConfig, and removes the
        // panel on any change that leaves the screen portrait.
        if (this.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            dismiss();
        }
    }

    public void setPlayerSettingViewListener(PlayerSettingListener l) {
        this.listener = l;
    }


    public interface PlayerSettingListener {
        /**
         * 关闭弹窗
         */
        void onDismiss();

        /**
         * 亮度改变
         *
         * @param brightness
         */
        void onBrightnessChanged(int brightness);

        /**
         * 音量改变
         *
         * @param volum
         */
        void onVolumeChanged(int volum);
    }

    /**
     * Each click updates the highlight and stores the choice in PlayerConfig.flag (1 fit, 0 fill,
     * 2 fit-with-cropping), which restoreQuality reads when another panel is built. The listener's
     * onDismiss is then called after any click on these views; this listener does not remove the
     * panel itself.
     */
    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tv_FIT) {
                selectQualityView(fitView, fillView, fitCroppingView);
                PlayerConfig.flag=1;
            } else if (v.getId() == R.id.tv_FILL) {
                selectQualityView(fillView, fitView, fitCroppingView);
                PlayerConfig.flag=0;
            } else if (v.getId() == R.id.tv_FIT_WITH_CROPPING) {
                selectQualityView(fitCroppingView, fillView, fitView);
                PlayerConfig.flag=2;
            }
            if (PlayerSettingView.this.getPlayerSettingViewListener() != null) {
                PlayerSettingView.this.getPlayerSettingViewListener().onDismiss();
            }
        }
    };
}
