// Stand-in for RxBus (com.hwangjr.rxbus), which no registry serves: only the members this program calls.
package com.hwangjr.rxbus;

public final class RxBus {
    private static final Bus BUS = new Bus();

    private RxBus() {
    }

    public static Bus get() {
        return BUS;
    }
}
