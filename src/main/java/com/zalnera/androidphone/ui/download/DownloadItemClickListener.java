/*
 * Handles taps on rows of a downloaded-items list backed by a Cursor whose column indexes are
 * looked up once in the constructor. In edit mode a tap only moves the cursor to the row and hands
 * the cursor and position to the registered listeners. Otherwise, when not locked, a row with
 * several videos (or one video with channel_vt "21" or "22") opens DownloadFolderActivity for its
 * channel. Any other row is opened directly: APK rows are installed by download id, rows whose
 * file is gone are reported, and the rest become a DownloadInfo passed to the video player.
 * onItemClick must position the shared cursor before any column is read.
 */
package com.zalnera.androidphone.ui.download;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

import com.zalnera.android.download.install.AppInstaller;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.base.VideoPlayerLauncher;

import java.io.File;

/**
 * 视频下载完成后点击条目的处理行为
 */
public class DownloadItemClickListener implements AdapterView.OnItemClickListener {

    /**
     * Set from outside through setEditMode; when true, onItemClick skips all opening logic and
     * only notifies cursorListener and editListener.
     */
    private boolean editMode;

    /**
     * 当文件丢失的时候不弹出toast，回调处理方
     */
    private MissingFileListener missingFileListener;

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    private EditSelectListener editListener;
    private CursorListener cursorListener;
    public boolean enabled = false;

    /**
     * 为true时点击不展开专辑，默认为false，点击项目展开
     */
    private boolean locked = false;

    public interface EditSelectListener {
        public void onSelect(int position);
    }

    public interface CursorListener {
        public void onCursorAvailable(Cursor cursor);
    }

    public interface MissingFileListener {
        public void onMissingFile(int position);
    }

    private Context context;
    private Cursor cursor;
    private final int controlColumn;
    private final int idColumn;
    private final int dataColumn;
    private int videoCountColumn;
    private final int channelVidColumn;
    private final int channelNameColumn;
    private final int mimeTypeColumn;
    private final int appPackageColumn;

    /**
     * getColumnIndexOrThrow throws IllegalArgumentException for a missing column, so the cursor
     * must carry every column named here except video_count, which is optional.
     */
    public DownloadItemClickListener(Context context, Cursor cursor) {
        this.context = context;
        this.cursor = cursor;
        controlColumn = cursor.getColumnIndexOrThrow("control");
        idColumn = cursor.getColumnIndexOrThrow("");
        dataColumn = cursor.getColumnIndexOrThrow("_data");
        // A cursor without video_count leaves videoCountColumn at -1, and onItemClick then uses a
        // count of -1, so such a row never opens a folder.
        try {
            videoCountColumn = cursor.getColumnIndexOrThrow("video_count");
        } catch (Exception e) {
            LogUtils.info("");
            videoCountColumn = -1;
        }
        channelVidColumn = cursor.getColumnIndexOrThrow("channel_vid");
        channelNameColumn = cursor.getColumnIndexOrThrow("channel_name");
        mimeTypeColumn = cursor.getColumnIndexOrThrow("mimetype");
        appPackageColumn = cursor.getColumnIndexOrThrow("app_package");
    }

    /**
     * 预览
     */
    private void showDownloadDialog(DownloadInfo downloadInfo) {
        // Starts playback through VideoPlayerLauncher with the built DownloadInfo and the fixed
        // view-from value 9.
        new VideoPlayerLauncher.Builder(context).withDownloadInfo(downloadInfo).withViewFrom(9).build().start();
    }

