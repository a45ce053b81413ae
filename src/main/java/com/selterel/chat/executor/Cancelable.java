/*
 * Single-method contract for stopping scheduled work; TaskExecutor.schedule returns one of these.
 */
package com.selterel.chat.executor;

public interface Cancelable {

    void cancel();

}
