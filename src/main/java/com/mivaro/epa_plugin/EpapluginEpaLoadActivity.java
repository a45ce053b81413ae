/*
 * Lets the user download a fixed APK and hand it to the system installer. A click on load_epa
 * shows a wait dialog, checks that external storage is mounted, styles the progress dialog pBar
 * and starts downloadApk. downloadApk streams the HTTP response into the host activity's files
 * directory on a new thread. That thread sends MSG_START once the length is known and MSG_PROGRESS
 * after each chunk, and the handler swaps the wait dialog for pBar and updates it. When the stream
 * ends, installApk opens the saved file with a view intent.
 */
package com.mivaro.epa_plugin;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.mivaro.EPAPluginBaseActivity;
import com.mivaro.epa_plugin.utils.Logger2;
import com.mivaro.epa_plugin.utils.ToastHelper;
import com.mivaro.epa_plugin.utils.custom_view.AppStatsHelper;
import com.mivaro.epa_plugin.utils.custom_view.ProgressDialogManager;
import com.mivaro.statistics.tools.SNInstrumentation;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 
 * 获取EPA
 *
 */
public class EpapluginEpaLoadActivity extends EPAPluginBaseActivity {
	public ProgressDialog pBar;

	public final int MSG_PROGRESS = 1;

	public final int MSG_START = 2;

	/**
	 * downloadApk writes this file and installApk reads it, so both must use the same name.
	 */
	public final String apkName = "Efubao_android.apk";

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	private void downloadApk(final String url) {

        new Thread() {
            public void run() {
                FileOutputStream fos = null;
                BufferedInputStream bis = null;
                try {
                    // Gives the worker thread its own Looper, which Looper-dependent calls made
                    // from this thread require.
                    Looper.prepare();
                    DefaultHttpClient client = new DefaultHttpClient();

                    HttpGet request = new HttpGet(url);
                    HttpResponse response = SNInstrumentation.execute(client, request);
                    HttpEntity entity = response.getEntity();
                    // The content length, cast to int, becomes pBar's maximum, so progress is
                    // counted in bytes.
                    int length = (int) entity.getContentLength();
                    pBar.setMax(length);
                    // pBar is shown only now, once the response has arrived, replacing the wait
                    // dialog opened by the click.
                    handler.sendEmptyMessage(MSG_START);
                    InputStream is = entity.getContent();
                    String fileName = apkName;
                    if (is != null) {

                        File file = new File(hostActivity.getFilesDir(), fileName);
                        fos = new FileOutputStream(file);
                        // With ownerOnly set to false the file is readable by all users, so the
                        // installer, running as another app, can open it through the file URI
                        // built in installApk.
                        file.setReadable(true, false);
                        bis = new BufferedInputStream(is);
                        byte[] buffer = new byte[1024];

                        int len = 0;
                        int total = 0;
                        // Each pass reads up to 1024 bytes until read returns -1; a 2500-byte body
                        // arrives as 1024, 1024 and 452, reporting totals of 1024, 2048 and 2500.
                        do {
                            len = bis.read(buffer);
                            if (len == -1) {
                                break;
                            }
                            fos.write(buffer, 0, len);
                            total += len;
                            pBar.setProgress(total);
                            Message msg = new Message();
                            msg.what = MSG_PROGRESS;
                            // The total is boxed into an Integer in obj, which the handler unboxes
                            // with a cast.
                            msg.obj = total;
                            handler.sendMessage(msg);
                        } while (true);

                        pBar.dismiss();
                        is.close();
                    }
                    // This is reached even when the entity has no content stream, in which case
                    // nothing is written before the install intent.
                    installApk(hostActivity);
                } catch (Exception e) {
                    // Any failure, including network errors, closes both dialogs and shows a
                    // failure toast.
                    Logger2.logErrorWithClass(getClass(), e);
                    ProgressDialogManager.getInstance().dismiss();
                    pBar.dismiss();
                    ToastHelper.showAppToast("下载新版本失败，请重试!");
                } finally {
                    // The streams are closed here on both success and failure; a close error is
                    // only logged.
                    if (fos != null) {
                        try {
                            fos.flush();
                            fos.close();
                        } catch (IOException e) {
                            Logger2.logErrorWithClass(getClass(), e);
                        }
                    }
                    if (bis != null) {
                        try {
                            bis.close();
                        } catch (IOException e) {
                            Logger2.logErrorWithClass(getClass(), e);
                        }

                    }
                }
            }
        }.start();
	}

	/**
	 * The handler is created during activity construction with no Looper argument, so its messages
	 * run on the constructing thread's queue rather than the download thread.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_PROGRESS:
				int progress = (Integer) msg.obj;
				pBar.setProgress(progress);
				break;

			case MSG_START:
				ProgressDialogManager.getInstance().dismiss();
				pBar.show();
				break;
			}
		}

	};

	public void installApk(Context context) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// NEW_TASK lets startActivity run from a non-activity context; the file URI and the
		// package-archive MIME type route the intent to the package installer.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(new File(context.getFilesDir(), apkName)),
				"application/vnd.android.package-archive");
		context.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loadepa);

		showTitle("示例钱包");

		setPageName(getString(R.string.statisticsdata0049));
		sendStatistics(getString(R.string.statisticsdata0049));
		// pBar is built on hostActivity once and reused on every click, so the styling below is
		// applied again each time.
		pBar = new ProgressDialog(hostActivity);

		findViewById(R.id.load_epa).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AppStatsHelper.trackClickRes(EpapluginEpaLoadActivity.this, R.string.sn080001);
				// The wait dialog stays up until MSG_START or a download failure dismisses it.
				ProgressDialogManager.getInstance().show(hostActivity);

				try {
					// The download starts only when external storage reports MEDIA_MOUNTED;
					// otherwise a toast asks the user to check the card.
					if(Environment.getExternalStorageState().equals
							(Environment.MEDIA_MOUNTED)){ 
						pBar.setCancelable(false);
						pBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
						pBar.setProgressDrawable(getResources().getDrawable(R.drawable.pb_style));
						pBar.setMessage("正在下载更新");
	            	 
						downloadApk("https://downloads.example/eppClientApp/apk/EPA_Plugin.apk");
						Logger2.logDebug("downLoadEpa");
					}else{
						ToastHelper.showAppToast("请检查SD卡状态");
					}    
				} catch (Exception e) {

				}

			}
		});

	}

}
