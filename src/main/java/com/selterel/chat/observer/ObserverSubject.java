/*
 * Marker for a stage that observes T values; V names the type it emits downstream.
 */
package com.selterel.chat.observer;

public interface ObserverSubject<T,V> extends Observer2<T> {

}
