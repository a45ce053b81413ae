/*
 * Contract for objects that start and stop their subscriptions through subscribe and unsubscribe.
 */
package com.zalnera.androidphone.sport.base;

public interface Subscribable {

  void subscribe();

  void unsubscribe();
}
