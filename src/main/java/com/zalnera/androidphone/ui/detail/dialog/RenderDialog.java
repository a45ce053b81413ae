/*
 * Shows a pop-up list of DLNA renderer devices and lets the user pick one. The constructor
 * registers for discovery and selected-renderer events, fills `devices` from the controller's
 * filtered device list, then builds the views. The adapter is backed by that same `devices` list,
 * so discovery callbacks that add or remove adapter items also change the list the visibility
 * checks read. Picking a row makes it the controller's selected renderer, tells the listener and
 * dismisses the dialog, and dismissing unregisters the observers. The refresh control spins for
 * two seconds on a background thread, then runs `finishRefresh` on the main thread.
 */
package com.zalnera.androidphone.ui.detail.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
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
import com.zalnera.androidphone.ui.ms.model.RenderDevice;
import com.zalnera.dlna.DlnaSDK;
import com.zalnera.dlna.filter.CallableRenderFilter;
import com.zalnera.dlna.upnp.IDeviceDiscoveryObserver;
import com.zalnera.dlna.upnp.IUpnpDevice;
import com.zalnera.dlna.upnp.UpnpServiceController;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

public class RenderDialog extends BasePopupDialog implements IDeviceDiscoveryObserver, Observer
{
    private RenderDeviceAdapter adapter;
    private ListView deviceList;
    private TextView emptyView;
    private TextView cancelView;
    private LayoutInflater inflater;
    private RenderSelectListener listener;
    private View refreshButton;
    private View emptyDivider;
    private Context context;
    private ArrayList<RenderDevice> devices;
    private UpnpServiceController controller;
    /**
     * Set true when a refresh starts and cleared in finishRefresh, so extra taps during the
     * two-second spin do not start overlapping refreshes.
     */
    private boolean isLoading = false;
    private Animation refreshAnimation;
    public RenderDialog(Context context, RenderSelectListener listener)
    {
        super(context);
        this.context = context;
        this.listener = listener;
        devices = new ArrayList<RenderDevice>();
        controller = DlnaSDK.getInstance().getUpnpServiceController();
        // Loading must come before initView, because initView picks list or empty view from
        // whether `devices` already has entries.
        registerObservers();
        loadDevices();
        initView();
    }

    private void registerObservers() {
        try {
            if(controller != null){
                controller.getRendererDiscovery().addObserver(this);
                controller.addSelectedRendererObserver(this);
            }
        } catch (Exception e) {
            LogUtils.error("RenderDialog addObserver " + e);
        }
    }

    private void loadDevices()
    {
    	try {
        	// The list is replaced only when the filtered result is non-empty, so an empty or null
        	// result keeps the current contents; any exception is logged and leaves `devices` as
        	// it was.
        	ArrayList<IUpnpDevice> list = controller.getServiceListener().getFilteredDeviceList(new CallableRenderFilter());
    		if(list != null && !list.isEmpty()){
    			devices.clear();
    		    for(IUpnpDevice device : list)
    		    {
    		        devices.add(new RenderDevice(device));
    		    }
    		    LogUtils.debug("RenderDialog getDeviceList count = " + devices.size());
    		}
		} catch (Exception e) {
			LogUtils.error(""+e);
		}
    }

