/*
 * Binds cursor rows of downloaded items to download_manage_item views and keeps a multi-select
 * state used to delete them. A row with video_count above 1, or exactly 1 with channel_vt "21" or
 * "22", is drawn as a folder showing the channel name, the channel's total size and its episode
 * count. Any other row shows its title, size, duration and a playback position taken from local
 * history or from synced records. In selection mode, checkbox changes call updateSelection, which
 * keeps selectedItems keyed by row _id and reports counts to a SelectionListener. deleteSelected
 * removes the files and download records for those entries and then requeries the cursor.
 */
package com.zalnera.androidphone.ui.download;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ResourceCursorAdapter;

import com.zalnera.android.ad.vast.offline.OfflineAdCache;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.database.DownloadDatabase;
import com.zalnera.android.data.database.HistoryRecordManager;
import com.zalnera.android.data.database.SyncDao;
import com.zalnera.android.data.model.PlaybackState;
import com.zalnera.android.data.model.SyncItem;
import com.zalnera.android.data.playback.PlaybackHistory;
import com.zalnera.android.download.provider.DownloadHelper;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.R;

import java.io.File;
import java.util.HashMap;

public class DownloadedListAdapter extends ResourceCursorAdapter {
    private final int titleColumn;
    private final int totalBytesColumn;
    private final int channelDurationColumn;
    private final int channelNameColumn;
    private final int videoTitleColumn;
    private int videoCountColumn;
    private final int videoSlotUrlColumn;
    private final int mimeTypeColumn;
    private Context context;
    /**
     * Set by selectAll, and by notifySelectionChanged once every row is selected; cleared on any
     * uncheck, by clearSelection and on entering selection mode. While it is true, bindView
     * re-adds every row it binds to selectedItems.
     */
    private boolean allSelected = false;

    /**
     * Column indexes are resolved once here. getColumnIndexOrThrow throws when a column is
     * missing, so the cursor must supply all of these except video_count.
     */
    public DownloadedListAdapter(Context context, Cursor c) {
        super(context, R.layout.download_manage_item, c);
        titleColumn = c.getColumnIndexOrThrow("title");
        totalBytesColumn = c.getColumnIndexOrThrow("total_bytes");
        channelDurationColumn = c.getColumnIndexOrThrow("channel_duration");
        channelNameColumn = c.getColumnIndexOrThrow("channel_name");
        videoTitleColumn = c.getColumnIndexOrThrow("video_title");
        try {
            videoCountColumn = c.getColumnIndexOrThrow("video_count");
        } catch (Exception e) {
            // 合辑的时候这个值为空，先合辑返回的值中无video_count
            LogUtils.info("合辑界面");
            // -1 means the cursor has no video_count column, and bindView then treats every row as
            // a single item titled from video_title.
            videoCountColumn = -1;
        }
        videoSlotUrlColumn = c.getColumnIndexOrThrow("video_sloturl");
        mimeTypeColumn = c.getColumnIndexOrThrow("mimetype");
        this.context = context;
    }

    /**
     * Looks up local playback history by playlink id (the parameter named position) and returns
     * its stored position, or 0 when there is no record.
     */
    private long getDurationById(Context context, int position) {
        PlaybackHistory ph = new PlaybackHistory(context);
        PlaybackState rcd = ph.getPlayRecordById(position);
        long duration = 0;
        if (rcd != null) {
            duration = rcd.getPosition();
        }
        return duration;
    }

    /**
     * bindView passes the local file path as the key here; an empty key or a missing record gives
     * 0.
     */
    private long getDurationByVid(Context context, String mVid) {
        long duration = 0;
        if (!TextUtils.isEmpty(mVid)) {
            PlaybackHistory ph = new PlaybackHistory(context);
            PlaybackState rcd = ph.getPlayRecord(mVid);
            if (rcd != null) {
                duration = rcd.getPosition();
            }
        }
        return duration;
    }

    /**
     * 获取下载节目观看时间
     */
    private long getDurationForVideo(Context context, String vid, int pos) {
        // The synced record for a logged-in user takes priority. Local history by playlink id is
        // used only when the synced value is 0.
        long duration = getStoredDuration(context, vid, pos);
        if (duration == 0) {
            duration = getDurationById(context, pos);
        }
        return duration;
    }

