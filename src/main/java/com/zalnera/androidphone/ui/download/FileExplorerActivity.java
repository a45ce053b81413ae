/*
 * Lets the user browse the file system, create subfolders and pick a directory, returning the
 * choice to the caller as the "path" extra with RESULT_OK. The inner adapter holds the current
 * path, and its notifyDataSetChanged rescans that directory and also updates the title and the
 * enabled state of the new, confirm and parent buttons. Because the adapter's constructor already
 * triggers that scan, the views it touches must be looked up in onCreate before the adapter is
 * created. Navigation happens by tapping a subfolder, the parent button or back, and the restore
 * button returns DownloadHelper2.defaultPath.
 */
package com.zalnera.androidphone.ui.download;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.base.activity.BaseActivity;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FileExplorerActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    private TextView titleView;

    private Button confirmButton;

    private Button parentButton;

    private Button newButton;

    private FileExplorerAdapter fileAdapter;

    private class FileExplorerAdapter extends BaseAdapter {

        /**
         * Absolute path of the directory on screen; every change goes through setPath so the
         * listing is rebuilt.
         */
        private String currentPath;

        private ArrayList<File> entries = new ArrayList<File>();

        private LayoutInflater inflater;

        public FileExplorerAdapter() {
            this.inflater = getLayoutInflater();
            setPath("/");
        }

        public void setPath(String path) {
            currentPath = path;
            this.notifyDataSetChanged();
        }

        /**
         * Moves to the parent directory and returns true, or returns false at the top of the tree,
         * where getParent is null.
         */
        public boolean navigateUp() {
            boolean navigate = false;
            File file = new File(currentPath);
            if (file.getParent() != null) {
                setPath(file.getParent());
                navigate = true;
            }
            return navigate;
        }

        public String getCurrentPath() {
            return currentPath;
        }

        @Override
        public int getCount() {
            return this.entries.size();
        }

        @Override
        public Object getItem(int position) {
            return this.entries.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Items are not told apart by id; clicks use the position to read the File.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            NameViewHolder holder;
            if (convertView == null) {
                convertView = this.inflater.inflate(R.layout.download_file_explorer_item, null);
                holder = new NameViewHolder();
                holder.nameView = (TextView) convertView.findViewById(R.id.file_explorer_name);
                convertView.setTag(holder);
            } else {
                holder = (NameViewHolder) convertView.getTag();
            }

            File file = (File) this.getItem(position);
            holder.nameView.setText(file.getName());

            return convertView;
        }

        @Override
        public void notifyDataSetChanged() {
            // A path that no longer exists is replaced by its parent and the method returns;
            // setPath calls back in, so this climbs until an existing ancestor is found, e.g. a
            // deleted "/a/b" shows "/a".
            File file = new File(currentPath);
            if (!file.exists()) {
                setPath(file.getParent());
                return;
            }

            titleView.setText(currentPath);

            // New folder and confirm are offered only where a test file can actually be created,
            // so the picked path is known to be writable.
            boolean writable = isWritableDirectory(currentPath);
            newButton.setEnabled(writable);
            confirmButton.setEnabled(writable);
            parentButton.setEnabled(file.getParent() != null);

            entries.clear();
            // Only subdirectories are listed; files are left out, and a null result leaves the
            // list empty so the empty view shows.
            File[] files = listDirectories(currentPath);
            if (files != null) {
                entries.addAll(Arrays.asList(files));
            }

            super.notifyDataSetChanged();
        }

        class NameViewHolder {
            TextView nameView;
        }
    }

    @Override
    public void onBackPressed() {
        // Back climbs one level at a time and only leaves the screen once the top is reached.
        boolean navigate = fileAdapter.navigateUp();
        if (!navigate) {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.file_explorer_restore) {
            Intent data = new Intent();
            data.putExtra("path", DownloadHelper2.defaultPath);
            setResult(RESULT_OK, data);
            finish();
        } else if (v.getId() == R.id.file_explorer_parent) {
            fileAdapter.navigateUp();
        } else if (v.getId() == R.id.file_explorer_confirm) {
            Intent data = new Intent();
            data.putExtra("path", fileAdapter.getCurrentPath());
            setResult(RESULT_OK, data);
            finish();
        } else if (v.getId() == R.id.file_explorer_cancel) {
            finish();
        } else if (v.getId() == R.id.file_explorer_new) {
            LayoutInflater mInflater = getLayoutInflater();
            View view = mInflater.inflate(R.layout.download_file_explorer_new, null);
            final EditText editText = (EditText) view.findViewById(R.id.file_explorer_edit);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.download_new_directory);
            builder.setView(view);
            builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The dialog is marked as not showing so the framework's dismiss after this
                    // button click does nothing, keeping it open; it stays open after an empty
                    // name, an illegal name, an existing name or a failed mkdir so the user can
                    // retry.
                    dismissDialogSilently(dialog);

                    String name = editText.getText().toString().trim();
                    if (!TextUtils.isEmpty(name)) {
                        // Accepts one or more characters other than backslash, slash, colon,
                        // asterisk, question mark, double quote, angle brackets, pipe and
                        // whitespace; since the name is trimmed first, "my dir" is still rejected
                        // for its inner space.
                        Pattern p = Pattern.compile("[^\\\\/:*?\"<>|\\s]{1,}");
                        Matcher m = p.matcher(name);
                        if (!m.matches()) {
                            ToastUtil.showShortMsg(FileExplorerActivity.this, R.string.download_new_illegal);
                        } else {
                            File file = new File(fileAdapter.getCurrentPath(), name);
                            if (file.exists()) {
                                ToastUtil.showShortMsg(FileExplorerActivity.this, R.string.download_new_exist);
                            } else {
                                boolean mkdir = file.mkdir();
                                LogUtils.error(file + ":" + mkdir);
                                if (!mkdir) {
                                    ToastUtil.showShortMsg(FileExplorerActivity.this, R.string.download_new_error);
                                } else {
                                    // On success the flag is restored so the dialog can close, and
                                    // the listing is rescanned to show the new folder.
                                    showDialogSilently(dialog);
                                    fileAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                }
            });
            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Restores the flag in case an earlier confirm click left it false, so cancel
                    // closes the dialog.
                    showDialogSilently(dialog);
                }
            });
            builder.show();
        }
    }

    public static void dismissDialogSilently(DialogInterface dialog) {
        try {
            // Reaches the mShowing field declared on the dialog's superclass through reflection;
            // any failure only logs, leaving the dialog's normal behavior.
            Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
            field.setAccessible(true);
            // keep the dialog open after the button click
            field.set(dialog, false);
        } catch (Exception e) {
            LogUtils.error("e.getMessage:" + e.getMessage());
        }
    }

    public static void showDialogSilently(DialogInterface dialog) {
        try {
            Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
            field.setAccessible(true);
            // let the dialog dismiss
            field.set(dialog, true);
        } catch (Exception e) {
            LogUtils.error("e.getMessage:" + e.getMessage());
        }
    }

    /**
     * Returns null for an empty path, a missing path, a non-directory, or when listFiles itself
     * returns null; otherwise the array holds only the subdirectories.
     */
    public static File[] listDirectories(String path) {
        File[] files = null;
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists() && file.isDirectory()) {
                files = file.listFiles(new FileFilter() {
                    @Override
                    public boolean accept(File pathname) {
                        return pathname.isDirectory();
                    }
                });
            }
        }
        return files;
    }

    /**
     * Tests writability by creating a temporary file with prefix "abc" in the directory and
     * deleting it; the result of the delete is only logged, and an IOException from the create
     * counts as not writable.
     */
    public static boolean isWritableDirectory(String path) {
        boolean writable = false;
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.isDirectory()) {
                try {
                    File temp = File.createTempFile("abc", "", file);
                    if (temp != null) {
                        LogUtils.error(temp.getPath() + ",delete:" + temp.delete());
                        writable = true;
                    }
                } catch (IOException e) {
                    LogUtils.error(e.getMessage() + ":" + file);
                }
            }
        }
        return writable;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.download_file_explorer);
        titleView = (TextView) this.findViewById(R.id.file_explorer_title);
        newButton = (Button) this.findViewById(R.id.file_explorer_new);
        newButton.setOnClickListener(this);
        confirmButton = (Button) this.findViewById(R.id.file_explorer_confirm);
        confirmButton.setOnClickListener(this);
        parentButton = (Button) this.findViewById(R.id.file_explorer_parent);
        parentButton.setOnClickListener(this);

        ListView listView = (ListView) this.findViewById(R.id.file_explorer_list);
        listView.setEmptyView(this.findViewById(R.id.file_explorer_empty));
        // Created only after the title and buttons are found, because the constructor's
        // setPath("/") already updates them.
        fileAdapter = new FileExplorerAdapter();
        listView.setAdapter(fileAdapter);
        listView.setOnItemClickListener(this);

        this.findViewById(R.id.file_explorer_cancel).setOnClickListener(this);
        this.findViewById(R.id.file_explorer_restore).setOnClickListener(this);

        // The caller passes the starting folder as "root"; it is created if missing, and if it
        // neither exists nor can be created the browser stays at "/".
        String path = getIntent().getStringExtra("root");
        File file = new File(path);
        if (file.exists() || file.mkdirs()) {
            fileAdapter.setPath(path);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        File file = (File) fileAdapter.getItem(position);
        // Tapping a subfolder opens it.
        fileAdapter.setPath(file.getPath());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rescans on return to the screen so folders changed elsewhere meanwhile are shown.
        fileAdapter.notifyDataSetChanged();
    }
}