    private void initView()
    {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        setContentView(inflater.inflate(R.layout.select_dmc_view, null));
        ((TextView) findViewById(R.id.dmc_instruction)).setTextColor(getContext().getResources().getColor(R.color.default_blue_color));
        refreshButton = findViewById(R.id.refresh_button);
        findViewById(R.id.refresh_layout).setOnClickListener(refreshClickListener);

        emptyView = (TextView) findViewById(R.id.empty);
        emptyDivider = findViewById(R.id.empty_bottom_divider);
        emptyView.setOnClickListener(refreshClickListener);
        deviceList = (ListView) findViewById(R.id.list);
        deviceList.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            public void onItemClick(AdapterView<?> arg0, View arg1, int item, long arg3)
            {
                // The controller is updated and the listener called only when both exist, but the
                // dialog is dismissed in every case.
                if(controller != null && listener != null)
                {
                    controller.setSelectedRenderer(adapter.getItem(item).getDevice(), false);
                    LogUtils.debug("RenderDialog select render " + adapter.getItem(item).getDevice().getUUID());
                    listener.onDeviceSelected(adapter.getItem(item).getDevice());
                }
                adapter.notifyDataSetChanged();
                dismiss();
            }
        });
        // The initial state shows either the list or the empty view, never both, based on what
        // loadDevices put in `devices`.
        if(devices != null && !devices.isEmpty())
        {
            emptyView.setVisibility(View.GONE);
            deviceList.setVisibility(View.VISIBLE);
        }
        else
        {
            emptyView.setVisibility(View.VISIBLE);
            emptyDivider.setVisibility(View.VISIBLE);
            deviceList.setVisibility(View.GONE);
        }
        // ArrayAdapter keeps this exact list as its data, so adapter.add, insert and remove also
        // change `devices`.
        adapter = new RenderDeviceAdapter(context, R.layout.video_dlna_list_item, devices);
        deviceList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        findViewById(R.id.dismiss).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
        cancelView = (TextView) findViewById(R.id.cancel);
        cancelView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                dismiss();
            }
        });
    }
    /**
     * Shared by the refresh area and the empty view, so tapping the empty text also starts a
     * refresh.
     */
    private View.OnClickListener refreshClickListener = new View.OnClickListener()
    {
        public void onClick(View v)
        {
            LogUtils.debug("RenderDialogclick refresh isLoading " + isLoading);
            if(!isLoading)
            {
                isLoading = true;
                if(refreshAnimation == null)
                {
                    refreshAnimation = AnimationUtils.loadAnimation(context, R.anim.refresh_rotate);
                    refreshAnimation.setInterpolator(new LinearInterpolator());
                }
                refreshButton.startAnimation(refreshAnimation);
                emptyView.setText(context.getText(R.string.detail_loading_dlna_devices));
                // Keep the spinner running for two seconds, then refresh on the main thread
                new Thread(new Runnable(){
					@Override
					public void run() {
						try {
							// An interrupted sleep is ignored and the refresh is still posted.
							Thread.sleep(2000);
						} catch (Exception e) {
						}
						// finishRefresh changes views, so it is posted to the main looper instead
						// of running on this worker thread.
						Handler handler = new Handler(context.getMainLooper());
						handler.post(new Runnable() {
							
							@Override
							public void run() {
								finishRefresh();
							}
						});
					}
                	
                }).start();
            }
        }
    };
    /**
     * Asks the service listener to refresh, then sets visibility from the current contents of
     * `devices` and stops the spin; the empty text changes from the loading message to the
     * no-devices message.
     */
    private void finishRefresh()
    {
    	try {
			controller.getServiceListener().refresh();
		} catch (Exception e) {
			LogUtils.error(""+e);
		}
        LogUtils.debug("RenderDialog refresh run---");
        if(devices != null && !devices.isEmpty())
        {
            deviceList.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
        else
        {
            deviceList.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setText(context.getText(R.string.detail_no_dlna_devices));
            emptyDivider.setVisibility(View.VISIBLE);
        }
        refreshButton.clearAnimation();
        // Cleared last, so another refresh can start only after this one has updated the views.
        isLoading = false;
    }

    /**
     * Called from dismiss so discovery and selection events stop reaching a closed dialog;
     * failures are logged.
     */
    private void unregisterObservers() {
        try {
            if(controller != null){
                controller.getRendererDiscovery().removeObserver(this);
                controller.deleteSelectedRenderObserver(this);
            }
        } catch (Exception e) {
            LogUtils.error("RenderDialogremoveObserver " + e);
        }
    }

    // Sizes the list to 50dp per row plus a 1px divider between rows
    private void adjustListHeight()
    {
        if (deviceList != null && deviceList.getAdapter() != null)
        {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) deviceList.getLayoutParams();
            int count = deviceList.getAdapter().getCount();
            if (count > 0)
            {
                lp.width = LinearLayout.LayoutParams.FILL_PARENT;
                // Example: 3 rows at density 2.0 give 3 * 50 * 2 = 300 px plus 2 divider px, so
                // 302 px.
                lp.height = (int)(count * 50 * getContext().getResources()
                        .getDisplayMetrics().density)
                        + ((deviceList.getAdapter().getCount() - 1) * 1);
                deviceList.setLayoutParams(lp);
            }
        }
    }

    /**
     * Caches the row's name view so recycled rows skip findViewById.
     */
    private static class RenderDeviceViewHolder
    {
        TextView nameView;
    }

    private class RenderDeviceAdapter extends ArrayAdapter<RenderDevice>
    {
        public RenderDeviceAdapter(Context context, int resource, ArrayList<RenderDevice> objects)
        {
            super(context, resource, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            RenderDeviceViewHolder holder = null;
            if (convertView == null)
            {
                convertView = LayoutInflater.from(context).inflate(R.layout.video_dlna_list_item, parent, false);
                holder = new RenderDeviceViewHolder();
                holder.nameView = (TextView) convertView.findViewById(R.id.render_name);
                convertView.setTag(holder);
            }
            else
            {
                holder = (RenderDeviceViewHolder) convertView.getTag();
            }
            RenderDevice item = getItem(position);
            // The row whose device equals the controller's selected renderer is drawn in blue and
            // all others in black, so a change of selection shows after the next data-set change.
            if(controller != null && controller.getSelectedRenderer() != null &&
                    controller.getSelectedRenderer().equals(item.getDevice()))
                holder.nameView.setTextColor(getContext().getResources().getColor(R.color.new_blue));
            else
                holder.nameView.setTextColor(getContext().getResources().getColor(R.color.detail_black));
            holder.nameView.setText(item.toString());
            return convertView;
        }

        /**
         * Each data change also resizes the list to fit the new row count.
         */
        @Override
        public void notifyDataSetChanged()
        {
            super.notifyDataSetChanged();
            adjustListHeight();
        }

    }

    @Override
    public void addedDevice(final IUpnpDevice upnpDevice)
    {
        // Work is posted only when the context is set and is not a finishing Activity; discovery
        // can call from another thread, and the adapter must change on the UI thread.
        if(context != null && !(context instanceof Activity && ((Activity) context).isFinishing()))
            ((Activity)context).runOnUiThread(new Runnable(){

				@Override
				public void run() {
		        	try {
		        		// Observers are registered before initView creates the adapter, so this
		        		// guards against a callback landing while the adapter is still null.
		        		if(adapter != null){
			                if(upnpDevice == null)
			                {
			                    // A null device adds nothing and only redraws rows, which updates
			                    // the selection colour.
			                    adapter.notifyDataSetChanged();
			                    return;
			                }
			                RenderDevice device = new RenderDevice(upnpDevice);
			                LogUtils.debug("RenderDialog addedDevice " + upnpDevice.getUUID() + "," + device.toString());
			                // getPosition matches by equals, so a device already listed is
			                // replaced at its old index; a new one is appended at the end.
			                int position = adapter.getPosition(device);
			                if (position >= 0)
			                {
			                    adapter.remove(device);
			                    adapter.insert(device, position);
			                }
			                else
			                    adapter.add(device);
			                // Any added device means the list is no longer empty, so the list view
			                // replaces the empty view.
			                deviceList.setVisibility(View.VISIBLE);
			                emptyView.setVisibility(View.GONE);
			                adapter.notifyDataSetChanged();
			                LogUtils.debug("RenderDialog addedDevice ok");
			        	}
					} catch (Exception e) {
						LogUtils.error(""+e);
					}
				}
	        	
            });
        
    }

    @Override
    public void dismiss()
    {
        super.dismiss();
        unregisterObservers();
    }

    @Override
    public void removedDevice(final IUpnpDevice upnpDevice)
    {
        if(context != null && !(context instanceof Activity && ((Activity) context).isFinishing()))
            ((Activity)context).runOnUiThread(new Runnable(){

				@Override
				public void run() {
					try {
			            RenderDevice device = new RenderDevice(upnpDevice);
			            // Removal matches by equals, so a new wrapper around the same device
			            // removes the listed entry.
			            adapter.remove(device);
			            adapter.notifyDataSetChanged();
			            LogUtils.debug("RenderDialog removedDevice " + device.getDevice().getUUID() + "," + device.toString());
					} catch (Exception e) {
						LogUtils.error(""+e);
					}
				}
	        	
            });
        
    }
    /**
     * Called when the selected renderer changes; passing it through addedDevice refreshes that
     * device's row and redraws the highlight.
     */
    @Override
    public void update(Observable o, Object arg) {
        if(controller != null)
            addedDevice(controller.getSelectedRenderer());
    }
}
