/*
 * Shows the downloads that are still in progress as list rows, and keeps a set of checked task ids
 * for a selection mode in which rows can be deleted in bulk. Each row shows a title, a progress
 * bar, byte counts, a thumbnail, a status and a speed, plus a play button once more than 10
 * percent is downloaded. Checkbox changes flow through setItemChecked and updateSelection to the
 * SelectionListener. The list must be supplied with setDownloadInfos before rows are drawn, and
 * deleteSelected removes items both from that list and from the DownloadManager.
 */
package com.zalnera.androidphone.ui.download;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;

import com.zalnera.android.ad.vast.offline.OfflineAdCache;
import com.zalnera.android.download.extend.DownloadManager;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.base.VideoPlayerLauncher;
import com.zalnera.androidphone.utils.ByteFormatter;

import java.util.ArrayList;
import java.util.HashSet;

public class DownloadingListAdapter extends BaseAdapter {

    /**
     * List shared with the caller through setDownloadInfos; deleteSelected removes entries from it
     * in place, and getView indexes into it by position.
     */
    private ArrayList<DownloadInfo> downloadInfos;

    private boolean selectionMode = false;

    /**
     * Set when every row should be drawn checked, either by selectAll or by updateSelection
     * finding all ids selected; unchecking any row clears it so later redraws stop re-checking
     * rows.
     */
    private boolean allSelected = false;

    /**
     * Ids (mId) of the checked tasks; being a set, checking an id twice counts it once in the
     * sizes reported to the listener.
     */
    private HashSet<Integer> selectedIds = new HashSet<Integer>();

    private Context context;

    private SelectionListener listener;

    public DownloadingListAdapter(Context context) {
        this.context = context;
    }

    // control codes: 0 waiting, 1 running, 2 paused, 4 error, 6 pausing
    public static int getStatusStringRes(int control) {
        // Any code outside the listed ones, such as 3 or 5, falls through to the finished text.
        int statusResId;
        switch (control) {
            case 0:
                statusResId = R.string.download_status_wait;
                break;
            case 1:
                statusResId = R.string.download_status_start;
                break;
            case 2:
                statusResId = R.string.download_status_paused;
                break;
            case 4:
                statusResId = R.string.download_status_error;
                break;
            case 6:
                statusResId = R.string.download_status_pausing;
                break;
            default:
                statusResId = R.string.download_status_finish;
                break;
        }

        return statusResId;
    }

    /**
     * Picks the label for the row's action button from the same control codes; code 2 keeps the
     * resume default.
     */
    public static int getActionStringRes(int status, long fileSize) {
        int actionResId = R.string.download_action_resume;
        switch (status) {
            case 1:
                actionResId = R.string.download_action_pause;
                break;
            case 2:
                break;
            case 4:
                actionResId = R.string.download_action_restart;
                break;
            case 6:
                actionResId = R.string.download_action_pausing;
                break;
            default:
                // Other codes give start when nothing is known about the file yet and resume
                // otherwise, e.g. status 0 with fileSize 0 gives start, while with fileSize 500 it
                // gives resume.
                if (fileSize <= 0) {
                    actionResId = R.string.download_action_start;
                }
                break;
        }
        return actionResId;
    }

    /**
     * Builds the row title from the episode and channel names, e.g. title "Ep" with channel "Show"
     * gives "Ep  Show", while a null title or one equal to the channel name ignoring case gives
     * just the channel name.
     */
    private String getTitle(DownloadInfo downloadInfo) {
        String channelName = downloadInfo.channelName;
        String videoTitle = downloadInfo.videoTitle;
        String channelType = downloadInfo.channelType;
        // For channel types "2" and "3" a title that parses to a positive number is an episode
        // number, so it is formatted through the recent_lastview_subvideo string before being
        // joined.
        if (("2".equals(channelType) || "3".equals(channelType))) {
            if (ParseUtil.parseInt(videoTitle) > 0) {
                videoTitle = context.getString(R.string.recent_lastview_subvideo, videoTitle);
            }
        }
        if (videoTitle == null || videoTitle.equalsIgnoreCase(channelName)) {
            return channelName;
        } else {
            return videoTitle + "  " + channelName;
        }
    }

    /**
     * Called from each row's checkbox listener; after changing the set it reports the new count to
     * the listener through updateSelection.
     */
    private void setItemChecked(DownloadInfo downloadInfo, boolean checked) {
        if (checked) {
            selectedIds.add(downloadInfo.mId);
        } else {
            selectedIds.remove(downloadInfo.mId);
            allSelected = false;
        }

        updateSelection();
    }

