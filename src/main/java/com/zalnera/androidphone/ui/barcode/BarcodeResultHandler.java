package com.zalnera.androidphone.ui.barcode;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.zxing.Result;
import com.zalnera.android.data.DataService;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.ChannelType;
import com.zalnera.android.data.model.LiveList;
import com.zalnera.android.data.model.TagItem;
import com.zalnera.android.data.model.User;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.data.parser.QrCodeStatusRequest;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.auth.IAuthUiListener;
import com.zalnera.androidphone.auth.PPTVAuth;
import com.zalnera.androidphone.base.ChannelDetailLauncher;
import com.zalnera.androidphone.base.LiveDetailLauncher;
import com.zalnera.androidphone.layout.SimpleDialog;
import com.zalnera.androidphone.layout.SimpleDialog.OnCustomDialogListener;
import com.zalnera.androidphone.plugin.PluginLauncher;
import com.zalnera.androidphone.ui.category.CategoryNavigator;
import com.zalnera.androidphone.ui.category.CategoryWebActivity;
import com.zalnera.androidphone.ui.usercenter.vip.UserCenterVipActivity;
import com.zalnera.androidphone.utils.UrlPlayerJumpHelper;
import com.zalnera.dynamic.DynamicLoadManager;

import java.net.URLEncoder;
import java.util.HashMap;

class BarcodeResultHandler {

