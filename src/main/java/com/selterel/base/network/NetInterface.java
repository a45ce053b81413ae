package com.selterel.base.network;

import com.selterel.base.network.model.NetCallWrapper;
import com.selterel.base.network.model.NetRequest;

/**
 * The network that the host hands to {@link com.selterel.base.EventTracker}; every request of the
 * live rooms' http client runs through it.
 */
public interface NetInterface {
    /**
     * The returned wrapper is what HttpClient.newCall hands out as its Call.
     */
    NetCallWrapper execute(NetRequest request);
}