    /**
     * Finds the item by id in a linear scan and drops it from the list, then deletes its offline
     * ad cache file.
     */
    private void removeInfoById(int id) {
        DownloadInfo downloadInfo = null;
        for (DownloadInfo item : downloadInfos) {
            if (item.mId == id) {
                downloadInfo = item;
                break;
            }
        }
        downloadInfos.remove(downloadInfo);
        deleteOfflineFile(downloadInfo);
    }

    /**
     * The cache name is the download's file name without a trailing ".pdd", e.g. "movie.pdd"
     * becomes "movie"; other names are passed on unchanged.
     */
    private void deleteOfflineFile(DownloadInfo downloadInfo) {
        String cachename = "";
        if (downloadInfo != null && downloadInfo.mFileName != null) {
            cachename = downloadInfo.mFileName;
            if (cachename.endsWith(".pdd")) {
                cachename = cachename.substring(0, cachename.lastIndexOf(".pdd"));
            }
        }

        OfflineAdCache offlineAdCache = new OfflineAdCache();
        offlineAdCache.deleteXmlFile(context.getApplicationContext(), cachename, true);
    }

    /**
     * Lets the listener react once the last row is gone.
     */
    private void notifyIfEmpty() {
        int count = this.getCount();
        if (count == 0 && this.listener != null) {
            this.listener.onEmpty();
        }
    }

    private void fillSelectedIds() {
        for (DownloadInfo info : downloadInfos) {
            selectedIds.add(info.mId);
        }
    }

    /**
     * Only reports while selection mode is on and a listener is set; it can set allSelected but
     * never clears it, which is left to setItemChecked and clearSelection.
     */
    private void updateSelection() {
        if (selectionMode && listener != null) {
            boolean all = isAllSelected();
            if (all)
                allSelected = true;
            listener.onSelectionChanged(selectedIds.size(), all);
        }
    }

    /**
     * Fills the set with every id, then redraws so getView draws each row checked.
     */
    public void selectAll() {
        allSelected = true;
        fillSelectedIds();
        updateSelection();
        notifyDataSetChanged();
    }

    /**
     * Row clicks are the only way to toggle a checkbox, since getView makes the checkboxes
     * unclickable; flipping it fires the checkbox listener, which updates the selection. The
     * view's tag must be the holder set in getView.
     */
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DownloadManageAdapter.ItemViewHolder holder = (DownloadManageAdapter.ItemViewHolder) view.getTag();
        boolean checked = holder.checkBox.isChecked();
        holder.checkBox.setChecked(!checked);
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    public void setDownloadInfos(ArrayList<DownloadInfo> downloadInfos) {
        this.downloadInfos = downloadInfos;
    }

