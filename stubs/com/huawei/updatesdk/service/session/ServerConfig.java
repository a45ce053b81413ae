// Stand-in for the Huawei update SDK, which no registry serves: only the members this program calls.
// Its servers are not reached from here: the store address is this machine.
package com.huawei.updatesdk.service.session;

final class ServerConfig {
    static final class Store {
        static String getUrl() {
            return "http://127.0.0.1/hwmarket/api/storeApi2";
        }
    }
}
