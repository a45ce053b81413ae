/*
 * Wraps a DramaSerialsDownloadView in a LiveBaseDialog so a live detail screen can offer downloads
 * from a video list. The download view may open a Dialog of its own; that dialog is captured so
 * that closing this one closes it too.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.app.Dialog;
import android.content.Context;

import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.android.data.model.VideoEx;
import com.zalnera.androidphone.ui.detail.layout.serials.DramaSerialsDownloadView;

import java.util.ArrayList;

public class LiveDownloadDialog extends LiveBaseDialog {

    private DramaSerialsDownloadView downloadView;
    private Dialog downloadDialog;

    public LiveDownloadDialog(Context context) {
        super(context);
        downloadView = new DramaSerialsDownloadView(context);
        setContentView(downloadView);
    }

    public void loadDownloadList(ChannelDetailInfo detailinfo, ArrayList<VideoEx> list, VideoEx currVideo) {
        // The listener closes this dialog after a download action and keeps any dialog that the
        // view reports as shown.
        downloadView.setData(detailinfo, list, currVideo, -1, -1, true, new DramaSerialsDownloadView.SimpleDownloadListener() {
            @Override
            public void onAction() {
                LiveDownloadDialog.this.dismiss();
            }

            @Override
            public void onDialogShown(Dialog dialog) {
                downloadDialog = dialog;
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Closes the nested dialog, if it is still showing, so it is not left open after this one.
        if (downloadDialog != null && downloadDialog.isShowing()) {
            downloadDialog.dismiss();
        }
    }

}
