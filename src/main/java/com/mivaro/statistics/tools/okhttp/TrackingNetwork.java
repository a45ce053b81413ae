/*
 * Wraps okhttp's Network so that each host-name resolution records its start and end times in the
 * current request record, around the delegate's lookup.
 */
package com.mivaro.statistics.tools.okhttp;

import com.squareup.okhttp.internal.Network;
import com.mivaro.statistics.beans.HttpInformationEntry;
import com.mivaro.statistics.tools.StatLog;
import com.mivaro.statistics.tools.http.RequestTracker;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * okHttp Network 包装类，记录 DNS 解析起止时间
 */
public final class TrackingNetwork implements Network {

    Network delegate;

    public TrackingNetwork(Network delegate) {
        this.delegate = delegate;
    }

    @Override
    public InetAddress[] resolveInetAddresses(String host) throws UnknownHostException {
        HttpInformationEntry entry = RequestTracker.getCurrent().getEntry();
        entry.dnsStart = System.currentTimeMillis();
        StatLog.logDebugLine("SNNetwork DNS Start, " + host);
        // If resolution throws UnknownHostException, dnsStart has been set but dnsEnd is left
        // untouched as the exception propagates.
        InetAddress[] addresses = delegate.resolveInetAddresses(host);
        entry.dnsEnd = System.currentTimeMillis();
        StatLog.logDebugLine("SNNetwork DNS End");

        return addresses;
    }
}
