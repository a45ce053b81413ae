package com.zalnera.android.plugin.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.zalnera.android.util.LogUtils;

/**
 * Stand-in for the plugin host's proxy activity. The plugin engine that runs an activity of an
 * APK that is not installed (the APK in "__plugin_extra_apk_path__", its class in
 * "__plugin_extra_class__") is not rebuilt: this activity says that the plugin can't be opened
 * and closes.
 */
public class ProxyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.error("plugin can't be hosted: " + getIntent().getStringExtra("__plugin_extra_apk_path__")
                + " " + getIntent().getStringExtra("__plugin_extra_class__"));
        Toast.makeText(this, "插件暂不可用", Toast.LENGTH_SHORT).show();
        finish();
    }
}
