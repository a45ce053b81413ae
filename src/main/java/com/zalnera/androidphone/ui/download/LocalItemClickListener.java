/*
 * Opens a local video from a MediaStore video cursor when its list row is clicked. The click moves
 * the shared cursor to the row, reads the file path and the media id, shows a toast if the file is
 * gone, and otherwise starts the player with ACTION_VIEW on the path.
 */
package com.zalnera.androidphone.ui.download;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;

import com.zalnera.android.data.DataService;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.base.VideoPlayerLauncher;

import java.io.File;

public class LocalItemClickListener implements AdapterView.OnItemClickListener {

    private final Context context;

    private final Cursor cursor;

    private final int dataColumn;

    private final int idColumn;

    public LocalItemClickListener(Context context, Cursor cursor) {
        this.context = context;
        this.cursor = cursor;
        // Column indexes are looked up once; getColumnIndexOrThrow throws IllegalArgumentException
        // if the cursor lacks the DATA or _ID column.
        dataColumn = this.cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
        idColumn = this.cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID);
    }

    private void showItem(Context context, Cursor cursor) {
        String filePath = cursor.getString(dataColumn);
        long id = cursor.getLong(idColumn);

        File file = new File(filePath);
        if (!file.exists()) {
            ToastUtil.showShortMsg(context, R.string.download_file_notexist);
        } else {
            openFile(filePath, id);
        }
    }

    private void openFile(String filePath, long id) {
        VideoPlayerLauncher.Builder builder = new VideoPlayerLauncher.Builder(context);
        // Files under "/Movies/vr2d360" are opened in VR mode, but only in the "vr" release
        // channel.
        if ("vr".equals(DataService.getReleaseChannel()) && filePath.contains("/Movies/vr2d360")) {
            builder.withVrVideo(true);
        }

        builder.withViewFrom(-1).withLocalVideoId(id).build().startWithAction(
                Intent.ACTION_VIEW, Uri.parse(filePath));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cursor is shared with the caller, so this leaves it positioned on the clicked row.
        cursor.moveToPosition(position);
        showItem(context, cursor);
    }

}