    /**
     * Checking stores mimeType, path, channelId and vid under the row id. Unchecking removes the
     * entry and clears allSelected. In both cases the listener is notified, and any exception is
     * only logged.
     */
    private void updateSelection(long id, long channelId, String path, String mimeType, boolean isChecked, int vid) {
        try {
            if (isChecked) {
                HashMap<String, Object> hm = new HashMap<String, Object>();
                hm.put("mimeType", mimeType);
                hm.put("path", path);
                hm.put("channelId", channelId);
                hm.put("vid", vid);
                selectedItems.put(id, hm);
            } else {
                selectedItems.remove(id);
                allSelected = false;
            }
            notifySelectionChanged();
        } catch (Exception e) {
            LogUtils.error(e.getMessage());
        }
    }

    /**
     * Counts only for a logged-in user with a non-empty username, and only when the most recent
     * synced record for the channel vid has a subId equal to pos. Its pos is in seconds and is
     * scaled to milliseconds, e.g. 90 becomes 90000, which bindView shows as 1 minute.
     */
    private long getStoredDuration(Context context, String vid, int pos) {
        long duration = 0;
        if (AccountPreferences.getLogin(context)) {
            String username = AccountPreferences.getUsername(context);
            if (!TextUtils.isEmpty(username)) {
                SyncItem rcd = SyncDao.getInstance(context).getRecentById(username, vid);
                if (rcd != null && rcd.subId.equals("" + pos)) {
                    duration = rcd.pos * 1000L;
                }
            }
        }
        return duration;
    }

    /**
     * For each selected id, a "video/mp4-local" entry with a path has its file and history rows
     * deleted. The download records are then removed, and the offline ad cache for the path is
     * dropped. Afterwards the cursor is requeried and the listener is told if the list is now
     * empty. selectedItems itself is left unchanged here.
     */
    public void deleteSelected() {
        if (selectedItems.size() == 0) return;
        Long[] lsValues = new Long[selectedItems.size()];
        // Copying the keys to an array lets the loop run from a fixed snapshot of the selection.
        selectedItems.keySet().toArray(lsValues);
        for (int i = 0; i < lsValues.length; i++) {

            HashMap<String, Object> hmValus = selectedItems.get(lsValues[i]);
            long channelId = (Long) hmValus.get("channelId");
            String mimeType = (String) hmValus.get("mimeType");
            String path = (String) hmValus.get("path");

            if ("video/mp4-local".equals(mimeType) && !TextUtils.isEmpty(path)) {
                File file = new File(path);
                boolean flag = file.delete();
                HistoryRecordManager.getInstance(context).getTable().deleteByVideoUrl(path);
                LogUtils.verbose(path + " delete " + flag);
            }

            // Inside DownloadFolderActivity one download row is removed by its id; anywhere else,
            // every download sharing the channel vid is removed.
            if (context instanceof DownloadFolderActivity) {
                DownloadHelper.deleteDownloadedByID(context, lsValues[i]);
            } else {
                DownloadHelper.deleteDownloadByChannel(context, channelId);
            }

            // sdCard广告缓存删除
            new OfflineAdCache().deleteXmlFile(context.getApplicationContext(), path, true);
        }

        // Requerying first makes getCount reflect the deletions before notifyIfEmpty checks it.
        getCursor().requery();
        notifyIfEmpty();

    }

    private void notifyIfEmpty() {
        if (this.getCount() == 0 && selectionListener != null) {
            selectionListener.onEmpty();
        }
    }

    private SelectionListener selectionListener;
    public HashMap<Long, HashMap<String, Object>> selectedItems = new HashMap<Long, HashMap<String, Object>>();
    private boolean selectionMode;

    public void setSelectionListener(SelectionListener l) {
        this.selectionListener = l;
    }

    /**
     * Entering selection mode starts from an empty selection; leaving it keeps whatever is
     * selected.
     */
    public void setSelectionMode(boolean mode) {
        selectionMode = mode;
        if (selectionMode) {
            selectedItems.clear();
            allSelected = false;
        }
    }

    public void clearSelection() {
        allSelected = false;
        selectedItems.clear();
        notifyDataSetChanged();
    }

    /**
     * Reports only in selection mode with a listener set. It can set allSelected but never clears
     * it.
     */
    private void notifySelectionChanged() {
        if (selectionMode && selectionListener != null) {
            boolean isAllSelected = isAllSelected();
            if (isAllSelected) {
                allSelected = true;
            }
            selectionListener.onSelectionChanged(selectedItems.size(), isAllSelected);
        }
    }

    public boolean isAllSelected() {
        int count = this.getCount();
        // An empty list never counts as fully selected. Only the sizes are compared, not which ids
        // are selected.
        return count > 0 && selectedItems.size() == count;
    }

