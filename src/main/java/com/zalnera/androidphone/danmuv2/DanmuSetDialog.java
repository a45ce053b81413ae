/*
 * Builds a danmu settings dialog with four choices: position (full screen or top), overlap,
 * opacity and text size. Each control reads its starting state from AppPreferences. On a change it
 * restyles its own options, saves the new value, tells the PlayerController passed to setListener
 * if there is one, and updates the DanmuExpView preview so the effect shows before the dialog
 * closes. A default button replays the clicks of one option in each pair and resets opacity to the
 * maximum. A touch that nothing inside the dialog handles closes the dialog when the gesture ends.
 */
package com.zalnera.androidphone.danmuv2;

import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zalnera.android.data.settings.AppPreferences;
import com.zalnera.android.util.SystemBarUtils;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.danmuv2.Views.DanmuExpView;
import com.zalnera.androidphone.ui.videoplayer.layout.controller.PlayerController;

public class DanmuSetDialog extends Dialog {
    /**
     * Optional: every callback checks it for null, so until setListener is called the dialog saves
     * settings and updates the preview only.
     */
    private PlayerController listener;

    public DanmuSetDialog(Context context) {
        super(context, R.style.Theme_dialog_menu);
        setupViews();
    }

    private void setupViews() {
        setContentView(R.layout.danmu_settings);
        setCanceledOnTouchOutside(true);

        final DanmuExpView expView = (DanmuExpView) findViewById(R.id.danmu_exp);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) expView.getLayoutParams();
        int h = lp.height;
        int w = lp.width;
        int screenHeight = getContext().getResources().getDisplayMetrics().heightPixels;
        int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        // The preview keeps the screen's aspect ratio at 36% of the short side. On a 1080x1920
        // portrait screen, h = 388 (1080 * 0.36 = 388.8, truncated) and w = 1920 * 388 / 1080 =
        // 689.
        if (screenHeight > screenWidth) {
            h = (int) (screenWidth * 0.36);
            w = (int) (((float) screenHeight) * h / screenWidth);
        } else {
            h = (int) (screenHeight * 0.36);
            w = (int) (((float) screenWidth) * h / screenHeight);
        }
        lp.height = h;
        lp.width = w;
        expView.setLayoutParams(lp);
        expView.setHeight(h);

