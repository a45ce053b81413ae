/*
 * Promotion block with an icon, a title, a subtitle and one action button. setData fills the views
 * and hands the promotion to bindLink. bindLink gives the button one of two behaviours. An
 * ordinary link makes the button navigate through trackClick. A page-action link with
 * type=download turns it into a download button whose label follows the current download state.
 * Download callbacks reach the view through a weakly held listener that calls refresh, which runs
 * setData again. That rebinds the button, so its label tracks start, pause, success, failure and
 * deletion.
 */
package com.zalnera.androidphone.ui.detail.promotion;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountManager2;
import com.zalnera.android.data.model.AppStoreUpdate;
import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.promotion.Promotion;
import com.zalnera.android.download.extend.DownloadManager;
import com.zalnera.android.download.extend.IDownloadListener;
import com.zalnera.android.download.install.AppInstaller;
import com.zalnera.android.download.provider.DownloadHelper;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.download.app.DownloadAppManageActivity;
import com.zalnera.imageloader.AsyncImageView;

import java.lang.ref.WeakReference;
import java.net.URLDecoder;

public class PromotionImageTextView extends BasePromotionView {

    private Promotion promotion;
    private Context hostContext;
    /**
     * Set by bindLink: true when the current link uses the page-action scheme, false for an
     * ordinary link.
     */
    public boolean isPageAction = false;
    /**
     * Makes sure the shared listener is attached to an existing download record at most once per
     * view, even though refresh rebinds the button many times.
     */
    private boolean listenerPending = true;
    private final DownloadStateListener downloadListener = new DownloadStateListener(this);

    private View contentView;

    public PromotionImageTextView(Context context, String templateId) {
        super(context, templateId);
        this.hostContext = context;
        initView();
    }

    public void initView() {
        contentView = LayoutInflater.from(hostContext).inflate(R.layout.detail_promotion_image_text, this, false);
        addView(contentView);
    }

    /**
     * Download callbacks use this to rebuild the button label. trackShow inside setData does not
     * fire again because the base class has already set exposed.
     */
    public void refresh(BaseModel model) {
        setData(model);
        invalidate();
    }

    @Override
    public BaseModel getData() {
        return promotion;
    }

