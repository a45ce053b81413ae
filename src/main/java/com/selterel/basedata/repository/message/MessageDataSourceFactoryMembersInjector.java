/*
 * Sets MessageDataSourceFactory's two source fields by wrapping each provider in DoubleCheck.lazy.
 * The underlying provider is then asked at most once per injected instance, and its first result
 * is reused. A null instance throws NullPointerException.
 */
package com.selterel.basedata.repository.message;

import com.selterel.basedomain.common.contract.UserInfoView;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessageDataSourceFactoryMembersInjector implements
		MembersInjector<MessageDataSourceFactory> {
	  private final Provider<UserInfoView> liveDataSourceProvider;

	  private final Provider<UserInfoView> fallbackDataSourceProvider;

	  public MessageDataSourceFactoryMembersInjector(
	      Provider<UserInfoView> liveDataSourceProvider,
	      Provider<UserInfoView> fallbackDataSourceProvider) {
	    assert liveDataSourceProvider != null;
	    this.liveDataSourceProvider = liveDataSourceProvider;
	    assert fallbackDataSourceProvider != null;
	    this.fallbackDataSourceProvider = fallbackDataSourceProvider;
	  }

	  public static MembersInjector<MessageDataSourceFactory> create(
	      Provider<UserInfoView> liveDataSourceProvider,
	      Provider<UserInfoView> fallbackDataSourceProvider) {
	    return new MessageDataSourceFactoryMembersInjector(
	        liveDataSourceProvider, fallbackDataSourceProvider);
	  }

	  @Override
	  public void injectMembers(MessageDataSourceFactory instance) {
	    if (instance == null) {
	      throw new NullPointerException("Cannot inject members into a null reference");
	    } else {
	      // A new wrapper is made on each call, so two factories injected here keep separate
	      // caches. A source built for one is not shared with the other unless the provider itself
	      // returns a shared object.
	      instance.liveDataSourceProvider = dagger.internal.DoubleCheck.lazy(liveDataSourceProvider);
	      instance.fallbackDataSourceProvider = dagger.internal.DoubleCheck.lazy(fallbackDataSourceProvider);
	    }
	  }

}