    /**
     * Walks the cursor from its first row and stores each row's id, mimetype, path and channel
     * vid, but no "vid" key. A row whose column lookup throws is skipped silently. On an empty
     * cursor the loop body runs once, its read throws and is swallowed, and the selection stays
     * empty. After the walk the listener is notified and the list is redrawn so bindView checks
     * every box.
     */
    public void selectAll() {
        allSelected = true;
        Cursor cursor = this.getCursor();
        if (cursor != null) {
            selectedItems.clear();
            cursor.moveToFirst();
            do {
                try {
                    HashMap<String, Object> hm = new HashMap<String, Object>();
                    long id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                    String path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                    hm.put("mimeType", cursor.getString(cursor.getColumnIndexOrThrow("mimetype")));
                    hm.put("path", path);
                    hm.put("channelId",
                            cursor.getLong(cursor.getColumnIndexOrThrow("channel_vid")));
                    selectedItems.put(id, hm);

                } catch (Exception e) {
                }
            } while (cursor.moveToNext());
            notifySelectionChanged();
            this.notifyDataSetChanged();
        }
    }

    /**
     * Flips the row's checkbox in code. The listener attached in bindView then turns that change
     * into an updateSelection call.
     */
    public void toggleItemChecked(AdapterView<?> parent, View view, int position, long id) {
        DownloadManageAdapter.ItemViewHolder holder = (DownloadManageAdapter.ItemViewHolder) view.getTag();
        boolean isSelected = holder.checkBox.isChecked();
        holder.checkBox.setChecked(!isSelected);
    }

