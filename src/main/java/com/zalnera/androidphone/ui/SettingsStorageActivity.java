/*
 * Lets the user choose between an external location and a phone location for DownloadHelper2's
 * download directory. initStorage maps StorageUtils' result to the two candidate directories and
 * checks the toggle that matches the current download directory. It hides any row whose directory
 * is missing or unavailable, shows free and total space for the others, and wires each row to
 * switch the directory. finish always reports RESULT_OK to the caller.
 */
package com.zalnera.androidphone.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.zalnera.android.download.provider.DownloadHelperUtils;
import com.zalnera.android.util.DirectoryManager;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.base.activity.BaseActivity;
import com.zalnera.androidphone.layout.SimpleDialog;
import com.zalnera.androidphone.ui.download.DownloadHelper2;
import com.zalnera.androidphone.utils.StorageUtils;

public class SettingsStorageActivity extends BaseActivity {

    private ToggleButton innerToggle;
    private ToggleButton outerToggle;
    private void initStorage() {
        innerToggle = (ToggleButton) findViewById(R.id.setting_storage_inner_tb);
        outerToggle = (ToggleButton) findViewById(R.id.setting_storage_outter_tb);
        String storagePath = StorageUtils.getStoragePath(this);
        final String innernalSdcardPath = DirectoryManager.DOWNLOAD_DIR;
        final String outerDir, innerDir;
        // With a null storage path there is only an outer choice, pointing at
        // DirectoryManager.DOWNLOAD_DIR. "internal" gives only an inner choice at that directory.
        // Any other path becomes the outer choice, with DOWNLOAD_DIR as the inner one.
        if (storagePath == null) {
            outerDir = innernalSdcardPath;
            innerDir = null;
        } else if ("internal".equals(storagePath)){
            outerDir = null;
            innerDir = innernalSdcardPath;
        } else {
            outerDir = storagePath;
            innerDir = innernalSdcardPath;
        }

        String selectedPath = DownloadHelper2.getInstance(this).getDownloadDir();
        // A null outerDir never equals the selected path, so the inner toggle is checked when
        // there is no outer choice or when the selection differs from it.
        boolean outterUsing = selectedPath.equals(outerDir);
        outerToggle.setChecked(outterUsing);
        innerToggle.setChecked(!outterUsing);
        TextView tvOutter = (TextView) findViewById(R.id.setting_storage_outter_tips);
        TextView tvInner = (TextView) findViewById(R.id.setting_storage_inner_tips);
        // Hiding the outer row also hides the inner toggle, so when only one location remains its
        // row shows no toggle. The inner branch below mirrors this.
        if (outerDir == null || !DownloadHelperUtils.isDirectoryAvailable(outerDir)) {
            findViewById(R.id.setting_storage_outter_layout).setVisibility(View.GONE);
            findViewById(R.id.setting_storage_outter_line).setVisibility(View.GONE);
            innerToggle.setVisibility(View.GONE);
        } else {
            long oSpaceTotal = DownloadHelperUtils.getTotalSize(this, outerDir);
            // Shows the directory's available and total size, each formatted by
            // Formatter.formatFileSize.
            tvOutter.setText("外置存储: 剩余"
                    + Formatter.formatFileSize(this, DownloadHelperUtils.getAvailableSize(this, outerDir))
                    + "/共" + Formatter.formatFileSize(this, oSpaceTotal));
        }

        if (innerDir == null || !DownloadHelperUtils.isDirectoryAvailable(innerDir)) {
            findViewById(R.id.setting_storage_inner_layout).setVisibility(View.GONE);
            findViewById(R.id.setting_storage_inner_line).setVisibility(View.GONE);
            outerToggle.setVisibility(View.GONE);
        } else {
            long iSpaceTotal = DownloadHelperUtils.getTotalSize(this, innerDir);
            tvInner.setText("手机存储: 剩余"
                    + Formatter.formatFileSize(this, DownloadHelperUtils.getAvailableSize(this, innerDir))
                    + "/共" + Formatter.formatFileSize(this, iSpaceTotal));
        }

        findViewById(R.id.setting_storage_outter_layout).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping the outer row while it is already chosen does nothing. Otherwise the
                // uninstall warning dialog must be confirmed before the directory changes, and
                // cancelling leaves everything as it was.
                if (!outerToggle.isChecked()) {
                    Bundle b = new Bundle();
                    b.putBoolean("extra_touch_out_side", true);
                    b.putString("content", "注意: 卸载应用后此位置保存内容可能被删除！");
                    (new SimpleDialog(SettingsStorageActivity.this, new SimpleDialog.OnCustomDialogListener() {
                        @Override
                        public void onConfirm() {
                            outerToggle.setChecked(true);
                            innerToggle.setChecked(false);
                            DownloadHelper2.getInstance(SettingsStorageActivity.this).setDownloadDir(outerDir);
                        }

                        @Override
                        public void onCancel() {
                        }
                    },b)).show();
                }
            }
        });
        findViewById(R.id.setting_storage_inner_layout).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The phone location switches at once with no dialog, even when it is already
                // selected.
                outerToggle.setChecked(false);
                innerToggle.setChecked(true);
                DownloadHelper2.getInstance(SettingsStorageActivity.this).setDownloadDir(innerDir);

            }
        });
    }

    @Override
    public void finish() {
        // The result is set before super.finish, so every close that goes through finish reports
        // RESULT_OK.
        setResult(Activity.RESULT_OK);
        super.finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_storage);
        initStorage();
    }

}
