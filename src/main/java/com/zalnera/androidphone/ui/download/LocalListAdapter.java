/*
 * Binds a cursor of device videos to rows of the download manager layout, hiding the download-only
 * parts of the shared row holder and showing a check box in selection mode. The selection is a map
 * from media id to file path, filled by toggleItemChecked and selectAll and emptied by
 * clearSelection, leaving selection mode or deleteSelected. Each change redraws the rows and tells
 * the listener the count and whether all rows are selected. deleteSelected removes each selected
 * file and its media store entry, then requeries the cursor and reports when the list is empty.
 */
package com.zalnera.androidphone.ui.download;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ResourceCursorAdapter;

import com.zalnera.android.data.database.LocalMediaQuery;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.R;

import java.io.File;
import java.util.HashMap;

/**
 * The local videos tab of the download manager (videos on the device that were not downloaded
 * here): one row a video, selectable in edit mode, and the selected ones deleted from the disk.
 */
public class LocalListAdapter extends ResourceCursorAdapter {

    private final Context context;
    private SelectionListener selectionListener;
    private boolean selectionMode;
    /** The selected rows: media id to file path. */
    private final HashMap<Long, String> selectedItems = new HashMap<>();

    public LocalListAdapter(Context context, Cursor c) {
        // autoRequery is false: the cursor does not reload on content changes, so deleteSelected
        // requeries it itself.
        super(context, R.layout.download_manage_item, c, false);
        this.context = context;
    }

    public void setSelectionListener(SelectionListener l) {
        selectionListener = l;
    }

    public void setSelectionMode(boolean mode) {
        selectionMode = mode;
        // Leaving selection mode drops the selection without redrawing or notifying the listener.
        if (!mode) {
            selectedItems.clear();
        }
    }

    private void notifySelection() {
        if (selectionListener != null) {
            selectionListener.onSelectionChanged(selectedItems.size(), isAllSelected());
        }
    }

    public void clearSelection() {
        selectedItems.clear();
        notifyDataSetChanged();
        notifySelection();
    }

    public boolean isAllSelected() {
        // Compares counts only: 4 rows and 4 selected ids give true; an empty list is never all
        // selected.
        return getCount() > 0 && selectedItems.size() == getCount();
    }

    public void selectAll() {
        Cursor cursor = getCursor();
        LocalMediaQuery query = LocalMediaQuery.getInstance();
        // Walks every row from the first; an empty or missing cursor adds nothing but still
        // notifies. Ids already selected are overwritten, so repeated calls do not grow the map.
        if (cursor != null && cursor.moveToFirst()) {
            do {
                selectedItems.put(cursor.getLong(query.getIdColumnIndex(cursor)),
                        cursor.getString(query.getDataColumnIndex(cursor)));
            } while (cursor.moveToNext());
        }
        notifyDataSetChanged();
        notifySelection();
    }

    public void toggleItemChecked(AdapterView<?> parent, View view, int position, long id) {
        Cursor cursor = getCursor();
        // Moves the shared cursor to the tapped row; a position past the end does nothing.
        if (cursor == null || !cursor.moveToPosition(position)) {
            return;
        }
        LocalMediaQuery query = LocalMediaQuery.getInstance();
        long mediaId = cursor.getLong(query.getIdColumnIndex(cursor));
        // remove unselects an id that was selected; otherwise the id is added with its path.
        if (selectedItems.remove(mediaId) == null) {
            selectedItems.put(mediaId, cursor.getString(query.getDataColumnIndex(cursor)));
        }
        notifyDataSetChanged();
        notifySelection();
    }

    /** Deletes the selected videos' files, then reads the list again. */
    public void deleteSelected() {
        for (String path : selectedItems.values()) {
            if (path != null) {
                File file = new File(path);
                boolean deleted = file.delete();
                LogUtils.verbose(path + " delete " + deleted);
                // The media store entry goes when the file was deleted or is already missing; a
                // file that still exists keeps its entry.
                if (deleted || !file.exists()) {
                    context.getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                            MediaStore.Video.Media.DATA + "=?", new String[]{path});
                }
            }
        }
        selectedItems.clear();
        if (getCursor() != null) {
            // Reloads the rows so the deleted videos disappear from the list.
            getCursor().requery();
        }
        notifyDataSetChanged();
        // Only onEmpty is sent here, when nothing is left; the selection listener gets no count
        // update.
        if (getCount() == 0 && selectionListener != null) {
            selectionListener.onEmpty();
        }
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = super.newView(context, cursor, parent);
        // One holder per row view, kept in its tag, so bindView reuses the child views found here.
        DownloadManageAdapter.ItemViewHolder holder = new DownloadManageAdapter.ItemViewHolder(view);
        holder.downloadingLayout.setVisibility(View.GONE);
        holder.downloadingCountView.setVisibility(View.GONE);
        holder.arrowView.setVisibility(View.GONE);
        holder.folderTip.setVisibility(View.GONE);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        DownloadManageAdapter.ItemViewHolder holder = (DownloadManageAdapter.ItemViewHolder) view.getTag();
        long mediaId = cursor.getLong(LocalMediaQuery.getInstance().getIdColumnIndex(cursor));
        holder.titleView.setText(cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.TITLE)));
        holder.sizeView.setText(Formatter.formatFileSize(context, cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.SIZE))));
        // Duration is in milliseconds; dividing by 60000 truncates to whole minutes, e.g. 150000
        // ms shows 2.
        long minutes = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DURATION)) / 60000;
        holder.durationView.setText(context.getString(R.string.download_duration) + minutes + context.getString(R.string.minute));
        holder.slotImage.setImageResource(R.drawable.cover_bg_loading_small);
        holder.checkBox.setVisibility(selectionMode ? View.VISIBLE : View.GONE);
        holder.checkBox.setChecked(selectedItems.containsKey(mediaId));
        // The box only shows the selection state and takes no clicks itself.
        holder.checkBox.setClickable(false);
    }
}
