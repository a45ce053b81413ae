/*
 * Dagger MembersInjector for WebViewActivity. injectMembers rejects a null instance, runs the
 * injector for its DaggerActiviy supertype, and then sets the netService field from the ApiClient
 * provider.
 */
package com.selterel.tga.recharge;

import com.selterel.basedata.net.api2.ApiClient;
import com.selterel.tga.clean.base.activity.DaggerActiviy;
import com.selterel.tga.clean.component.ActivityInjector;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class WebViewActivity_MembersInjector implements MembersInjector<WebViewActivity> {
  private final MembersInjector<DaggerActiviy<ActivityInjector>> activityInjector;
  private final Provider<ApiClient> netServiceProvider;

  public WebViewActivity_MembersInjector(
      MembersInjector<DaggerActiviy<ActivityInjector>> activityInjector,
      Provider<ApiClient> netServiceProvider) {
    assert activityInjector != null;
    this.activityInjector = activityInjector;
    assert netServiceProvider != null;
    this.netServiceProvider = netServiceProvider;
  }

  public static MembersInjector<WebViewActivity> create(
      MembersInjector<DaggerActiviy<ActivityInjector>> activityInjector,
      Provider<ApiClient> netServiceProvider) {
    return new WebViewActivity_MembersInjector(activityInjector, netServiceProvider);
  }

  @Override
  public void injectMembers(WebViewActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype members are injected first, and netService is assigned after them.
    activityInjector.injectMembers(instance);
    instance.netService = netServiceProvider.get();
  }
}
