/*
 * Shows the DLNA renderer devices known to the shared UPnP controller, keeps that list in step
 * with discovery events, and lets the user pick one as the playback renderer. initViews fills the
 * list from a filtered snapshot and wires an adapter that redraws rows and resizes the ListView
 * whenever its data changes. Discovery and selection callbacks come in through registerObservers
 * and are moved onto the Activity's UI thread before they touch the adapter. A tap on refresh
 * waits two seconds off the main thread, then refresh updates the empty and list views on the main
 * looper; picking a row stores the renderer and unregisters the observers.
 */
package com.zalnera.androidphone.ui.videoplayer.layout;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.detail.dialog.RenderSelectListener;
import com.zalnera.androidphone.ui.ms.model.RenderDevice;
import com.zalnera.dlna.DlnaSDK;
import com.zalnera.dlna.filter.CallableRenderFilter;
import com.zalnera.dlna.upnp.IDeviceDiscoveryObserver;
import com.zalnera.dlna.upnp.IUpnpDevice;
import com.zalnera.dlna.upnp.UpnpServiceController;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

public class VideoDLNAWidget extends VideoBaseWidget implements IDeviceDiscoveryObserver, Observer {
    /**
     * Caches the row's name TextView in the view tag so recycled rows skip findViewById.
     */
    private static class DeviceViewHolder {
        TextView nameView;
    }
    private ListView listView;
    private TextView emptyView;
    private View refreshButton;
    private View refreshLayout;
    /**
     * Only read and written on the main thread, by the click listener and by refresh, so it needs
     * no synchronization.
     */
    private boolean refreshing = false;
    private Animation refreshAnimation;
    private UpnpServiceController upnpController;
    /**
     * Backing list handed to the ArrayAdapter, so adapter add, insert and remove calls change this
     * same list, and refresh's emptiness check sees them.
     */
    private ArrayList<RenderDevice> renderDevices;
    private ArrayAdapter<RenderDevice> adapter;
    /**
     * Used by the discovery callbacks to post work to the UI thread; when it is null those
     * callbacks do nothing.
     */
    private Activity activity;
    private RenderSelectListener dismissListener;

    public VideoDLNAWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Unwraps ContextWrapper layers until it reaches an Activity, e.g. a ContextThemeWrapper
     * around an Activity yields that Activity; returns null when the chain ends in any other
     * Context.
     */
    private static Activity findActivity(Context context) {
        if (context == null)
            return null;
        if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            return findActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }

    /**
     * Runs on the main thread, posted by the refresh click. It asks the service listener to
     * refresh but does not rebuild renderDevices itself; list contents change through addedDevice
     * and removedDevice.
     */
    public void refresh() {
        try {
            upnpController.getServiceListener().refresh();
            if (renderDevices == null || renderDevices.isEmpty()) {
                listView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                emptyView.setText(context.getText(R.string.detail_no_dlna_devices));
            } else {
                listView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            LogUtils.error("" + e);
        }
        // Kept outside the try so the spinner stops and further clicks are accepted even when the
        // refresh call throws.
        refreshButton.clearAnimation();
        refreshing = false;
    }

    @Override
    protected void initViews() {
        // Must run before any discovery callback, because addedDevice and removedDevice need the
        // Activity to reach the UI thread.
        this.activity = findActivity(context);
        upnpController = DlnaSDK.getInstance().getUpnpServiceController();
        renderDevices = new ArrayList<RenderDevice>();
        // Must follow the controller and list assignments above, since getDeviceList reads both.
        getDeviceList();
        listView = (ListView) findViewById(R.id.dlna_device_list);
        TextView instruction = (TextView) this.findViewById(R.id.dmc_instruction);
        instruction.setTextColor(Color.WHITE);
        refreshButton = findViewById(R.id.refresh_button);
        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setOnClickListener(refreshClickListener);
        emptyView = (TextView) findViewById(R.id.empty);
        emptyView.setOnClickListener(refreshClickListener);
        TextView dmc_help_title_1;
        TextView dmc_help_title_2;
        dmc_help_title_1 = (TextView) this.findViewById(R.id.dmc_help_title_1);
        dmc_help_title_1.setTextColor(getResources().getColor(R.color.white));
        dmc_help_title_2 = (TextView) this.findViewById(R.id.dmc_help_title_2);
        dmc_help_title_2.setTextColor(getResources().getColor(R.color.white));
        
        // Chooses the initial visibility from the snapshot: with no devices the empty text shows,
        // and tapping it starts a refresh.
        if (renderDevices == null || renderDevices.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
        // The adapter wraps renderDevices directly, which is why it is created only after
        // getDeviceList has filled that list.
        adapter = new RenderDeviceAdapter(context, R.layout.video_dlna_list_item, renderDevices);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (upnpController != null) {
                    // The tapped row's device becomes the controller's selected renderer; without
                    // a controller nothing is selected and the listener is not called.
                    upnpController.setSelectedRenderer(adapter.getItem(position).getDevice(), false);
                    if (dismissListener != null) {
                        dismissListener.onDeviceSelected(adapter.getItem(position).getDevice());
                    }
                }
                // Redraws the rows so getView recolours the newly selected row, then stops
                // listening, so later discovery changes no longer reach this widget until
                // registerObservers is called again.
                adapter.notifyDataSetChanged();
                unregisterObservers();
            }
        });
    };

    /**
     * Sizes the ListView to fit every row, so the list does not scroll inside its parent. The
     * layout params are cast to LinearLayout.LayoutParams, so the list's parent must be a
     * LinearLayout; with zero rows the height is left unchanged.
     */
    private void adjustListHeight() {
        if (listView != null && listView.getAdapter() != null) {
            // 调整ListView高度
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) listView.getLayoutParams();
            final int listCount = listView.getAdapter().getCount();
            if (listCount > 0) {
                params.width = LinearLayout.LayoutParams.MATCH_PARENT;
                final float listItemSize = 50;
                final int divideSize = 1;
                // Rows are 50dp each plus a 1px divider between rows, e.g. 3 rows at density 2.0
                // give 50*3*2 + 2*1 = 302 pixels.
                params.height = (int) (listItemSize * listCount * getContext().getResources().getDisplayMetrics().density)
                        + (listView.getAdapter().getCount() - 1) * divideSize;
                listView.setLayoutParams(params);
            }
        }
    }

    private void getDeviceList() {
        try {
            // Takes a snapshot filtered by CallableRenderFilter; any exception is only logged,
            // leaving the list as it was.
            ArrayList<IUpnpDevice> devices = upnpController.getServiceListener().getFilteredDeviceList(new CallableRenderFilter());
            // A null or empty result leaves the existing entries in place instead of clearing
            // them.
            if (devices != null && !devices.isEmpty()) {
                renderDevices.clear();
                for (IUpnpDevice device : devices) {
                    renderDevices.add(new RenderDevice(device));
                }
            }
        } catch (Exception e) {
            LogUtils.error("" + e);
        }
    }

    private class RenderDeviceAdapter extends ArrayAdapter<RenderDevice> {

        public RenderDeviceAdapter(Context context, int list_item_resource_id, ArrayList<RenderDevice> devices) {
            super(context, list_item_resource_id, devices);
        }

        /**
         * Selected-renderer rows are drawn in new_blue and all others in white, comparing each
         * row's device with the controller's current selection.
         */
        @Override
        public View getView(int position, View view, ViewGroup parent) {
            DeviceViewHolder viewHolder;
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.video_dlna_list_item, parent, false);
                viewHolder = new DeviceViewHolder();
                viewHolder.nameView = (TextView) view.findViewById(R.id.render_name);
                view.setTag(viewHolder);
            } else {
                viewHolder = (DeviceViewHolder) view.getTag();
            }
            RenderDevice device = getItem(position);
            if (upnpController != null && upnpController.getSelectedRenderer() != null && upnpController.getSelectedRenderer().equals(device.getDevice())) {
                viewHolder.nameView.setTextColor(this.getContext().getResources().getColor(R.color.new_blue));
            } else {
                viewHolder.nameView.setTextColor(Color.WHITE);
            }
            viewHolder.nameView.setText(device.toString());
            return view;
        }

        /**
         * ArrayAdapter's add, insert and remove also call this by default, so every data change
         * resizes the list through adjustListHeight.
         */
        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
            adjustListHeight();
        }
    }

    private OnClickListener refreshClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Guards against starting a second refresh thread while one is pending;
            // refresh clears the flag when it finishes.
            if (!refreshing) {
                refreshing = true;
                // Loaded once and reused for later clicks, with a linear interpolator for an even
                // rotation speed.
                if (refreshAnimation == null) {
                    refreshAnimation = AnimationUtils.loadAnimation(context, R.anim.refresh_rotate);
                    LinearInterpolator lir = new LinearInterpolator();
                    refreshAnimation.setInterpolator(lir);
                }
                refreshButton.startAnimation(refreshAnimation);
                emptyView.setText(context.getText(R.string.detail_loading_dlna_devices));
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Gives discovery two seconds before the views are updated; an
                            // interrupted sleep just proceeds early.
                            Thread.sleep(2000);
                        } catch (Exception e2) {
                        }
                        // refresh touches views, so it is posted to the main looper rather than
                        // run on this worker thread.
                        Handler handler = new Handler(context.getMainLooper());
                        handler.post(new Runnable() {
                            public void run() {
                                refresh();
                            }
                        });
                    }
                }).start();
            }

        }
    };

    /**
     * Registers this widget twice: with renderer discovery for addedDevice and removedDevice, and
     * as a selected-renderer Observer for update. Every failure, including the debug logging, is
     * caught and logged.
     */
    public void registerObservers() {
        try {
            if (upnpController != null) {
                upnpController.getRendererDiscovery().addObserver(this);
                upnpController.addSelectedRendererObserver(this);
                LogUtils.debug("VideoDLNAWidget" + "addObserver() run");
                LogUtils.debug("VideoDLNAWidget" + " 当前选中的设备：" + upnpController.getSelectedRenderer().getFriendlyName() 
                        + "," + upnpController.getSelectedRenderer().getUUID());
            }
        } catch (Exception e) {
            LogUtils.error(" addObserver " + e);
        }
    }

    /**
     * Reverses both registrations from registerObservers; it is also called after a row is picked.
     */
    public void unregisterObservers() {
        try {
            if (upnpController != null) {
                upnpController.getRendererDiscovery().removeObserver(this);
                upnpController.deleteSelectedRenderObserver(this);
                LogUtils.debug("VideoDLNAWidget" + "removeObserver() run");
            }
        } catch (Exception e) {
            LogUtils.error("removeObserver " + e);
        }
    }

    /**
     * Called from discovery outside the UI thread, so all adapter work is posted through the
     * Activity and skipped once the Activity is finishing. A null device only triggers a redraw.
     */
    @Override
    public void addedDevice(final IUpnpDevice device) {
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    try {
                        if (adapter != null) {
                            if (device == null) {
                                adapter.notifyDataSetChanged();
                            } else {
                                RenderDevice renderDevice = new RenderDevice(device);
                                LogUtils.debug("VideoDLNAWidget addedDevice " + device.getUUID() + "," + renderDevice.toString());
                                // Matching relies on RenderDevice equality. A known device is
                                // replaced at its old index to keep row order, e.g. rediscovering
                                // B in [A, B, C] removes it and reinserts it at index 1, while a
                                // new device is appended.
                                int pos = adapter.getPosition(renderDevice);
                                if (pos >= 0) {
                                    adapter.remove(renderDevice);
                                    adapter.insert(renderDevice, pos);
                                } else {
                                    adapter.add(renderDevice);
                                }
                                listView.setVisibility(View.VISIBLE);
                                emptyView.setVisibility(View.GONE);
                                adapter.notifyDataSetChanged();
                                LogUtils.debug(" addedDevice ok");
                            }
                        }
                    } catch (Exception e) {
                        LogUtils.error("" + e);
                    }
                }
            });
        }
    }

    /**
     * Removes the matching entry on the UI thread; null devices and a finishing or missing
     * Activity are ignored.
     */
    @Override
    public void removedDevice(final IUpnpDevice device) {
        if (activity != null && !activity.isFinishing() && device != null) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    try {
                        RenderDevice renderDevice = new RenderDevice(device);
                        adapter.remove(renderDevice);
                        adapter.notifyDataSetChanged();
                        LogUtils.debug("VideoDLNAWidget removedDevice " + device.getUUID() + "," + renderDevice.toString());
                    } catch (Exception e) {
                        LogUtils.error("" + e);
                    }
                }
            });
        }
    }

    public void setOnDmcViewDismiss(RenderSelectListener dmcViewDismiss) {
        this.dismissListener = dmcViewDismiss;
    }

    /**
     * Fires when the selected renderer changes; re-adding the current selection replaces its row,
     * and the redraw updates the highlight colours, or only redraws when there is no selection.
     */
    @Override
    public void update(Observable observable, Object data) {
        if (upnpController != null) {
            addedDevice(upnpController.getSelectedRenderer());
        }

    }
}