    /**
     * Chooses between folder and single-item layouts, fills the texts and cover image, and then
     * wires the checkbox to the id of the row now bound, since views are recycled across rows.
     */
    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        if (cursor != null) {
            int videoCount = -1;
            if (videoCountColumn >= 0) {
                videoCount = cursor.getInt(videoCountColumn);
            }

            DownloadManageAdapter.ItemViewHolder holder = (DownloadManageAdapter.ItemViewHolder) view.getTag();
            if (this.selectionMode) {
                holder.checkBox.setVisibility(View.VISIBLE);
            } else {
                holder.checkBox.setVisibility(View.GONE);
            }

            // Stays "-1" when the column lookup fails, which rules out the folder case for a count
            // of 1.
            String channel_vt = "-1";
            try {
                channel_vt = cursor.getString(cursor.getColumnIndexOrThrow("channel_vt"));
            } catch (Exception e) {
                LogUtils.error("" + e, e);
            }

            // For example, videoCount 3 gives a folder, 1 with channel_vt "21" gives a folder, and
            // 1 with "-1" or -1 from a missing column gives a single item.
            if (videoCount > 1 || (videoCount == 1 && ("21".equals(channel_vt) || "22".equals(channel_vt)))) {
                holder.arrowView.setVisibility(View.VISIBLE);
                holder.folderTip.setVisibility(View.VISIBLE);
                String iconUrl = cursor.getString(videoSlotUrlColumn);
                if(iconUrl != null){
                    // Swaps the "/cp120/" path segment of the cover URL for "/cp308/".
                    iconUrl = iconUrl.replace("/cp120/", "/cp308/");
                }
                holder.slotImage.setImageUrl(iconUrl, R.drawable.cover_bg_loading_small);
                String channelName = cursor.getString(channelNameColumn);
                if (TextUtils.isEmpty(channelName)) {
                    channelName = "未知视频集";
                }
                holder.titleView.setText(channelName);

                // The folder size is summed from the download database by channel_vid rather than
                // read from the row's total_bytes; a total of 0 or less leaves the text blank.
                long totalBytes = DownloadDatabase.getTotalBytes(context,
                        cursor.getString(cursor.getColumnIndexOrThrow("channel_vid")));
                // 已经下载完的视频集
                if (totalBytes > 0) {
                    holder.sizeView.setText(Formatter.formatFileSize(this.context, totalBytes));
                } else {
                    holder.sizeView.setText("");
                }

                holder.durationView.setText("已缓存" + videoCount + "集");

                holder.downloadingCountView.setVisibility(View.VISIBLE);
                // The badge caps at "9+": 12 shows "9+" and 4 shows "4".
                holder.downloadingCountView.setText((videoCount > 9 ? "9+" : "" + videoCount));

            } else {
                holder.arrowView.setVisibility(View.GONE);
                holder.folderTip.setVisibility(View.INVISIBLE);
                holder.downloadingCountView.setVisibility(View.GONE);

                String iconUrl = cursor.getString(videoSlotUrlColumn);
                if(iconUrl != null){
                    iconUrl = iconUrl.replace("/cp120/", "/cp308/");
                }
                holder.slotImage.setImageUrl(iconUrl, R.drawable.cover_bg_loading_small);

                String title = null;
                // video_title is used only when the cursor lacks video_count. A numeric title such
                // as "2" is wrapped with the recent_lastview_subvideo string, and an empty one
                // falls back to the title column.
                if (videoCount == -1) {
                    title = cursor.getString(videoTitleColumn);
                    // 集数（如第2集）
                    int videoIndex = ParseUtil.parseInt(title);
                    if (videoIndex > 0) {
                        title = context.getString(R.string.recent_lastview_subvideo, title);
                    }
                }

                if (TextUtils.isEmpty(title)) {
                    title = cursor.getString(titleColumn);
                }

                holder.titleView.setText(title);
                long totalBytes = cursor.getLong(totalBytesColumn);
                holder.sizeView.setText(Formatter.formatFileSize(this.context, totalBytes));

                // channel_duration is shown as whole minutes, and a value of 0 or less shows the
                // short-duration text instead.
                int minute = cursor.getInt(channelDurationColumn);
                if (minute > 0) {
                    holder.durationView.setText(context.getString(R.string.download_duration) + minute
                            + context.getString(R.string.minute));
                } else {
                    holder.durationView.setText(context.getString(R.string.duration_short));
                }

                long duration = 0;
                if ("video/mp4-local".equals(cursor.getString(mimeTypeColumn))) {
                    duration = getDurationByVid(context, cursor.getString(cursor.getColumnIndex("_data")));
                } else {
                    duration = getDurationForVideo(context,
                            cursor.getString(cursor.getColumnIndex("channel_vid")),
                            cursor.getInt(cursor.getColumnIndex("playlink_id")));
                }

                // The position is in milliseconds, so anything under 60000 adds nothing. For
                // example, 150000 gives 2 minutes, placed before the duration text and separated
                // by " | ".
                if (duration / 60000L > 0) {
                    String durationStr = this.context.getString(R.string.recent_time) + duration / 60000L;
                    durationStr = durationStr + this.context.getString(R.string.minute);
                    holder.durationView.setText(durationStr + " | " + holder.durationView.getText());
                }
            }

            final long id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
            final String path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
            final String mimeType = cursor.getString(cursor.getColumnIndexOrThrow("mimetype"));
            final long channelVid = cursor
                    .getLong(cursor.getColumnIndexOrThrow("channel_vid"));
            final int playlinkId = cursor.getInt(cursor.getColumnIndex("playlink_id"));

            // The checkbox takes no clicks or focus itself, so taps reach the list row and
            // toggleItemChecked changes the box in code.
            holder.checkBox.setClickable(false);
            holder.checkBox.setFocusable(false);
            holder.checkBox.setFocusableInTouchMode(false);
            // The listener is replaced on every bind, before setChecked runs below. Any state
            // change made by setChecked therefore reaches updateSelection with this row's id.
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    updateSelection(id, channelVid, path, mimeType, isChecked, playlinkId);
                }
            });
            HashMap<String, Object> selectedItem = selectedItems.get(id);
            // While allSelected is set, each bound row is stored again, this time with its
            // playlink id as "vid", and its box is checked.
            if (allSelected) {
                updateSelection(id, channelVid, path, mimeType, true, playlinkId);
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(selectedItem != null);
            }
        }
    }

    /**
     * On failure, the fallback binds with a null cursor, which bindView ignores, so the view comes
     * back unfilled.
     */
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        try {
            return super.getDropDownView(position, convertView, parent);
        } catch (Exception e) {
            if (convertView == null) {
                convertView = newDropDownView(context, null, parent);
            }
            this.bindView(convertView, context, null);
            return convertView;
        }

    }

    /**
     * Returns null whatever the position; the superclass result is discarded and its exceptions
     * are swallowed.
     */
    @Override
    public Object getItem(int position) {
        try {
            super.getItem(position);
        } catch (Exception e) {
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        try {
            // Gives 0 when the superclass lookup throws.
            return super.getItemId(position);
        } catch (Exception e) {
        }
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            // Gives null when the superclass throws.
            return super.getView(position, convertView, parent);
        } catch (Exception e) {
        }
        return null;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Attaches the shared DownloadManageAdapter.ItemViewHolder as the view's tag and hides its
        // in-progress widgets. bindView shows downloadingCountView again for folder rows.
        View view = super.newView(context, cursor, parent);
        DownloadManageAdapter.ItemViewHolder holder = new DownloadManageAdapter.ItemViewHolder(view);
        holder.downloadingLayout.setVisibility(View.GONE);
        holder.downloadingCountView.setVisibility(View.GONE);
        holder.progressBar.setVisibility(View.GONE);
        holder.statusView.setVisibility(View.GONE);
        view.setTag(holder);
        return view;
    }

}
