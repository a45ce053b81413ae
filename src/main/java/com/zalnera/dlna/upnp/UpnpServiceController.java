package com.zalnera.dlna.upnp;

import android.content.Context;
import android.content.Intent;

import com.zalnera.dlna.util.LogUtils;

import org.fourthline.cling.android.AndroidUpnpServiceImpl;

import java.util.Observer;

/**
 * Binds the UPnP service, keeps the renderer the user selected and tells observers when it
 * changes.
 */
public class UpnpServiceController {
    private final Context mContext;
    private final UpnpServiceListener mServiceListener = new UpnpServiceListener();
    private final RendererDiscovery mRendererDiscovery = new RendererDiscovery();
    private final UpnpObservable mSelectedRendererObservable = new UpnpObservable();
    private IUpnpDevice mSelectedRenderer;
    private boolean mBinded = false;

    public UpnpServiceController(Context context) {
        mContext = context;
    }

    /**
     * Discovery is registered before binding, so it is in place when the service connects. mBinded
     * records whether bindService succeeded.
     */
    public void init() {
        mServiceListener.addListener(mRendererDiscovery);
        mBinded = mContext.bindService(new Intent(mContext, AndroidUpnpServiceImpl.class),
                mServiceListener.getServiceConnection(), Context.BIND_AUTO_CREATE);
        LogUtils.debug("UpnpServiceController bind " + mBinded);
    }

    public boolean isBinded() {
        return mBinded;
    }

    /**
     * Does nothing unless the service is bound; unbinding a connection that was never bound
     * throws.
     */
    public void stop() {
        if (mBinded) {
            mServiceListener.removeListener(mRendererDiscovery);
            mContext.unbindService(mServiceListener.getServiceConnection());
            mBinded = false;
        }
    }

    public UpnpServiceListener getServiceListener() {
        return mServiceListener;
    }

    public RendererDiscovery getRendererDiscovery() {
        return mRendererDiscovery;
    }

    public IUpnpDevice getSelectedRenderer() {
        return mSelectedRenderer;
    }

    /**
     * Observers hear of the new renderer only when it differs from the current one, or when
     * force is set.
     */
    public void setSelectedRenderer(IUpnpDevice renderer, boolean force) {
        // A null renderer always passes through, so clearing the selection always notifies
        // observers.
        if (!force && renderer != null && renderer.equals(mSelectedRenderer)) {
            return;
        }
        mSelectedRenderer = renderer;
        // Without setChanged(), notifyObservers does nothing. Observers receive the new renderer,
        // possibly null, as the argument.
        mSelectedRendererObservable.setChanged();
        mSelectedRendererObservable.notifyObservers(renderer);
    }

    public void addSelectedRendererObserver(Observer observer) {
        mSelectedRendererObservable.addObserver(observer);
    }

    public void deleteSelectedRenderObserver(Observer observer) {
        mSelectedRendererObservable.deleteObserver(observer);
    }
}