    /**
     * Entering selection mode starts from an empty selection; leaving it keeps the ids but hides
     * the checkboxes on the next redraw.
     */
    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
        if (this.selectionMode) {
            selectedIds.clear();
            allSelected = false;
        }
    }

    public void clearSelection() {
        allSelected = false;
        selectedIds.clear();
        notifyDataSetChanged();
    }

    /**
     * An empty list never counts as all selected, so with 0 rows this returns false even though
     * the set size equals the count.
     */
    public boolean isAllSelected() {
        int count = this.getCount();
        return count > 0 ? selectedIds.size() == count : false;
    }

    /**
     * The ids are copied into an array first so each one can be removed from the list and also
     * handed to DownloadManager as an int[]; after that the selection is cleared, which redraws
     * the list, and the listener is told if nothing is left.
     */
    public void deleteSelected() {
        if (selectedIds.size() != 0) {
            Integer[] ids = new Integer[selectedIds.size()];
            selectedIds.toArray(ids);

            int[] intIds = new int[ids.length];
            for (int i = 0; i < ids.length; i++) {
                removeInfoById(ids[i]);
                intIds[i] = ids[i];
            }
            DownloadManager.getInstance(context).deleteAllTasks(intIds);
            clearSelection();
            notifyIfEmpty();
        }
    }

    @Override
    public int getCount() {
        return this.downloadInfos == null ? 0 : this.downloadInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Rows are identified by position, not by task id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        DownloadManageAdapter.ItemViewHolder holder;
        if (convertView == null) {
            // New rows reuse the download_manage_item layout and its holder from
            // DownloadManageAdapter; the parts that do not apply here are hidden once, when the
            // row is created.
            convertView = LayoutInflater.from(context).inflate(R.layout.download_manage_item, null);
            holder = new DownloadManageAdapter.ItemViewHolder(convertView);
            holder.arrowView.setVisibility(View.GONE);
            holder.downloadingCountView.setVisibility(View.GONE);
            holder.folderTip.setVisibility(View.INVISIBLE);
            holder.sizeView.setVisibility(View.GONE);
            convertView.setTag(holder);
        } else {
            holder = (DownloadManageAdapter.ItemViewHolder) convertView.getTag();
        }
        // Checkboxes show only in selection mode and cannot be clicked or focused, so the list row
        // receives the touches and onItemClick toggles the box.
        holder.checkBox.setVisibility(selectionMode ? View.VISIBLE : View.GONE);
        holder.checkBox.setClickable(false);
        holder.checkBox.setFocusable(false);
        holder.checkBox.setFocusableInTouchMode(false);

        final DownloadInfo downloadInfo = this.downloadInfos.get(position);
        if (downloadInfo != null) {
            holder.titleView.setText(getTitle(downloadInfo));

            int progress = 0;
            if (downloadInfo.mTotalBytes > 0) {
                // Percentage done in whole numbers, e.g. 30 of 200 bytes gives 3000 / 200 = 15; it
                // stays 0 while the total is unknown.
                progress = (int) (downloadInfo.mCurrentBytes * 100 / downloadInfo.mTotalBytes);
            }

            // Above 10 percent the partial file is playable; the listener is set or cleared every
            // time because recycled rows keep their old listener otherwise.
            if (progress > 10) {
                holder.playView.setVisibility(View.VISIBLE);
                holder.playView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The player gets a new DownloadInfo holding only the identity, naming and
                        // file fields copied from the row's item.
                        DownloadInfo info = new DownloadInfo();
                        info.mId = downloadInfo.mId;
                        info.mTitle = downloadInfo.mTitle;
                        info.channelVid = downloadInfo.channelVid;
                        info.channelName = downloadInfo.channelName;
                        info.channelVt = downloadInfo.channelVt;
                        info.channelType = downloadInfo.channelType;
                        info.videoId = downloadInfo.videoId;
                        info.videoTitle = downloadInfo.videoTitle;
                        info.isPlayed = downloadInfo.isPlayed;

                        info.mUri = downloadInfo.mUri;
                        info.mFileName = downloadInfo.mFileName;

                        new VideoPlayerLauncher.Builder(DownloadingListAdapter.this.context)
                                .withDownloadInfo(info).withViewFrom(45).build().start();
                    }
                });
            } else {
                holder.playView.setVisibility(View.GONE);
                holder.playView.setOnClickListener(null);
            }

            holder.progressBar.setProgress(progress);
            if (downloadInfo.mTotalBytes > 0) {
                String bytedowndload = ByteFormatter.formatSize(downloadInfo.mCurrentBytes, 1);
                String bytetotal = ByteFormatter.formatSize(downloadInfo.mTotalBytes, 1);
                holder.durationView.setText(bytedowndload + "/" + bytetotal);
            } else {
                holder.durationView.setText("");
            }

            if (downloadInfo.videoSolturl != null) {
                String imgUrl = downloadInfo.videoSolturl;
                // Swaps the "/cp120/" path segment for "/cp308/" to request the thumbnail in
                // another size; a null URL shows the loading placeholder.
                imgUrl = imgUrl.replace("/cp120/", "/cp308/");

                holder.slotImage.setImageUrl(imgUrl, R.drawable.cover_bg_loading_small);
            } else {
                holder.slotImage.setImageUrl(null, R.drawable.cover_bg_loading_small);
            }

            holder.statusView.setText(getStatusStringRes(downloadInfo.mControl));
            // Only running tasks (code 1) get the blue status color and a speed line, e.g.
            // mSpeedBytes formatted with one decimal followed by "/s".
            if (downloadInfo.mControl == 1) {
                holder.statusView.setTextColor(context.getResources().getColor(R.color.default_blue_color_v8));
                holder.downloadingLayout.setVisibility(View.VISIBLE);
                holder.downloadingView.setText(ByteFormatter.formatSize(downloadInfo.mSpeedBytes, 1) + "/s");
            } else {
                holder.statusView.setTextColor(context.getResources().getColor(R.color.light_gray));
                holder.downloadingLayout.setVisibility(View.GONE);
            }

            holder.checkBox.setClickable(false);
            holder.checkBox.setFocusable(false);
            holder.checkBox.setFocusableInTouchMode(false);
            // The listener is replaced before setChecked is called below, so any callback from
            // that call applies to this row's item and not to the item the recycled view showed
            // before.
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    setItemChecked(downloadInfo, isChecked);
                }
            });
            // When all are selected each drawn row also adds its id to the set explicitly, because
            // setChecked fires no callback if the recycled box was already checked.
            if (allSelected) {
                holder.checkBox.setChecked(true);
                setItemChecked(downloadInfo, true);
            } else if (selectedIds.contains(downloadInfo.mId)) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
        }
        return convertView;
    }
}
