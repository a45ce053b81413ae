/*
 * Refreshes an episode panel when a download-complete broadcast arrives. setTargets stores the
 * adapter, the panel and the download view. onReceive and refreshViews then reset the panel's page
 * states, redraw the adapter and refresh the download count, skipping any target that is null. If
 * setTargets has not been called, nothing is refreshed.
 */
package com.zalnera.androidphone.ui.detail.layout.serials;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.BaseAdapter;

/**
 * 详情页选集面板刷新广播接收器。
 * <p>
 * 当下载完成时，更新页面样式。
 */
public class DownloadCompleteReceiver extends BroadcastReceiver {

    private BaseAdapter adapter;
    private BaseSerialsDetailView serialsView;
    private DramaSerialsDownloadView downloadView;

    /**
     * Performs the same three steps as onReceive without needing an Intent.
     */
    public void refreshViews() {
        if (serialsView != null)
            serialsView.resetPageStates();
        if (adapter != null)
            adapter.notifyDataSetChanged();
        if (downloadView != null) {
            downloadView.refreshDownloadCount();
        }
    }

    public void setTargets(BaseAdapter adapter, BaseSerialsDetailView serialsView, DramaSerialsDownloadView downloadView) {
        this.adapter = adapter;
        this.serialsView = serialsView;
        this.downloadView = downloadView;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The panel's initPageStates must already have run, since resetPageStates reads the array.
        if (serialsView != null)
            serialsView.resetPageStates();
        if (adapter != null)
            adapter.notifyDataSetChanged();
        if (downloadView != null) {
            downloadView.refreshDownloadCount();
        }
    }

}
