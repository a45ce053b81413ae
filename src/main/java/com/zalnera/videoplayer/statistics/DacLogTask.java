/*
 * Runnable that, when run, sends one log request built from the stored info, log source and
 * message type through the static DACService.sendGetRequest; run() does not use the stored service
 * field.
 */
package com.zalnera.videoplayer.statistics;

import com.zalnera.dac.logclient.DataLogSource;

@SuppressWarnings("boxing")
final class DacLogTask implements Runnable{
    private final DacBaseInfo info;
    private final DataLogSource logSource;
    private final String msgType;
    final DACService service;

    DacLogTask(final DACService service,final DacBaseInfo info, final DataLogSource logSource, final String msgType) {
        this.service = service;
        this.info = info;
        this.logSource = logSource;
        this.msgType = msgType;
    }

    @Override
    public final void run() {
        DACService.sendGetRequest(info, logSource, msgType);
    }
}
