package com.mivaro.statistics.tools.dns;

import android.content.Context;

import com.mivaro.statistics.beans.BaseDataBean;
import com.mivaro.statistics.beans.HttpInformationEntry;
import com.mivaro.statistics.beans.NetworkTraceable;
import com.mivaro.statistics.tools.SNInstrumentation;
import com.mivaro.statistics.tools.SocketInstrumentation;
import com.mivaro.statistics.tools.StatLog;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

/**
 * 出错请求的网络诊断：解析主机 (CNAME / A / NS 和 DNS 服务器)，检查各地址是否可达，
 * 结果写回记录后把记录放回待上报列表
 */
final class NetCheckTask implements Runnable {
    private final NetworkTraceable record;
    private final String host;
    private String taskKey;

    NetCheckTask(Context context, NetworkTraceable record, String host) {
        this.record = record;
        this.host = host;
    }

    void setTaskKey(String taskKey) {
        this.taskKey = taskKey;
    }

    @Override
    public void run() {
        List<InetAddress> ips = new ArrayList<InetAddress>();
        // DNS runs first because it fills ips, which the reachability pass then walks.
        record.setDnsValue(DnsLookup.resolveAll(host, ips));
        StringBuilder ping = new StringBuilder();
        for (InetAddress ip : ips) {
            boolean reachable;
            try {
                // Waits up to 3 s per address, one address after another, so n addresses can take
                // 3n seconds. Any error counts as unreachable.
                reachable = ip.isReachable(3000);
            } catch (Exception e) {
                reachable = false;
            }
            ping.append(ip.getHostAddress()).append(reachable ? " reachable" : " unreachable").append('\n');
        }
        record.setPingValue(ping.toString().trim());
        StatLog.logDebugLine("net check done " + taskKey);
        // A record that is both types goes to syncList only. The HTTP list is shared, so it is
        // locked on the list itself.
        if (record instanceof BaseDataBean) {
            SocketInstrumentation.syncList((BaseDataBean) record);
        } else if (record instanceof HttpInformationEntry) {
            synchronized (SNInstrumentation.mRHttpInfoList) {
                SNInstrumentation.mRHttpInfoList.add((HttpInformationEntry) record);
            }
        }
    }
}
