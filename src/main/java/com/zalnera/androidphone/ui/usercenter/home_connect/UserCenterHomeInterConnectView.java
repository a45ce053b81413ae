/*
 * Shows a home-connect card with a horizontal row of DLNA renderer devices, a horizontal
 * play-history row, a membership tips bar and a button into HomeConnectActivity, or an empty-state
 * panel when there is nothing to show. initViews must run first, because fillData and the device
 * callbacks reach the widgets only through the holder tagged on child 0. fillData picks the layout
 * from the Module's list and otherList, the UPnP controller and the network state, and it keeps
 * the model for refreshView and addedDevice. While the view is attached it observes renderer
 * discovery and the selected renderer, and discovery callbacks post their adapter changes onto the
 * UI thread. The state callbacks write PlayingDeviceRegistry.count and terminate the history
 * adapter's clingService after a delay.
 */
package com.zalnera.androidphone.ui.usercenter.home_connect;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.template.views.BaseView;
import com.zalnera.androidphone.ui.ms.PlayingDevice;
import com.zalnera.androidphone.ui.ms.PlayingDeviceRegistry;
import com.zalnera.androidphone.ui.ms.dmc.cling.DmcController;
import com.zalnera.androidphone.ui.ms.dmc.cling.DmcManager;
import com.zalnera.androidphone.ui.ms.dmc.cling.RenderState;
import com.zalnera.androidphone.ui.ms.model.RenderDevice;
import com.zalnera.androidphone.ui.usercenter.observer.ObserverRegistry;
import com.zalnera.androidphone.ui.usercenter.observer.UserCenterStateObserver;
import com.zalnera.androidphone.ui.usercenter.vip.UserCenterVipActivity;
import com.zalnera.dlna.DlnaSDK;
import com.zalnera.dlna.model.WrapperDevice;
import com.zalnera.dlna.upnp.IDeviceDiscoveryObserver;
import com.zalnera.dlna.upnp.IUpnpDevice;
import com.zalnera.dlna.upnp.UpnpServiceController;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class UserCenterHomeInterConnectView extends BaseView implements UserCenterStateObserver, IDeviceDiscoveryObserver, Observer {
    /**
     * Thick divider placed after the card and shown only when the module reports hasBorder.
     */
    private View dividerView;
    /**
     * Last model accepted by fillData; refreshView and addedDevice fill it again later, so it
     * stays null until fillData first runs with a non-null model and child.
     */
    private BaseModel currentModel;
    /**
     * Read again from DlnaSDK on every fillData call, so it is null before the first fill and
     * observers added on attach before then are skipped.
     */
    private UpnpServiceController upnpController;
    /**
     * History adapter, created once in fillData; its clingService is passed to connectRenderer and
     * is terminated by onStateEnter and onStateExit.
     */
    private PlayHistoryAdapter connectAdapter;

    public UserCenterHomeInterConnectView(Context context, String str) {
        super(context, str);
    }

    /**
     * Mirrors addObservers; any exception is logged instead of thrown so that detaching always
     * finishes.
     */
    private void removeObservers() {
        try {
            if (this.upnpController != null) {
                this.upnpController.getRendererDiscovery().removeObserver(this);
                this.upnpController.deleteSelectedRenderObserver(this);
            }
        } catch (Exception e) {
            LogUtils.error("removeObserver " + e);
        }
    }

    /**
     * Subscribes to both discovery changes (addedDevice/removedDevice) and selected-renderer
     * changes (update); does nothing while upnpController is still null.
     */
    private void addObservers() {
        try {
            if (this.upnpController != null) {
                this.upnpController.getRendererDiscovery().addObserver(this);
                this.upnpController.addSelectedRendererObserver(this);
            }
        } catch (Exception e) {
            LogUtils.error(" addObserver " + e);
        }
    }

    /**
     * Builds the inflated card as child 0 and the divider as child 1; every lookup elsewhere uses
     * getChildAt(0), so the card must remain the first child.
     */
    @Override
    public void initViews() {
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        setOrientation(LinearLayout.VERTICAL);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Inflated with attachToRoot false and added below with addView, so the layout params come
        // from this vertical container.
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.home_inter_connection_item,this, false);
        // The holder keeps every widget reference on the card's tag, so later fills and callbacks
        // skip repeated findViewById calls.
        HomeViewTag tag = new HomeViewTag();
        tag.homeListView = (RecyclerView) inflate.findViewById(R.id.home_tv_list);
        tag.recordListView = (RecyclerView) inflate.findViewById(R.id.record_history_list);
        tag.enterButton = (TextView) inflate.findViewById(R.id.enter_home_connect_tv);
        tag.tipsLayout = (LinearLayout) inflate.findViewById(R.id.tips_title);
        tag.tipsText = (TextView) inflate.findViewById(R.id.tips_tv);
        tag.noDeviceContainer = (RelativeLayout) inflate.findViewById(R.id.no_equipment_container);
        tag.topContainer = (RelativeLayout) inflate.findViewById(R.id.top_container);
        tag.recordTitle = (TextView) inflate.findViewById(R.id.title_record_list);
        inflate.setTag(tag);
        addView(inflate);
        this.dividerView = new View(this.context);
        this.dividerView.setBackgroundResource(R.color.default_background);
        // Divider spans the full width, and its height comes from the thick-divider dimension
        // resource.
        addView(this.dividerView, -1, getResources().getDimensionPixelSize(R.dimen.usercenter_item_thick_divider));
    }

    /**
     * Chooses between the empty panel and the device/history layout, then pushes the device list
     * and history list into adapters that it creates only once per RecyclerView.
     */
    @Override
    public void fillData(BaseModel baseModel) {
        final RenderDeviceAdapter deviceAdapter;
        final View childAt = getChildAt(0);
        // Taken before the null checks, so a null model still refreshes the controller reference.
        this.upnpController = DlnaSDK.getInstance().getUpnpServiceController();
        // A null model or a missing card leaves the view and currentModel unchanged.
        if (baseModel != null && childAt != null) {
            this.currentModel = baseModel;
            // The model is cast to Module here and below, so any other BaseModel subclass throws
            // ClassCastException.
            this.dividerView.setVisibility(((Module) baseModel).hasBorder() ? VISIBLE : GONE);
            HomeViewTag tag = (HomeViewTag) childAt.getTag();
            // list feeds RenderDeviceAdapter.setDevices as the renderer devices; list2 feeds the
            // history adapter.
            List list = ((Module) baseModel).list;
            List list2 = ((Module) baseModel).otherList;
            if (tag != null) {
                // Any one condition shows the empty panel. Example: two devices, an empty list2
                // and a working network pass, and only the history row is then hidden; a null
                // list2 or zero devices would show the empty panel instead.
                if (this.upnpController == null || list == null || list2 == null || list.size() == 0 || !NetworkUtils.isNetworkAvailable(this.context)) {
                    tag.noDeviceContainer.setVisibility(View.VISIBLE);
                    tag.homeListView.setVisibility(View.GONE);
                    tag.tipsLayout.setVisibility(View.GONE);
                    tag.recordListView.setVisibility(View.GONE);
                    tag.enterButton.setVisibility(View.GONE);
                    tag.topContainer.setVisibility(View.GONE);
                    tag.recordTitle.setVisibility(View.GONE);
                    // Clicking the empty panel starts DMC only when the SDK is not running, saves
                    // that choice in preferences, and then always opens HomeConnectActivity.
                    tag.noDeviceContainer.setOnClickListener(new OnClickListener() {
                        public void onClick(View view) {
                            if (!DlnaSDK.getInstance().isStarted()) {
                                AccountPreferences.saveStartedDmc(context, true);
                                DmcManager.getInstance().start(context);
                            }
                            context.startActivity(new Intent(context, HomeConnectActivity.class));
                        }
                    });
                    // Returns before the adapters are set up, so an earlier device list stays in
                    // its adapter while hidden.
                    return;
                }
                // SVip members do not see the tips bar; other users see it, and it opens the VIP
                // screen.
                if (AccountPreferences.isSVip(this.context)) {
                    tag.tipsLayout.setVisibility(View.GONE);
                } else {
                    tag.tipsLayout.setVisibility(View.VISIBLE);
                }
                if (list2.isEmpty()) {
                    tag.recordTitle.setVisibility(View.GONE);
                    tag.recordListView.setVisibility(View.GONE);
                } else {
                    tag.recordTitle.setVisibility(View.VISIBLE);
                    tag.recordListView.setVisibility(View.VISIBLE);
                }
                tag.noDeviceContainer.setVisibility(View.GONE);
                tag.homeListView.setVisibility(View.VISIBLE);
                tag.topContainer.setVisibility(View.VISIBLE);
                tag.enterButton.setVisibility(View.VISIBLE);
                tag.tipsLayout.setOnClickListener(new OnClickListener() {
                    public void onClick(View view) {
                        context.startActivity(new Intent(context, UserCenterVipActivity.class));
                    }
                });
                // Adapters are attached only on the first fill; later fills only replace items.
                // Orientation 0 gives a horizontal LinearLayoutManager.
                if (tag.recordListView.getAdapter() == null) {
                    this.connectAdapter = new PlayHistoryAdapter(this.context);
                    tag.recordListView.setLayoutManager(new LinearLayoutManager(this.context,0, false));
                    tag.recordListView.setAdapter(this.connectAdapter);
                }
                if (tag.recordListView.getAdapter() instanceof PlayHistoryAdapter) {
                    ((PlayHistoryAdapter) tag.recordListView.getAdapter()).setItems(list2);
                }
                // The click listener is attached once together with the adapter and reads the
                // adapter and upnpController at click time, not at fill time.
                if (tag.homeListView.getAdapter() == null) {
                    deviceAdapter = new RenderDeviceAdapter(this.context);
                    tag.homeListView.setLayoutManager(new LinearLayoutManager(this.context, 0, false));
                    tag.homeListView.setAdapter(deviceAdapter);
                    // Checks in order: network missing gives an error toast, the device already
                    // selected gives a short notice, a running render device makes connectRenderer
                    // move playback, and otherwise the device is only selected.
                    // notifyDataSetChanged then rebinds the rows so the connected label follows
                    // the selection.
                    deviceAdapter.setItemClickListener(new ItemClickListener() {
                        public void onItemClick(int i) {
                            if (upnpController != null && deviceAdapter.getItem(i) != null) {
                                if (!NetworkUtils.isNetworkAvailable(UserCenterHomeInterConnectView.this.context)) {
                                    ToastUtil.showLongMsg(UserCenterHomeInterConnectView.this.context, R.string.network_err);
                                } else if (upnpController.getSelectedRenderer() != null && deviceAdapter.getItem(i) != null && upnpController.getSelectedRenderer().equals(deviceAdapter.getItem(i).getDevice())) {
                                    ToastUtil.showShortMsg(UserCenterHomeInterConnectView.this.context, "\u8be5\u8bbe\u5907\u5df2\u8fde\u63a5");
                                } else if (DmcManager.getInstance().findRenderDevice() != null) {
                                    UserCenterHomeInterConnectView.connectRenderer(upnpController, UserCenterHomeInterConnectView.this.context, deviceAdapter.getItem(i).getDevice(), connectAdapter.clingService);
                                    deviceAdapter.notifyDataSetChanged();
                                } else {
                                    upnpController.setSelectedRenderer(deviceAdapter.getItem(i).getDevice(), false);
                                    deviceAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    });
                }
                // setDevices copies into the adapter's own list, so later addDevice or
                // removeDevice calls leave the module's list unchanged.
                if (tag.homeListView.getAdapter() instanceof RenderDeviceAdapter) {
                    ((RenderDeviceAdapter) tag.homeListView.getAdapter()).setDevices(list);
                }
                tag.enterButton.setOnClickListener(new OnClickListener() {
                    public void onClick(View view) {
                        context.startActivity(new Intent(context, HomeConnectActivity.class));
                    }
                });
            }
        }
    }

    // Selects the given renderer and moves any playback running on the current one over to it.
    public static void connectRenderer(UpnpServiceController upnpController, Context context, IUpnpDevice device, DmcController dmcController) {
        // Does nothing unless the device and controller are non-null and the SDK is started.
        if (device != null && upnpController != null && DlnaSDK.getInstance().isStarted()) {
            // If DmcManager reports a render device, its session is stopped before the switch,
            // using the given controller when there is one and a reset through DmcManager
            // otherwise.
            IUpnpDevice findRenderDevice = DmcManager.getInstance().findRenderDevice();
            PlayingDevice playingDevice = null;
            if (findRenderDevice != null) {
                if (dmcController != null) {
                    dmcController.stopSession(false);
                } else {
                    DmcManager.getInstance().stopRenderPlaybackWithReset(context, false);
                }
                // The PlayingDevice is read under the old renderer's UUID before the selection
                // changes, because afterwards the registry is rekeyed.
                playingDevice = PlayingDeviceRegistry.devices.get(findRenderDevice.getUUID());
            }
            // The new renderer is selected whether or not anything was playing on the old one.
            upnpController.setSelectedRenderer(device, false);
            // Playback moves only when the old entry had a play item; the registry then holds
            // exactly one entry, keyed by the new device's UUID.
            if (playingDevice != null && playingDevice.playItem != null) {
                RenderState renderState = new RenderState();
                renderState.playingDevice = playingDevice;
                playingDevice.mCurrentRenderDevice = device;
                new DmcController(context, renderState, null, null, false);
                PlayingDeviceRegistry.devices.clear();
                PlayingDeviceRegistry.devices.put(device.getUUID(), playingDevice);
            }
        }
    }

    /**
     * Discovery callback; the adapter and view changes are posted with runOnUiThread, and a
     * finishing or non-Activity context drops the event.
     */
    public void addedDevice(IUpnpDevice iUpnpDevice) {
        if (this.context != null && iUpnpDevice != null && this.context instanceof Activity && !((Activity) this.context).isFinishing()) {
            final IUpnpDevice iUpnpDevice2 = iUpnpDevice;
            final View child = getChildAt(0);
            if (child != null) {
                ((Activity) this.context).runOnUiThread(new Runnable() {
                    public void run() {
                        try {
                            HomeViewTag tag = (HomeViewTag) child.getTag();
                            if (tag != null) {
                                if (tag.noDeviceContainer.getVisibility() == View.VISIBLE && currentModel instanceof Module) {
                                    // The new device joins the stored model's device list, and the
                                    // stored model is filled again so the device list can appear.
                                    List list = ((Module) currentModel).list;
                                    RenderDevice renderDevice = new RenderDevice(iUpnpDevice2);
                                    // Checking contains stops a device reported twice from being
                                    // added to the model's list twice; this relies on RenderDevice
                                    // equality, since a fresh wrapper is built for each event.
                                    if (list != null && !list.contains(renderDevice)) {
                                        list.add(renderDevice);
                                    }
                                    fillData(currentModel);
                                }
                                // If fillData above already loaded the device from the model's
                                // list, addDevice sees it through contains and skips it, so the
                                // row never appears twice.
                                if (!(tag.homeListView.getAdapter() == null || !(tag.homeListView.getAdapter() instanceof RenderDeviceAdapter))) {
                                    ((RenderDeviceAdapter) tag.homeListView.getAdapter()).addDevice(new RenderDevice(iUpnpDevice2));
                                }
                                // The history row is only rebound here; its items are not changed.
                                if (tag.recordListView.getAdapter() instanceof PlayHistoryAdapter) {
                                    tag.recordListView.getAdapter().notifyDataSetChanged();
                                }
                            }
                        } catch (Exception e) {
                            // Any failure inside the posted task is logged so that it cannot crash
                            // the UI thread.
                            LogUtils.error("" + e);
                        }
                    }
                });
            }
        }
    }

    public void removedDevice(IUpnpDevice iUpnpDevice) {
        // The cast below needs an Activity context, so a context that is not an Activity or a
        // finishing Activity is ignored.
        if (this.context != null && iUpnpDevice != null && this.context instanceof Activity && !((Activity) this.context).isFinishing()) {
            final IUpnpDevice iUpnpDevice2 = iUpnpDevice;
            final View child = getChildAt(0);
            if (child != null) {
                ((Activity) this.context).runOnUiThread(new Runnable() {
                    public void run() {
                        try {
                            HomeViewTag tag = (HomeViewTag) child.getTag();
                            if (tag != null) {
                                // Removal matches by equality against a newly built RenderDevice
                                // wrapper, not by the instance the adapter holds.
                                if (!(tag.homeListView.getAdapter() == null || !(tag.homeListView.getAdapter() instanceof RenderDeviceAdapter))) {
                                    ((RenderDeviceAdapter) tag.homeListView.getAdapter()).removeDevice(new RenderDevice(iUpnpDevice2));
                                }
                                if (tag.recordListView.getAdapter() instanceof PlayHistoryAdapter) {
                                    tag.recordListView.getAdapter().notifyDataSetChanged();
                                }
                            }
                        } catch (Exception e) {
                            LogUtils.error("" + e);
                        }
                    }
                });
            }
        }
    }

    /**
     * Builds the views and fills them in one step; intended for a view that has not been
     * initialised yet, since initViews adds another card.
     */
    public void setData(BaseModel baseModel) {
        initViews();
        fillData(baseModel);
    }

    @Override
    public void updateData(BaseModel baseModel) {
    }

    /**
     * With a network it fills the stored model again; without one it shows the same empty panel as
     * fillData. Before any model is stored it does nothing.
     */
    @Override
    public void refreshView() {
        View childAt = getChildAt(0);
        if (childAt != null && this.currentModel != null) {
            HomeViewTag tag = (HomeViewTag) childAt.getTag();
            if (tag != null) {
                if (NetworkUtils.isNetworkAvailable(this.context)) {
                    fillData(this.currentModel);
                    return;
                }
                tag.noDeviceContainer.setVisibility(View.VISIBLE);
                tag.homeListView.setVisibility(View.GONE);
                tag.tipsLayout.setVisibility(View.GONE);
                tag.recordListView.setVisibility(View.GONE);
                tag.enterButton.setVisibility(View.GONE);
                tag.topContainer.setVisibility(View.GONE);
                tag.recordTitle.setVisibility(View.GONE);
                tag.noDeviceContainer.setOnClickListener(new OnClickListener() {
                    public void onClick(View view) {
                        if (!DlnaSDK.getInstance().isStarted()) {
                            AccountPreferences.saveStartedDmc(context, true);
                            DmcManager.getInstance().start(context);
                        }
                        context.startActivity(new Intent(context, HomeConnectActivity.class));
                    }
                });
            }
        }
    }

    public BaseModel getData() {
        return null;
    }

    /**
     * Observers are paired with onDetachedFromWindow, so callbacks arrive only while the view is
     * in a window.
     */
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        addObservers();
        ObserverRegistry.getInstance().register(new WeakReference<>(this));
    }

    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeObservers();
        ObserverRegistry.getInstance().unregister(new WeakReference<>(this));
    }

    /**
     * Selected-renderer change: the selected device goes through addedDevice so it appears in the
     * row; a null selection is dropped by addedDevice's null check.
     */
    public void update(Observable observable, Object obj) {
        if (this.upnpController != null) {
            addedDevice(this.upnpController.getSelectedRenderer());
        }
    }

    /**
     * After a one-second delay, sets the shared count to 1, rebinds the history rows and
     * terminates the cling service if present; skipped when no history adapter exists yet.
     */
    @Override
    public void onStateEnter() {
        if (this.connectAdapter != null) {
            postDelayed(new Runnable() {
                public void run() {
                    PlayingDeviceRegistry.count = 1;
                    connectAdapter.notifyDataSetChanged();
                    if (connectAdapter.clingService != null) {
                        connectAdapter.clingService.terminate();
                    }
                }
            }, 1000);
        }
    }

    /**
     * Sets the count to 2 and rebinds at once; after 1.5 seconds it terminates the cling service,
     * and if the registry holds the selected renderer's UUID, removes that entry and resets the
     * count to 0.
     */
    @Override
    public void onStateExit() {
        if (this.connectAdapter != null) {
            PlayingDeviceRegistry.count = 2;
            this.connectAdapter.notifyDataSetChanged();
            postDelayed(new Runnable() {
                public void run() {
                    if (connectAdapter.clingService != null) {
                        connectAdapter.clingService.terminate();
                    }
                    if (!(upnpController == null || upnpController.getSelectedRenderer() == null || !PlayingDeviceRegistry.devices.containsKey(upnpController.getSelectedRenderer().getUUID()))) {
                        PlayingDeviceRegistry.devices.remove(upnpController.getSelectedRenderer().getUUID());
                        PlayingDeviceRegistry.count = 0;
                    }
                }
            }, 1500);
        }
    }

    /**
     * Holds one device tile's views; bindDevice fills them.
     */
    private static class DeviceViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        TextView nameView;
        TextView connectView;
        RelativeLayout itemContainer;

        public DeviceViewHolder(View view) {
            super(view);
            this.itemContainer = (RelativeLayout) view.findViewById(R.id.item_container);
            this.nameView = (TextView) view.findViewById(R.id.equipment_name);
            this.iconView = (ImageView) view.findViewById(R.id.equipment_img);
            this.connectView = (TextView) view.findViewById(R.id.connect_tv);
        }
    }

    /**
     * Adapter for the renderer row. It keeps its own copy of the device list and its own
     * controller reference, read from DlnaSDK when it is constructed.
     */
    public static class RenderDeviceAdapter extends RecyclerView.Adapter {
        private Context context;
        private List<RenderDevice> devices;
        private ItemClickListener itemClickListener;
        private UpnpServiceController upnpController;

        public RenderDeviceAdapter(Context context2) {
            this.context = context2;
            this.upnpController = DlnaSDK.getInstance().getUpnpServiceController();
        }

        /**
         * Returns null before setDevices has run or when the index is at or past the end.
         */
        public RenderDevice getItem(int i) {
            if (this.devices != null && i < this.devices.size()) {
                return this.devices.get(i);
            }
            return null;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return createItemView(viewGroup, i);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            bindDevice((DeviceViewHolder) viewHolder, i);
        }

        public DeviceViewHolder createItemView(ViewGroup viewGroup, int i) {
            return new DeviceViewHolder(LayoutInflater.from(this.context).inflate(R.layout.home_inter_connect_listview_item, viewGroup, false));
        }

        /**
         * Ignores null devices, devices already in the list by equality, and any call made before
         * setDevices has created the list.
         */
        public void addDevice(RenderDevice renderDevice) {
            if (renderDevice != null && this.devices != null && !this.devices.contains(renderDevice)) {
                this.devices.add(renderDevice);
                notifyDataSetChanged();
            }
        }

        /**
         * The tile shows the connected background and label only when the controller's selected
         * renderer equals this item's device; in every other case, including a null controller or
         * no selection, it shows the other background and label.
         */
        public void bindDevice(DeviceViewHolder deviceViewHolder, final int i) {
            IUpnpDevice iUpnpDevice;
            RenderDevice device2 = getItem(i);
            if (device2 != null && (iUpnpDevice = device2.getDevice()) != null) {
                // Only WrapperDevice provides a name, so other device types leave the text view as
                // it is.
                if (iUpnpDevice instanceof WrapperDevice) {
                    deviceViewHolder.nameView.setText(((WrapperDevice) iUpnpDevice).getName());
                }
                if (this.upnpController == null || this.upnpController.getSelectedRenderer() == null || !this.upnpController.getSelectedRenderer().equals(device2.getDevice())) {
                    deviceViewHolder.itemContainer.setBackgroundResource(R.drawable.icon_home_equipment_no_connect);
                    deviceViewHolder.connectView.setText("点击连接");
                } else {
                    deviceViewHolder.itemContainer.setBackgroundResource(R.drawable.icon_home_equipment_connected);
                    deviceViewHolder.connectView.setText("已连接");
                }
                // The position is captured at bind time; every list change calls
                // notifyDataSetChanged, so the rows rebind and the captured positions stay
                // current.
                deviceViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(i);
                        }
                    }
                });
            }
        }

        public void setItemClickListener(ItemClickListener itemClickListener2) {
            this.itemClickListener = itemClickListener2;
        }

        /**
         * A null list is ignored; otherwise the contents are replaced, not appended.
         */
        public void setDevices(List<RenderDevice> list) {
            if (list != null) {
                if (this.devices == null) {
                    this.devices = new ArrayList<>();
                }
                this.devices.clear();
                this.devices.addAll(list);
                notifyDataSetChanged();
            }
        }

        public void removeDevice(RenderDevice renderDevice) {
            if (renderDevice != null && this.devices != null && this.devices.contains(renderDevice)) {
                this.devices.remove(renderDevice);
                notifyDataSetChanged();
            }
        }

        /**
         * Zero until setDevices has run.
         */
        public int getItemCount() {
            return this.devices == null ? 0 : this.devices.size();
        }

        /**
         * The item id is the position, so the id of a device changes when rows before it are
         * removed.
         */
        public long getItemId(int i) {
            return (long) i;
        }
    }

    /**
     * Receives the position of a clicked device tile; fillData supplies the only implementation
     * shown.
     */
    public interface ItemClickListener {
        void onItemClick(int i);
    }

    /**
     * Widget references stored as the tag of the inflated card by initViews and read back by
     * fillData, refreshView and the discovery callbacks.
     */
    private static class HomeViewTag {
        RecyclerView homeListView;
        RecyclerView recordListView;
        TextView enterButton;
        LinearLayout tipsLayout;
        RelativeLayout noDeviceContainer;
        RelativeLayout topContainer;
        TextView tipsText;
        TextView recordTitle;
    }
}
