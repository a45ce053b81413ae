/*
 * Builds and shows a player settings dialog with a brightness slider, a volume slider and three
 * screen-mode buttons. showSettings creates the dialog once, reuses it afterwards, and returns
 * early if it is already showing. On every open it re-reads the window or system brightness, the
 * music stream volume and the stored screen mode, and it re-attaches the listeners. Slider changes
 * are applied at once to the windows and the audio stream. A mode chosen by tap is saved to
 * AppPreferences and passed to the controller, and the DialogListener is told whenever the dialog
 * is shown or dismissed.
 */
package com.zalnera.androidphone.ui.selterel.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.media.AudioManager;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zalnera.android.data.settings.AppPreferences;
import com.zalnera.android.util.SystemBarUtils;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.selterel.detail.player.controller.PlayerControlCall;

/**
 * 执行播放器的一些操作
 */
@SuppressLint("UseSparseArrays")
public class PlayerOperateUtil {

    /**
     * Must be an Activity, because showSettings casts it without a check to read window
     * brightness.
     */
    private Context context;
    private PlayerControlCall controller;
    /**
     * Created on the first showSettings and reused on later calls.
     */
    private MyDialog dialog;
    private AudioManager audioManager;
    private DialogListener listener;
    /**
     * The three mode buttons; selectScreenMode walks all of them to restyle them.
     */
    private int[] screenIds = new int[]{R.id.screen_1, R.id.screen_2, R.id.screen_3};

    public PlayerOperateUtil(PlayerControlCall controller, Context context) {
        this.controller = controller;
        this.context = context;
    }

