/*
 * Offers a radio-style choice of playback codec: four rows map to the codec values 0 to 3.
 * Selecting one unchecks all four toggles, checks the chosen toggle and saves the value through
 * AppPreferences. The row for value 3 is hidden, but a stored 3 still checks its toggle when the
 * screen opens.
 */
package com.zalnera.androidphone.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ToggleButton;

import com.zalnera.android.data.settings.AppPreferences;
import com.zalnera.android.util.SystemBarUtils;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.base.activity.BaseActivity;

public class SettingsCodecActivity extends BaseActivity implements View.OnClickListener {

    private ToggleButton def_tb;
    private ToggleButton soft_tb;
    private ToggleButton hard_tb;
    private ToggleButton android_tb;

    /**
     * The starting value of -1 makes the first selectCodec call, made while loading, always apply.
     * After that, tapping the codec that is already selected does nothing.
     */
    private int currentCodec = -1;

    /**
     * 初始化设置项
     */
    private void setupCodecOptions() {
        findViewById(R.id.setting_play_def_layout).setOnClickListener(this);
        findViewById(R.id.setting_play_soft_layout).setOnClickListener(this);
        findViewById(R.id.setting_play_hard_layout).setOnClickListener(this);
        findViewById(R.id.setting_play_android_layout).setOnClickListener(this);

        findViewById(R.id.setting_play_android_layout).setVisibility(View.GONE);

        def_tb = (ToggleButton) findViewById(R.id.setting_play_def_tb);
        soft_tb = (ToggleButton) findViewById(R.id.setting_play_soft_tb);
        hard_tb = (ToggleButton) findViewById(R.id.setting_play_hard_tb);
        android_tb = (ToggleButton) findViewById(R.id.setting_play_android_tb);

        int codec = AppPreferences.getPlayCodec(this);

        // The default branch covers 0 and any unknown value. For example, a stored 7 checks the
        // default toggle but saves 7 back unchanged, because selectCodec stores the codec it is
        // given rather than 0.
        switch (codec) {
            case 1:
                selectCodec(soft_tb, codec);
                break;

            case 2:
                selectCodec(hard_tb, codec);
                break;

            case 3:
                selectCodec(android_tb, codec);
                break;

            default:
                selectCodec(def_tb, codec);
                break;
        }

    }

    /**
     * 设置各ToggleButton的选中状态
     */
    private void selectCodec(ToggleButton selected, int codec) {
        // Every toggle is cleared before the chosen one is checked, so exactly one stays checked.
        // The preference is saved on each change, not when the screen closes.
        if (codec != currentCodec) {
            def_tb.setChecked(false);
            hard_tb.setChecked(false);
            soft_tb.setChecked(false);
            android_tb.setChecked(false);
            selected.setChecked(true);
            AppPreferences.setPlayCodec(codec, this);
            currentCodec = codec;
        }
    }

    @Override
    public void finish() {
        // The caller always receives RESULT_OK, whether or not the codec was changed.
        this.setResult(RESULT_OK);
        super.finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.setting_play_def_layout:
                selectCodec(def_tb, 0);
                break;
            case R.id.setting_play_soft_layout:
                selectCodec(soft_tb, 1);
                break;
            case R.id.setting_play_hard_layout:
                selectCodec(hard_tb, 2);
                break;
            case R.id.setting_play_android_layout:
                selectCodec(android_tb, 3);
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_codec);
        SystemBarUtils.setAndroidNativeLightStatusBar(getWindow(), true);
        setupCodecOptions();
    }
}
