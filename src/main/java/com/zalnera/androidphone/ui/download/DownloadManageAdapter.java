package com.zalnera.androidphone.ui.download;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalnera.android.data.database.Downloads;
import com.zalnera.android.download.extend.IDownloadListener;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.androidphone.R;
import com.zalnera.imageloader.AsyncImageView;

/**
 * What the download manager's lists share: the row of a download (download_manage_item) and the
 * listener that keeps a running task's row up to date.
 */
public class DownloadManageAdapter {

    /** The views of a download row. */
    public static class ItemViewHolder {
        public CheckBox checkBox;
        public AsyncImageView slotImage;
        public TextView titleView;
        public TextView sizeView;
        public TextView durationView;
        public TextView statusView;
        public TextView downloadingCountView;
        public TextView downloadingView;
        public View downloadingLayout;
        public ProgressBar progressBar;
        public View playView;
        public View arrowView;
        public View folderTip;

        /**
         * The ids are from download_manage_item; a view without one of them leaves that field
         * null.
         */
        public ItemViewHolder(View view) {
            checkBox = (CheckBox) view.findViewById(R.id.download_item_check);
            slotImage = (AsyncImageView) view.findViewById(R.id.download_item_image);
            titleView = (TextView) view.findViewById(R.id.download_item_title);
            sizeView = (TextView) view.findViewById(R.id.download_item_size);
            durationView = (TextView) view.findViewById(R.id.download_item_duration);
            statusView = (TextView) view.findViewById(R.id.download_item_status);
            downloadingCountView = (TextView) view.findViewById(R.id.download_item_count);
            downloadingView = (TextView) view.findViewById(R.id.download_item_downloading);
            downloadingLayout = view.findViewById(R.id.download_item_downloading_layout);
            progressBar = (ProgressBar) view.findViewById(R.id.download_item_progress);
            playView = view.findViewById(R.id.download_item_play);
            arrowView = view.findViewById(R.id.download_item_arrow);
            folderTip = view.findViewById(R.id.download_item_folder_tip);
        }
    }

    /**
     * Follows one task: its state, progress and speed go into the DownloadInfo the row shows, and
     * the list is redrawn on the main thread.
     */
    public static class DownloadProgressListener extends IDownloadListener.SimpleOnDownloadListener {
        /**
         * One main-thread handler for all listeners; notifyDataSetChanged is posted because the
         * callbacks may come on another thread.
         */
        private static final Handler MAIN = new Handler(Looper.getMainLooper());
        private final BaseAdapter adapter;
        private final DownloadInfo info;

        public DownloadProgressListener(BaseAdapter adapter, DownloadInfo info) {
            this.adapter = adapter;
            this.info = info;
        }

        private void update(int control) {
            // Integer.MIN_VALUE means keep the state; onDelete uses it to redraw only.
            if (control != Integer.MIN_VALUE) {
                info.mControl = control;
            }
            // Every callback posts its own redraw, so a stream of progress events means as many
            // redraws.
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                }
            });
        }

        @Override
        public void onStart(int id) {
            update(Downloads.CONTROL_RUN);
        }

        @Override
        public void onProgress(int id, float progress, float speed) {
            info.mProgress = progress;
            // The speed is truncated to whole bytes.
            info.mSpeedBytes = (long) speed;
            // A total of 0 means the size is unknown, and the current bytes are left as they are.
            // progress is a percentage: 200 MB at 25 gives 50 MB.
            if (info.mTotalBytes > 0) {
                info.mCurrentBytes = (long) (info.mTotalBytes * progress / 100);
            }
            update(Downloads.CONTROL_RUN);
        }

        @Override
        public void onPause(int id) {
            update(Downloads.CONTROL_PAUSED);
        }

        @Override
        public void onFailure(int id, int errorCode) {
            update(Downloads.CONTROL_ERROR);
        }

        @Override
        public void onSuccess(int id) {
            // Fills the bytes even when no progress event came before success.
            info.mCurrentBytes = info.mTotalBytes;
            update(Downloads.CONTROL_STOP);
        }

        @Override
        public void onDelete(int id) {
            update(Integer.MIN_VALUE);
        }
    }
}