    private BarcodeCaptureActivity captureActivity;
    private RemoteLoginTask remoteLoginTask;
    /**
     * Last qrid taken from a passport login code. Every status report sends it, so it must be set
     * before requestLoginAuthor runs.
     */
    private String qrId;
    /**
     * Session id for the generic remote login path. It is set from the uuid query parameter and
     * becomes null when a query has parameters but none is named uuid.
     */
    private String uuid = "";
    /**
     * Request code passed to the login screen; onActivityResult acts only on results carrying it.
     */
    private final int loginRequestCode = 12;
    private final int authSuccessWhat = 15;
    private final int authFailWhat = 16;
    /**
     * Main-side dispatcher. What 3 shows progress and starts a ChannelDetailFetcher, which always
     * answers with what 4, which opens the video and closes the scanner; decode_succeeded hands
     * the Result to handleResult.
     */
    private final Handler detailHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case 3: // fetch channel detail
                    captureActivity.showProgress(true, captureActivity.getString(R.string.barcode_detail_progress));
                    new ChannelDetailFetcher((PlayInfo) message.obj).start();
                    break;
                case 4: // open video
                    captureActivity.showProgress(false, "");
                    openVideo((PlayInfo) message.obj);
                    captureActivity.finish();
                    break;
                default:
                    if (message.what == R.id.decode_succeeded) {
                        handleResult((Result) message.obj);
                    }
                    break;
            }
        }
    };
    /**
     * Receives the outcome of startAuthorize from the pool thread. On success it shows a toast and
     * closes the scanner; on failure it shows the error dialog with the message carried in obj.
     */
    private Handler authHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case authSuccessWhat:
                // The reply can arrive after the scanner has begun closing, so the UI is touched
                // only while it is not finishing.
                if (!captureActivity.isFinishing()) {
                    captureActivity.showProgress(false, "");
                    ToastUtil.showShortMsg(captureActivity, "您已成功授权示例网站登录");
                    captureActivity.finish();
                }
                break;
            case authFailWhat:
                if (!captureActivity.isFinishing()) {
                    captureActivity.showProgress(false, "");
                    showErrorDialog((String) msg.obj);
                }
                break;
            }
        }
    };

    /**
     * Sends one blocking status report for qrId and returns the parsed reply. Every call in this
     * class runs it on ThreadPool. The confirmType values used are 1 right after a scan, 2 when
     * the user confirms and 3 when the user cancels.
     */
    private TagItem requestLoginAuthor(int confirmType) {
        Bundle params = new Bundle();
        params.putString("from", "aphone");
        params.putString("qrid", qrId);
        params.putString("status", "" + confirmType);
        params.putString("deviceid", DataCommon.getDeviceId(captureActivity, true));
        // Username and token are added only for a logged-in user. If encoding throws, the error is
        // logged, neither value is added, and the report is still sent.
        if (AccountPreferences.getLogin(captureActivity)) {
            try {
                params.putString("username", URLEncoder.encode(AccountPreferences.getUsername(captureActivity), "UTF-8"));
                params.putString("token", AccountPreferences.getLoginToken(captureActivity));
            } catch (Exception e) {
                LogUtils.error("doBarcodeLoginAuthorHandler error : " + e, e);
            }
        }
        QrCodeStatusRequest qrCodeStatusRequest = new QrCodeStatusRequest(params);
        return (TagItem) qrCodeStatusRequest.execute();
    }

    BarcodeResultHandler(BarcodeCaptureActivity captureActivity) {
        this.captureActivity = captureActivity;
        this.remoteLoginTask = new RemoteLoginTask();
    }

    /**
     * Splits the query after the first "?" into key/value pairs. If there is no "?", the whole
     * string is treated as the query. Example: "x?a=1&b&uuid=9" gives {a=1, uuid=9}.
     */
    private HashMap<String,String> parseQuery(String url){
    	int pos = url.indexOf("?");
    	if (pos >= 0 && pos < url.length()) {
    		url = url.substring(pos + 1);
    	}
         LogUtils.error("remote login url: "+url);
        String[] parameters = url.split("&");
        HashMap<String, String> map = new HashMap<String, String>();
        for (String parameter : parameters) {

            String[] para  = parameter.split("=");
            
            // Pieces without "=" are dropped. Only the text between the first and second "=" is
            // kept as the value, so "k=a=b" maps k to "a".
            if (para.length > 1)
            	map.put(para[0], para[1]);
        }
        
        return map;
    }

    /**
     * Continues the uuid login after the login screen returns. The remote login runs only if the
     * user is now logged in; otherwise nothing further happens.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.error("remote login requestcode: "+requestCode+" resultCode: "+resultCode);
        if (requestCode == loginRequestCode) {
            if (AccountPreferences.getLogin(captureActivity)) {
                LogUtils.error("remote login getLogin: "+AccountPreferences.getLogin(captureActivity));
                remoteLoginTask.execute("");
            }
        }
    }

    /**
     * Shown after a remote login attempt. Retry resumes scanning, and OK closes the scanner.
     */
    private void showScanSuccessDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(captureActivity)
        .setMessage(R.string.dlna_remote_scan_success)
        .setNegativeButton(R.string.dlna_remote_retry, new OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                captureActivity.restartScan();
            }
        })
        .setPositiveButton(R.string.dlna_remote_login_ok, new OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                captureActivity.finish();
            }
        });

        // The task's callback can fire after the activity starts closing, and showing a dialog
        // then is skipped.
        if (captureActivity != null && !captureActivity.isFinishing())
        builder.show();
    }

    /**
     * Runs DataService.remoteLogin for the current uuid off the main thread. The execute arguments
     * are ignored.
     */
    private class RemoteLoginTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPostExecute(String result) {
            onLoginFinished(result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            return remoteLogin(params);
        }

        protected String remoteLogin(String... params) {
            return DataService.get(captureActivity).remoteLogin(uuid);
        }

        /**
         * Shows the scan-success dialog without reading the returned string.
         */
        protected void onLoginFinished(String result) {
            super.onPostExecute(result);
            showScanSuccessDialog();
        }
    }

    /**
     * A null result is ignored. Otherwise the result is queued to detailHandler so that
     * handleResult runs on that handler's looper rather than on the caller's thread.
     */
    void postDecodeResult(Result rawResult) {
        if (rawResult != null) {
            Message message = Message.obtain(this.detailHandler, R.id.decode_succeeded, rawResult);
            this.detailHandler.sendMessage(message);
        }
    }

    /**
     * Chooses the action by prefix and substring checks, in order. Earlier branches win, so a
     * passport login code never reaches the generic type=login branch below.
     */
    void handleResult(Result rawResult) {
        final String text = rawResult.getText();
        if (TextUtils.isEmpty(text)) {
            return;
        }

        if (text.startsWith("http://passport.videosite.example") && text.contains("type=login")) {
            // The last "qrid=" wins. The id runs up to the next "&", or to the end if there is
            // none. Example: "...?qrid=ab12&type=login" gives "ab12". Without a qrid, qrId becomes
            // empty and no request or dialog follows.
            int pos = text.lastIndexOf("qrid=");
            if (pos < 0) {
                qrId = "";
            } else {
                int length = text.length();
                int[] endPositions = {text.indexOf("&", pos), length};
                for (int i = 0; i < endPositions.length; i++) {
                    if (endPositions[i] != -1) {
                        qrId = text.substring(pos + 5, endPositions[i]);
                        break;
                    }
                }
                // Status 1 is reported in the background while the dialogs below are shown,
                // without waiting for its reply.
                ThreadPool.add(new Runnable() {

                    @Override
                    public void run() {
                        requestLoginAuthor(1);
                    }
                });

                authorizeIfLoggedIn();
                
            }
        } else if (text.startsWith("http://cloud.videosite.example") && text.contains("share")) {
            // Example: ".../share/abc?password=xyz" gives code "abc" and password "xyz". The
            // password takes everything after the last "password=". If the last "/" comes after
            // the first "?", substring throws and both values stay empty.
            String code = "";
            String password = "";
            try {
                int pos1 = text.lastIndexOf("/");
                if (text.contains("?")) {
                    int pos2 = text.indexOf("?");
                    code = text.substring(pos1+1, pos2);
                } else {
                    code = text.substring(pos1+1);
                }
                
                if (text.contains("password=")) {
                    int pos3 = text.lastIndexOf("password=")+"password=".length();
                    password = text.substring(pos3);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            Intent intent = new Intent();
            // The two values are inserted into a JSON object string that the cloud plugin activity
            // receives as its share info.
            intent.putExtra("com.zalnera.androidphone.cloud.share_info", String.format("{\"code\":\"%s\",\"password\":\"%s\"}", code, password));
            intent.putExtra("com.zalnera.androidphone.cloud.share_type", 1);
            PluginLauncher.openPlugin(captureActivity, DynamicLoadManager.PluginType.CLOUD, "com.zalnera.androidphone.cloud.CloudShareFilesActivity",intent);
        } else {
            // Only the generic branches give vibration feedback; the passport and cloud branches
            // above do not.
            captureActivity.beepManager.vibrate();
            if (text.contains("type=login")) {
                HashMap<String,String> para = parseQuery(text);
                if (para != null && para.size() > 0) {
                    uuid = para.get("uuid");
                    LogUtils.error("remote login uuid: "+uuid);
                }
                // A logged-in user logs in remotely at once with a fresh task. Otherwise the login
                // screen opens with loginRequestCode, and onActivityResult picks up from there.
                if (AccountPreferences.getLogin(captureActivity)) {
                    new RemoteLoginTask().execute("");
                } else {
                    LogUtils.error("remote login 跳登陆界面: "+uuid);
                    PPTVAuth.login(captureActivity, loginRequestCode);
                }
            } else {
                if (text.startsWith("http://") || text.startsWith("https://")) {
                	// 播放界面
                	if(text.startsWith("http://v.videosite.example/show/") || text.startsWith("http://m.videosite.example/show/") || text.startsWith("https://v.videosite.example/show/") || text.startsWith("https://m.videosite.example/show/")){
                		// Video page URLs are handed to UrlPlayerJumpHelper. Its callbacks drive
                		// the progress indicator and close the scanner when the jump finishes or
                		// the URL is rejected.
                		new UrlPlayerJumpHelper(captureActivity, new UrlPlayerJumpHelper.JumpCallback() {
							
							@Override
							public void onJumpStart() {
								captureActivity.showProgress(true, captureActivity.getString(R.string.barcode_detail_progress));
							}
							
							@Override
							public void onJumpFinished() {
								captureActivity.showProgress(false, "");
								captureActivity.finish();
							}

							@Override
							public void onInvalidUrl() {
								captureActivity.finish();
								
							}
						}).handleUrl(text);
                		
                	}else{
                	// 内置webview
	                    Intent intent = new Intent();
	                    // Any other http(s) URL opens in CategoryWebActivity. The URL travels in
	                    // the ChannelType's recTypeInfo, and its name is used as a placeholder
	                    // title.
	                    ChannelType channelType = new ChannelType();
	                    channelType.recTypeInfo =text;
	                    channelType.setName("正在打开链接...");
	                    intent.setClass(captureActivity, CategoryWebActivity.class);
	                    intent.putExtra("_type", channelType);
	                    captureActivity.startActivity(intent);
	                    captureActivity.finish();
                	}
                    // Every http(s) text ends here, so the fallback dialog is never shown for a
                    // web URL.
                    return;
                }else if (text.startsWith("videosite://")) {//跳转协议
					// The app's own scheme is passed to CategoryNavigator as a native link with
					// source 26. If navigation reports false, control falls through to the
					// fallback dialog.
					com.zalnera.android.data.model.category.Module.DlistItem item = new com.zalnera.android.data.model.category.Module.DlistItem();
					item.link = text;
					item.target = "native";
					if(CategoryNavigator.navigate(captureActivity, item, 26)){
						captureActivity.finish();
						return;
					}

				}
                // Fallback for plain text and unhandled links. The dialog cannot be dismissed by
                // back, so the user must either cancel or copy, and both choices resume scanning.
                AlertDialog.Builder builder = new AlertDialog.Builder(captureActivity);
                builder.setTitle(R.string.capture_sucess)
                .setMessage(text)
                .setCancelable(false);

                builder.setNegativeButton(R.string.cancel, new OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        captureActivity.restartScan();
                    }
                });
                builder.setPositiveButton(android.R.string.copy, new OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((ClipboardManager)captureActivity.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("barcode text", text));
                        ToastUtil.showShortMsg(captureActivity, "已复制");
                        captureActivity.restartScan();
                    }
                });

                if (this.captureActivity != null && !this.captureActivity.isFinishing())
                builder.show();
            }
        }
    }

    /**
     * Error dialog for a failed authorization. Retry calls startAuthorize again with the same
     * qrId, and cancel resumes scanning.
     */
    private void showErrorDialog(String content) {
        Bundle options = new Bundle();
        options.putBoolean("extra_touch_out_side", false);
        options.putString("extra_confirm_text", "重试");
        options.putString("content", content);
        new SimpleDialog(captureActivity, new OnCustomDialogListener() {

            @Override
            public void onConfirm() {
                startAuthorize();
            }

            @Override
            public void onCancel() {
                captureActivity.restartScan();
            }
        }, options).show();
    }

    /**
     * Asks a logged-out user to log in first. After a completed login that leaves the user logged
     * in, the authorize dialog follows. Cancel and error in the login callback do nothing.
     */
    private void showLoginDialog() {
        Bundle options = new Bundle();
        options.putBoolean("extra_touch_out_side", false);
        options.putString("extra_confirm_text", "点击登录");
        options.putString("content", "您正在授权示例网站登录，请先在这里登录再进行此操作");
        new SimpleDialog(captureActivity, new OnCustomDialogListener() {

            @Override
            public void onConfirm() {
            	LogUtils.error("remote login 跳登陆界面: "+uuid);
                PPTVAuth.login(captureActivity, new IAuthUiListener() {

					@Override
					public void onCancel() {
						
					}

					@Override
					public void onComplete(User user) {
						if (AccountPreferences.getLogin(captureActivity)) {
							showAuthorizeDialog();
		                }
						
					}

					@Override
					public void onError(String error) {
						
					}
				});
            }

            @Override
            public void onCancel() {
                captureActivity.restartScan();
            }
        }, options).show();
    }

    /**
     * Entry point of the dialog chain for a passport login code.
     */
    private void authorizeIfLoggedIn() {
        if (AccountPreferences.getLogin(captureActivity)) {//已登录
            showAuthorizeDialog();
        } else {//未登录
            showLoginDialog();
        }
    }

    /**
     * MVip users get the buy-VIP dialog instead of the authorize prompt. Confirm starts the status
     * 2 request. Cancel reports status 3 and resumes scanning, but only when a network is
     * available; without one, neither happens.
     */
    private void showAuthorizeDialog() {
        if (AccountPreferences.isMVip(captureActivity)) {
            showBuyVipDialog();
        } else{
            Bundle options = new Bundle();
            options.putBoolean("extra_touch_out_side", false);
            options.putString("extra_confirm_text", "确定授权");
            options.putString("content", "即将登录示例网站，请确认是否授权登录");
            new SimpleDialog(captureActivity, new OnCustomDialogListener() {

                @Override
                public void onConfirm() {
                    startAuthorize();
                }

                @Override
                public void onCancel() {
                    if (NetworkUtils.isNetworkAvailable(captureActivity)) {
                        ThreadPool.add(new Runnable() {

                            @Override
                            public void run() {
                                requestLoginAuthor(3);
                            }
                        });

                        captureActivity.restartScan();
                    }
                }
            }, options).show();
        }
    }

    /**
     * 如果用户为MVIP用户，提示确认后跳转购买/续费mvip的页面。
     */
