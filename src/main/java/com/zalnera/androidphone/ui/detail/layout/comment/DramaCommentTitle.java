package com.zalnera.androidphone.ui.detail.layout.comment;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountManager2;
import com.zalnera.android.data.model.AppMustRecommandResult;
import com.zalnera.android.data.model.AppStoreUpdate;
import com.zalnera.android.download.extend.DownloadManager;
import com.zalnera.android.download.extend.IDownloadListener;
import com.zalnera.android.download.install.AppInstaller;
import com.zalnera.android.download.provider.DownloadHelper;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.android.util.ChannelDetailToastUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.detail.callback.FeedDialogCallback;
import com.zalnera.imageloader.AsyncImageView;

public class DramaCommentTitle extends RelativeLayout implements View.OnClickListener {

    protected Context context;
    private AsyncImageView recommendImage;
    private TextView recommendText;
    private AppMustRecommandResult recommendResult;
    private boolean hasReported = false;

    public DramaCommentTitle(Context context, FeedDialogCallback listener) {
        super(context);
        this.context = context;
        initView();
    }


    private void onAppClick() {
        if (recommendResult == null || recommendResult.list == null || recommendResult.list.size() == 0)
            return;

        AppMustRecommandResult.AppMustRecommandItem item = recommendResult.list.get(0);
        if (item != null && !TextUtils.isEmpty(item.getDownload())) {
            AppStoreUpdate update = new AppStoreUpdate();
            update.setName(item.getName());
            update.setSid(item.getId());
            update.setIcon(item.getIcon());
            update.setLink(item.getDownload());
            update.type = "app";

            final DownloadInfo task = AppInstaller.queryDownloadInfoBySid(context, update.getSid());
            if (task == null) {
                startDownload(context, update);
            } else if (task.mControl != 3) {
                ChannelDetailToastUtil.showCustomToast(context,
                        context.getString(R.string.app_downloading_toast), 0, true);
            } else {
                final String sid = "";
                if (!AppInstaller.installOrLaunch(context, task.mId, sid)) {
                    DownloadHelper.delete(context, task.mId);
                    startDownload(context, update);
                }
            }
            AccountManager2.reportEventWithValue(context, "detail_comment_click", update.getName());
            LogUtils.debug("umeng_detail_comment_click:" + update.getName());
        }
    }

    protected void initView() {
        inflate(context, R.layout.drama_comment_title, this);
        setBackgroundResource(R.color.white);
        recommendImage = (AsyncImageView) findViewById(R.id.recommend_app);
        recommendText = (TextView) findViewById(R.id.recommend_app_text);
        recommendImage.setOnClickListener(this);
        recommendText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            switch (v.getId()) {
                case R.id.recommend_app:
                case R.id.recommend_app_text:
                    onAppClick();
                    break;
            }
        }
    }

    public void setData(AppMustRecommandResult result) {
        this.recommendResult = result;
        recommendImage.setVisibility(View.GONE);
        recommendText.setVisibility(View.GONE);
        if (recommendResult != null && recommendResult.list != null && recommendResult.list.size() > 0) {
            AppMustRecommandResult.AppMustRecommandItem item = recommendResult.list.get(0);
            if (item != null) {
                if (AppInstaller.isPackageInstalled(context, item.getPackageName()))
                    return;

                recommendImage.setVisibility(View.VISIBLE);
                recommendText.setVisibility(View.VISIBLE);
                recommendImage.setImageUrl(item.getIcon(), R.drawable.cover_bg_loading);
                recommendText.setText(item.getIntro());
            }

            if (!hasReported) {
                hasReported = true;
                if (item != null) {
                    AccountManager2.reportEventWithValue(context, "detail_comment_show", item.getName());
                    LogUtils.debug("umeng_detail_comment_show:" + item.getName());
                }
            }
        }
    }

    private void startDownload(final Context context, AppStoreUpdate update) {
        final DownloadInfo task = DownloadManager.getInstance(context).getTask(update.getSid());

        if (task == null || task.mControl == 1) {
            AppInstaller.startDownload(context, new AppInstaller.Builder()
                    .setUpdate(update).setListener((IDownloadListener) null));
        } else {
            if (DownloadHelper.check(context, true, true, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (DownloadHelper.check(context,
                            true, false, null, null, true)) {
                        DownloadManager.getInstance(context).resumeTask(task.mId);
                        DownloadManager.getInstance(context).setDownloadListener(task.mId, null);
                    }
                }

            }, null, true)) {
                DownloadManager.getInstance(context).resumeTask(task.mId);
                DownloadManager.getInstance(context).setDownloadListener(task.mId, null);
            }
        }
    }

}
