/*
 * Shows a list of recommended apps grouped under section titles, each row with a button that
 * downloads, installs or opens the app. initView builds the view once, sets the adapter over the
 * still empty result, registers a package broadcast receiver and, when the network check passes,
 * starts an AppMustListLoader on the thread pool. The loader fetches list "6", filters it against
 * downloads and reports it as shown. It then swaps the list into result, appends it to the
 * pendingResult backup and posts message 15 to uiHandler, which redraws the list. The adapter
 * reads result on every call, so replacing that field and notifying is enough to show new data.
 */
package com.zalnera.androidphone.ui.app_recommend;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.EventTracker;
import com.zalnera.android.data.model.AppMustRecommandResult;
import com.zalnera.android.data.model.AppMustRecommandResult.AppMustRecommandItem;
import com.zalnera.android.data.model.AppStoreUpdate;
import com.zalnera.android.data.model.bip.BipManager;
import com.zalnera.android.download.install.AppInstaller;
import com.zalnera.android.download.provider.DownloadHelper;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.discover.AppMarketActivity;
import com.zalnera.androidphone.utils.AppUtils;
import com.zalnera.imageloader.AsyncImageView;

import java.util.ArrayList;

/**
 * 应用市场-必备应用列表
 */
public class AppMustListFragment extends Fragment {

