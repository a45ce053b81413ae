/*
 * Right-edge settings panel for the player that edits barrage font size, transparency and
 * position, screen brightness and the play mode, and opens a report popup. The constructor wires
 * each control once to push changes straight to the listener passed in for it. show first restores
 * the controls from PrefsStore and the brightness listener, which can fire those listeners again
 * with the restored values. updateModeState must be called with the current PlayParams to show and
 * set up the mode row, and a mode click fetches a new play URL for roomId and closes the panel.
 */
package com.selterel.tga.clean.liveroom.popwin;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selterel.basedata.cache.PrefsStore;
import com.selterel.basedomain.biz.playerconfig.PlayerConfigManager;
import com.selterel.basedomain.biz.playerconfig.PlayerUrlConfigUseCase;
import com.selterel.tga.clean.component.PopupInjector;
import com.selterel.tga.clean.liveroom.player.PlayParams;
import com.selterel.tga.clean.liveroom.view.LiveMediaController;
import com.selterel.tga.view.popup.BasePopupWindow;
import com.selterel.utils.common.ScreenUtil2;
import com.selterel.utils.log.Logger2;
import com.zalnera.androidphone.R;

import java.text.NumberFormat;

import javax.inject.Inject;

public class PlayerSetPopupWindow extends BasePopupWindow {


    @BindView(R.id.medals)
    RelativeLayout rlReport;
    @BindView(R.id.all_replys_layout)
    RadioButton rbBottom;
    @BindView(R.id.bottomview)
    RadioButton rbSmallFont;
    @BindView(R.id.empty_image)
    RadioButton rbMode1;
    @BindView(R.id.text_relay)
    RadioGroup rgFontSize;
    @BindView(R.id.unreadcount)
    RadioGroup rgBarrageLocation;
    @BindView(R.id.comment_reply_layout)
    RadioButton rbTop;
    @BindView(R.id.placeholder)
    RadioButton rbFull;
    @BindView(R.id.text_delete)
    SeekBar transparencySeekBar;
    @BindView(R.id.detail_comment_empty_view)
    RadioGroup rgDefMode;
    @BindView(R.id.comment_loading)
    LinearLayout llDefMode;
    @BindView(com.zalnera.selterel.R.id.empty_text)
    RadioButton rbMode2;
    @BindView(R.id.item_body)
    RadioButton rbMode3;
    @BindView(R.id.inputview)
    RadioButton rbLargeFont;
    @BindView(R.id.sendbtn)
    RadioButton rbMediumFont;
    @BindView(R.id.split)
    SeekBar brightnessSeekBar;
    @BindView(R.id.devider2)
    TextView tvBarrageTransparency;
    @BindView(com.zalnera.selterel.R.id.chatlist)
    TextView tvBrightness;
    @BindView(R.id.vip_image)
    View lineView;
    private FontSizeListener fontSizeListener;
    private TransparencyListener transparencyListener;
    private BarrageLocationListener barrageLocationListener;
    private BrightnessListener brightnessListener;
    private UrlConfigListener urlConfigListener;
    private ReportPopupWindow reportPopup;
    private int roomId;
    private String roomKey;
    private LiveMediaController roomSelectListener;
    private String playMode;
    /**
     * Mode flags are copied from PlayParams in updateModeState and read by updateModeStyle; while
     * modeLocked is true, mode clicks do nothing.
     */
    private boolean modeLocked;
    boolean mode1Visible, mode3Enabled, hideLowMode;
    @Inject
    PlayerConfigManager playerConfigUseCase;

    public PlayerSetPopupWindow(Context context,
                                TransparencyListener transparencyListener,
                                FontSizeListener fontSizeListener,
                                BarrageLocationListener barrageLocationListener,
                                BrightnessListener brightnessListener,
                                UrlConfigListener urlConfigListener) {
        super(context);
        this.fontSizeListener = fontSizeListener;
        this.transparencyListener = transparencyListener;
        this.barrageLocationListener = barrageLocationListener;
        this.brightnessListener = brightnessListener;
        this.urlConfigListener = urlConfigListener;
        // Created once; setRoomId, setRoomKey and setRoomSelectListener forward their values to
        // it.
        this.reportPopup = new ReportPopupWindow(context);
        initWindow();
        initFontSizeGroup();
        initTransparencySeekBar();
        initBrightnessSeekBar();
        initReportClick();
        initModeClicks();
    }