        final TextView fullScreenView = (TextView) findViewById(R.id.danmu_full_screen);
        final TextView topScreenView = (TextView) findViewById(R.id.danmu_top_screen);
        // A stored position of 0 highlights full screen, and any other value highlights top. The
        // selected option is blue on the highlight drawable, and the other is white on
        // transparent.
        if (AppPreferences.getDanmuPos(getContext()) == 0) {
            fullScreenView.setTextColor(0xFF009BEF);
            fullScreenView.setBackgroundResource(R.drawable.danmu_set_select_bg);
            topScreenView.setTextColor(0xFFFFFFFF);
            topScreenView.setBackgroundResource(R.drawable.transparent);
        } else {
            topScreenView.setTextColor(0xFF009BEF);
            topScreenView.setBackgroundResource(R.drawable.danmu_set_select_bg);
            fullScreenView.setTextColor(0xFFFFFFFF);
            fullScreenView.setBackgroundResource(R.drawable.transparent);
        }
        // Each click handler runs in the same order: restyle both options, save the value, notify
        // the listener, then update the preview. The default button relies on these handlers doing
        // all four.
        fullScreenView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fullScreenView.setTextColor(0xFF009BEF);
                fullScreenView.setBackgroundResource(R.drawable.danmu_set_select_bg);
                topScreenView.setTextColor(0xFFFFFFFF);
                topScreenView.setBackgroundResource(R.drawable.transparent);
                AppPreferences.setDanmuPos(getContext(), 0);
                if (listener != null) {
                    listener.setDanmuPos(0);
                }
                expView.setPosition(0);
            }
        });
        topScreenView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                topScreenView.setTextColor(0xFF009BEF);
                topScreenView.setBackgroundResource(R.drawable.danmu_set_select_bg);
                fullScreenView.setTextColor(0xFFFFFFFF);
                fullScreenView.setBackgroundResource(R.drawable.transparent);
                AppPreferences.setDanmuPos(getContext(), 1);
                if (listener != null) {
                    listener.setDanmuPos(1);
                }
                expView.setPosition(1);
            }
        });

        final TextView overlapText = (TextView) findViewById(R.id.danmu_overlap);
        final TextView noOverlapText = (TextView) findViewById(R.id.danmu_no_overlap);
        // isDanmuSingle true shows the overlap option as selected. The overlap button stores true
        // and the no-overlap button stores false.
        if (AppPreferences.isDanmuSingle(getContext())) {
            overlapText.setTextColor(0xFF009BEF);
            overlapText.setBackgroundResource(R.drawable.danmu_set_select_bg);
            noOverlapText.setTextColor(0xFFFFFFFF);
            noOverlapText.setBackgroundResource(R.drawable.transparent);
        } else {
            overlapText.setTextColor(0xFFFFFFFF);
            overlapText.setBackgroundResource(R.drawable.transparent);
            noOverlapText.setTextColor(0xFF009BEF);
            noOverlapText.setBackgroundResource(R.drawable.danmu_set_select_bg);
        }
        overlapText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                overlapText.setTextColor(0xFF009BEF);
                overlapText.setBackgroundResource(R.drawable.danmu_set_select_bg);
                noOverlapText.setTextColor(0xFFFFFFFF);
                noOverlapText.setBackgroundResource(R.drawable.transparent);
                AppPreferences.setDanmuSingle(getContext(), true);
                if (listener != null) {
                    listener.setDanmuFilter(true);
                }
                expView.setOverlap(true);
            }
        });
        noOverlapText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                overlapText.setTextColor(0xFFFFFFFF);
                overlapText.setBackgroundResource(R.drawable.transparent);
                noOverlapText.setTextColor(0xFF009BEF);
                noOverlapText.setBackgroundResource(R.drawable.danmu_set_select_bg);
                AppPreferences.setDanmuSingle(getContext(), false);
                if (listener != null) {
                    listener.setDanmuFilter(false);
                }
                expView.setOverlap(false);
            }
        });
        final SeekBar seekBar = (SeekBar) findViewById(R.id.danmu_seekbar);
        final TextView progressText = (TextView) findViewById(R.id.danmu_seekbar_progress);
        int progress = AppPreferences.getDanmuOpacity(getContext());
        // The stored progress is offset by 25 so the lowest opacity never reaches zero.
        seekBar.setMax(230);
        seekBar.setProgress(progress);
        // The percentage shown is (progress + 25) / 255. Progress 0 shows 10% (25 * 100 / 255 =
        // 9.8, rounded) and progress 230 shows 100%.
        progressText.setText((int) Math.round((progress + 25) * 100.0 / (seekBar.getMax() + 25)) + "%");
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (listener != null) {
                    // The listener gets the offset value, 25 to 255, and the preview gets the same
                    // value as a fraction of 255; for example, progress 102 gives 127/255, about
                    // 0.5. The seek bar and the preferences hold the raw value, 0 to 230.
                    listener.setDanmuOpacity(progress + 25);
                }
                progressText.setText((int) Math.round((progress + 25) * 100.0 / (seekBar.getMax() + 25)) + "%");
                expView.setDanmuAlpha(((float) (progress + 25)) / (seekBar.getMax() + 25));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Opacity is saved only when a drag ends, so progress changes made in code are not
                // saved here.
                AppPreferences.setDanmuOpacity(getContext(), seekBar.getProgress());
            }
        });

        final TextView normalText = (TextView) findViewById(R.id.danmu_normal);
        final TextView bigText = (TextView) findViewById(R.id.danmu_big);
        int size = AppPreferences.getDanmuSize(getContext());
        // Only a stored 18 selects normal; any other stored size shows big and sets the preview to
        // 22.
        if (size == 18) {
            normalText.setTextColor(0xFF009BEF);
            normalText.setBackgroundResource(R.drawable.danmu_set_select_bg);
            bigText.setTextColor(0xFFFFFFFF);
            bigText.setBackgroundResource(R.drawable.transparent);
            expView.setSize(18);
        } else {
            bigText.setTextColor(0xFF009BEF);
            bigText.setBackgroundResource(R.drawable.danmu_set_select_bg);
            normalText.setTextColor(0xFFFFFFFF);
            normalText.setBackgroundResource(R.drawable.transparent);
            expView.setSize(22);
        }
        normalText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                normalText.setTextColor(0xFF009BEF);
                normalText.setBackgroundResource(R.drawable.danmu_set_select_bg);
                bigText.setTextColor(0xFFFFFFFF);
                bigText.setBackgroundResource(R.drawable.transparent);
                AppPreferences.setDanmuSize(getContext(), 18);
                if (listener != null) {
                    listener.setDanmuSize(18);
                }
                expView.setSize(18);
            }
        });
        bigText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bigText.setTextColor(0xFF009BEF);
                bigText.setBackgroundResource(R.drawable.danmu_set_select_bg);
                normalText.setTextColor(0xFFFFFFFF);
                normalText.setBackgroundResource(R.drawable.transparent);
                AppPreferences.setDanmuSize(getContext(), 22);
                if (listener != null) {
                    listener.setDanmuSize(22);
                }
                expView.setSize(22);
            }
        });

        TextView defaultText = (TextView) findViewById(R.id.danmu_default);
        defaultText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // performClick runs each option's click handler, so the defaults (top position, no
                // overlap, size 18) are saved and sent to the listener as well as restyled.
                topScreenView.performClick();
                noOverlapText.performClick();
                normalText.performClick();
                // A changed progress triggers onProgressChanged for the listener and preview but
                // not onStopTrackingTouch, so the next line saves the maximum explicitly.
                seekBar.setProgress(seekBar.getMax());
                AppPreferences.setDanmuOpacity(getContext(), seekBar.getMax());
            }
        });
    }

    public void setListener(PlayerController listener) {
        this.listener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // super returns false when no view consumed the event. An unhandled ACTION_UP or
        // ACTION_CANCEL then dismisses the dialog, so a tap outside any control closes it.
        boolean shouldCancel = super.dispatchTouchEvent(ev);
        if (!shouldCancel && (ev.getAction() == MotionEvent.ACTION_CANCEL || ev.getAction() == MotionEvent.ACTION_UP)) {
            dismiss();
        }
        return shouldCancel;
    }

    @Override
    public void show() {
        // The SystemBarUtils calls run on the dialog window just before and just after super.show.
        SystemBarUtils.beforeDialogShow(getWindow());
        super.show();
        SystemBarUtils.afterDialogShow(getWindow());
    }
}