    @Override
    public void setData(BaseModel model) {

        if (model != null && model instanceof Promotion) {
            promotion = (Promotion) model;
            trackShow(promotion);

            AsyncImageView image = (AsyncImageView) findViewById(R.id.promotion_icon);
            TextView title = (TextView) findViewById(R.id.promotion_title);
            TextView subtitle = (TextView) findViewById(R.id.promotion_subtitle);
            final Button button = (Button) findViewById(R.id.button_text);

            image.setRoundCornerImageUrl(promotion.icon, R.drawable.cover_bg_loading, 8);
            title.setText(promotion.title);
            subtitle.setText(promotion.subtitle);

            bindLink(promotion, button);

            // A tap anywhere on the block is forwarded to the button, so it does whatever bindLink
            // last assigned: navigation or the download action.
            contentView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    button.performClick();
                }
            });

            LogUtils.debug("refreshPromotionImageTextView_setData");
        }
    }

    private void bindLink(final Promotion promotion, Button imageButtonView) {

        // With a null promotion or an empty link, the button keeps whatever text, listener and
        // visibility it already had.
        if (promotion != null && !TextUtils.isEmpty(promotion.link)) {
            String link = promotion.link;
            if (!link.contains("pptv://page/action")) {
                imageButtonView.setText(promotion.text);
                isPageAction = false;

                imageButtonView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        trackClick(promotion);
                    }
                });
                // INVISIBLE rather than GONE, so the button still reserves its space in the layout
                // when it has no text.
                if (TextUtils.isEmpty(promotion.text)) {
                    imageButtonView.setVisibility(View.INVISIBLE);
                } else {
                    imageButtonView.setVisibility(View.VISIBLE);
                }
            } else {
                isPageAction = true;

                String type = "";
                String id = "";
                String apkUrl = "";
                String jumpType = "";
                String gname = "";
                String gpackageName = "";
                String gicon = "";

                // Only the part after the first '?' is parsed. A page-action link with no query,
                // or with a type other than "download", leaves the button untouched.
                int beginIndex = link.indexOf("?");
                if (beginIndex != -1) {
                    String queryString = link.substring(beginIndex + 1);
                    if (!TextUtils.isEmpty(queryString)) {
                        String condition[] = queryString.split("&");
                        for (int i = 0; i < condition.length; i++) {
                            // Each pair is split on '=', and only the text between the first and
                            // second '=' becomes the value. Keys not listed below are ignored.
                            String key = condition[i].split("=")[0];
                            try {
                                String value = condition[i].split("=")[1];
                                if ("type".equals(key)) {
                                    type = URLDecoder.decode(value);
                                } else if ("id".equals(key)) {
                                    id = URLDecoder.decode(value);
                                } else if ("apkurl".equals(key)) {
                                    apkUrl = URLDecoder.decode(value);
                                } else if ("jumptype".equals(key)) {
                                    jumpType = URLDecoder.decode(value);
                                } else if("gname".equals(key)) {
                                    gname = URLDecoder.decode(value);
                                } else if("gpackagename".equals(key)) {
                                    gpackageName = URLDecoder.decode(value);
                                } else if("gicon".equals(key)) {
                                    gicon = URLDecoder.decode(value);
                                }
                            } catch (Exception e) {
                                // A key with no value, such as "id=", splits to a single element,
                                // so reading index 1 throws. The key then gets its fallback value:
                                // "0" for id and an empty string for every other key.
                                if ("type".equals(key)) {
                                    type = "";
                                } else if ("id".equals(key)) {
                                    id = "0";
                                } else if ("apkurl".equals(key)) {
                                    apkUrl = "";
                                } else if ("jumptype".equals(key)) {
                                    jumpType = "";
                                } else if("gname".equals(key)) {
                                    gname = "";
                                } else if("gpackagename".equals(key)) {
                                    gpackageName = "";
                                } else if("gicon".equals(key)) {
                                    gicon = "";
                                }
                            }
                        }
                        // For a game, the name, icon and package come from the gname, gicon and
                        // gpackagename parameters. Otherwise the name and icon are taken from the
                        // promotion itself. Both cases use the id and apkurl parameters.
                        if ("download".equals(type)) {
                            AppStoreUpdate update = new AppStoreUpdate();
                            if("game".equals(jumpType)) {
                                update.setName(gname);
                                update.setSid(id);
                                update.setIcon(gicon);
                                update.setLink(apkUrl);
                                update.type = "game";
                                update.gPackageName = gpackageName;
                            } else{
                                update.setName(promotion.name);
                                update.setSid(id);
                                update.setIcon(promotion.icon);
                                update.setLink(apkUrl);
                                update.type = "app";
                            }

                            bindDownloadButton(hostContext, imageButtonView, update, jumpType);
                        }

                    }
                }
            }
        }
    }

    /**
     * Sets the button label from two lookups by sid: the record from AppInstaller and the live
     * task from DownloadManager. It then installs a click handler that acts on whatever state
     * exists at the moment of the click. type is the jumptype parameter, and "game" selects the
     * manually built download.
     */
    private void bindDownloadButton(final Context context, Button button, final AppStoreUpdate update, final String type) {

        int resId = R.string.detail_download;

        DownloadInfo info = AppInstaller.queryDownloadInfoBySid(context, update.getSid());
        DownloadInfo tmp = DownloadManager.getInstance(context).getTask(update.getSid());
        // Attaches the view's listener to an existing record whose control value is not 3, but
        // only once per view. Later refreshes then receive that task's progress callbacks.
        if (info != null && info.mControl != 3 && listenerPending) {
            listenerPending = false;
            DownloadManager.getInstance(hostContext).setDownloadListener(info.mId, downloadListener);
        }

        // Label priority: a live task with control 1 shows the loading text, and one with control
        // 0 shows the waiting text. With no live task and a record at control 3, the button shows
        // open if the package is installed, otherwise install. Every other combination keeps the
        // plain download text.
        if (tmp != null && tmp.mControl == 1) {
            resId = R.string.app_detail_loading;
        } else if (tmp != null && tmp.mControl == 0) {
            resId = R.string.download_status_wait;
        } else if (tmp == null && info != null && info.mControl == 3) {
            if (!TextUtils.isEmpty(info.appPackage) && AppInstaller.isPackageInstalled(context, info.appPackage)) {
                resId = R.string.download_open;
            } else {
                resId = R.string.download_install;
            }
        }
        button.setText(resId);
        button.setVisibility(View.VISIBLE);
        // 绑定点击事件
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The record is queried again here because the label set at bind time may be out
                // of date by the time the user taps.
                final DownloadInfo info = AppInstaller.queryDownloadInfoBySid(context, update.getSid());

                if (info != null && info.mControl == 3) {
                    // If installing or launching fails, the stale record is deleted and the view
                    // refreshed so the label resets. The download then starts over.
                    boolean succeed = AppInstaller.installOrLaunch(context, info.mId, promotion.position);

                    if (!succeed) // 安装失败
                    {
                        DownloadHelper.delete(context, info.mId);
                        refresh(promotion);
                        startDownload(context, update);

                        AccountManager2.onEvent(context, "detail_promotion_apk", update.getName() + "_download");
                        LogUtils.debug("umeng_detail_promotion_apk:" + update.getName() + "_download");

                    }
                } else {
                    // An existing record that has not reached control 3 sends the user to the
                    // download management screen. The early return also skips the click event
                    // logged at the end.
                    if (info != null) {
                        // 跳转到下载管理管理器
                        DownloadAppManageActivity.openAppManage(context, -1);
                        return;
                    } else {
                        AccountManager2.onEvent(context, "detail_promotion_apk", update.getName() + "_download");
                        LogUtils.debug("umeng_detail_promotion_apk:" + update.getName() + "_download");

                        if("game".equals(type)) {
                            // A game download is built by hand from the query values. The file is
                            // named after the sid, so sid "123" gives "123.apk", and the same
                            // apkurl serves as both link and URI.
                            final DownloadInfo downloadInfo = new DownloadInfo();
                            downloadInfo.appSid = update.getSid();
                            downloadInfo.mFileName = update.getSid() + ".apk";
                            downloadInfo.mHint = downloadInfo.mFileName;
                            downloadInfo.mMimeType = "application/vnd.android.package-archive";
                            downloadInfo.channelType = "game";
                            downloadInfo.mTitle = update.getName();
                            downloadInfo.appIcon = update.getIcon();
                            downloadInfo.appPackage = update.gPackageName;
                            downloadInfo.appLink = update.getLink();
                            downloadInfo.mUri = downloadInfo.appLink;
                            DownloadHelper.downloadAppWithCheck(downloadInfo, context, downloadListener);
                        } else {
                            startDownload(context, update);
                        }
                    }
                }

                // Every path except the jump to download management reaches this click event,
                // including a successful install or launch.
                AccountManager2.onEvent(hostContext, "detail_promotion_click", promotion.tid + "_" + promotion.name);
                LogUtils.debug("umeng_detail_promotion_click:" + promotion.tid + "_" + promotion.name);
            }

        });

    }

    /**
     * Resumes an existing task unless its control value is 1, in which case nothing happens. With
     * no task at all, a new download is started through AppInstaller. In every path the view's
     * listener is attached so later state changes refresh the button.
     */
    private void startDownload(final Context context, final AppStoreUpdate update) {
        final DownloadInfo task = DownloadManager.getInstance(context).getTask(update.getSid());
        if (task != null && task.mControl != 1) {
            // If the check passes at once, the task is resumed immediately below. If it fails, the
            // method returns. The dialog callback passed here can still resume the task later,
            // after a second check passes.
            boolean succeed = DownloadHelper.check(context, true, true, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (!DownloadHelper.check(context, true, false, null, null, true)) {
                        return;
                    }

                    DownloadManager.getInstance(context)
                            .resumeTask(task.mId);
                    DownloadManager.getInstance(context).setDownloadListener(task.mId,
                            downloadListener);
                }
            }, null, true);

            if (!succeed) {
                return;
            }

            DownloadManager.getInstance(context).resumeTask(task.mId);
            DownloadManager.getInstance(context).setDownloadListener(task.mId,
                    downloadListener);
        } else if (task == null) {
            AppInstaller.Builder builder = new AppInstaller.Builder().setUpdate(update).setListener(downloadListener);
            AppInstaller.startDownload(context, builder);
        }
    }

    /**
     * Static and holding the view only through a WeakReference, so registrations of this listener
     * with the download code do not keep the view reachable. Once the view is collected, every
     * callback does nothing.
     */
    private static class DownloadStateListener extends IDownloadListener.SimpleOnDownloadListener {

        private WeakReference<PromotionImageTextView> viewRef = null;

        public DownloadStateListener(PromotionImageTextView view) {
            viewRef = new WeakReference<PromotionImageTextView>(view);
        }

        private void refreshPromotion() {
            if (viewRef != null && viewRef.get() != null) {
                // Re-binds the view with its own current promotion, which recomputes the button
                // label from the latest download state.
                viewRef.get().refresh(viewRef.get().promotion);
            }
        }

        @Override
        public void onDelete(int taskId) {
            refreshPromotion();
        }

        @Override
        public void onFailure(int taskId, int status) {
            refreshPromotion();
        }

        @Override
        public void onPause(int taskId) {
            refreshPromotion();
        }

        @Override
        public void onStart(int taskId) {
            refreshPromotion();
        }

        @Override
        public void onSuccess(int taskId) {
            refreshPromotion();
        }

        @Override
        public void onTaskAdd(int taskId, String url) {
            // Besides refreshing the label, a newly added task opens the download management
            // screen in the host context.
            refreshPromotion();
            if (viewRef != null && viewRef.get() != null) {
                DownloadAppManageActivity.openAppManage(viewRef.get().hostContext, -1);
            }
        }
    }
}