    private void setButtonIcon(View parent, RadioButton button, int iconRes) {
        // The icon is drawn 60 by 30dp above the button text, replacing the button's other
        // compound drawables.
        Drawable drawable = parent.getContext().getResources().getDrawable(iconRes);
        drawable.setBounds(0, 0, ScreenUtil2.getInstance().dip2px(60f), ScreenUtil2.getInstance().dip2px(30f));
        button.setCompoundDrawables(null, drawable, null, null);
    }

    private void updateModeStyle(String typeUrl) {
        // When locked, mode 1 is checked and all three buttons are made INVISIBLE, so they still
        // keep their space in the layout.
        if (modeLocked) {
            rbMode1.setChecked(true);
            rbMode1.setVisibility(View.INVISIBLE);
            rbMode2.setVisibility(View.INVISIBLE);
            rbMode3.setVisibility(View.INVISIBLE);
        } else {
            rbMode1.setVisibility(mode1Visible ? View.VISIBLE : View.GONE);
            rbMode2.setVisibility(View.VISIBLE);
            rbMode3.setVisibility(View.VISIBLE);
            // The checked button follows the current URL type: "SDFLV" checks mode 2, "HDFLV" mode
            // 3, and anything else, null included, mode 1; these are the same strings the mode 2
            // and 3 clicks send.
            if ("SDFLV".equals(typeUrl)) {
                rbMode2.setChecked(true);
            } else if ("HDFLV".equals(typeUrl)) {
                rbMode3.setChecked(true);
            } else {
                rbMode1.setChecked(true);
            }
            Logger2.debug("updateModeStyle isHideLowModeBlue="+hideLowMode);
            // Mode 2 is disabled when the params came from cache, and mode 3 is enabled only with
            // hard decoding.
            rbMode2.setEnabled(!hideLowMode);
            rbMode3.setEnabled(mode3Enabled);
        }
    }

    private void switchPlayerUrl(String type) {
        // Fetches the URL for the chosen type and this room; a success goes to urlConfigListener,
        // a failure is ignored.
        if (playerConfigUseCase != null) {
            playerConfigUseCase.fetchPlayUrlByRoom(type, String.valueOf(roomId), new PlayerUrlConfigUseCase.PlayerUrlCallback() {
                @Override
                public void onSuccess(PlayerUrlConfigUseCase.PlayUrlDataInfo configInfo) {
                    if (urlConfigListener != null) {
                        urlConfigListener.onConfigLoaded(configInfo);
                    }
                }

                @Override
                public void onFailure() {

                }
            });
        }
        // The panel closes at once, without waiting for the fetch, and also when no config manager
        // was injected.
        dismiss();
    }

