/*
 * Builds, reuses and shows the video player's popup dialogs: settings (brightness, volume, screen
 * mode, problem report), quality selection with an ad slot and VIP panels, episode, live, local
 * and download lists, a commentator list, a DLNA device picker, a capture preview, a task-prize
 * dialog and danmu settings. Each dialog is created lazily on first request and kept in a field.
 * Each show method that can find its dialog already open returns without rebuilding it. Most
 * dialogs derive from the inner MyDialog, which reports show and dismiss to the single
 * DialogListener set through setDialogListener and closes itself when a touch ends unhandled. User
 * choices go back through PlayerController, for example changeQuality, seekTo, login and
 * startPlayback.
 */
package com.zalnera.androidphone.ui.videoplayer.layout.controller;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zalnera.android.ad.AdSlot;
import com.zalnera.android.ad.callback.AdLogCallback;
import com.zalnera.android.data.account.AccountManager2;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.ad.Ad4kLoader;
import com.zalnera.android.data.feedback.FeedbackReport;
import com.zalnera.android.data.model.BoxPlay2;
import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.android.data.model.ChannelType;
import com.zalnera.android.data.model.LiveList;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.data.settings.AppPreferences;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.SystemBarUtils;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ad.layout.CommonAdWrapper;
import com.zalnera.androidphone.danmuv2.DanmuSetDialog;
import com.zalnera.androidphone.ui.guessyoulike.view.ChannelTextureView;
import com.zalnera.androidphone.ui.FeedBack.FeedbackSubmitTask;
import com.zalnera.androidphone.ui.category.CategoryWebActivity;
import com.zalnera.androidphone.ui.detail.dialog.RenderSelectListener;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.Commentator;
import com.zalnera.androidphone.ui.usercenter.task.player.PlayerTaskPrizeDialog;
import com.zalnera.androidphone.ui.videoplayer.layout.VideoDLNAWidget;
import com.zalnera.dlna.upnp.IUpnpDevice;
import com.zalnera.imageloader.AsyncImageView;

import java.io.File;
import java.util.HashMap;
import java.util.List;

/**
 * 各种对话框
 */
@SuppressLint("UseSparseArrays")
public class PlayerMenuUtil {
    /**
     * Receives the user's choices: screen mode, quality change, VIP and login requests, and
     * playback resume after the capture and task-prize dialogs close.
     */
    private final PlayerController playerControl;
    /**
     * Used as an Activity in several places (window brightness, the ad slot), so callers are
     * expected to pass the hosting Activity.
     */
    private Context context;
    /**
     * Built once with the player_settings layout; showSettingsDialog re-binds its values and
     * listeners on every later show.
     */
    private MyDialog settingsDialog;
    /**
     * Built once with the player_quality_select layout and re-bound on each showQualityDialog
     * call. It is package-visible rather than private.
     */
    MyDialog qualityDialog;
    /**
     * One dialog is shared by the detail, live, local, video-list and download menus. Whichever
     * method creates it first fixes its class: createListDialog builds a ListMenuDialog, the
     * others build a plain MyDialog. Later calls reuse that instance and only swap its content
     * view.
     */
    MyDialog listDialog;
    /**
     * Has its content set to player_dlna_view on every showDlnaDialog call, so a fresh
     * VideoDLNAWidget is found each time.
     */
    private MyDialog dlnaDialog;
    private MyDialog sportsDialog;
    private CaptureImageDialog captureDialog;
    private PlayerTaskPrizeDialog taskPrizeDialog;

    /**
     * Fetched from the context on the first settings show and reused by the volume seek bar
     * listener.
     */
    private AudioManager audioManager;

    /**
     * Text of the selected report reason. It is sent by the commit button and reset to the first
     * reason each time the settings dialog opens.
     */
    private String reportReason;
    /**
     * Shared by every MyDialog-based dialog. MyDialog reads this outer field in show and dismiss,
     * so one listener hears about settings, quality, list, sports and DLNA dialogs alike.
     */
    private DialogListener dialogListener;
    private DanmuSetDialog danmuDialog;

    public PlayerMenuUtil(PlayerController playerControl, Context context) {
        this.playerControl = playerControl;
        this.context = context;
    }

    /**
     * Report reason buttons in display order. Index 0 is the default that selectReportReason picks
     * when the dialog opens.
     */
    private int[] reportReasonIds = new int[]{
            R.id.report_reason_0, R.id.report_reason_1, R.id.report_reason_2,
            R.id.report_reason_3, R.id.report_reason_4, R.id.report_reason_5
    };
    /**
     * Screen mode buttons. applyScreenMode maps them to stored modes: screen_1 to 3, screen_2 to
     * 0, screen_3 to 4.
     */
    private int[] screenIds = new int[]{R.id.screen_1, R.id.screen_2, R.id.screen_3};
    /**
     * A single listener serves the two tab headers, the screen mode buttons and the report reason
     * buttons, and tells them apart by view id.
     */
    private View.OnClickListener tabClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Looked up on every click because the settings dialog view is created lazily and only
            // exists after showSettingsDialog has run.
            TextView tabSetting = (TextView) settingsDialog.findViewById(R.id.player_setting);
            TextView tabReport = (TextView) settingsDialog.findViewById(R.id.player_report);