    private View.OnClickListener screenClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            selectScreenMode(v, true);
        }
    };

    /**
     * Highlights view with blue text and a round stroke and resets the other two to white text on
     * a transparent background. It then maps screen_1 to 3, screen_2 to 0 and screen_3 to 4, with
     * any other id giving 0. Only when save is true is the mode stored and sent to the controller;
     * showSettings passes false, so opening the dialog does not re-apply the stored mode.
     */
    private void selectScreenMode(View view, boolean save) {
        int mode = 0;
        for (int j = 0; j < screenIds.length; j++) {
            if (view.getId() != screenIds[j]) {
                TextView t = (TextView) dialog.findViewById(screenIds[j]);
                t.setTextColor(0xffffffff);
                t.setBackgroundColor(0);
            } else {
                TextView t = (TextView) dialog.findViewById(screenIds[j]);
                t.setTextColor(0xff009bef);
                t.setBackgroundResource(R.drawable.round_blue_stroke);
            }
        }

        if (view.getId() == R.id.screen_1) {
            mode = 3;
        } else if (view.getId() == R.id.screen_2) {
            mode = 0;
        } else if (view.getId() == R.id.screen_3) {
            mode = 4;
        }

        if (save) {
            AppPreferences.setPlayScreen(context, mode);
            controller.setScreenType(mode);
        }
    }

    /**
     * Receives the new volume as a percentage of the music stream maximum.
     */
    public interface VolumeListener {
        void onVolumeChanged(int percent);
    }

    /**
     * When the dialog is not showing, every call rebuilds the slider state and listeners, so they
     * capture this call's volumeListener.
     */
    public void showSettings(final VolumeListener volumeListener) {
        if (null == dialog) {
            dialog = new MyDialog(context) {
                private int downX;
                private int downY;

                // Records the down point. On up or cancel, it dismisses only when both the down
                // point and the up point fall outside the hit rect of dialog_content, so a drag
                // that starts or ends on the panel keeps it open. The event still goes on to
                // MyDialog's handling.
                @Override
                public boolean dispatchTouchEvent(MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        downX = (int) event.getX();
                        downY = (int) event.getY();
                    } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                        //点击的不是dialog自身
                        View dialogView = findViewById(R.id.dialog_content);
                        if (dialogView != null) {
                            Rect dialogRect = new Rect();
                            dialogView.getHitRect(dialogRect);
                            if (!dialogRect.contains(downX, downY) && !dialogRect.contains((int) event.getX(), (int) event.getY())) {
                                dismiss();
                            }
                        }
                    }
                    return super.dispatchTouchEvent(event);
                }
            };
            dialog.setContentView(R.layout.player_settings);
        } else {
            if (dialog.isShowing()) {
                return;
            }
        }
        SeekBar lightSeekBar = (SeekBar) dialog.findViewById(R.id.light_seekbar);
        // The 0..255 range matches the system brightness setting and the factor used below.
        lightSeekBar.setMax(255);

        int currerntBrightness = -1;
        WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
        // A negative window brightness means the window follows the system, so the value then
        // comes from Settings. A window value of 0.5 gives progress 127, and copying it to the
        // dialog window keeps the dialog at the same level.
        if (params.screenBrightness >= 0) {
            currerntBrightness = (int) (((Activity) context).getWindow().getAttributes().screenBrightness * 255f);
            dialog.getWindow().getAttributes().screenBrightness = params.screenBrightness;
        } else {
            // If reading the setting fails, the value stays -1 and the slider progress is left
            // unset.
            try {
                currerntBrightness = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
            } catch (Exception e) {
            }
        }
        if (currerntBrightness >= 0) {
            lightSeekBar.setProgress(currerntBrightness);
        }
        lightSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Clamped so the screen never goes fully dark: progress 3 becomes 10, a brightness
                // of about 0.039. The value is applied to the dialog window and, when context is
                // an Activity, to the activity window so the change outlasts the dialog.
                if (progress < 10) {
                    progress = 10;
                }
                android.view.WindowManager.LayoutParams attri = dialog.getWindow().getAttributes();
                attri.screenBrightness = progress / 255f;
                dialog.getWindow().setAttributes(attri);
                if (context instanceof Activity) {
                    WindowManager.LayoutParams map = ((Activity) context).getWindow().getAttributes();
                    map.screenBrightness = attri.screenBrightness;
                    ((Activity) context).getWindow().setAttributes(map);
                }
            }
        });
        // Looked up once and kept for later opens.
        if (null == audioManager) {
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }
        final int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int currentV = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        SeekBar voiceSeekBar = (SeekBar) dialog.findViewById(R.id.voice_seekbar);
        voiceSeekBar.setMax(maxVolume);
        voiceSeekBar.setProgress(currentV);
        voiceSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Flags 0 changes the volume without showing system UI. The percentage uses
                // integer division: with a maximum of 15, progress 7 gives 700 / 15 = 46.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
                if (volumeListener != null) {
                    volumeListener.onVolumeChanged(progress * 100 / maxVolume);
                }
            }
        });

        // 初始化显示模式
        int playScreen = AppPreferences.getPlayScreen(context);
        // A stored 3, 0 or 4 selects its button; any other value leaves screen_2 selected.
        int selectedId = R.id.screen_2;
        if (playScreen == 3) {
            selectedId = R.id.screen_1;
        } else if (playScreen == 0) {
            selectedId = R.id.screen_2;
        } else if (playScreen == 4) {
            selectedId = R.id.screen_3;
        }
        View s = dialog.findViewById(selectedId);
        selectScreenMode(s, false);
        dialog.findViewById(R.id.screen_1).setOnClickListener(screenClickListener);
        dialog.findViewById(R.id.screen_2).setOnClickListener(screenClickListener);
        dialog.findViewById(R.id.screen_3).setOnClickListener(screenClickListener);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

    }

    public void setDialogListener(DialogListener listener) {
        this.listener = listener;
    }

    /**
     * Dialog base that reports show and dismiss to the outer class's listener.
     */
    class MyDialog extends Dialog {

        public boolean dismissOnTouch = true;

        /**
         * Decides whether an unhandled up or cancel closes the dialog; here it always does.
         */
        protected boolean shouldDismissOnTouch(MotionEvent ev) {
            return true;
        }

        public MyDialog(Context context) {
            super(context, R.style.Theme_dialog_menu);
        }

        @Override
        public void dismiss() {

            super.dismiss();
            if (listener != null) {
                listener.onDialogDismiss(this);
            }
        }

        /**
         * Only touches that no view handled can dismiss, and only on the up or cancel that ends
         * the gesture.
         */
        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            boolean handle = super.dispatchTouchEvent(ev);
            if (!handle) {
                if (ev.getAction() == MotionEvent.ACTION_CANCEL || ev.getAction() == MotionEvent.ACTION_UP) {
                    if (shouldDismissOnTouch(ev)) {
                        this.dismiss();
                    }
                }
            }
            return handle;
        }

        @Override
        protected void onStart() {
            super.onStart();
        }

        @Override
        public void show() {
            // The system bar helpers run both before and after the window appears, and the
            // listener is told last.
            SystemBarUtils.beforeDialogShow(this.getWindow());
            super.show();
            SystemBarUtils.afterDialogShow(this.getWindow());
            if (listener != null) {
                listener.onDialogShow(this);
            }
        }
    }

    /**
     * Its dismiss and show first run MyDialog's versions, which notify the outer listener, and
     * then notify this class's own listener field.
     */
    private class DlnaDialog extends MyDialog {

        DialogListener listener;

        @Override
        public void dismiss() {
            super.dismiss();
            if (null != listener) {
                listener.onDialogDismiss(this);
            }
        }

        @Override
        public void show() {
            super.show();
            if (null != listener) {
                listener.onDialogShow(this);
            }
        }

        protected DlnaDialog() {
            super(null);
        }
    }

    /**
     * Set through setDialogListener and called from MyDialog's show and dismiss.
     */
    public interface DialogListener {
        void onDialogShow(Dialog dialog);

        void onDialogDismiss(Dialog dialog);
    }

}