    private void initWindow() {
        setWidth(ScreenUtil2.getInstance().dip2px(280f));
        setHeight(ScreenUtil2.getInstance().getScreenHeight());
        setAnimationStyle(com.selterel.tga.R.style.FullVideoRightAnimation);
        setOutsideTouchable(true);
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                PlayerSetPopupWindow.this.dismiss();
            }
        });
    }

    private void initTransparencySeekBar() {
        // Progress 0..80 maps to transparency (20 + progress) / 100, that is 0.2 to 1.0; progress
        // 30 gives 0.5, shown as 50%.
        transparencySeekBar.setMax(80);
        transparencySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (transparencyListener != null) {
                    float transparency = (20 + progress) / 100f;
                    transparencyListener.onSetTransparencyEvent(transparency);
                    tvBarrageTransparency.setText(NumberFormat.getPercentInstance().format(transparency));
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

    private void initFontSizeGroup() {
        rgFontSize.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The small font sends scale 0.7, the large 1.3, and any other checked id 1.0.
                if (fontSizeListener != null) {
                    if (com.selterel.tga.R.id.rb_small_font == checkedId) {
                        fontSizeListener.onSetFontSizeEvent(0.7f);
                    } else if (com.selterel.tga.R.id.rb_large_font == checkedId) {
                        fontSizeListener.onSetFontSizeEvent(1.3f);
                    } else {
                        fontSizeListener.onSetFontSizeEvent(1f);
                    }
                }
            }
        });
    }

    private void initBrightnessSeekBar() {
        // Brightness runs 0..255 and is passed on raw; the label shows it as a share of 255, so
        // 128 shows about 50%.
        brightnessSeekBar.setMax(255);
        brightnessSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (brightnessListener != null) {
                    brightnessListener.onSetBrightnessEvent(progress);
                    tvBrightness.setText(NumberFormat.getPercentInstance().format(progress / 255f));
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

    private void initReportClick() {
        // Closes this panel, then opens the report popup anchored at the clicked view.
        rlReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                showReport(v);
            }
        });
    }

    private void restoreSettings() {
        // Checking radio buttons and setting progress calls the listeners set up in the init
        // methods, so the restored values can be sent to the listeners again.
        restoreFontSize();
        restoreTransparency();
        restoreBarrageLocation();
        restoreBrightness();

    }

    private void restoreFontSize() {
        float fontSize = PrefsStore.getFloat(context, "barrage_font_size", 1f);
        // Exact float comparison with the same 0.7 and 1.3 the font group sends; any other stored
        // value, the default 1 included, checks medium.
        if (fontSize == 1.3f) {
            rbLargeFont.setChecked(true);
        } else if (fontSize == 0.7f) {
            rbSmallFont.setChecked(true);
        } else {
            rbMediumFont.setChecked(true);
        }
    }

    private void restoreTransparency() {
        float transparency = PrefsStore.getFloat(context, "barrage_transparency", 1f);
        // Inverse of the seek bar mapping: a stored 0.5 gives progress 30, and the default 1 gives
        // 80.
        transparencySeekBar.setProgress((int) (100 * transparency - 20));
        tvBarrageTransparency.setText(NumberFormat.getPercentInstance().format(transparency));
    }

    private void restoreBarrageLocation() {
        String location = PrefsStore.getString(context,
                "barrage_location",
                null);
        // A missing or empty location counts as full, and so does any unknown value through the
        // default case.
        if (TextUtils.isEmpty(location)) {
            location = "barrage_location_full";
        }
        switch (location) {
            case "barrage_location_top":
                rbTop.setChecked(true);
                break;
            case "barrage_location_bottom":
                rbBottom.setChecked(true);
                break;
            default:
                rbFull.setChecked(true);
                break;
        }
    }

    private void restoreBrightness() {
        // With no brightness listener the bar starts at 255; otherwise it uses the listener's
        // value as it is.
        int progress = 255;
        if (brightnessListener != null) {
            progress = brightnessListener.getBrightness();
        }
        brightnessSeekBar.setProgress(progress);
        tvBrightness.setText(NumberFormat.getPercentInstance().format(progress / 255f));
    }

    private void initModeClicks() {
        // Each mode click is ignored while locked; the type strings are sent to switchPlayerUrl
        // exactly as written here and kept in playMode.
        rbMode1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!modeLocked) {
                    playMode = "HLS ";
                    switchPlayerUrl(playMode);
                }
            }
        });
        rbMode2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!modeLocked) {
                    playMode = "SDFLV";
                    switchPlayerUrl(playMode);
                }
            }
        });
        rbMode3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!modeLocked) {
                    playMode = "HDFLV";
                    switchPlayerUrl(playMode);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return com.selterel.tga.R.layout.player_set_popup_window;
    }

    public void setRoomId(int roomId) {
        // Room id is used for URL fetches and handed to the report popup as its report type.
        this.roomId = roomId;
        if (reportPopup != null) {
            reportPopup.setReportType(roomId);
        }
    }

    @Override
    public void initView(View parent) {
        ButterKnife.bind(this, parent);
        setButtonIcon(parent, rbTop, com.selterel.tga.R.drawable.barrage_location_top);
        setButtonIcon(parent, rbFull, com.selterel.tga.R.drawable.barrage_location_full);
        setButtonIcon(parent, rbBottom, com.selterel.tga.R.drawable.barrage_location_bottom);
        // A change sends the fixed key for the checked button, the same keys
        // restoreBarrageLocation reads back.
        rgBarrageLocation.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (barrageLocationListener != null) {
                    if (checkedId == com.selterel.tga.R.id.rb_top) {
                        String location = rbTop.getText().toString();
                        barrageLocationListener.onSetBarrageLocationEvent("barrage_location_top");
                    } else if (checkedId == com.selterel.tga.R.id.rb_full) {
                        String location = rbFull.getText().toString();
                        barrageLocationListener.onSetBarrageLocationEvent("barrage_location_full");
                    } else if (checkedId == com.selterel.tga.R.id.rb_bottom) {
                        String location = rbBottom.getText().toString();
                        barrageLocationListener.onSetBarrageLocationEvent("barrage_location_bottom");
                    }
                }
            }
        });
    }

    @Override
    protected void bindPresenter(PopupInjector injector) {
        super.bindPresenter(injector);
        injector.inject(this);
    }

    public void updateModeState(PlayParams playParams) {
        // Shows the mode row and its divider and copies the flags: reload locks the mode, low
        // latency shows mode 1, hard decoding enables mode 3 and a cached source disables mode 2.
        llDefMode.setVisibility(View.VISIBLE);
        lineView.setVisibility(View.VISIBLE);
        String typeUrl = playParams.getPlayUrl();
        modeLocked = playParams.isReload();
        mode1Visible=playParams.isLowLatency();
        mode3Enabled=playParams.isHardDecode();
        hideLowMode = playParams.isFromCache();
        updateModeStyle(typeUrl);
    }

    /**
     * Receives values from 0.2 to 1.0.
     */
    public interface TransparencyListener {
        void onSetTransparencyEvent(float transparency);
    }

    /**
     * Receives 0.7, 1.0 or 1.3.
     */
    public interface FontSizeListener {
        void onSetFontSizeEvent(float fontSize);
    }

    /**
     * Receives one of the three barrage_location keys.
     */
    public interface BarrageLocationListener {
        void onSetBarrageLocationEvent(String location);
    }

    /**
     * Receives the result of a successful play URL fetch after a mode click.
     */
    public interface UrlConfigListener {
        void onConfigLoaded(PlayerUrlConfigUseCase.PlayUrlDataInfo configInfo);
    }

    /**
     * Supplies the current brightness for restoreBrightness and receives the 0..255 value whenever
     * the bar moves.
     */
    public interface BrightnessListener {
        int getBrightness();

        void onSetBrightnessEvent(int brightness);
    }

    public void setRoomSelectListener(LiveMediaController roomSelectListener) {
        if (reportPopup != null) {
            // Stored and passed to the report popup as its report listener.
            this.roomSelectListener = roomSelectListener;
            reportPopup.setReportListener(roomSelectListener);
        }
    }

    public void setRoomKey(String roomKey) {
        this.roomKey = roomKey;
        if (reportPopup != null) {
            // The room key becomes the report popup's target id.
            reportPopup.setTargetId(roomKey);
        }
    }

    @Override
    public View createContentView() {
        return null;
    }

    @Override
    public void show(View anchorView) {
        super.show(anchorView);
        // Restores the controls before placing the panel at the right edge, so it opens showing
        // the saved values.
        restoreSettings();
        showAtLocation(anchorView, Gravity.RIGHT, 0, 0);
    }

    @Override
    public void onDismissed() {
        super.onDismissed();
    }

    public void showReport(View view) {
        if (reportPopup != null) {
            reportPopup.show(view);
        }
    }
}