    /**
     * 已下载完成的视频 点击的效果
     */
    public void openDownloadedItem(Context context, Cursor cursor) {
        // Reads the path from the cursor argument but the mime type and id from the field cursor;
        // when called from onItemClick both are the same object, already moved to the tapped row.
        int column_data = cursor
                .getColumnIndexOrThrow("_data");
        String file = cursor.getString(column_data);
        String mime_type = this.cursor.getString(mimeTypeColumn);
        // The mime type is matched case-insensitively and checked before the file, so an APK row
        // goes to the installer by its download id without the existence check below.
        if ("application/vnd.android.package-archive".equalsIgnoreCase(mime_type)) {
            // 如果是APK的话，直接安装
            int downLoadId = this.cursor.getInt(idColumn);
            AppInstaller.installById(context, downLoadId, "");
        } else if (!new File(file).exists()) {
            // With a listener set, the toast is suppressed and the listener decides what to show.
            if (missingFileListener != null) {
                missingFileListener.onMissingFile(column_data);
            } else {
                ToastUtil.showShortMsg(context, R.string.download_file_notexist);
            }
        } else {
            // Copies the row's channel, title and control columns into a fresh DownloadInfo; each
            // getColumnIndexOrThrow here runs on every tap and throws if the cursor lacks that
            // column.
            DownloadInfo info = new DownloadInfo();
            info.mFileName = file;
            info.channelVid = cursor.getInt(cursor.getColumnIndexOrThrow("channel_vid"));
            info.channelName = cursor.getString(cursor.getColumnIndexOrThrow("channel_name"));
            info.videoId = cursor.getLong(cursor.getColumnIndexOrThrow("playlink_id"));
            info.videoTitle = cursor.getString(cursor.getColumnIndexOrThrow("video_title"));
            info.mTitle = cursor.getString(cursor.getColumnIndexOrThrow("title"));
            info.channelType = cursor.getString(cursor.getColumnIndexOrThrow("channel_type"));
            info.channelVt = cursor.getString(cursor.getColumnIndexOrThrow("channel_vt"));
            info.mControl = cursor.getInt(cursor.getColumnIndexOrThrow("control"));
            handleDownload(info);
        }
    }

    /**
     * Public step between opening a row and launching playback; it only forwards to
     * showDownloadDialog.
     */
    public void handleDownload(DownloadInfo info) {
        showDownloadDialog(info);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int count = cursor.getCount();
        // Positions the shared cursor on the tapped row; every read below and in
        // openDownloadedItem depends on this.
        cursor.moveToPosition(position);
        if (editMode) {
            // The cursor is passed while still on the tapped row, so a listener reading it gets
            // that row's data.
            if (cursorListener != null) {
                cursorListener.onCursorAvailable(cursor);
            }
            if (editListener != null) {
                editListener.onSelect(position);
            }
        } else {
            int control = cursor.getInt(controlColumn);
            String mime_type = cursor.getString(mimeTypeColumn);
            String file = cursor.getString(dataColumn);
            int videoCount = -1;
            if (videoCountColumn >= 0) {
                videoCount = cursor.getInt(videoCountColumn);
            }
            String channelVt = cursor.getString(cursor.getColumnIndexOrThrow("channel_vt"));
            // Folder view is chosen when not locked and the count is above 1, or exactly 1 with
            // channel_vt "21" or "22"; e.g. a count of 3 opens a folder, a count of 1 with
            // channel_vt "5" plays directly, and a null channel_vt never matches.
            if (!locked && (videoCount > 1 || (videoCount == 1 && ("21".equals(channelVt) || "22".equals(channelVt))))) {
                String  channelType = "";
                channelType += cursor.getString(cursor.getColumnIndexOrThrow("channel_type"));
                int chan_vid = cursor.getInt(channelVidColumn);
                String title = cursor.getString(channelNameColumn);
                // Both branches start the same activity with the same extras; only the control
                // extra differs, 3 when the row's control is 3 and 1 for every other value.
                if (control == 3) {
                    Intent intent = new Intent(context,
                            DownloadFolderActivity.class);
                    intent.putExtra("extra_channle_type", channelType);//频道类型
                    intent.putExtra("channle_id", chan_vid);//频道id
                    intent.putExtra("control", 3);
                    intent.putExtra("title", title);//标题
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context,
                            DownloadFolderActivity.class);
                    intent.putExtra("extra_channle_type", channelType);//频道类型
                    intent.putExtra("channle_id", chan_vid);//频道id
                    intent.putExtra("control", 1);//下载中标记
                    intent.putExtra("title", title);//标题
                    context.startActivity(intent);
                }
            } else {
                // Single items, and every row while locked, are opened or installed directly.
                openDownloadedItem(context, cursor);
            }

        }
    }
}