            // The two tab cases switch which panel (ll_setting or ll_report) is visible, and the
            // header selection state records the active tab.
            switch (v.getId()) {
                case R.id.player_setting:
                    tabSetting.setSelected(true);
                    tabReport.setSelected(false);
                    settingsDialog.findViewById(R.id.ll_setting).setVisibility(View.VISIBLE);
                    settingsDialog.findViewById(R.id.ll_report).setVisibility(View.GONE);
                    break;

                case R.id.player_report:
                    tabReport.setSelected(true);
                    tabSetting.setSelected(false);
                    settingsDialog.findViewById(R.id.ll_setting).setVisibility(View.GONE);
                    settingsDialog.findViewById(R.id.ll_report).setVisibility(View.VISIBLE);
                    break;

                default:

                    // 点击设置
                    if (tabSetting.isSelected()) {
                        // Screen buttons and reason buttons fall into the same default case. The
                        // selected tab decides how the id is read, so a click here counts as a
                        // screen mode change only while the settings tab is active.
                        applyScreenMode(v, true);
                    } else {
                        // With the report tab active, the id is treated as a report reason.
                        selectReportReason(v.getId());
                    }

            }

        }
    };

    /**
     * Marks the reason whose id matches and clears the rest, copying the matching button's text
     * into reportReason. If no id matches, every reason is deselected and reportReason keeps its
     * old value.
     */
    private void selectReportReason(int id) {
        for (int i = 0; i < reportReasonIds.length; i++) {
            TextView reason = (TextView) settingsDialog.findViewById(reportReasonIds[i]);
            if (id != reportReasonIds[i]) {
                reason.setSelected(false);
            } else {
                reason.setSelected(true);
                reportReason = reason.getText().toString();
            }
        }
    }

    /**
     * Highlights the chosen screen button with blue text and a blue stroke, and resets the other
     * two to white with no background. Then it turns the button id into a mode number: screen_1
     * gives 3, screen_2 gives 0, screen_3 gives 4, and any other id gives 0.
     */
    private void applyScreenMode(View v, boolean toast) {
        for (int i = 0; i < screenIds.length; i++) {
            if (v.getId() != screenIds[i]) {
                TextView s = (TextView) settingsDialog.findViewById(screenIds[i]);
                s.setTextColor(Color.WHITE);
                s.setBackgroundColor(0);
            } else {
                TextView s = (TextView) settingsDialog.findViewById(screenIds[i]);
                s.setTextColor(0xFF009BEF);
                s.setBackgroundResource(R.drawable.round_blue_stroke);
            }
        }

        int screen = 0;
        if (v.getId() == R.id.screen_1) {
            screen = 3;
        } else if (v.getId() == R.id.screen_2) {
            screen = 0;
        } else if (v.getId() == R.id.screen_3) {
            screen = 4;
        }
        // Set to false when only the stored mode is being shown on open, so the highlight is drawn
        // without writing preferences or touching the player. Set to true on a user click, which
        // stores the mode and passes it to playerControl.seekTo.
        if (toast) {
            AppPreferences.setPlayScreen(context, screen);
            playerControl.seekTo(screen);
        }
    }

    /**
     * Creates listDialog as a ListMenuDialog; see the note on the field.
     */
    private void createListDialog() {
        listDialog = new ListMenuDialog(this, context);
    }

    /**
     * Returns at once if the dialog is already showing. Otherwise it syncs the brightness and
     * volume bars to the current window and system values, restores the saved screen mode, resets
     * both tabs and the report reason, and shows the dialog. The report commit sends videoId,
     * title and reportReason.
     */
    public void showSettingsDialog(final long videoId, final String title, final VolumeListener volumeListener) {

        if (settingsDialog == null) {
            settingsDialog = new SettingsMenuDialog(this, context);
            settingsDialog.setContentView(R.layout.player_settings);
        } else {
            if (settingsDialog.isShowing()) {
                return;
            }
        }

        // The bar uses the 0 to 255 scale of the system brightness setting, so window values in
        // 0.0 to 1.0 are multiplied by 255.
        final SeekBar lightSeekbar = (SeekBar) settingsDialog.findViewById(R.id.light_seekbar);
        lightSeekbar.setMax(255);
        // The cast assumes the context is an Activity. The brightness listener below checks with
        // instanceof, but this line does not.
        WindowManager.LayoutParams localLayoutParams = ((Activity) context).getWindow()
                .getAttributes();
        // Stays at -1 if both the window and the system lookup give nothing, and then the bar
        // keeps its previous progress.
        int currentBrightness = -1;
        // A negative window brightness means the window follows the system setting, so the system
        // value is read instead. Otherwise the override is copied to the dialog window too, for
        // example 0.5 becomes progress 127.
        if (localLayoutParams.screenBrightness >= 0) {
            currentBrightness = (int) (localLayoutParams.screenBrightness * 255);
            settingsDialog.getWindow().getAttributes().screenBrightness = localLayoutParams.screenBrightness;
        } else {
            // Any failure of the settings lookup is swallowed and leaves currentBrightness at -1.
            try {
                currentBrightness = Settings.System.getInt(context.getContentResolver(),
                        Settings.System.SCREEN_BRIGHTNESS);
            } catch (Exception e) {

            }
        }
        if (currentBrightness >= 0) {
            lightSeekbar.setProgress(currentBrightness);
        }
        lightSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is held at 10 or more, so the screen never goes fully dark: 10 / 255 is
                // about 0.039. Progress 128 gives about 0.502.
                if (progress < 10) {
                    progress = 10;
                }
                // The dialog window and the Activity window both get the new brightness. The
                // dialog sits on top, so without its own value it would not reflect the change.
                WindowManager.LayoutParams lp = settingsDialog.getWindow().getAttributes();
                lp.screenBrightness = progress / 255.0f;
                settingsDialog.getWindow().setAttributes(lp);
                if (context instanceof Activity) {
                    WindowManager.LayoutParams attr = ((Activity) context).getWindow().getAttributes();
                    attr.screenBrightness = lp.screenBrightness;
                    ((Activity) context).getWindow().setAttributes(attr);
                }
            }
        });

        if (audioManager == null) {
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }
        // The bar spans the music stream's own range, so progress maps straight to volume steps.
        final int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        SeekBar voiceSeekbar = (SeekBar) settingsDialog.findViewById(R.id.voice_seekbar);
        voiceSeekbar.setMax(maxVolume);
        voiceSeekbar.setProgress(currentVolume);
        voiceSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
                if (volumeListener != null) {
                    // Reports volume as a percentage using integer division: with a maximum of 15,
                    // progress 7 gives 700 / 15 = 46.
                    volumeListener.onVolumeChanged((progress * 100) / maxVolume);
                }
            }
        });

        // 设置默认值
        int screen = AppPreferences.getPlayScreen(context);
        // Maps the stored mode back to a button: 3 is screen_1, 0 is screen_2, 4 is screen_3. Any
        // other stored value falls back to screen_2.
        int id = R.id.screen_2;
        if (screen == 3) {
            id = R.id.screen_1;
        } else if (screen == 0) {
            id = R.id.screen_2;
        } else if (screen == 4) {
            id = R.id.screen_3;
        }

        // Passes false so that reopening the dialog only redraws the highlight and does not store
        // or apply the mode again.
        applyScreenMode(settingsDialog.findViewById(id), false);
        // Listeners are attached on every show. This is harmless because setOnClickListener
        // replaces the previous listener.
        settingsDialog.findViewById(R.id.screen_1).setOnClickListener(tabClickListener);
        settingsDialog.findViewById(R.id.screen_2).setOnClickListener(tabClickListener);
        settingsDialog.findViewById(R.id.screen_3).setOnClickListener(tabClickListener);

        settingsDialog.findViewById(R.id.player_setting).setOnClickListener(tabClickListener);
        settingsDialog.findViewById(R.id.player_setting).setSelected(true);

        settingsDialog.findViewById(R.id.player_report).setOnClickListener(tabClickListener);
        settingsDialog.findViewById(R.id.player_report).setSelected(false);

        settingsDialog.findViewById(R.id.report_reason_0).setOnClickListener(tabClickListener);
        settingsDialog.findViewById(R.id.report_reason_0).setSelected(true);

        settingsDialog.findViewById(R.id.report_reason_1).setOnClickListener(tabClickListener);
        settingsDialog.findViewById(R.id.report_reason_2).setOnClickListener(tabClickListener);
        settingsDialog.findViewById(R.id.report_reason_3).setOnClickListener(tabClickListener);
        settingsDialog.findViewById(R.id.report_reason_4).setOnClickListener(tabClickListener);
        settingsDialog.findViewById(R.id.report_reason_5).setOnClickListener(tabClickListener);

        // Submits the report on a FeedbackSubmitTask, then shows the success toast and closes the
        // dialog right away without waiting for the task's result.
        settingsDialog.findViewById(R.id.report_commit).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                new FeedbackSubmitTask(context).execute(FeedbackReport.create(context, String.valueOf(videoId), title, reportReason));
                String msg = context.getResources().getString(R.string.player_report_commit_success);
                ToastUtil.showShortMsg(context, msg);
                settingsDialog.dismiss();
            }
        });

        // Every open starts on the settings tab, whichever tab was active when the dialog was last
        // closed.
        settingsDialog.findViewById(R.id.ll_setting).setVisibility(View.VISIBLE);
        settingsDialog.findViewById(R.id.ll_report).setVisibility(View.GONE);

        // Resets the report choice to the first reason. This also sets reportReason, so a commit
        // with no explicit choice sends that first reason.
        selectReportReason(reportReasonIds[0]);
        // Touching outside also closes the dialog, besides MyDialog's own unhandled-touch
        // dismissal.
        settingsDialog.setCanceledOnTouchOutside(true);
        settingsDialog.show();
    }

    /**
     * Shows the commentators in a plain MyDialog that is reused across calls but rebuilt on each
     * show. A tap passes the row view, tagged with its Commentator, to the caller's listener and
     * then closes the dialog.
     */
    public void showSportsListDialog(final View.OnClickListener l, List<Commentator> items, long currentId) {
        if (sportsDialog == null) {
            sportsDialog = new MyDialog(context);
        } else {
            if (sportsDialog.isShowing()) {
                return;
            }
        }

        // The centring wrapper keeps the fixed-width list in the middle of the dialog window.
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER);
        ListView list = new ListView(context);
        list.setCacheColorHint(0x00000000);
        list.setSelector(new ColorDrawable(0x00000000));//选中时背景
        list.setDivider(new ColorDrawable(0x00000000));//不要横线
        list.setVerticalScrollBarEnabled(false);
        // The divider is transparent and 30dp tall, so it serves only as spacing between rows.
        list.setDividerHeight((int) (context.getResources().getDisplayMetrics().density * 30));
        list.setAdapter(new SportsListAdapter(context, items, currentId));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                l.onClick(arg1);
                sportsDialog.dismiss();
            }
        });
        // The list is 200dp wide; its height follows the rows.
        layout.addView(list, new LinearLayout.LayoutParams((int) (context.getResources().getDisplayMetrics().density * 200), LinearLayout.LayoutParams.WRAP_CONTENT));
        sportsDialog.setContentView(layout);
        sportsDialog.show();
    }

    /**
     * Builds rows for the commentator list. Each row holds one centred name and is highlighted
     * when its videoId equals the id passed in as current.
     */
    private static class SportsListAdapter extends BaseAdapter {
        private List<Commentator> items;
        private Context context;
        private int padding;
        private int itemHeight;
        private long selectedId;

        /**
         * Row height is 28dp and side padding 10dp, both converted to pixels once using the screen
         * density.
         */
        SportsListAdapter(Context context, List<Commentator> items, long currentId) {
            this.items = items;
            this.context = context;
            this.selectedId = currentId;
            itemHeight = (int) (28 * context.getResources().getDisplayMetrics().density);
            padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        }

        public Commentator getEntry(int arg0) {
            return items.get(arg0);
        }

        @Override
        public int getCount() {
            // A null list is treated as empty, so the dialog just shows no rows.
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int arg0) {
            return getEntry(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(int arg0, View arg1, ViewGroup arg2) {
            // A new row is inflated by hand on every call; the recycled view in arg1 is not
            // reused.
            Commentator item = getEntry(arg0);
            LinearLayout layout = new LinearLayout(context);
            layout.setGravity(Gravity.CENTER);
            TextView text = new TextView(context);
            text.setPadding(padding, 0, padding, 0);
            text.setText(item.commentatorName);
            text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            text.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, itemHeight));
            text.setSingleLine();
            text.setGravity(Gravity.CENTER);
            // Comparing videoId with the current id picks the highlighted row. If nothing matches,
            // every row is white.
            if (item.videoId == selectedId) {
                text.setTextColor(0xFF009BEF);
                text.setBackgroundResource(R.drawable.round_blue_stroke);
            } else {
                text.setTextColor(Color.WHITE);
                text.setBackgroundResource(0);
            }
            layout.addView(text);
            // The Commentator is stored as the row's tag so the caller's click listener can read
            // it from the clicked view.
            layout.setTag(item);
            return layout;
        }
    }

    /**
     * Kept for the life of this object and handed to each detail menu build, so data stored in it
     * survives between openings.
     */
    private HashMap<Long, String> titleCache = new HashMap<Long, String>();

    /**
     * Does nothing for null detail data or while the list dialog is open. The view comes from
     * EpisodeSelector, and the dialog is shown only when a view is returned.
     */
    public void showChannelDetailMenu(final ChannelDetailInfo detailInfo, final boolean isLandScape, final long id, final AdapterView.OnItemClickListener listener) {
        if (detailInfo == null)
            return;
        if (listDialog == null) {
            createListDialog();
        } else {
            if (listDialog.isShowing()) {
                return;
            }
        }
        // In landscape the flag is set to false, asking the dialog not to close on outside
        // touches. In portrait it is set to true.
        listDialog.setDismissOnOutsideTouch(!isLandScape);
        // The dialog is passed in as well, which lets the built view act on the dialog, for
        // example to close it.
        View view = new EpisodeSelector().buildDetailView(detailInfo, context, id, isLandScape, titleCache, listener, listDialog);
        if (view != null) {
            listDialog.setContentView(view);
            listDialog.show();
        }
    }

    /**
     * Reuses the shared list dialog, building a plain MyDialog if none exists yet.
     */
    public void showLiveMenu(LiveList.LiveVideo target, String id) {
        if (listDialog == null) {
            listDialog = new MyDialog(context);
        } else {
            if (listDialog.isShowing()) {
                return;
            }
        }
        // Unlike the other list menus, the dialog is shown even when no view is returned, and then
        // it keeps whatever content it had before.
        View view = new LiveBookingPanel(target, context, id).createView();
        if (view != null) {
            listDialog.setContentView(view);
        }
        listDialog.show();
    }

    /**
     * Returns early if the item or its cursor is null, since the episode list is built from that
     * cursor.
     */
    public void showLocalPlayMenu(ChannelTextureView.LocalPlayItem item, final AdapterView.OnItemClickListener listener) {
        if (item == null || item.getCursor() == null)
            return;
        if (listDialog == null) {
            listDialog = new MyDialog(context);
        } else {
            if (listDialog.isShowing()) {
                return;
            }
        }
        View view = new EpisodeSelector().buildLocalView(context, item, listener);
        if (view != null) {
            listDialog.setContentView(view);
            listDialog.show();
        }
    }

    /**
     * Builds the device picker on a DlnaDialog. Choosing a device forwards it to the caller's
     * listener, if there is one, and closes the dialog.
     */
    public void showDlnaDialog(final RenderSelectListener listener) {
        if (dlnaDialog == null) {
            dlnaDialog = new DlnaDialog(context);
        } else {
            if (dlnaDialog.isShowing()) {
                return;
            }
        }
        dlnaDialog.setContentView(R.layout.player_dlna_view);
        // Looked up again after each setContentView, because that call replaces the widget with a
        // new instance.
        final VideoDLNAWidget widget = (VideoDLNAWidget) dlnaDialog.findViewById(R.id.dlna_root);
        widget.setOnDmcViewDismiss(new RenderSelectListener() {
            @Override
            public void onDeviceSelected(IUpnpDevice device) {
                if (listener != null)
                    listener.onDeviceSelected(device);
                dlnaDialog.dismiss();
            }
        });
        ((DlnaDialog) dlnaDialog).setDialogListener(new DialogListener() {
            @Override
            public void onShow(Dialog dialog) {
                widget.registerObservers();
            }

            @Override
            public void onDismiss(Dialog dialog) {
                widget.unregisterObservers();
            }
        });
        // The widget's observers are registered in the DlnaDialog onShow callback set just above
        // and removed on dismiss, so they are active only while the picker is visible. That
        // callback has to be in place before show is called.
        widget.refresh();
        dlnaDialog.show();
    }

    /**
     * Replaces any earlier listener; only one is held at a time.
     */
    public void setDialogListener(DialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    /**
     * The dialog is built once, with the first file. Later calls swap the file with setFile.
     * Closing it resumes playback.
     */
    public void showCaptureDialog(File file) {
        if (captureDialog == null) {
            captureDialog = new CaptureImageDialog(context, file, new CaptureImageDialog.DismissListener() {

                @Override
                public void onDismiss() {
                    playerControl.startPlayback();
                }
            });
        }
        // When the dialog is already showing, the new file is ignored.
        if (!captureDialog.isShowing()) {
            captureDialog.setFile(file);
            captureDialog.show();
        }
    }

    /**
     * Returns early for a null or empty list, so no empty menu is ever shown.
     */
    public void showVideoListMenu(final List<Video> videos, final long id, final AdapterView.OnItemClickListener l) {
        if (videos == null || videos.isEmpty())
            return;
        if (listDialog == null) {
            createListDialog();
        } else {
            if (listDialog.isShowing()) {
                return;
            }
        }
        View view = new EpisodeSelector().buildVideoListView(context, videos, id, l, listDialog);
        if (view != null) {
            listDialog.setContentView(view);
            listDialog.show();
        }
    }

    /**
     * Accepts an empty list, but not null. The current entry is matched by file name to pick the
     * starting position.
     */
    public void showDownloadListMenu(final List<DownloadInfo> downloadInfos, final DownloadInfo current, final AdapterView.OnItemClickListener l) {
        if (downloadInfos == null)
            return;
        if (listDialog == null) {
            listDialog = new MyDialog(context);
        } else {
            if (listDialog.isShowing()) {
                return;
            }
        }
        // Stays 0 if there is no current entry or no name matches. With duplicates the last match
        // wins: names a, b, a with current a give index 2.
        int index = 0;
        if (current != null && current.mFileName != null) {
            for (int i = 0; i < downloadInfos.size(); i++) {
                if (current.mFileName.equals(downloadInfos.get(i).mFileName)) {
                    index = i;
                }
            }
        }
        View view = new EpisodeSelector().buildDownloadView(context, downloadInfos, index, l);
        if (view != null) {
            listDialog.setContentView(view);
            listDialog.show();
        }
    }

    /**
     * Checks only the settings, danmu, quality, list and DLNA dialogs. The sports, capture and
     * task-prize dialogs are not included.
     */
    public boolean isAnyDialogShowing() {
        return (settingsDialog != null && settingsDialog.isShowing()) ||
                (danmuDialog != null && danmuDialog.isShowing()) ||
                (qualityDialog != null && qualityDialog.isShowing()) ||
                (listDialog != null && listDialog.isShowing())
                || (dlnaDialog != null && dlnaDialog.isShowing());
    }

    public void dismissAllDialogs() {
        // The danmu dialog is closed only when the settings dialog was not the one showing. Every
        // other dialog is checked on its own.
        if (settingsDialog != null && settingsDialog.isShowing()) {
            settingsDialog.dismiss();
        } else if (danmuDialog != null && danmuDialog.isShowing()) {
            danmuDialog.dismiss();
        }
        if (qualityDialog != null && qualityDialog.isShowing()) {
            qualityDialog.dismiss();
        }
        if (listDialog != null && listDialog.isShowing()) {
            listDialog.dismiss();
        }

        if (dlnaDialog != null && dlnaDialog.isShowing()) {
            dlnaDialog.dismiss();
        }

        if (sportsDialog != null && sportsDialog.isShowing()) {
            sportsDialog.dismiss();
        }

        if (captureDialog != null && captureDialog.isShowing()) {
            captureDialog.dismiss();
        }

        if (taskPrizeDialog != null && taskPrizeDialog.isShowing()) {
            taskPrizeDialog.dismiss();
        }
    }

    /**
     * The danmu dialog is created once, with playerControl as its listener, and then just shown
     * again.
     */
    public void showDanmuSetDialog() {
        if (danmuDialog == null) {
            danmuDialog = new DanmuSetDialog(context);
            danmuDialog.setListener(playerControl);
        } else {
            if (danmuDialog.isShowing()) {
                return;
            }
        }
        danmuDialog.show();
    }

    /**
     * Built once. On each show it is refreshed first, so its content is current, and when it
     * closes playback resumes if a controller is set.
     */
    public void showTaskPrizeDialog() {
        if (taskPrizeDialog == null) {
            taskPrizeDialog = new PlayerTaskPrizeDialog(context, new PlayerTaskPrizeDialog.DismissListener() {
                @Override
                public void onDismiss() {
                    if (playerControl != null) {
                        playerControl.startPlayback();
                    }
                }
            });
        }
        if (!taskPrizeDialog.isShowing()) {
            taskPrizeDialog.refresh();
            taskPrizeDialog.show();
        }
    }

    /**
     * Lets callers check the prize dialog separately, since isAnyDialogShowing does not look at
     * it.
     */
    public boolean isTaskPrizeShowing() {
        return taskPrizeDialog != null && taskPrizeDialog.isShowing();
    }

    /**
     * Does nothing without play data from the controller. Otherwise it resets the ad slot, shows
     * or hides each quality row based on the play data, highlights the quality matching the
     * playback state, and binds one click handler that either opens a VIP or dubi panel or
     * switches quality.
     */
    public void showQualityDialog() {
        final BoxPlay2 play = playerControl.getBoxPlay();
        if (play != null) {
            if (qualityDialog == null) {
                qualityDialog = new QualityMenuDialog(this, context);
                qualityDialog.setContentView(R.layout.player_quality_select);

            } else {
                if (qualityDialog.isShowing()) {
                    return;
                }
            }

            // Hidden by default, and shown again only for non-VIP users with an Activity context.
            CommonAdWrapper quality_ad = (CommonAdWrapper) qualityDialog.findViewById(R.id.quality_ad);
            quality_ad.setVisibility(View.GONE);
            // The ad is stopped and reset before init so that reopening the dialog does not stack
            // a second ad session on the old one.
            if (context != null && context instanceof Activity && !AccountManager2.isVip(context)) {
                quality_ad.stopAd(0);
                quality_ad.resetAd();
                quality_ad.setVisibility(View.VISIBLE);
                // Opening the ad's web page closes the quality dialog.
                quality_ad.initAd((Activity) context, new AdSlot("500087"), new AdLogCallback() {
                    @Override
                    public void onShowAdWebView() {
                        super.onShowAdWebView();
                        qualityDialog.dismiss();
                    }
                }, null);
                quality_ad.startAd();
            }

            // Quality codes to show: slot 0 holds the first level, and 1, 2, 3 and 22 follow. When
            // the play has no file item 0 but has item 5, code 5 takes slot 0's place.
            int[] ftvalues = new int[]{0, 1, 2, 3, 22};
            if (play.getFileItem(0) == null && play.getFileItem(5) != null) {
                ftvalues = new int[]{5, 1, 2, 3, 22};
            }

            final TextView ft0 = (TextView) qualityDialog.findViewById(R.id.ft_0);
            final TextView ft1 = (TextView) qualityDialog.findViewById(R.id.ft_1);
            final TextView ft2 = (TextView) qualityDialog.findViewById(R.id.ft_2);
            final TextView ft3 = (TextView) qualityDialog.findViewById(R.id.ft_3);
            final TextView ft4 = (TextView) qualityDialog.findViewById(R.id.ft_4);
            final ImageView ft4img = (ImageView) qualityDialog.findViewById(R.id.ft_4img);

            // The current playback state is compared against each quality code to decide which
            // button is highlighted.
            final int ft = playerControl.getPlaybackState();
            // Each handled code shows its row only when play.getItem returns an entry, and tags
            // its button with the code so the click handler can read it. Codes 0 and 5 share the
            // ft_0 row; code 22 matches none of these branches.
            for (int item : ftvalues) {
                BoxPlay2.Channel.Item i = play.getItem(item);
                if (item == 0 || item == 5) {
                    if (i == null) {
                        qualityDialog.findViewById(R.id.ft_0layout).setVisibility(View.GONE);
                    } else {
                        qualityDialog.findViewById(R.id.ft_0layout).setVisibility(View.VISIBLE);
                    }
                    if (ft == item) {
                        ft0.setTextColor(0xFF009BEF);
                        ft0.setBackgroundResource(R.drawable.round_blue_stroke);
                    } else {
                        ft0.setTextColor(Color.WHITE);
                        ft0.setBackgroundColor(0);
                    }
                    ft0.setTag(item);
                } else if (item == 1) {
                    if (i == null) {
                        qualityDialog.findViewById(R.id.ft_1layout).setVisibility(View.GONE);
                    } else {
                        qualityDialog.findViewById(R.id.ft_1layout).setVisibility(View.VISIBLE);
                    }
                    ft1.setTag(item);
                    if (ft == item) {
                        ft1.setTextColor(0xFF009BEF);
                        ft1.setBackgroundResource(R.drawable.round_blue_stroke);
                    } else {
                        ft1.setTextColor(Color.WHITE);
                        ft1.setBackgroundColor(0);
                    }
                } else if (item == 2) {
                    if (i == null) {
                        qualityDialog.findViewById(R.id.ft_2layout).setVisibility(View.GONE);
                    } else {
                        qualityDialog.findViewById(R.id.ft_2layout).setVisibility(View.VISIBLE);
                    }
                    ft2.setTag(item);
                    if (ft == item) {
                        ft2.setTextColor(0xFF009BEF);
                        ft2.setBackgroundResource(R.drawable.round_blue_stroke);
                    } else {
                        ft2.setTextColor(Color.WHITE);
                        ft2.setBackgroundColor(0);
                    }
                } else if (item == 3) {
                    // Code 3's row also controls the ft_5 promotion row: it is hidden along with
                    // code 3 when code 3 is missing.
                    if (i == null) {
                        qualityDialog.findViewById(R.id.ft_3layout).setVisibility(View.GONE);
                        qualityDialog.findViewById(R.id.ft_5layout).setVisibility(View.GONE);
                    } else {
                        // Loaded only when code 3 exists. A null result hides the promotion row.
                        final Ad4kLoader.Ad4kInfo ad4kInfo = Ad4kLoader.load4kAd(context);
                        qualityDialog.findViewById(R.id.ft_3layout).setVisibility(View.VISIBLE);
                        View ft_5layout = qualityDialog.findViewById(R.id.ft_5layout);
                        // The promotion row appears only outside full screen and only when
                        // promotion data loaded.
                        if (!playerControl.isFullScreen() && ad4kInfo != null) {
                            ft_5layout.setVisibility(View.VISIBLE);
                            // Tapping the promotion header toggles its detail panel, fading it in
                            // or out. Any running animation is cleared first so the new one starts
                            // clean.
                            ft_5layout.findViewById(R.id.ft_5).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    View ft_5_ad = qualityDialog.findViewById(R.id.ft_5_ad);
                                    if (ft_5_ad.getVisibility() != View.VISIBLE) {
                                        if (ft_5_ad.getAnimation() != null) {
                                            ft_5_ad.clearAnimation();
                                        }
                                        ft_5_ad.setVisibility(View.VISIBLE);
                                        Animation anim = AnimationUtils.loadAnimation(context, R.anim.fade_up_in);
                                        ft_5_ad.startAnimation(anim);
                                    } else {
                                        if (ft_5_ad.getAnimation() != null) {
                                            ft_5_ad.clearAnimation();
                                        }
                                        ft_5_ad.setVisibility(View.GONE);
                                        Animation anim = AnimationUtils.loadAnimation(context, R.anim.fade_up_out);
                                        ft_5_ad.startAnimation(anim);
                                    }
                                }
                            });
                            View ft_5_ad = ft_5layout.findViewById(R.id.ft_5_ad);
                            ft_5_ad.setVisibility(View.GONE);
                            // Tapping the detail panel always closes the dialog. It opens
                            // CategoryWebActivity with the link in a ChannelType extra only when
                            // the link is not empty.
                            ft_5_ad.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    qualityDialog.dismiss();
                                    if (!TextUtils.isEmpty(ad4kInfo.linkUrl)) {
                                        Intent intent = new Intent(context, CategoryWebActivity.class);
                                        ChannelType channel = new ChannelType();
                                        channel.recTypeInfo = ad4kInfo.linkUrl;
                                        intent.putExtra("_type", channel);
                                        context.startActivity(intent);
                                    }
                                }
                            });
                            TextView ft_5_text = (TextView) qualityDialog.findViewById(R.id.ft_5_text);
                            ft_5_text.setText(ad4kInfo.title);
                            AsyncImageView ft_5_img = (AsyncImageView) qualityDialog.findViewById(R.id.ft_5_img);
                            ft_5_img.setImageUrl(ad4kInfo.imageUrl);
                        } else {
                            ft_5layout.setVisibility(View.GONE);
                        }
                    }

                    ft3.setTag(item);
                    if (ft == item) {
                        ft3.setTextColor(0xFF009BEF);
                        ft3.setBackgroundResource(R.drawable.round_blue_stroke);
                    } else {
                        ft3.setTextColor(Color.WHITE);
                        ft3.setBackgroundColor(0);
                    }
                }
            }

            // INVISIBLE rather than GONE, so both panels keep their space and the dialog's size
            // stays stable when they are toggled later.
            qualityDialog.findViewById(R.id.vip_layout).setVisibility(View.INVISIBLE);
            qualityDialog.findViewById(R.id.dubi_layout).setVisibility(View.INVISIBLE);

            // Shared by all five quality buttons. It reads the button's tag as the quality code
            // and checks the restrictions in order: VIP-only items first, then charge rules for
            // code 3, then the downloaded-content case for code 22, and only then switches
            // quality.
            View.OnClickListener fl = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The tag is turned into a string first so that ParseUtil parses it whatever
                    // its type.
                    int tag = ParseUtil.parseInt(v.getTag() + "");
                    // preview asks changeQuality for a preview of paid content, and needVip opens
                    // the VIP panel instead of switching.
                    boolean preview = false, needVip = false;
                    if (play != null) {
                        // When VIP limits apply but the chosen item is not marked vip, control
                        // falls through to the charge check. For example, tag 3 on a channel with
                        // chargeType 1 then gives changeQuality(3, true).
                        if (playerControl.isVipFtLimited() && play.getFileItem(tag) != null && play.getFileItem(tag).vip == 1 && !AccountPreferences.isVip(context)) {
                            needVip = true;
                        } else if (playerControl.isChargeFtLimited()) {
                            if (tag == 3 && play.channel != null && play.channel.chargeType == 1) {
                                preview = true;
                            } else if (tag == 3 && !AccountPreferences.isVip(context)) {
                                needVip = true;
                            }
                        }
                    }
                    // Only one upsell panel shows at a time: opening the VIP panel hides the dubi
                    // panel first. A second tap on a restricted option toggles the panel closed
                    // again.
                    if (needVip) {
                        if (qualityDialog.findViewById(R.id.dubi_layout).getVisibility() == View.VISIBLE) {
                            qualityDialog.findViewById(R.id.dubi_layout).setVisibility(View.GONE);
                        }

                        final View vip_layout = qualityDialog.findViewById(R.id.vip_layout);

                        // The buy and login buttons pass 1 for the VIP panel and 2 for the dubi
                        // panel, so the controller can tell which upsell they came from.
                        vip_layout.findViewById(R.id.vip_buy).setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                playerControl.openVipCenter(1);
                                qualityDialog.dismiss();
                            }
                        });
                        // The login button is offered only to users who are not logged in.
                        if (AccountPreferences.getLogin(context)) {
                            vip_layout.findViewById(R.id.vip_login).setVisibility(View.GONE);
                        } else {
                            vip_layout.findViewById(R.id.vip_login).setVisibility(View.VISIBLE);
                            vip_layout.findViewById(R.id.vip_login).setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    playerControl.login(1);
                                    qualityDialog.dismiss();
                                }
                            });
                        }
                        if (vip_layout.getVisibility() == View.VISIBLE) {
                            vip_layout.setVisibility(View.GONE);
                            Animation anim = AnimationUtils.loadAnimation(context, R.anim.fade_up_out);
                            vip_layout.startAnimation(anim);
                        } else {
                            vip_layout.setVisibility(View.VISIBLE);
                            Animation anim = AnimationUtils.loadAnimation(context, R.anim.fade_up_in);
                            vip_layout.startAnimation(anim);
                        }
                    } else if (ft != 22 && tag == 22 && !AccountPreferences.isVip(context) && playerControl.isDownloaded()) {
                        if (qualityDialog.findViewById(R.id.vip_layout).getVisibility() == View.VISIBLE) {
                            qualityDialog.findViewById(R.id.vip_layout).setVisibility(View.GONE);
                        }

                        // Reached when a non-VIP user picks code 22 while it is not already
                        // playing and the video is downloaded. The dubi panel then shows in place
                        // of a switch.
                        final View dubi_layout = qualityDialog.findViewById(R.id.dubi_layout);
                        dubi_layout.findViewById(R.id.dubi_buy).setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                playerControl.openVipCenter(2);
                                qualityDialog.dismiss();
                            }
                        });
                        if (AccountPreferences.getLogin(context)) {
                            dubi_layout.findViewById(R.id.dubi_login).setVisibility(View.GONE);
                        } else {
                            dubi_layout.findViewById(R.id.dubi_login).setVisibility(View.VISIBLE);
                            dubi_layout.findViewById(R.id.dubi_login).setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    playerControl.login(2);
                                    qualityDialog.dismiss();
                                }
                            });
                        }
                        if (dubi_layout.getVisibility() == View.VISIBLE) {
                            dubi_layout.setVisibility(View.GONE);
                            Animation anim = AnimationUtils.loadAnimation(context, R.anim.fade_up_out);
                            dubi_layout.startAnimation(anim);
                        } else {
                            dubi_layout.setVisibility(View.VISIBLE);
                            Animation anim = AnimationUtils.loadAnimation(context, R.anim.fade_up_in);
                            dubi_layout.startAnimation(anim);
                        }
                    } else {
                        // No restriction applied, so the quality switches and the dialog closes.
                        playerControl.changeQuality(tag, preview);
                        qualityDialog.dismiss();
                    }
                }
            };
            // The listener is re-bound on every show because it captures this call's play data and
            // playback state.
            ft0.setOnClickListener(fl);
            ft1.setOnClickListener(fl);
            ft2.setOnClickListener(fl);
            ft3.setOnClickListener(fl);
            ft4.setOnClickListener(fl);
            qualityDialog.show();
        }
    }

    /**
     * Adds its own listener on top of MyDialog. After show or dismiss, the outer shared listener
     * is notified through super, and then this one, which the DLNA widget uses to start and stop
     * its observers.
     */
    private class DlnaDialog extends MyDialog {
        DialogListener dialogListener;

        DlnaDialog(Context context) {
            super(context);
        }

        public void setDialogListener(DialogListener dialogListener) {
            this.dialogListener = dialogListener;
        }

        /**
         * super.dismiss runs first, so the shared listener and the ad cleanup happen before the
         * widget's observers are removed.
         */
        @Override
        public void dismiss() {
            super.dismiss();
            if (dialogListener != null) {
                dialogListener.onDismiss(this);
            }
        }

        /**
         * super.show has already made the dialog visible and notified the shared listener by the
         * time this listener registers the widget's observers.
         */
        @Override
        public void show() {
            super.show();
            if (dialogListener != null) {
                dialogListener.onShow(this);
            }
        }
    }

    /**
     * Base for the player's menu dialogs. It applies the menu theme, wraps show with system bar
     * handling and notifies the outer DialogListener on show and dismiss.
     */
    class MyDialog extends Dialog {
        /**
         * Stored by setDismissOnOutsideTouch. This class's shouldDismissOnTouch does not read it
         * and returns true.
         */
        boolean dismissOnOutsideTouch = true;

        public MyDialog(Context context) {

            super(context, R.style.Theme_dialog_menu);
        }

        void setDismissOnOutsideTouch(boolean dismissOnOutsideTouch) {
            this.dismissOnOutsideTouch = dismissOnOutsideTouch;
        }

        /**
         * Hook for subclasses: returning false keeps the dialog open when a touch ends unhandled.
         */
        protected boolean shouldDismissOnTouch(MotionEvent event) {
            return true;
        }

        /**
         * The listener is notified after the window is gone. The quality ad is stopped without
         * being hidden, so it is still in place for the next show; quality_ad is found only in a
         * dialog whose layout contains it.
         */
        @Override
        public void dismiss() {
            super.dismiss();
            if (dialogListener != null) {
                dialogListener.onDismiss(this);
            }
            // Other dialogs return null here, so the ad check only applies to the quality dialog's
            // layout.
            CommonAdWrapper quality_ad = (CommonAdWrapper) findViewById(R.id.quality_ad);
            if (quality_ad != null && quality_ad.getVisibility() == View.VISIBLE) {
                quality_ad.stopAdNoHide(0);
            }
        }

        @Override
        protected void onStart() {
            super.onStart();
        }

        /**
         * Dismissal rides on normal touch handling rather than on an outside-touch flag, so taps
         * on empty parts of the dialog close it as well.
         */
        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            boolean res = super.dispatchTouchEvent(event);
            // Closes only when no view consumed the touch and the gesture has ended with ACTION_UP
            // or ACTION_CANCEL. Checking the end of the gesture avoids closing on the first down
            // event.
            if (!res && (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) && shouldDismissOnTouch(event)) {
                dismiss();
            }
            return res;
        }

        @Override
        public void show() {
            // The system bar helpers run on either side of super.show, so window changes made
            // before show take effect when the window is added, and anything to adjust after it
            // appears is done once it exists.
            SystemBarUtils.beforeDialogShow(getWindow());
            super.show();
            SystemBarUtils.afterDialogShow(getWindow());
            if (dialogListener != null) {
                dialogListener.onShow(this);
            }
        }
    }


    /**
     * onShow and onDismiss receive the dialog itself, so one listener can tell apart the dialogs
     * that share it.
     */
    public interface DialogListener {
        void onShow(Dialog dialog);

        void onDismiss(Dialog dialog);
    }

    /**
     * progress is a percentage of the music stream's maximum volume, from 0 to 100.
     */
    public interface VolumeListener {
        void onVolumeChanged(int progress);
    }
}
