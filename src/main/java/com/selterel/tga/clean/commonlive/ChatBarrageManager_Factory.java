package com.selterel.tga.clean.commonlive;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for ChatBarrageManager: each get() builds a new manager from the context the
 * provider gives at that moment. The assert only checks for a null provider when assertions are
 * enabled.
 */
public final class ChatBarrageManager_Factory implements Factory<ChatBarrageManager> {
  private final Provider<Context> contextProvider;

  public ChatBarrageManager_Factory(Provider<Context> contextProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public ChatBarrageManager get() {
    return new ChatBarrageManager(contextProvider.get());
  }

  public static Factory<ChatBarrageManager> create(Provider<Context> contextProvider) {
    return new ChatBarrageManager_Factory(contextProvider);
  }
}
