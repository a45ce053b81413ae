/*
 * Callback that receives the renderer device the user picked in the render dialog.
 */
package com.zalnera.androidphone.ui.detail.dialog;

import com.zalnera.dlna.upnp.IUpnpDevice;

public interface RenderSelectListener {

    public void onDeviceSelected(IUpnpDevice iUpnpDevice);
}
