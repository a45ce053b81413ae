/*
 * Compound view that shows the download directory's total and free space as a line of text and its
 * used share as a percentage bar. The constructor inflates the layout and calls refresh once;
 * callers call refresh again to update the display.
 */
package com.zalnera.androidphone.layout;

import android.content.Context;
import android.text.format.Formatter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalnera.android.download.provider.DownloadHelperUtils;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.download.DownloadHelper2;
import com.zalnera.androidphone.utils.StorageUtils;

public class StorageSizeView extends LinearLayout {
	private Context context;
	private LayoutInflater inflater;
	private ProgressBar progressBar;
	private TextView sizeText;

	public StorageSizeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	private void init() {
		inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.storage_size_layout, this);
		progressBar = (ProgressBar) findViewById(R.id.storage_size_progress);
		sizeText = (TextView) findViewById(R.id.storage_size_text);
		refresh();

	}

	public void refresh() {
		String dir = DownloadHelper2.getInstance(context).getDirectory();
		
		String storagePath = StorageUtils.getStoragePath(context);
		if (storagePath == null || "internal".equals(storagePath) || storagePath.equals(dir)) {

		}
		
		if (DownloadHelperUtils.isDirectoryAvailable(dir)) {
			sizeText.setText("");
			long size = DownloadHelperUtils.getTotalSize(context, dir);
			long avail = DownloadHelperUtils.getAvailableSize(context, dir);
			// Used space is derived as total minus available.
			long used = size - avail;
			// A zero total skips the division below; the text stays blank and the bar keeps its
			// previous value.
			if(size > 0){
				sizeText.setText(context.getString(R.string.download_directory_size,
						Formatter.formatFileSize(context, size),
						Formatter.formatFileSize(context, avail)));

				// Multiplying by 100 before dividing keeps integer precision, e.g. size 64 GB and
				// avail 16 GB give used 48 GB and 100*48/64 = 75.
				progressBar.setProgress((int) (100 * used / size));
			}

		} else {
			// A missing or unavailable directory resets the bar and shows the not-exist message
			// instead of sizes.
			progressBar.setProgress(0);

			sizeText.setText(R.string.download_directory_notexsit);
		}

	}

}
