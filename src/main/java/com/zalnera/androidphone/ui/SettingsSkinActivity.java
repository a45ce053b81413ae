/*
 * Lists skins the user can pick: skins the downloader reports as downloaded, plus .apk and .zip
 * files in the skin folder under DirectoryManager.ROOT_DIR. onCreate builds the header text and
 * the adapter, wires the click handler, then calls loadSkins. loadSkins gathers both sources on a
 * worker thread and hands the merged list to the adapter on the UI thread. Tapping a local skin
 * stores it in the static currentSkin, which getView reads to mark the selected row and
 * getCurrentSkin exposes. Skins under the downloader's skin directory cannot be picked.
 */
package com.zalnera.androidphone.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnera.android.util.DirectoryManager;
import com.zalnera.android.util.FileUtil;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.base.activity.BaseActivity;
import com.zalnera.androidphone.skin.SkinDownloader;
import com.zalnera.androidphone.skin.SkinInfo;
import com.zalnera.androidphone.skin.SkinPackage;

import java.io.File;
import java.io.FileFilter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class SettingsSkinActivity extends BaseActivity {

    private ListView skinList ;
    private SkinAdapter adapter;

    /**
     * Static, so the choice outlives this activity instance. It stays null until a local skin is
     * tapped, and until then rows are compared against SkinPackage's path instead.
     */
    private static SkinInfo currentSkin;
    public static SkinInfo getCurrentSkin() {
        return currentSkin;
    }

    /**
     * Returns null, not an empty list, when the folder is missing or holds no matching files, so
     * callers must check for null as loadSkins does.
     */
    private ArrayList<SkinInfo> loadSkinFiles(String skinsFilePath){
        ArrayList<SkinInfo> skinFiles = null;
        File dir = new File(skinsFilePath);
        if (dir.exists()) {
            File[] files=dir.listFiles(new FileFilter() {
                @Override
                public boolean accept(File pathname) {
                    boolean isSkinFile = false;
                    if (pathname != null && pathname.exists()){
                        // Keeps only entries whose FileUtil.getExtension result equals ".apk" or
                        // ".zip"; anything else, or anything that no longer exists, is filtered
                        // out.
                        String ext = FileUtil.getExtension(pathname.getAbsolutePath());
                        isSkinFile = ".apk".equals(ext) ||
                                ".zip".equals(ext);
                    }
                    return isSkinFile;
                }
            });

            if (files != null && files.length != 0){
                skinFiles = new ArrayList<>(files.length);
                for (File file : files){
                    SkinInfo info = new SkinInfo();
                    info.hint = file.getName();
                    info.path = file.getAbsolutePath();
                    info.startTime = System.currentTimeMillis();
                    // Gives each local file a validity window of three minutes from now: 1000 * 60
                    // * 3 = 180000 ms, so a file listed at time T shows T to T + 180000 in its
                    // row.
                    info.endTime = System.currentTimeMillis() + 1000 * 60 * 3L;
                    skinFiles.add(info);
                }
            }
        }
        return skinFiles;
    }

    private void setupItemClick(){
        skinList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SkinInfo skinInfo = adapter.getSkin(position);
                if (skinInfo != null){
                    // Adding "" turns a null path into the text "null", so the prefix test cannot
                    // throw. Paths under the downloader's skin directory count as online skins and
                    // are rejected with a toast.
                    if ((skinInfo.path + "").startsWith(SkinDownloader.getInstance(SettingsSkinActivity.this).getSkinDir())){
                        ToastUtil.showLongMsg(SettingsSkinActivity.this, "线上皮肤，不允许主动设置或取消");
                    } else {
                        // Resets an active SkinPackage (one with a non-empty path) before the
                        // local skin is recorded.
                        if(!TextUtils.isEmpty(SkinPackage.getInstance(SettingsSkinActivity.this).path)){
                            SkinPackage.getInstance(SettingsSkinActivity.this).reset();
                        }
                        currentSkin = skinInfo;
                        // Redraws every row so the selected marker moves to the tapped item.
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * Clears the list at once so stale rows disappear while the worker thread reads the disk.
     */
    private void loadSkins(){
        adapter.clear();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Downloaded skins come first, then local files. Either source may return null and
                // is then skipped.
                final ArrayList<SkinInfo> skins = new ArrayList<>();
                ArrayList<SkinInfo> skinInfos = SkinDownloader.getInstance(SettingsSkinActivity.this).getDownloadedSkins(true);
                ArrayList<SkinInfo> skins2 = loadSkinFiles(DirectoryManager.ROOT_DIR + "skin");
                if (skinInfos != null){
                    skins.addAll(skinInfos);
                }

                if (skins2 != null){
                    skins.addAll(skins2);
                }
                // Posts the adapter update to the UI thread, because the list view may only be
                // changed there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.setSkins(skins);
                    }
                });
            }
        }).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skin_settings);

        skinList = (ListView) findViewById(R.id.skinList);
        adapter = new SkinAdapter(this);
        skinList.setAdapter(adapter);

        // Lists each downloading skin's hint followed by a comma: hints a and b give "a,b,". With
        // nothing downloading it shows the fallback text instead. A second line appends the path
        // SkinPackage currently uses.
        StringBuilder stringBuilder = new StringBuilder("下载中的皮肤：");
        ArrayList<SkinInfo> infos = SkinDownloader.getInstance(this).getDownloadingSkins();
        if (infos == null || infos.isEmpty()){
            stringBuilder.append("无");
        } else {
            for (SkinInfo info : infos){
                stringBuilder.append(info.hint).append(",");
            }
        }

        stringBuilder.append("\n").append("正在使用的皮肤：").append(SkinPackage.getInstance(this).path);

        ((TextView)findViewById(R.id.downloadingSkins)).setText(stringBuilder.toString());

        setupItemClick();
        loadSkins();
    }

    private static class SkinAdapter extends BaseAdapter{

        /**
         * The adapter owns this list; setSkins copies entries into it, so later changes to the
         * caller's list do not alter the rows.
         */
        private ArrayList<SkinInfo> skins = new ArrayList<>();

        @SuppressLint("SimpleDateFormat")
        private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm");
        private Context context;
        private SkinAdapter(Context context){
            this.context = context;
        }

        /**
         * Out-of-range indexes yield null instead of throwing, and both the click handler and
         * getView skip null.
         */
        public SkinInfo getSkin(int index){
            return (index >= 0 && index < skins.size()) ? skins.get(index) : null;
        }

        public void clear(){
            setSkins(null);
        }

        /**
         * Passing null empties the list; either way the list view is notified.
         */
        public void setSkins(List<SkinInfo> skins) {
            this.skins.clear();
            if (skins != null){
                this.skins.addAll(skins);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return skins.size();
        }

        @Override
        public Object getItem(int position) {
            return getSkin(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SkinItemHolder tempHolder;
            // Recycled rows reuse the holder stored in their tag, so only new rows are inflated
            // and have their views looked up.
            if (convertView == null){
                convertView = LayoutInflater.from(context).inflate(R.layout.activity_skin_item, parent, false);
                tempHolder = new SkinItemHolder(convertView);
                convertView.setTag(tempHolder);
            } else {
                tempHolder = (SkinItemHolder) convertView.getTag();
            }
            SkinInfo info = getSkin(position);
            if (info != null){
                tempHolder.nameView.setText("文件名：" + info.hint);
                boolean online = (info.path + "").startsWith(SkinDownloader.getInstance(context).getSkinDir());
                tempHolder.pathView.setText("皮肤类型：" + (online ? "线上皮肤" : "本地皮肤"));
                tempHolder.md5View.setText("有效期：" + dateFormat.format(info.startTime)+"-"+ dateFormat.format(info.endTime));
                // Hides the selection marker for online skins, since they cannot be chosen on this
                // screen.
                tempHolder.selectedView.setVisibility(online ? View.INVISIBLE : View.VISIBLE);

                String currentSkinPath;
                // A skin picked on this screen takes priority; otherwise the path SkinPackage
                // currently uses decides which row is marked.
                if (currentSkin != null){
                    currentSkinPath = currentSkin.path;
                } else {
                    currentSkinPath = SkinPackage.getInstance(context).path;
                }
                // An empty or null path marks no row.
                if (!TextUtils.isEmpty(currentSkinPath) && currentSkinPath.equals(info.path)){
                    tempHolder.selectedView.setSelected(true);
                } else {
                    tempHolder.selectedView.setSelected(false);
                }
            }
            return convertView;
        }

        /**
         * Caches the four views of one row. Despite its name, md5View shows the validity period,
         * and pathView shows the skin type.
         */
        private class SkinItemHolder{
            private TextView pathView;
            private TextView nameView;
            private TextView md5View;
            private TextView selectedView;

            public SkinItemHolder(View convertView) {
                pathView = (TextView) convertView.findViewById(R.id.skin_path);
                nameView = (TextView) convertView.findViewById(R.id.skin_name);
                md5View = (TextView) convertView.findViewById(R.id.skin_md5);
                selectedView = (TextView) convertView.findViewById(R.id.skin_is_selected);
            }
        }
    }
}
