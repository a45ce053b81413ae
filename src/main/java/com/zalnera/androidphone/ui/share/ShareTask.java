/*
 * Runs one share off the main thread. After construction, createTarget must be called with the
 * host activity to build the channel for the target app code: 1 and 2 are Weixin variants, 3 is
 * Weibo, and 4 and 5 are the qq package handlers. Without that call, the background step returns
 * -1. doInBackground presets the Weixin title and picture, then calls the channel's shareByType;
 * targets 4 and 5 are instead posted to the main thread. onPostExecute turns the result into a
 * status text and calls the listener, but skips targets 3, 4 and 5.
 */
package com.zalnera.androidphone.ui.share;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.zalnera.android.data.account.AccountManager2;
import com.zalnera.android.data.database.WayDataManager;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.ui.share.qq.IntentResultHandler;
import com.zalnera.androidphone.ui.share.qq.IntentResultReceiver;
import com.zalnera.androidphone.ui.share.weibo.WeiboShare;
import com.zalnera.androidphone.ui.share.weixin.WeixinShare;

public class ShareTask extends AsyncTask<String, Integer, Integer> {
	private int shareType;

	private ShareParam param;

	private ShareResultListener listener;
	
	private ShareChannel target;
	
	private Context activity;
	
	public ShareTask(int type, ShareParam param, ShareResultListener listener) {
		this.shareType = type;
		this.param = param;
		this.listener = listener;
	}
	
	/**
	 * Shared by all tasks, created on first use and bound to the main looper.
	 */
	private static Handler mainHandler;
	
	private void postToMainThread(Runnable r) {
		if (mainHandler == null) {
			mainHandler = new Handler(Looper.getMainLooper());
		}
		mainHandler.post(r);
	}
	
	public ShareChannel getTarget() {
		return target;
	}

    protected Integer runShare(String... params) {
        int result = -1;
        try {
            // A cancelled task reports 0, which publishResult maps to "CANCELLED".
            if (isCancelled()) {
                return 0;
            }

            if (target == null) {
                return -1;
            }

            //微信预设分享标题拼接
            if (target instanceof WeixinShare) {
                WeixinShare share = (WeixinShare) target;
                if (param.getShareType() == 1) {
                    //如果是视频，使用预设的标题和图片
                    ShareParam.VideoExtras extras = param.getVideoExtras();
                    if (extras != null) {
                        share.title = extras.videoTitle;
                        share.imageUrl = extras.videoPic;
                    }
                } else if (param.getShareType() == 4) {
                    share.imageUrl = param.getImage();
                    share.title = param.getTitle();
                }
            }

            //QQ分享在主线程处理
            if (shareType == 5 ||
                    shareType == 4) {
                // For these targets the background step returns 0 at once, and the listener is
                // handed to shareByType on the main thread.
                postToMainThread(new Runnable() {
                    @Override
                    public void run() {
						target.shareByType(param, listener);
                    }
                });
                result = 0;
            } else {
                result = target.shareByType(param, listener);
            }
        } catch (Exception e) {
            // Any exception is logged and leaves the result at -1, which is reported as "FAILURE".
            LogUtils.error(e.toString(), e);
        }
        return result;
    }
	
	public void createTarget(Activity host) {
		
		this.activity = host;
		
		// Any other code leaves target null.
		switch(shareType) {
		case 1:
			target = new WeixinShare(host, 1);
			break;
		case 2:
			target = new WeixinShare(host, 2);
			break;
		case 3:
            target = new WeiboShare(host);
			break;
		case 5:
			target = new IntentResultHandler(host);
			break;
		case 4:
            target = new IntentResultReceiver(host);
			break;
        default:
            break;
		}
	}
	
    protected void publishResult(Integer result) {
		// Results for these targets are not published here.
		if (shareType == 5 ||
                shareType == 4 ||
                shareType == 3) {
			return;
		}
		String version = "";
		// Only 200 counts as success, which reports a success event with the app name and records
		// the share. Result 11 gets its own "SEND SUCCESS" text without that reporting.
		if (result == 200) {
			AccountManager2.reportEventWithValue(activity, "detail_share_to_success", ShareHelper2.getShareTypeName(activity, shareType));
			WayDataManager.getInstance(activity).recordShare();
			version = "SUCCESS";
		} else {
			if (result == 0) {
				version = "CANCELLED";
			} else if (result == 3) {
				version = "TOKEN EXPIRED";
			} else if (result == 4) {
				version = "REPEAT PUBLISHED";
			} else if (result == 5) {
				version = "FREQUENTLY PUBLISHED";
			} else if (result == 9) {
				version = "JUNK INFORMATION";
			} else if (result == 11) {
				version = "SEND SUCCESS";
			} else {
				version = "FAILURE";
			}
		}
		if (listener != null) {
			listener.onShareResult(shareType, result, version);
		}
	}

	public int getShareType() {
		return shareType;
	}

	public ShareParam getParam() {
		return param;
	}

	public ShareResultListener getListener() {
		return listener;
	}

	@Override
	protected Integer doInBackground(String... args) {
		return runShare(args);
	}
	
	@Override
	protected void onPostExecute(Integer result) {
		publishResult(result);
	}
}
