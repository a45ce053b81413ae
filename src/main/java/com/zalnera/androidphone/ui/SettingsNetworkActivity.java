/*
 * Lets the user turn network mocking on, pick a carrier profile to mock, and show or hide a
 * floating overlay service that displays the mocked network. onCreate looks up the views, fills
 * the profile adapter from a background thread, and then attaches the listeners. The adapter is
 * later shown by a choice dialog that is built on first use. NetworkHook.mockNetworkInfo is the
 * shared state: the dialog writes it, while the profile loader, the list rows and the float
 * service read it. After the hook or the mock changes, refreshFloat clicks the float row twice so
 * that a running overlay is rebuilt with the new text.
 */
package com.zalnera.androidphone.ui;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.zalnera.android.network.NetworkHook;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.base.activity.BaseActivity;
import com.zalnera.androidphone.utils.AppUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class SettingsNetworkActivity extends BaseActivity {

    private RelativeLayout hookLayout;
    private ToggleButton hookCheckbox;
    private LinearLayout settingsContainer;

    private RelativeLayout networkSettingLayout;
    private TextView networkSettingText;
    /**
     * Built on the first click of the network row and reused after that, so its list stays bound
     * to the same adapter.
     */
    private AlertDialog dialog;
    /**
     * Created in onCreate before loadProfiles runs; it starts empty and is filled on the UI thread
     * once buildProfileList finishes.
     */
    private NetworkAdapter adapter;

    private RelativeLayout showFloatLayout;
    private ToggleButton showFloatCheckbox;
    /**
     * Resolved by name in setupListeners and stays null if that lookup fails, which leaves the
     * float row without a listener and makes refreshFloat do nothing.
     */
    private Class<?> serviceClass;

    /**
     * Shown by onResume only while overlay permission is missing; a click opens the app's system
     * settings page.
     */
    private View noPermissionView;

    /**
     * Looks up every view the listeners use, so it must run after setContentView and before
     * setupListeners or the fields stay null.
     */
    private void initViews() {
        hookLayout = (RelativeLayout) findViewById(R.id.settings_network_hook);
        hookCheckbox = (ToggleButton) findViewById(R.id.settings_network_hook_checkbox);
        settingsContainer = (LinearLayout) findViewById(R.id.settings_main_container);

        networkSettingLayout = (RelativeLayout) findViewById(R.id.network_setting);
        networkSettingText = (TextView) findViewById(R.id.network_setting_text);

        showFloatLayout = (RelativeLayout) findViewById(R.id.settings_show_float);
        showFloatCheckbox = (ToggleButton) findViewById(R.id.settings_show_float_checkbox);

        noPermissionView = findViewById(R.id.settings_no_window_permission);
    }

    /**
     * Reports whether the app may draw overlay windows. On API 23 and higher it asks
     * Settings.canDrawOverlays. Below that it calls AppOpsManager.checkOp through reflection and
     * compares the result with MODE_ALLOWED. A missing app-ops service counts as allowed, while
     * any exception during the check leaves the result false.
     */
    public static boolean hasOverlayPermission(Context context) {
        boolean result = false;
        try {
            if (Build.VERSION.SDK_INT >= 23) {
                result = Settings.canDrawOverlays(context);
            } else {
                Object services = context.getSystemService(Context.APP_OPS_SERVICE);
                if (services == null) {
                    result = true;
                } else {
                    // getMethod throws rather than returning null when the method is absent, so a
                    // failed lookup ends in the catch block with a false result.
                    Method checkOp = services.getClass().getMethod("checkOp", int.class, int.class, String.class);
                    if (checkOp != null) {
                        // AppOpsManager.OP_SYSTEM_ALERT_WINDOW 24
                        result = (Integer) checkOp.invoke(services, 24, Binder.getCallingUid(), context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Syncs the hook toggle and the container visibility with the stored preference, then attaches
     * a click handler to each row. The float section resolves the service class first. If that
     * lookup fails the method returns early, so neither the float row nor the no-permission view
     * gets a listener.
     */
    private void setupListeners() {
        // network hook
        settingsContainer.setVisibility(com.zalnera.android.data.settings.AppPreferences.isDebugNetworkHook(this) ? View.VISIBLE : View.GONE);
        hookCheckbox.setChecked(com.zalnera.android.data.settings.AppPreferences.isDebugNetworkHook(this));
        hookLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // toggleHook returns the new hook state, which sets both the checkbox and whether
                // the settings container is shown; refreshFloat then redraws a running overlay.
                boolean hook = NetworkHook.toggleHook(SettingsNetworkActivity.this);
                hookCheckbox.setChecked(hook);
                settingsContainer.setVisibility(hookCheckbox.isChecked() ? View.VISIBLE : View.GONE);
                refreshFloat();
            }
        });

        // network setting
        networkSettingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Profiles arrive asynchronously from loadProfiles, so a click before they load,
                // while the adapter is still empty, does nothing.
                if (adapter.getCount() == 0) {
                    return;
                }
                // The dialog is created once and then reused; it holds the shared adapter, so
                // later changes to the adapter appear in it.
                if (dialog == null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(SettingsNetworkActivity.this, com.zalnera.androidphone.R.style.Theme_AppCompat_Dialog_Alert);
                    builder.setTitle("请选择需要模拟的网络");
                    builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            NetworkProfile item = adapter.getItem(which);
                            if (item != null) {
                                // Builds the mock from the chosen profile; the label and overlay
                                // update only when createNetworkInfo gives a non-null result, and
                                // on a null result the label is left as it was.
                                NetworkHook.mockNetworkInfo = NetworkHook.createNetworkInfo(item.level, item.index, item.type, item.subtype, item.apn);
                                if (NetworkHook.mockNetworkInfo != null) {
                                    networkSettingText.setText(item.toString());
                                    refreshFloat();
                                }
                            }
                        }
                    });
                    dialog = builder.create();
                }
                dialog.show();
            }
        });

        // float
        try {
            // Loaded by name so that a failure is caught here; the catch returns, leaving
            // serviceClass null.
            serviceClass = Class.forName("com.zalnera.androidphone.ui.SettingsNetworkService");
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        showFloatCheckbox.setChecked(AppUtils.isServiceRunning(this, serviceClass));
        showFloatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Each click toggles the service: a running one is stopped, and otherwise it
                    // is started only when overlay permission is granted, so without permission
                    // the checkbox stays unchecked.
                    if (AppUtils.isServiceRunning(SettingsNetworkActivity.this, serviceClass)) {
                        stopService(new Intent(SettingsNetworkActivity.this, serviceClass));
                        showFloatCheckbox.setChecked(false);
                    } else {
                        if(hasOverlayPermission(SettingsNetworkActivity.this)) {
                            startService(new Intent(SettingsNetworkActivity.this, serviceClass));
                            showFloatCheckbox.setChecked(true);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // permission
        noPermissionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToSettings(SettingsNetworkActivity.this);
            }
        });

    }


    /**
     * Clicks the float row twice to pass through its toggle twice: a running overlay service is
     * stopped and then started again, so its onCreate rebuilds the text from the current mock. It
     * is skipped when serviceClass is null, because the row then has no listener.
     */
    private void refreshFloat() {
        if (serviceClass != null) { // 重启网络模拟浮框以刷新显示.
            showFloatLayout.performClick();
            showFloatLayout.performClick();
        }
    }

    /**
     * Opens the system app-details page for this package so the user can grant overlay permission.
     * FLAG_ACTIVITY_NEW_TASK lets it start from any Context, and a failure to start is logged
     * rather than thrown.
     */
    private static void goToSettings(Context context) {
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtils.error("goto goToSettings error: " + e, e);
        }
    }

    /**
     * Empties the adapter on the calling thread, then builds the profile list on a ThreadPool
     * worker; buildProfileList fills the adapter later on the UI thread.
     */
    private void loadProfiles() {
        adapter.clear();
        ThreadPool.add(new Runnable() {
            @Override
            public void run() {
                buildProfileList();
            }
        });
    }

    /**
     * Runs on a background thread and builds a fixed list of carrier profiles, all with level 0,
     * index 0 and type MOBILE; only the view and adapter work is posted to the UI thread.
     */
    private void buildProfileList() {
        final ArrayList<NetworkProfile> profiles = new ArrayList<>();
        profiles.add(new NetworkProfile("中国移动", 0, 0, "MOBILE", "3G-wap", "cmwap"));
        profiles.add(new NetworkProfile("中国移动", 0, 0, "MOBILE", "3G-net", "cmnet"));
        profiles.add(new NetworkProfile("中国联通", 0, 0, "MOBILE", "3G-net", "3gnet"));
        profiles.add(new NetworkProfile("中国联通", 0, 0, "MOBILE", "3G-wap", "3gwap"));
        profiles.add(new NetworkProfile("中国联通", 0, 0, "MOBILE", "3G-net", "uninet"));
        profiles.add(new NetworkProfile("中国联通", 0, 0, "MOBILE", "3G-wap", "uniwap"));
        profiles.add(new NetworkProfile("中国电信", 0, 0, "MOBILE", "3G-net", "ctnet"));
        profiles.add(new NetworkProfile("中国电信", 0, 0, "MOBILE", "3G-wap", "ctwap"));
        profiles.add(new NetworkProfile("中国电信", 0, 0, "MOBILE", "4G-LTE", "ctlte"));
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Finds the profile that matches the current mock, comparing apn with getExtraInfo
                // and subtype with getSubtypeName, and shows it as the label. With no mock the
                // loop stops at once and the label is left alone. For example, a mock with extra
                // info cmnet and subtype 3G-net labels the row 中国移动3G-net(cmnet).
                for (NetworkProfile p : profiles) {
                    if (NetworkHook.mockNetworkInfo == null) {
                        break;
                    }
                    if (p.apn.equals(NetworkHook.mockNetworkInfo.getExtraInfo()) && p.subtype.equals(NetworkHook.mockNetworkInfo.getSubtypeName())) {
                        networkSettingText.setText(p.toString());
                        break;
                    }
                }
                // Fills the adapter that both the dialog list and the row-selection highlighting
                // read from.
                adapter.addAll(profiles);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_network_activity);
        initViews();
        adapter = new NetworkAdapter(this);
        // The adapter must exist before loadProfiles clears it; setupListeners can follow because
        // it reads the adapter only when clicked.
        loadProfiles();
        setupListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so returning from the settings page opened by goToSettings
        // hides the notice once permission is granted.
        noPermissionView.setVisibility(hasOverlayPermission(this) ? View.GONE : View.VISIBLE);
    }

    /**
     * Holds one carrier choice; its fields feed NetworkHook.createNetworkInfo, and its apn and
     * subtype are what the matching against the current mock compares.
     */
    private static class NetworkProfile {
        String carrier;
        int level;
        int index;
        String type;
        String subtype;
        String apn;

        NetworkProfile(String carrier, int level, int index, String type, String subtype, String apn) {
            this.carrier = carrier;
            this.level = level;
            this.index = index;
            this.type = type;
            this.subtype = subtype;
            this.apn = apn;
        }

        @Override
        public String toString() {
            // Label text; for example, 中国电信 with 4G-LTE and ctlte gives 中国电信4G-LTE(ctlte).
            return carrier + subtype + "(" + apn + ")";
        }
    }


    /**
     * Lists profiles in the dialog by reusing the activity_skin_item row layout, hiding the path
     * and md5 views and marking the row that matches the current mock.
     */
    private static class NetworkAdapter extends ArrayAdapter<NetworkProfile> {

        NetworkAdapter(Context context) {
            super(context, com.zalnera.androidphone.R.layout.activity_skin_item);
        }

        @SuppressLint("SetTextI18n")
        @NonNull
        @Override
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {
            ViewHolder viewHolder;
            // A new row is inflated only when there is no view to recycle. Its ViewHolder is
            // stored as the tag, and its first child gets wrap-content height with 10dp top and
            // bottom padding. A recycled row keeps those settings and only reads back its holder.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(com.zalnera.androidphone.R.layout.activity_skin_item, parent, false);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
                ViewGroup vg = (ViewGroup) convertView;
                View view = vg.getChildAt(0);
                /**设置布局参数*/
                ViewGroup.LayoutParams params = view.getLayoutParams();
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                view.setPadding(view.getPaddingLeft(), DisplayUtil.dip2px(getContext(), 10),
                        view.getPaddingRight(), DisplayUtil.dip2px(getContext(), 10));
                /**重新布局*/
                view.requestLayout();
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            final NetworkProfile item = getItem(position);
            if (item != null) {
                viewHolder.nameView.setText(item.toString());
                viewHolder.pathView.setVisibility(View.GONE);
                viewHolder.md5View.setVisibility(View.GONE);
                // Selection is recomputed on every bind, because a recycled row may still carry
                // the selected state of another profile.
                if (NetworkHook.mockNetworkInfo != null && NetworkHook.mockNetworkInfo.getSubtypeName().equals(item.subtype) && NetworkHook.mockNetworkInfo.getExtraInfo().equals(item.apn)) {
                    viewHolder.selectedView.setSelected(true);
                } else {
                    viewHolder.selectedView.setSelected(false);
                }
            }
            return convertView;
        }

        /**
         * Caches the four TextViews of a row so that binding a recycled view skips findViewById.
         */
        static class ViewHolder {
            private TextView pathView;
            private TextView nameView;
            private TextView md5View;
            private TextView selectedView;

            public ViewHolder(View convertView) {
                pathView = (TextView) convertView.findViewById(com.zalnera.androidphone.R.id.skin_path);
                nameView = (TextView) convertView.findViewById(com.zalnera.androidphone.R.id.skin_name);
                md5View = (TextView) convertView.findViewById(com.zalnera.androidphone.R.id.skin_md5);
                selectedView = (TextView) convertView.findViewById(com.zalnera.androidphone.R.id.skin_is_selected);
            }
        }
    }
}
