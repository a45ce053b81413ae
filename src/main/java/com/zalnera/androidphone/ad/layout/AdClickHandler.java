/*
 * Turns an ad click URL into an action: launching an external scheme, jumping to an in-app page,
 * starting an app or game download, or showing the ad page in an embedded web view. handleClick
 * (or handleAdClick, which also records the ad view) is the single entry point and tries each link
 * form in a fixed order, stopping at the first that claims the URL. The listener and full-screen
 * flag stored by that call are shared by every later callback, so dialogs, download results, the
 * close button and the back key all report to the listener from the latest click. When a web page
 * is shown, the caller receives it through onAdWebOpened and then reads getContentView,
 * setBackKeyListener and notifyAdClick.
 */
package com.zalnera.androidphone.ad.layout;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.DownloadListener;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.download.extend.DownloadManager;
import com.zalnera.android.download.extend.IDownloadListener;
import com.zalnera.android.download.provider.DownloadHelper;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.android.util.ConfigUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ad.AdUrlHelper;
import com.zalnera.androidphone.ui.FirstActivity;
import com.zalnera.androidphone.ui.category.CategoryNavigator;
import com.zalnera.androidphone.ui.detail.ChannelDetailActivity;
import com.zalnera.androidphone.ui.download.app.DownloadAppManageActivity;
import com.zalnera.androidphone.ui.live.LiveDetailActivity;
import com.zalnera.androidphone.ui.videoplayer.DownloadHelper2;
import com.zalnera.androidphone.utils.DlistItemNavigator;
import com.zalnera.androidphone.web.CommonWebView;
import com.zalnera.androidphone.web.WebNativeContext;