    /**
     * 上下文
     */
    private Context context;
    /**
     * 页面根视图
     */
    private View rootView;
    /**
     * 应用列表
     */
    private ListView listView;
    /**
     * 后台加载的任务线程
     */
    private AppMustListLoader loadTask;
    /**
     * 加载动画
     */
    private View loadingView;
    /**
     * 应用列表数据
     */
    public AppMustRecommandResult result = new AppMustRecommandResult();
    /**
     * 应用列表数据的备份, 应用安装或卸载后重新过滤用
     */
    AppMustRecommandResult pendingResult = new AppMustRecommandResult();
    /**
     * 列表adapter
     */
    private AppMustListAdapter adapter;
    /**
     * 消息Handler
     */
    private final Handler uiHandler = new Handler() {
        // Codes come from the loader and initView: 10 after each loader run that was not cancelled
        // at start, 14 when the fetch failed, 15 when result was replaced, and 17 when the network
        // check failed.
        @Override
        public void handleMessage(final Message msg) {
            switch (msg.what) {
                case 10:
                    loadingView.setVisibility(View.GONE);
                    break;
                // On failure 14 arrives before 10, so the toast shows and the spinner is hidden by
                // both messages.
                case 14:
                    loadingView.setVisibility(View.GONE);
                    ToastUtil.showShortMsg(context, R.string.STR_loadFail);
                    break;
                // The spinner stays up until 10, which the loader posts right after 15.
                case 15:
                    refreshList();
                    break;
                case 17:
                    loadingView.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * 应用安装用广播
     */
    private final BroadcastReceiver packageReceiver = new BroadcastReceiver() {
        // Install and uninstall broadcasts refill result from the backup; every matching broadcast
        // redraws the adapter, which initView creates before registering the receiver.
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_PACKAGE_ADDED.equals(action) || Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
                // Clearing and refilling from pendingResult starts from the full loaded list each
                // time, instead of narrowing the current one.
                result.list.clear();
                result.list.addAll(AppUtils.removeInstalledApps(AppMustListFragment.this.context, pendingResult).list);
            }
            adapter.notifyDataSetChanged();
        }
    };

    /**
     * 刷新列表
     */
    private void refreshList() {
        // initView sets the adapter up front, so this normally just notifies; the else branch
        // covers a list without an adapter.
        if (listView.getAdapter() != null) {
            adapter.notifyDataSetChanged();
        } else {
            listView.setAdapter(adapter);
        }
    }

    /**
     * 设置应用下载按钮名称及点击时的行为
     *
     * @param context  上下文
     * @param button   按钮
     * @param item     应用数据
     * @param position 应用在列表的位置
     */
    private void bindDownloadButton(final Context context, final Button button, final AppStoreUpdate item, final int position) {
        // The download record is looked up by the app's sid when the row is bound, and the click
        // listener below uses this same snapshot.
        final DownloadInfo info = AppInstaller.queryDownloadInfoBySid(context, item.getSid());
        int buttonTxtId;
        // A record whose mControl is 3 shows Open when its recorded package is installed and
        // Install otherwise; no record, or any other mControl, shows Download.
        if (info != null && info.mControl == 3) {
            buttonTxtId = (!TextUtils.isEmpty(info.appPackage) && AppInstaller.isPackageInstalled(context, info.appPackage))
                    ? R.string.download_open : R.string.download_install;
        } else {
            buttonTxtId = R.string.detail_download;
        }
        button.setText(buttonTxtId);
        // A new listener is set on every bind because rows are recycled and the old one would
        // point at another app.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (info != null && info.mControl == 3) {
                    // If installOrLaunch returns false, the record is deleted, rows are redrawn
                    // and a fresh download starts for the same app.
                    if (!AppInstaller.installOrLaunch(context, info.mId, "2")) {
                        // 失败时删除下载记录并重新下载
                        DownloadHelper.delete(context, info.mId);
                        adapter.notifyDataSetChanged();
                        startInstall(context, item);
                    }
                } else {
                    startInstall(context, item);
                }
                // Tracking keys use a 1-based row number, so row 0 gives aps_install_cata1.1 and
                // appstore_spcl_1; both events fire on every button click, whichever branch ran.
                BipManager.onEvent(AppMustListFragment.this.context, "aps_install_cata1." + (position + 1), BipManager.EventType.tk, null);
                EventTracker.getInstance(AppMustListFragment.this.context).reportInstantClick("appstore_spcl_" + (position + 1));
            }
        });
    }

    /**
     * 开始安装应用
     *
     * @param context 上下文
     * @param item    应用数据
     */
    private void startInstall(Context context, AppStoreUpdate item) {
        // The download is built from the row's AppStoreUpdate, with a listener that is given this
        // fragment's adapter.
        AppInstaller.startDownload(context, new AppInstaller.Builder().setUpdate(item)
                .setListener(new AppHotListAdapter.AdapterRefreshListener(adapter)));

        // The click is reported twice: once through AppInstaller with the list position and sid,
        // and once as a click-count URL built from the same values.
        AppInstaller.reportDownloadClick(context, "click", result.getPosition(), item.getSid());
        DataService.appRecomDataSendBip(DataService.getAppClickCountUrl(context, DataService.getReleaseChannel(), "aphone", result.getPosition(), item.getSid()));
        // The download tip shows only when the host is AppMarketActivity.
        if (this.context instanceof AppMarketActivity) {
            ((AppMarketActivity) this.context).showDownloadTips(item.getName());
        }
    }

    /**
     * 初始化页面
     *
     * @param inflater LayoutInflater
     */
    private void initView(LayoutInflater inflater) {
        // Runs once per fragment instance; the adapter is set right away over the empty initial
        // result, so the list shows nothing until message 15.
        rootView = inflater.inflate(R.layout.app_recommend_layout, null);
        loadingView = rootView.findViewById(R.id.app_store_progressbar_loading);
        listView = (ListView) rootView.findViewById(R.id.app_list);
        adapter = new AppMustListAdapter();
        listView.setAdapter(adapter);
        // Without network, message 17 only hides the spinner; no loader runs and nothing retries.
        if (AppUtils.getInstance().checkNetwork(context)) {
            startLoading();
        } else {
            Message message = new Message();
            message.what = 17;
            uiHandler.sendMessage(message);
        }
        try {
            // The package data scheme lets the package added and removed broadcasts match, since
            // they carry a package URI.
            IntentFilter intentFilter = new IntentFilter("android.intent.action.DOWNLOAD_NOTIFY_PPTV");
            intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
            intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
            intentFilter.addDataScheme("package");
            context.registerReceiver(packageReceiver, intentFilter);
        } catch (IllegalArgumentException e) {
            // A failed registration is logged, and the list then never refilters on install
            // changes.
            com.zalnera.android.util.LogUtils.error("e.getMessage:" + e.getMessage());
        }
    }

    /**
     * 开始加载数据
     */
    private void startLoading() {
        // Flags any previous loader so it stops before storing data; a request it has already
        // started is not interrupted.
        loadingView.setVisibility(View.VISIBLE);
        if (loadTask != null) {
            loadTask.cancelled = true;
        }
        loadTask = null;
        loadTask = new AppMustListLoader();
        ThreadPool.add(loadTask);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity is kept as context for views, data calls and the receiver.
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // rootView is kept across view recreation, so loading and registration run once; it is
        // detached from any old parent because a view can have only one parent.
        if (rootView == null) {
            initView(inflater);
        }
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //停止后台加载数据
        if (loadTask != null) {
            // Flagging keeps a loader that is still running from swapping result after destroy.
            loadTask.cancelled = true;
            loadTask = null;
        }
        //注销广播
        try {
            // Throws IllegalArgumentException if the receiver was never registered; that case is
            // logged.
            context.unregisterReceiver(packageReceiver);
        } catch (IllegalArgumentException e) {
            com.zalnera.android.util.LogUtils.error("e.getMessage:" + e.getMessage());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws on return, so each button queries its download record and installed state again.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Adapter
     */
    public class AppMustListAdapter extends BaseAdapter {

        /**
         * 布局加载器
         */
        private LayoutInflater inflater;
        /**
         * 当前组名
         */
        private String currentNavName;

        /**
         * The inflater is taken from context, so the adapter must be created after onCreate has
         * set it.
         */
        public AppMustListAdapter() {
            currentNavName = "";
            inflater = LayoutInflater.from(context);
        }

        /**
         * Reads the fragment's result field on each call, so a swapped or refilled result shows
         * after the next notify.
         */
        @Override
        public int getCount() {
            return result.list.size();
        }

        @Override
        public Object getItem(int position) {
            return result.list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Rows are recycled through ViewHolder2, so every view that can change is set on each bind
         * and no state carries over from an earlier row.
         */
        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            final ViewHolder2 viewHolder2;
            // A new row is inflated and its child views are cached in the tag once; recycled rows
            // take the holder back from the tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.app_must_listitem, null);

                viewHolder2 = new ViewHolder2();
                viewHolder2.name = (TextView) convertView.findViewById(R.id.game_store_listview_name);
                viewHolder2.desc = (TextView) convertView.findViewById(R.id.app_desc);
                viewHolder2.icon = (AsyncImageView) convertView.findViewById(R.id.game_store_listview_pic);
                viewHolder2.size = (TextView) convertView.findViewById(R.id.game_store_listview_size);
                viewHolder2.hot = (TextView) convertView.findViewById(R.id.game_store_listview_hot);
                viewHolder2.downloadButton = (Button) convertView.findViewById(R.id.game_store_down_btn);
                viewHolder2.navTitleLayout = convertView.findViewById(R.id.nav_title_layout);
                viewHolder2.navTitle = (TextView) convertView.findViewById(R.id.app_nav_title);
                viewHolder2.navFirstLine = convertView.findViewById(R.id.nav_first_line);
                viewHolder2.markView = (TextView) convertView.findViewById(R.id.app_mark);
                // Enlarges the button's touch area once, when the row is created.
                AppUtils.expandTouchArea(viewHolder2.downloadButton);
                convertView.setTag(viewHolder2);
            } else {
                viewHolder2 = (ViewHolder2) convertView.getTag();
            }

            // A tap anywhere on the row is forwarded to the icon, so both open the detail page.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewHolder2.icon.performClick();
                }
            });
            convertView.setFocusable(true);
            final AppMustRecommandItem item = result.list.get(position);
            // A section title shows on the first row and wherever navName differs from the row
            // above. Example: navNames A, A, B show A on row 0, nothing on row 1 and B on row 2.
            if (position != 0) {
                if (result.list.get(position - 1).navName.equals(item.navName)) {
                    viewHolder2.navTitleLayout.setVisibility(View.GONE);
                } else {
                    viewHolder2.navTitleLayout.setVisibility(View.VISIBLE);
                    // navFirstLine is hidden whenever the title is shown.
                    viewHolder2.navFirstLine.setVisibility(View.GONE);
                    viewHolder2.navTitle.setText(item.navName);
                }
            } else {
                viewHolder2.navTitleLayout.setVisibility(View.VISIBLE);
                viewHolder2.navFirstLine.setVisibility(View.GONE);
                viewHolder2.navTitle.setText(item.navName);
            }
            currentNavName = item.navName;
            viewHolder2.name.setText(item.getName());
            viewHolder2.desc.setText(item.getContent());
            viewHolder2.icon.setImageUrl(item.getIcon(), R.drawable.cover_bg_loading);
            // Size is shown as the apk size followed by M.
            viewHolder2.size.setText(item.getApkSize() + "M");
            // Opens the detail activity with the item and the list position as extras, then
            // reports the view with a 1-based row number.
            viewHolder2.icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(context, AppRecommendDetailActivity.class);
                    i.putExtra("app", item);
                    i.putExtra("from", result.getPosition());
                    startActivity(i);
                    BipManager.onEvent(context, "aps_install_cata1." + (position + 1), BipManager.EventType.mv, "app://iphone.ixraren.com/v4/discover/appstore/detail");
                    EventTracker.getInstance(context).reportInstantClick("appstore_spcl_" + (position + 1));
                }
            });
            viewHolder2.hot.setText(getString(R.string.app_download_count, item.getDownloadCount()));
            // Mark 3 shows the hot badge in orange, 1 the new badge and 2 the rec badge in blue;
            // any other mark hides the badge, which also clears one left from a recycled row.
            if (3 == item.getMark()) {
                viewHolder2.markView.setVisibility(View.VISIBLE);
                viewHolder2.markView.setText(R.string.app_hot);
                viewHolder2.markView.setBackgroundResource(R.drawable.category_mark_orange);
            } else if (1 == item.getMark()) {
                viewHolder2.markView.setVisibility(View.VISIBLE);
                viewHolder2.markView.setText(R.string.app_new);
                viewHolder2.markView.setBackgroundResource(R.drawable.category_mark_blue);
            } else if (2 == item.getMark()) {
                viewHolder2.markView.setVisibility(View.VISIBLE);
                viewHolder2.markView.setText(R.string.app_rec);
                viewHolder2.markView.setBackgroundResource(R.drawable.category_mark_blue);
            } else {
                viewHolder2.markView.setVisibility(View.GONE);
            }
            // Builds an AppStoreUpdate from the item for the button: sid is the item id as text,
            // link is the download URL and type is app.
            AppStoreUpdate update = new AppStoreUpdate();
            update.setName(item.getName());
            update.setSid(item.getId() + "");
            update.setIcon(item.getIcon());
            update.setLink(item.getDownload());
            update.type = "app";
            bindDownloadButton(context, viewHolder2.downloadButton, update, position);
            return convertView;
        }

        /**
         * Caches a row's child views so findViewById runs only when the row is first inflated.
         */
        class ViewHolder2 {
            public AsyncImageView icon;
            public TextView name, desc, size, hot;
            public Button downloadButton;
            public TextView navTitle, markView;
            private View navTitleLayout, navFirstLine;
        }

    }


    /**
     * 后台加载数据的线程
     */
    private class AppMustListLoader extends Thread {

        /**
         * Set from the main thread; checked at the start of run and before and after the fetch.
         */
        private boolean cancelled = false;

        public AppMustListLoader() {
        }

        @Override
        public void run() {
            // Message 10 is posted after the request whether it succeeded or failed, as long as
            // the loader was not cancelled at start.
            if (!cancelled) {
                try {
                    requestList("6");
                } catch (Exception e) {
                    com.zalnera.android.util.LogUtils.error(e.toString());
                }
                uiHandler.sendEmptyMessage(10);
            }
        }

        /**
         * 加载数据
         *
         * @param groupId 数据类型标志
         */
        private void requestList(String groupId) {
            // The empty default stays in place if the fetch throws, which sends that case to the
            // failure branch.
            AppMustRecommandResult listResult = new AppMustRecommandResult();
            //从server端加载数据
            if (!cancelled) {
                try {
                    // Unlike the hot list loader, this call passes an extra true argument.
                    listResult = DataService.get(context).getAppMustRecomList(context, DataService.getReleaseChannel(), "aphone", groupId, true);
                } catch (Exception e) {
                    com.zalnera.android.util.LogUtils.error(e.toString());
                }
                // A loader cancelled during the fetch stops here, without touching result or
                // posting 14 or 15.
                if (!cancelled) {
                    if (listResult != null && !listResult.list.isEmpty()) {
                        com.zalnera.android.util.LogUtils.error("origin list size:" + listResult.list.size());
                        //过滤应用列表
                        AppMustRecommandResult filteredResult = AppUtils.filterRecommendListWithDownloads(context, listResult, false, false);
                        //应用BIP数据上报
                        ArrayList<AppMustRecommandItem> appList = filteredResult.list;
                        // Joins the filtered ids with commas for a single show report, e.g. ids 7
                        // and 9 give "7,9".
                        StringBuffer appIds = new StringBuffer();
                        for (int i = 0; i < appList.size(); i++) {
                            if (i > 0) {
                                appIds.append(",");
                            }
                            appIds.append(appList.get(i).getId());
                        }
                        AppInstaller.reportDownloadClick(context, "show", filteredResult.getPosition(), appIds.toString());
                        // result is replaced before 15 is posted, so the handler's refresh reads
                        // the new list; pendingResult keeps a copy for later refiltering and only
                        // grows.
                        result = filteredResult;
                        pendingResult.list.addAll(filteredResult.list);
                        uiHandler.sendEmptyMessage(15);
                    } else {
                        // Null or empty lists and failed fetches both end here and post 14.
                        com.zalnera.android.util.LogUtils.error("download gameListItemList fail");
                        uiHandler.sendEmptyMessage(14);
                    }
                }
            }
        }
    }

}
