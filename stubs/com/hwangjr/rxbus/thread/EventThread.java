// Stand-in for RxBus (com.hwangjr.rxbus), which no registry serves: only the members this program calls.
package com.hwangjr.rxbus.thread;

public enum EventThread {
    MAIN_THREAD, NEW_THREAD, IO, COMPUTATION, TRAMPOLINE, IMMEDIATE, SINGLE, HANDLER, EXECUTOR
}
