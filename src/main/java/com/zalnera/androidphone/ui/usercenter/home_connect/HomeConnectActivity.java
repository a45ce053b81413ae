/*
 * Finds DLNA renderer devices, lists them in a horizontal row the user can tap to connect to, and
 * shows recent play history in a second row. onCreate first builds the views, the handler and the
 * controller, then registers this screen with the UPnP controller, reads the filtered device list
 * into renderDevices, and shows either the setup guide with a search button or the device list
 * with history. Discovery callbacks add and remove devices in the list adapter on the main thread.
 * ObserverRegistry search callbacks, received only between onResume and onPause, update the shared
 * PlayingDeviceRegistry state and redraw history. History is loaded on a pool thread and handed
 * back through HomeHandler, whose pending work onDestroy clears.
 */
package com.zalnera.androidphone.ui.usercenter.home_connect;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.SystemBarUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.base.activity.BaseActivity;
import com.zalnera.androidphone.layout.TitleBar;
import com.zalnera.androidphone.ui.ms.PlayingDeviceRegistry;
import com.zalnera.androidphone.ui.ms.dmc.cling.DmcManager;
import com.zalnera.androidphone.ui.ms.model.RenderDevice;
import com.zalnera.androidphone.ui.usercenter.actions.UsercenterDataFiller;
import com.zalnera.androidphone.ui.usercenter.observer.ObserverRegistry;
import com.zalnera.androidphone.ui.usercenter.observer.RegistryObserver;
import com.zalnera.androidphone.ui.usercenter.template.UsercenterItemModel;
import com.zalnera.dlna.DlnaSDK;
import com.zalnera.dlna.filter.CallableRenderFilter;
import com.zalnera.dlna.upnp.IDeviceDiscoveryObserver;
import com.zalnera.dlna.upnp.IUpnpDevice;
import com.zalnera.dlna.upnp.UpnpServiceController;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class HomeConnectActivity extends BaseActivity implements
        RegistryObserver, IDeviceDiscoveryObserver, Observer {
    private RecyclerView historyList;
    private PlayHistoryAdapter deviceAdapter;
    private RelativeLayout historyContainer;
    private RecyclerView tvList;
    private ImageView interStepImage;
    private SearchingEquipmentView searchView;
    private View coverView;
    private TextView searchText;
    private TextView searchHintText;
    private ImageView changeEquipmentImage;
    /**
     * Filled by refreshDevices and replaced only when a non-empty device list comes back, so a
     * search that finds nothing keeps the devices found before.
     */
    private ArrayList<RenderDevice> renderDevices;

    /**
     * Fetched in initViews and fetched again on every refreshDevices, since starting the DMC there
     * can produce it.
     */
    private UpnpServiceController upnpController;
    /**
     * Main-thread handler that carries the history result (273 with the list, 274 when there is
     * none) and the delayed search runnables.
     */
    private HomeHandler handler;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_connect_layout);
        SystemBarUtils.setAndroidNativeLightStatusBar(HomeConnectActivity.this.getWindow(), true);
        // initViews must run first because it creates the handler, renderDevices and
        // upnpController that the following calls use.
        initViews();
        registerObservers();
        refreshDevices();
        updateViewVisibility();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterObservers();
        // Drops the pending delayed runnables and history messages so none of them touches this
        // screen after it is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    private void initViews() {
        historyList = (RecyclerView) findViewById(R.id.record_history_list);
        TitleBar titleBar = (TitleBar) findViewById(R.id.home_title_bar);
        historyContainer = (RelativeLayout) findViewById(R.id.play_history_container);
        tvList = (RecyclerView) findViewById(R.id.home_tv_list);
        interStepImage = (ImageView) findViewById(R.id.home_inter_step_two_img);
        searchView = (SearchingEquipmentView) findViewById(R.id.search_equipment_img);
        coverView = findViewById(R.id.cover_view);
        searchText = (TextView) findViewById(R.id.search_equipment_tv);
        changeEquipmentImage = (ImageView) findViewById(R.id.change_equipment_img);
        searchHintText = (TextView) findViewById(R.id.search_equipment_tx);

        // May be null here, and registerObservers then registers nothing.
        upnpController = DlnaSDK.getInstance().getUpnpServiceController();
        renderDevices = new ArrayList<>();
        titleBar.setVisibility(View.VISIBLE);
        titleBar.setText("家庭互联");
        handler = new HomeHandler(this);
        deviceAdapter = new PlayHistoryAdapter(this);
        historyList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        historyList.setAdapter(deviceAdapter);
        searchText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击开始新一轮搜索，如果有网络则搜索，没网toast提示
                if (!NetworkUtils.isNetworkAvailable(HomeConnectActivity.this)) {
                    ToastUtil.showLongMsg(HomeConnectActivity.this, R.string.network_err);
                } else {
                    // The spinner, cover and hint shown here stay up for the 2000 ms delay;
                    // updateViewVisibility hides all three again in both of its branches.
                    searchView.setVisibility(View.VISIBLE);
                    coverView.setVisibility(View.VISIBLE);
                    searchHintText.setVisibility(View.VISIBLE);
                    //延时2s查是否有新设备接入
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshDevices();
                            updateViewVisibility();
                            // An empty list gives a toast; otherwise the history row, which
                            // updateViewVisibility has just shown, is hidden again when the
                            // history adapter has no items.
                            if (renderDevices == null || renderDevices.size() == 0) {
                                ToastUtil.showShortMsg(HomeConnectActivity.this, "没有可连接的设备");
                            } else {
                                if ((null == deviceAdapter) || (deviceAdapter.getItemCount() == 0)) {
                                    //也不展示历史播放的相关信息
                                    historyList.setVisibility(View.GONE);
                                    historyContainer.setVisibility(View.GONE);
                                }
                            }
                        }
                    }, 2000);
                }
            }
        });
        // Started at the end of initViews because the background load posts its result through the
        // handler created above.
        loadHistory();
    }


    /**
     * 将接口注册到多屏的注册中心
     */
    private void registerObservers() {
        try {
            if (null != upnpController) {
                // This screen is passed both as the renderer discovery observer and as the
                // selected-renderer observer; any exception is only logged, so the screen keeps
                // working without these callbacks.
                upnpController.getRendererDiscovery().addObserver(this);
                //注册到多屏的搜索接口
                upnpController.addSelectedRendererObserver(this);
            }
        } catch (Exception e) {
            LogUtils.error(" addObserver " + e);
        }
    }

    /**
     * 从dmc那边刷新设备列表
     */
    private void refreshDevices() {
        try {
            // Starts the DMC when the SDK is not running yet, then reads the controller again,
            // because it may only exist after that start.
            if (!DlnaSDK.getInstance().isStarted()) {
                DmcManager.getInstance().start(HomeConnectActivity.this);
            }
            upnpController = DlnaSDK.getInstance().getUpnpServiceController();
            if (null != upnpController) {
                // Each device that passes CallableRenderFilter is wrapped in a RenderDevice; with
                // two devices already stored and an empty or null result, renderDevices still
                // holds those two.
                ArrayList<IUpnpDevice> devices = upnpController.getServiceListener().getFilteredDeviceList(new CallableRenderFilter());
                if (null != devices && !devices.isEmpty()) {
                    renderDevices.clear();
                    for (IUpnpDevice device : devices) {
                        RenderDevice rd = new RenderDevice(device);
                        renderDevices.add(rd);
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.error("" + e);
        }
    }

    /**
     * 根据设备的连接状态和网络状态，改变View的可见性
     */
    private void updateViewVisibility() {
        //没有搜索到可连接的TV设备，则展示前两步提示以及搜索按钮
        if (renderDevices == null || renderDevices.size() == 0 || !NetworkUtils.isNetworkAvailable(HomeConnectActivity.this)) {
            // No network is treated like no devices: only the setup guide and the search button
            // show, and history is hidden.
            tvList.setVisibility(View.GONE);
            interStepImage.setVisibility(View.VISIBLE);
            searchView.setVisibility(View.GONE);
            coverView.setVisibility(View.GONE);
            searchText.setVisibility(View.VISIBLE);
            searchHintText.setVisibility(View.GONE);
            changeEquipmentImage.setVisibility(View.VISIBLE);
            //也不展示历史播放的相关信息
            historyList.setVisibility(View.GONE);
            historyContainer.setVisibility(View.GONE);
        } else {
            // With devices and network present, the device list and history show, and
            // setupDeviceList builds or refreshes the list adapter.
            tvList.setVisibility(View.VISIBLE);
            interStepImage.setVisibility(View.GONE);
            searchView.setVisibility(View.GONE);
            coverView.setVisibility(View.GONE);
            searchText.setVisibility(View.GONE);
            searchHintText.setVisibility(View.GONE);
            changeEquipmentImage.setVisibility(View.GONE);
            //展示历史播放的相关信息
            historyList.setVisibility(View.VISIBLE);
            historyContainer.setVisibility(View.VISIBLE);
            setupDeviceList();
        }
    }

    /**
     * 在后台线程加载播放历史
     */
    private void loadHistory() {
        ThreadPool.add(new Runnable() {
            @Override
            public void run() {
                // Runs on a pool thread; the handler then moves the result to the main thread
                // because it was created there in initViews.
                ArrayList<UsercenterItemModel.ItemData> items = UsercenterDataFiller.getHistoryItems(HomeConnectActivity.this, 10);
                Message msg = handler.obtainMessage();
                if (items == null || items.size() == 0) {
                    // A null or empty result sends 274 with no payload; a non-empty one sends 273
                    // with the list in obj.
                    msg.what = 274;
                } else {
                    msg.what = 273;
                    msg.obj = items;
                }
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 去除对多屏接口的注册
     */
    private void unregisterObservers() {
        try {
            if (null != upnpController) {
                upnpController.getRendererDiscovery().removeObserver(this);
                upnpController.deleteSelectedRenderObserver(this);
            }
        } catch (Exception e) {
            LogUtils.error("removeObserver " + e);
        }
    }

    /**
     * 设置TVList的列表适配器
     */
    public void setupDeviceList() {
        // The adapter and its click handling are created only on the first call; every call, the
        // first included, then pushes renderDevices into it.
        if (null == tvList.getAdapter()) {
            final UserCenterHomeInterConnectView.RenderDeviceAdapter adapter
                    = new UserCenterHomeInterConnectView.RenderDeviceAdapter(HomeConnectActivity.this);
            tvList.setLayoutManager(new LinearLayoutManager(HomeConnectActivity.this, LinearLayoutManager.HORIZONTAL, false));
            tvList.setAdapter(adapter);
            adapter.setItemClickListener(new UserCenterHomeInterConnectView.ItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    if (null == upnpController) {
                        return;
                    }
                    // Taps are ignored while there is no controller or no device at that position.
                    if (null == adapter.getItem(position)) {
                        return;
                    }
                    //正常连接
                    if (!NetworkUtils.isNetworkAvailable(HomeConnectActivity.this)) {
                        ToastUtil.showLongMsg(HomeConnectActivity.this, R.string.network_err);
                    } else {
                        // Tapping the renderer that is already selected only shows a toast and
                        // does not connect again.
                        if (null != upnpController.getSelectedRenderer() && null != adapter.getItem(position) && upnpController.getSelectedRenderer().equals(adapter.getItem(position).getDevice())) {
                            ToastUtil.showShortMsg(HomeConnectActivity.this, "该设备已连接");
                            return;
                        }
                        // When the DMC reports a render device, connecting goes through
                        // connectRenderer with the history adapter's cling service; otherwise the
                        // device is only set as the selected renderer.
                        if (DmcManager.getInstance().hasRenderDevice()) {
                            UserCenterHomeInterConnectView.connectRenderer(upnpController, HomeConnectActivity.this, adapter.getItem(position).getDevice(), deviceAdapter.clingService);
                        } else {
                            upnpController.setSelectedRenderer(adapter.getItem(position).getDevice(), false);
                        }
                        // Redraws every row so the connection state shown for each device is
                        // current.
                        adapter.notifyDataSetChanged();
                    }
                }
            });
        }

        //刷新列表
        if (tvList.getAdapter() instanceof UserCenterHomeInterConnectView.RenderDeviceAdapter) {
            ((UserCenterHomeInterConnectView.RenderDeviceAdapter) tvList.getAdapter()).setDevices(renderDevices);
        }
    }

    /**
     * 在发现设备的时候通知被观察者这一消息
     */
    @Override
    public void addedDevice(final IUpnpDevice device) {
        // Ignored while the screen is finishing or for a null device; the adapter change is run on
        // the main thread whichever thread delivers the callback, and it happens only once
        // setupDeviceList has created the adapter.
        if (HomeConnectActivity.this.isFinishing() || null == device) {
            return;
        }
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (tvList.getAdapter() != null && (tvList.getAdapter() instanceof UserCenterHomeInterConnectView.RenderDeviceAdapter)) {
                        RenderDevice rd = new RenderDevice(device);
                        ((UserCenterHomeInterConnectView.RenderDeviceAdapter) tvList.getAdapter()).addDevice(rd);
                    }
                } catch (Exception e) {
                    LogUtils.error("" + e);
                }
            }
        });
    }

    @Override
    public void onNetworkChanged() {
        // With network the layout is recomputed from the current renderDevices without a new
        // device read.
        if (NetworkUtils.isNetworkAvailable(HomeConnectActivity.this)) {
            updateViewVisibility();
        } else {
            //没网则不展示任何设备的内容
            //没有搜索到可连接的TV设备，则展示前两步提示以及搜索按钮
            tvList.setVisibility(View.GONE);
            interStepImage.setVisibility(View.VISIBLE);
            searchView.setVisibility(View.GONE);
            coverView.setVisibility(View.GONE);
            searchText.setVisibility(View.VISIBLE);
            searchHintText.setVisibility(View.GONE);
            changeEquipmentImage.setVisibility(View.VISIBLE);
            //也不展示历史播放的相关信息
            historyList.setVisibility(View.GONE);
            historyContainer.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        //注销对搜索接口的订阅
        ObserverRegistry.getInstance().unregister(new WeakReference<RegistryObserver>(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        //注册对接口搜索的订阅
        ObserverRegistry.getInstance().register(new WeakReference<RegistryObserver>(this));
    }

    @Override
    public void removedDevice(final IUpnpDevice device) {
        if (HomeConnectActivity.this.isFinishing() || null == device) {
            return;
        }
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (tvList.getAdapter() != null && (tvList.getAdapter() instanceof UserCenterHomeInterConnectView.RenderDeviceAdapter)) {
                        // removeDevice receives a fresh RenderDevice wrapper, not the instance
                        // added earlier.
                        RenderDevice rd = new RenderDevice(device);
                        ((UserCenterHomeInterConnectView.RenderDeviceAdapter) tvList.getAdapter()).removeDevice(rd);
                    }
                } catch (Exception e) {
                    LogUtils.error("" + e);
                }
            }
        });
    }

    @Override
    public void update(Observable observable, Object data) {
        // Sends the currently selected renderer through addedDevice, which ignores it when it is
        // null.
        if (null != upnpController) {
            addedDevice(upnpController.getSelectedRenderer());
        }
    }


    @Override
    public void onSearchBegin() {
        // After 1000 ms sets the shared count to 1, redraws history and asks the cling service for
        // render devices when that service exists.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                PlayingDeviceRegistry.count = 1;
                deviceAdapter.notifyDataSetChanged();
                if (null != deviceAdapter.clingService) {
                    deviceAdapter.clingService.hasRenderDevice();
                }
            }
        }, 1000);
    }

    @Override
    public void onSearchEnd() {
        // Sets the shared count to 2 at once; after 1500 ms, if the selected renderer's UUID is in
        // PlayingDeviceRegistry.devices, removes that entry and sets the count to 0.
        PlayingDeviceRegistry.count = 2;
        deviceAdapter.notifyDataSetChanged();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (null != deviceAdapter.clingService) {
                    deviceAdapter.clingService.hasRenderDevice();
                }
                if (null != upnpController && null != upnpController.getSelectedRenderer()) {
                    if (PlayingDeviceRegistry.devices.containsKey(upnpController.getSelectedRenderer().getUUID())) {
                        PlayingDeviceRegistry.devices.remove(upnpController.getSelectedRenderer().getUUID());
                        PlayingDeviceRegistry.count = 0;
                    }
                }
            }
        }, 1500);
    }

    /**
     * Static and holding the activity only weakly, so queued messages do not keep a destroyed
     * activity reachable.
     */
    private static class HomeHandler extends Handler {
        private WeakReference<HomeConnectActivity> activityRef;

        public HomeHandler(HomeConnectActivity activity) {
            if (null == activity) {
                return;
            }
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 273:
                    // 273 passes the loaded list to the history adapter when it is a
                    // PlayHistoryAdapter; 274 hides the history row and its container.
                    if (activityRef.get().historyList.getAdapter() instanceof PlayHistoryAdapter) {
                        ((PlayHistoryAdapter) activityRef.get().historyList.getAdapter()).setItems((List) msg.obj);
                    }
                    break;
                case 274:
                    activityRef.get().historyList.setVisibility(View.GONE);
                    activityRef.get().historyContainer.setVisibility(View.GONE);
                    break;
            }
        }
    }
}
