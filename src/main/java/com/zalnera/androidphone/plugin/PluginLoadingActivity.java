/*
 * Shows a loading view while a plugin is downloaded, then launches a proxy activity with the
 * launching intent and closes itself. onCreate reads the plugin type and class from the intent,
 * checks the network, and only then builds the loading view and starts the download. The download
 * callbacks post all UI work and launches through runOnUiThread, and every result ends in
 * finish().
 */
package com.zalnera.androidphone.plugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.R;
import com.zalnera.dynamic.DynamicLoadManager;
import com.zalnera.dynamic.DynamicLoadManager.DownloadCallback;
import com.zalnera.dynamic.DynamicLoadManager.PluginType;

public class PluginLoadingActivity extends Activity{

    /**
     * Assigned in initLoadingView; setLoadingVisible would fail with a null view if called before
     * it.
     */
    private View progressView;
    private PluginType pluginType = null;
    /**
     * Empty until onCreate copies the class extra, then passed unchanged to startProxyActivity.
     */
    private String pluginClass = "";

    private void initLoadingView() {

        progressView = findViewById(R.id.app_progress);
        TextView text = (TextView) progressView.findViewById(R.id.app_progress_text);
        text.setText("正在加载，请稍后");
    }
    private void setLoadingVisible(boolean visible) {
        if (visible) {
            progressView.setVisibility(View.VISIBLE);
        } else {
            progressView.setVisibility(View.GONE);
        }
    }

    private void loadPlugin() {

        setLoadingVisible(true);
        DynamicLoadManager.getInstance(this).download(pluginType, new DownloadCallback() {
            @Override
            public void onProgress(float progress) {

            }

            @Override
            public void onSuccess(String path) {

                // A reported success still falls back to the failure path unless PluginLauncher
                // confirms the plugin is ready.
                if (pluginType != null && PluginLauncher.isPluginReady(PluginLoadingActivity.this, pluginType)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!isFinishing()) {
                                Intent intent = getIntent();
                                // The forwarded intent is the launching one minus the type extra;
                                // the type is handed to startProxyActivity as its own argument
                                // instead.
                                intent.removeExtra(PluginLauncher.EXTRA_PLUGIN_TYPE);
                                PluginLauncher.startProxyActivity(PluginLoadingActivity.this, pluginType, pluginClass, intent);
                                finish();
                            }
                        }
                    });
                } else {
                    // Passing code 0 routes this case through the fallback below: if plugin files
                    // already exist the proxy is still launched, otherwise a toast is shown.
                    onFailure("", 0);
                }
            }

            @Override
            public void onFailure(final String path, final int errorCode) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Nothing is launched or shown once the activity is already finishing.
                        if (!isFinishing()) {
                            // Any code other than 1 still launches when the plugin files exist;
                            // code 1 always ends in the retry toast.
                            if (errorCode != 1
                                    && DynamicLoadManager.getInstance(getApplicationContext()).isPluginFilesExist(pluginType)) {
                                Intent intent = getIntent();
                                intent.removeExtra(PluginLauncher.EXTRA_PLUGIN_TYPE);
                                PluginLauncher.startProxyActivity(PluginLoadingActivity.this, pluginType, pluginClass, intent);
                                finish();
                            } else {
                                ToastUtil.showShortMsg(PluginLoadingActivity.this,
                                        "下载失败，请重试");
                                finish();
                            }
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plugin_loading);

        Intent intent0 = getIntent();
        if (intent0 == null
                || !intent0.hasExtra(PluginLauncher.EXTRA_PLUGIN_CLASS) || !intent0.hasExtra(PluginLauncher.EXTRA_PLUGIN_TYPE)) {
            finish();
        }

        // Without a network the activity closes before any download starts, leaving pluginType
        // null.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtil.showShortMsg(getApplicationContext(), getResources().getString(R.string.network_error));
            finish();
        } else {

            pluginType = (PluginType) intent0.getSerializableExtra(PluginLauncher.EXTRA_PLUGIN_TYPE);
            pluginClass = intent0.getStringExtra(PluginLauncher.EXTRA_PLUGIN_CLASS);
            initLoadingView();
            loadPlugin();
        }
    }

}