import java.io.File;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class AdClickHandler {

    /**
     * Always an Activity, since the constructor only accepts one; handleClick relies on this when
     * it casts the context to finish it or to set FirstActivity's skipAd flag.
     */
    private final Context context;

    /**
     * Replaced on every handleClick call; every dialog, download and key callback reads this field
     * when it fires, so they report to whichever listener was set last.
     */
    private AdActionListener listener;
    /**
     * Only set by handleAdClick; a plain handleClick call keeps whatever view an earlier
     * handleAdClick stored, and openLocalLink uses it to choose its navigation code.
     */
    private BaseAdView adView;

    /**
     * These views are null until initWebView inflates the ad web layout, so getContentView returns
     * null for clicks that never opened a web page.
     */
    private View contentView;
    private View titleBar;
    private View shareButton;
    private View closeButton;
    private TextView titleView;
    private CommonWebView webView;
    /**
     * Set to true once a page load has been started and never reset; setBackKeyListener does
     * nothing while it is false.
     */
    private boolean webViewLoaded = false;
    /**
     * Stored by handleClick before any dispatch so that adjustTitleBar, which runs later inside
     * initWebView, sees the value for the current click.
     */
    private boolean fullScreen;

    /**
     * Callbacks through which the handler hands control back to the ad host.
     */
    public interface AdActionListener {
        /**
         * Called right after initWebView has built the view, so getContentView is non-null inside
         * this callback.
         */
        void onAdWebOpened(AdClickHandler handler);

        /**
         * Raised whenever a click flow ends: the close button, the back key, a cancelled or
         * dismissed prompt, a finished or blocked download, or a download handed off from the web
         * page.
         */
        void onAdDismissed(AdClickHandler handler);
    }

    public AdClickHandler(Activity context) {
        this.context = context;
    }

    /**
     * Shows the download confirmation dialog. The dismiss listener calls cancel with a null dialog
     * and a which of 0, so any cancel listener given here must not use its arguments; a dismissal
     * that is not a button press still reaches cancel and so still notifies the ad listener.
     */
    private void showDownloadPrompt(final DialogInterface.OnClickListener confirm, final DialogInterface.OnClickListener cancel) {
        com.zalnera.androidphone.layout.SimpleDialog.Builder builder = new com.zalnera.androidphone.layout.SimpleDialog.Builder(context)
                .setContent(context.getResources().getString(R.string.ad_download_prompt))
                .setConfirmButton("确认下载", confirm)
                .setCancelButton("取消", cancel);
        Dialog dialog = builder.create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (cancel != null) {
                    cancel.onClick(null, 0);
                }
            }
        });
        dialog.show();
    }

    /**
     * A null info does nothing at all, and the ad listener is not notified either.
     */
    private void startDownload(final DownloadInfo info) {
        if (info != null) {
            final DownloadManager manager = DownloadManager.getInstance(context);
            // On a mobile network with mobile downloads turned off in the config, no task is
            // added; the user only sees a notice, and closing it dismisses the ad.
            if (NetworkUtils.isMobileNetwork(context) && !ConfigUtil.isMobileDownloadEnabled(context)) {
                new com.zalnera.androidphone.layout.SimpleDialog.Builder(context).setCancelButton(context.getString(R.string.unicom_i_know), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onAdDismissed(AdClickHandler.this);
                        }
                    }
                }).setContent(context.getString(R.string.prompt_setting_mobile_download_text)).create().show();
            } else {
                manager.addTask(info, new IDownloadListener.SimpleOnDownloadListener() {
                    @Override
                    public void onTaskAdd(int id, String url) {
                        // A negative id means the manager did not accept the task. On success the
                        // listener for that id is removed at once, so this callback is the only
                        // progress event the ad flow reacts to.
                        if (id >= 0) {
                            manager.setDownloadListener(id, null);
                            SpannableString spannableString = new SpannableString("已添加下载，请至离线下载查看");
                            // The color span covers characters 8 to 11 of the toast text, so the
                            // offsets must be changed together with the message.
                            spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.new_blue)), 8, 12,
                                    0);
                            Toast.makeText(context, spannableString, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, "添加下载失败", Toast.LENGTH_SHORT).show();
                        }
                        // The ad is dismissed whether adding the task succeeded or failed.
                        if (listener != null) {
                            listener.onAdDismissed(AdClickHandler.this);
                        }
                    }
                });
            }
        }
    }

    private void downloadApk(String title, String sid, String apkUrl) {
        DownloadInfo info = new DownloadInfo();
        info.mPackage = context.getPackageName();
        info.mMimeType = "application/vnd.android.package-archive";
        info.appSid = sid;
        info.appLink = apkUrl;
        info.channelType = "app";
        info.mHint = apkFileName(info.appSid);
        info.mFileName = info.mHint;
        info.mTitle = title;
        startDownload(info);
    }

    /**
     * Wrapping the name in File and taking getName keeps only the last path segment, so a sid of
     * "a/b" gives "b.apk" and "42" gives "42.apk".
     */
    private static String apkFileName(String sid) {
        return new File(sid + ".apk").getName();
    }

    /**
     * Treats the URL as a native category link; an empty URL is never handed to the navigator.
     */
    private boolean openLocalLink(Context context, String targetUrl) {
        if (TextUtils.isEmpty(targetUrl)) {
            return false;

        }
        Module.DlistItem item = new Module.DlistItem();
        item.target = "native";
        item.link = targetUrl;
        // The navigator receives 63 when the stored ad view is a StartPageAdView and 61 in every
        // other case, including when no ad view was recorded.
        return CategoryNavigator.jumpToLink(context, item, adView != null && adView instanceof StartPageAdView ? 63 : 61);
    }

    /**
     * Claims every scheme URL, even one that fails to launch. On failure a non-empty id is fed
     * back into handleClick as the new URL with a null id, so the fallback link goes through the
     * full dispatch once and cannot recurse again.
     */
    private boolean handleAdLink(String link, String id, final AdActionListener listener) {
        if (AdUrlHelper.isSchemeUrl(link)) {
            if (!AdUrlHelper.launchScheme(context, link)) {
                if (!TextUtils.isEmpty(id)) {
                    handleClick(fullScreen, id, null, listener);
                }
            }
            return true;
        }
        return false;
    }

    private boolean handleDlAppLink(String targetUrl) {
        if (!TextUtils.isEmpty(targetUrl) && targetUrl.startsWith("aphone://")) {// aphone://dl_app?appId=...&appName=...&appIcon=...&appDlUrl=...
            String content = targetUrl.substring("aphone://".length());
            // A content that begins with dl_app but whose part before '?' is not exactly dl_app,
            // such as dl_apps, passes this test and later returns true without doing anything.
            if (content == null || !content.startsWith("dl_app")) {
                return false;
            }

            final DownloadInfo info = new DownloadInfo();
            info.mPackage = context.getPackageName();
            info.mMimeType = "application/vnd.android.package-archive";
            info.channelType = "app";

            String[] mainList = content.split("\\?");
            if (mainList != null && mainList.length > 0) {
                if (mainList[0].equalsIgnoreCase("dl_app")) {
                    if (mainList.length > 1 && mainList[1] != null) {
                        String querys = mainList[1];
                        String[] canshuList = querys.split("&");
                        if (canshuList == null) {
                            return false;
                        }
                        for (int i = 0; i < canshuList.length; i++) {
                            String canshu = canshuList[i];
                            if (TextUtils.isEmpty(canshu)) {
                                continue;
                            } else {
                                String[] canshuKeyVal = canshu.split("=");
                                // A pair with no '=' or an empty value, such as "appId=", splits
                                // into one element and is skipped; a value containing another '='
                                // keeps only the text before it.
                                if (canshuKeyVal.length >= 2) {
                                    String val = URLDecoder.decode(canshuKeyVal[1]);
                                    if ("appId".equalsIgnoreCase(canshuKeyVal[0])) {
                                        info.appSid = val;
                                        info.mFileName = apkFileName(info.appSid);
                                        info.mHint = info.mFileName;
                                    } else if ("appName".equalsIgnoreCase(canshuKeyVal[0])) {
                                        info.mTitle = val;
                                    } else if ("appIcon".equalsIgnoreCase(canshuKeyVal[0])) {
                                        info.appIcon = val;
                                    } else if ("appDlUrl".equalsIgnoreCase(canshuKeyVal[0])) {
                                        info.appLink = val;
                                        info.mUri = info.appLink;
                                    }
                                }// if end
                            }// if end
                        }// for end

                        // Confirming runs the download check again without listeners and starts
                        // the download only if it passes.
                        final DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface confirmDialog, int which) {
                                if (DownloadHelper.check(context, true, false, null, null, false)) {
                                    startDownload(info);
                                }
                            }
                        };
                        final DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (listener != null) {
                                    listener.onAdDismissed(AdClickHandler.this);
                                }
                            }
                        };
                        // Channels listed in the config always get the app's own prompt first; all
                        // others go straight to DownloadHelper.check, and the download starts at
                        // once only when that check returns true, the same confirm and cancel
                        // listeners being passed to it.
                        if (needsDownloadPrompt()) {
                            showDownloadPrompt(okListener, cancelListener);
                        } else {
                            if (DownloadHelper.check(context, true, true, okListener, cancelListener, false)) {
                                startDownload(info);
                            }
                        }
                    }// if end
                }// if end
                // Returns true once the path is recognised, even when there is no query string and
                // no download was attempted; in that case the listener is not notified.
                return true;
            }// if end
        }// if end
        return false;
    }// method end

    /**
     * Game counterpart of handleDlAppLink, using gid, gName, gIcon, gPackageName and gDlUrl as
     * keys under the same parsing rules. It sets the target package in appPackage, leaves mPackage
     * unset, and uses "game" as the channel type.
     */
    private boolean handleDlGameLink(String targetUrl) {
        if (!TextUtils.isEmpty(targetUrl) && targetUrl.startsWith("aphone://")) {// aphone://dl_game?gid=...&gName=...&gIcon=...&gPackageName=...&gDlUrl=...
            String content = targetUrl.substring("aphone://".length());
            if (content == null || !content.startsWith("dl_game")) {
                return false;
            }

            final DownloadInfo info = new DownloadInfo();
            info.mMimeType = "application/vnd.android.package-archive";
            info.channelType = "game";

            String[] mainList = content.split("\\?");
            if (mainList != null && mainList.length > 0) {
                if (mainList[0].equalsIgnoreCase("dl_game")) {
                    if (mainList.length > 1 && mainList[1] != null) {
                        // 拆分查询参数
                        String querys = mainList[1];
                        String[] canshuList = querys.split("&");
                        if (canshuList == null) {
                            return false;
                        }

                        // 获取下载参数
                        for (int i = 0; i < canshuList.length; i++) {
                            String canshu = canshuList[i];
                            if (TextUtils.isEmpty(canshu)) {
                                continue;
                            } else {
                                String[] canshuKeyVal = canshu.split("=");
                                if (canshuKeyVal.length >= 2) {
                                    String val = URLDecoder.decode(canshuKeyVal[1]);
                                    if ("gid".equalsIgnoreCase(canshuKeyVal[0])) {
                                        info.appSid = val;
                                        info.mFileName = apkFileName(info.appSid);
                                        info.mHint = info.mFileName;
                                    } else if ("gName".equalsIgnoreCase(canshuKeyVal[0])) {
                                        info.mTitle = val;
                                    } else if ("gIcon".equalsIgnoreCase(canshuKeyVal[0])) {
                                        info.appIcon = val;
                                    } else if ("gPackageName".equalsIgnoreCase(canshuKeyVal[0])) {
                                        info.appPackage = val;
                                    } else if ("gDlUrl".equalsIgnoreCase(canshuKeyVal[0])) {
                                        info.appLink = val;
                                        info.mUri = info.appLink;
                                    }
                                }// if end
                            }// if end
                        }// for end

                        // 添加游戏下载任务
                        final IDownloadListener.SimpleOnDownloadListener p = new IDownloadListener.SimpleOnDownloadListener() {
                            @Override
                            public void onTaskAdd(int id, String url) {
                                super.onTaskAdd(id, url);
                                DownloadAppManageActivity.openAppManage(context, -1);
                            }
                        };
                        final DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface confirmDialog, int which) {
                                if (DownloadHelper.check(context, true, false, null, null, false)) {
                                    DownloadManager downloadManager = DownloadManager.getInstance(context);
                                    downloadManager.addTask(info, p);
                                }
                            }
                        };
                        final DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (listener != null) {
                                    listener.onAdDismissed(AdClickHandler.this);
                                }
                            }
                        };
                        if (needsDownloadPrompt()) {
                            showDownloadPrompt(okListener, cancelListener);
                        } else {
                            // As in the app flow, the task is added directly only when the check
                            // returns true.
                            DownloadManager downloadManager = DownloadManager.getInstance(context);
                            if (DownloadHelper.check(context, true, true, okListener, cancelListener, false)) {
                                downloadManager.addTask(info, p);
                            }
                        }

                    }// if end
                }// if end
                return true;
            }// if end
        }// if end
        return false;
    }// method end

    /**
     * Builds the ad page view and starts loading url; it must run before getContentView,
     * setBackKeyListener or notifyAdClick have a web view to work with.
     */
    private void initWebView(String url) {
        contentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.ad_web_view, null);
        titleBar = contentView.findViewById(R.id.title_bar);
        // An empty click listener makes the title bar consume taps so they do not fall through to
        // views beneath it.
        titleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        closeButton = contentView.findViewById(R.id.category_web_close);
        // The close button only notifies the listener; removing the view is up to the host.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdDismissed(AdClickHandler.this);
                }
            }
        });
        shareButton = contentView.findViewById(R.id.category_web_share);
        // Share stays hidden until the page reports a title.
        shareButton.setVisibility(View.GONE);
        titleView = (TextView) contentView.findViewById(R.id.title);
        webView = (CommonWebView) contentView.findViewById(R.id.webView);
        webView.setWebChromeCallbackListener(new CommonWebView.ChromeCallback() {
            @Override
            public void onWindowClosed() {
            }

            @Override
            public void onTitleChanged(String title) {
                LogUtils.info("adlog: webview onReceivedTitle");
                titleView.setText(title);
                shareButton.setVisibility(View.VISIBLE);
            }
        });

        // Downloads started from inside the ad page go through the prompt and DownloadHelper2
        // instead of the web view.
        webView.setDownloadListener(new AdDownloadListener());

        // The no-cache headers ask for a fresh copy of the ad page on every load.
        Map<String, String> headers = new HashMap<>(2);
        headers.put("Pragma", "no-cache");
        headers.put("Cache-Control", "no-cache");
        WebNativeContext webNativeContext = new WebNativeContext();
        // The native context gets the ad URL as its page title and an empty page URL.
        webNativeContext.pageTitle = url;
        webNativeContext.pageUrl = "";
        webNativeContext.context = context;
        webView.setNativeContext(webNativeContext);
        webView.setShareView(shareButton);
        // The toolbar is shown here but turned off again by adjustTitleBar in full-screen mode.
        webView.setToolBarShow(true);
        webView.loadUrlWithHeaders(url, new CommonWebView.PageListener() {
            @Override
            public void onPageStarted(String url) {

            }

            @Override
            public void onPageFinished(String url) {

            }
        }, headers);

        // The flag is raised right after the load call, before the page has finished, and
        // adjustTitleBar must run after the views above exist.
        webViewLoaded = true;
        adjustTitleBar();
    }

    /**
     * Routes file downloads triggered by the ad page.
     */
    private class AdDownloadListener implements DownloadListener {

        @Override
        public void onDownloadStart(final String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            LogUtils.error("devuser " + url + "," + userAgent + "," + contentDisposition + "," + mimetype + "," + contentLength);
            // The prompt is shown inside a try block so that an exception from showing the dialog
            // is logged and the download is dropped instead of crashing.
            if (needsDownloadPrompt()) {
                try {
                    showDownloadPrompt(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            openUrl(url);
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (listener != null) {
                                listener.onAdDismissed(AdClickHandler.this);
                            }
                        }
                    });
                } catch (Exception e) {
                    LogUtils.error("adWebView show promptDialog exception: " + e.getMessage());
                }
            } else {
                openUrl(url);
            }
        }
    }

    /**
     * With no listener there is nobody to show the page, so the web view is not even built.
     */
    private void showWebPage(String url) {
        if (listener != null) {
            initWebView(url);
            listener.onAdWebOpened(this);
        }
    }

    /**
     * Only in full-screen mode: enlarges the title bar height and text size from dimension
     * resources and hides the web toolbar. The layout params cast assumes the title bar sits in a
     * LinearLayout; any exception is logged and the default sizes stay.
     */
    private void adjustTitleBar() {
        if (fullScreen) {
            try {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleBar.getLayoutParams();
                lp.height = context.getResources().getDimensionPixelSize(R.dimen.ad_huyu_title_height);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.ad_huyu_title_text_size));
                titleBar.requestLayout();
                webView.setToolBarShow(false);
            } catch (Exception e) {
                LogUtils.error("adlog ad click open webview: " + e.getMessage());
            }
        }
    }

    /**
     * The ad is dismissed before the download is handed to DownloadHelper2.
     */
    private void openUrl(String s) {
        if (listener != null) {
            listener.onAdDismissed(this);
        }
        new DownloadHelper2(context).downloadUrl(s);
    }

    /**
     * True only when the release channel exactly matches one of the configured prompt channels; a
     * missing channel or missing list means no prompt.
     */
    private boolean needsDownloadPrompt() {
        String channel = DataService.getReleaseChannel();
        String promptChannels[] = ConfigUtil.getAdDownloadPromptChannels(context);
        if (channel == null || promptChannels == null) {
            return false;
        }
        for (String promptChannel : promptChannels) {
            if (channel.equals(promptChannel)) {
                return true;
            }
        }
        return false;
    }

    public void handleClick(boolean fullScreen, String strUrl, String id, AdActionListener listener) {
        this.listener = listener;
        this.fullScreen = fullScreen;
        if (handleAdLink(strUrl, id, listener)) {
            return;
        }
        if (openLocalLink(context, strUrl)) {
            if (context instanceof ChannelDetailActivity || context instanceof LiveDetailActivity) {
                if (!strUrl.startsWith("pptv://page/action")) {
                    LogUtils.debug("gongdan ad ChannelDetailActivity finish");
                    ((Activity) context).finish();
                }
            }
            // On the start screen, skipAd marks that the ad opened another activity.
            if (context instanceof FirstActivity) {
                LogUtils.debug("gongdan 启动广告进入其他activity");
                //进入其他activity
                ((FirstActivity) context).skipAd = true;
            }
        } else if (handleDlGameLink(strUrl) || handleDlAppLink(strUrl)) {
            // 游戏或应用下载已在上述方法中处理
        } else if (strUrl.startsWith("http://") || strUrl.startsWith("https://")) {
            showWebPage(strUrl);
        } else if (strUrl.startsWith("aphone://")) {
            // The whole URL is decoded before splitting, so an encoded '/' in a title or URL
            // becomes a path separator here.
            String content = URLDecoder.decode(strUrl);
            content = content.substring("aphone://".length());

            if (content == null) {
                if (listener != null) {
                    listener.onAdDismissed(this);
                }
                return;
            }

            String events[] = content.split("/");

            if (events == null) {
                if (listener != null) {
                    listener.onAdDismissed(this);
                }
                return;
            }

            if ("openweb".equals(events[0])) {
                StringBuffer builder = new StringBuffer();
                for (int i = 1; i < events.length - 1; i++) {
                    builder.append(events[i]);
                    builder.append("/");
                }
                builder.append(events[events.length - 1]);
                String url = builder.toString();
                showWebPage(url);
            }
            // 下载安装包
            else if ("download".equals(events[0])) {
                final String title = events[1];
                final String sid = events[2];
                StringBuffer buffer = new StringBuffer();
                for (int i = 3; i < events.length - 1; i++) {
                    buffer.append(events[i]);
                    buffer.append("/");
                }
                buffer.append(events[events.length - 1]);
                final String urlDownload = buffer.toString();

                DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface confirmDialog, int which) {
                        if (DownloadHelper.check(context, true, false, null, null, false)) {
                            downloadApk(title, sid, urlDownload);
                        }
                    }
                };
                DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The outer field is used here because the method parameter of the same
                        // name hides it.
                        if (AdClickHandler.this.listener != null) {
                            AdClickHandler.this.listener.onAdDismissed(AdClickHandler.this);
                        }
                    }
                };
                if (needsDownloadPrompt()) {
                    showDownloadPrompt(clickListener, cancelListener);
                } else {
                    if (DownloadHelper.check(context, true, true, clickListener, cancelListener, false)) {
                        downloadApk(title, sid, urlDownload);
                    }
                }
            }
            // 打开推荐游戏页面
            if ("game".equals(events[0])) {
                // The game id comes from the third segment; the second segment is not read.
                String ID = events[2];
                if (!TextUtils.isEmpty(ID) && context != null) {
                    DlistItemNavigator.openWebPage(context, "", ID, -1);
                }
            }
        } else if (strUrl.startsWith("apad://")) {

        }
    }

    /**
     * Records the clicked ad view first so that openLocalLink can tell start page ads from others.
     */
    public void handleAdClick(boolean fullScreen, String strUrl, String id, AdActionListener listener, BaseAdView adView) {
        this.adView = adView;
        handleClick(fullScreen, strUrl, id, listener);
    }

    public boolean isWebViewLoaded() {
        return webViewLoaded;
    }

    /**
     * Call after onAdWebOpened; a back key press then dismisses the ad and is consumed, but only
     * while a listener is set, otherwise the key passes on to the web view.
     */
    public void setBackKeyListener() {
        if (webViewLoaded) {
            webView.getWebview().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            if (listener != null) {
                                listener.onAdDismissed(AdClickHandler.this);
                                webView.setOnKeyListener(null);
                                return true;
                            }
                        }
                    }
                    return false;
                }
            });
            // Focus is requested so the web view actually receives the key events.
            webView.requestFocus();
        }
    }

    public View getContentView() {
        return contentView;
    }

    /**
     * 点击广告时，暂停网页上播放的视频
     */
    public void notifyAdClick() {
        // Before any page was opened webView is null, and the resulting exception is caught and
        // logged.
        try {
            webView.pauseWebView();
        } catch (Exception e) {
            LogUtils.error("adlog adclick exception: " + e.getMessage());
        }
    }
}