private void showBuyVipDialog() {
    Bundle options = new Bundle();
    options.putBoolean("extra_touch_out_side", false);
    options.putString("extra_confirm_text", captureActivity.getString(R.string.mvip_scan_dialog_buyvip));
    options.putString("content", captureActivity.getString(R.string.mvip_scan_dialog_tip));
    new SimpleDialog(captureActivity,
            new OnCustomDialogListener() {
                @Override
        public void onConfirm() {
        // Opens the VIP center with a fixed aid extra. The scanner stays open behind it.
        Intent intent = new Intent(captureActivity, UserCenterVipActivity.class);
        Bundle extras = new Bundle();
        extras.putString("aid", "aph_scan_mvip_upgrade");
        intent.putExtras(extras);
                captureActivity.startActivity(intent);
    }

    @Override
    public void onCancel() {
                captureActivity.restartScan();
            }
    }
        , options).show();
    }

    /**
     * Shows progress and then always ends with an authHandler message. Without a network, it fails
     * at once. Otherwise a status 2 report counts as success only when a reply came back with
     * count 0. Any other reply's name becomes the error text, and a fixed failure text is used
     * when there was no reply.
     */
    private void startAuthorize() {
        captureActivity.showProgress(true, "正在进行授权请求，请稍后");
        if (!NetworkUtils.isNetworkAvailable(captureActivity)) {
            Message msg = new Message();
            msg.what = authFailWhat;
            msg.obj = "无网络";
            authHandler.sendMessage(msg);
        } else {
            ThreadPool.add(new Runnable() {

                @Override
                public void run() {
                    TagItem item = requestLoginAuthor(2);
                    if (null != item && item.getCount() == 0) {
                        authHandler.sendEmptyMessage(authSuccessWhat);
                    } else{
                        Message msg = new Message();
                        msg.what = authFailWhat;
                        if(item == null){
                            msg.obj = "请求失败";
                        }else{
                            msg.obj = item.getName();
                        }
                        authHandler.sendMessage(msg);
                    }
                }
            });
        }
    }

    /**
     * Worker thread that decides whether a PlayInfo is live. A detail vt of "0" or "4" marks it
     * live. Any exception, including a null detail, leaves it non-live, and what 4 is posted in
     * every case.
     */
    private class ChannelDetailFetcher extends Thread {

        private PlayInfo info;

        ChannelDetailFetcher(PlayInfo info) {
            this.info = info;
        }

        @Override
        public void run() {
            try {
                ChannelDetailInfo detail = DataService.get(captureActivity).getChannelDetailByVid(info.vid);
                if ("0".equals(detail.vt) || "4".equals(detail.vt)) {
                    info.live = true;
                }
            } catch (Exception e) {
            }

            detailHandler.sendMessage(detailHandler.obtainMessage(4, info));
        }
    }

    /**
     * Carrier between the fetcher and openVideo. vid is used for the detail lookup and as the
     * channel vid, id as the sub-channel vid, and live selects the launcher.
     */
    private static class PlayInfo {
        boolean live = false;
        long vid;
        long id;
    }

    /**
     * Skipped once the scanner is finishing. Live items go to LiveDetailLauncher with vid narrowed
     * to int, and others go to ChannelDetailLauncher with view source 34 and page source
     * "barcode".
     */
    private void openVideo(PlayInfo info) {
        if (!captureActivity.isFinishing()) {
            if (info.live) {
                LiveList.LiveVideo video = new LiveList.LiveVideo();
                video.setVid((int)info.vid);
                new LiveDetailLauncher.Builder(captureActivity).withVideo(video).withViewFrom(34).withShowPlayer(0).build()
                .start();
            } else {
                Video videoInfo = new Video();
                videoInfo.setVid(info.id);
                ChannelInfo prevInfo = new ChannelInfo();
                prevInfo.setVid(info.vid);
                new ChannelDetailLauncher.Builder(captureActivity).withChannel(prevInfo).withViewFrom(34)
                .withSubChannelVid(""+info.id).withPageFrom("barcode")
                .build().start();
            }
        }
    }
}
