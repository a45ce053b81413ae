package com.selterel.basedomain.biz.search;

import com.selterel.basedomain.common.SearchService;
import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory building a new SearchRecommendUseCase on each get(), then injecting its members.
 */
public final class SearchRecommendUseCase_Factory implements Factory<SearchRecommendUseCase> {
  private final MembersInjector<SearchRecommendUseCase> membersInjector;
  private final Provider<SearchService> searchServiceProvider;

  public SearchRecommendUseCase_Factory(MembersInjector<SearchRecommendUseCase> membersInjector, Provider<SearchService> searchServiceProvider) {
    // Only checked with assertions on; otherwise a null provider fails at get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert searchServiceProvider != null;
    this.searchServiceProvider = searchServiceProvider;
  }

  @Override
  public SearchRecommendUseCase get() {
    // No caching: each call builds a new instance from a new provider lookup.
    SearchRecommendUseCase instance = new SearchRecommendUseCase(searchServiceProvider.get());
    // Field injection follows the constructor call, so injected fields are unset inside the
    // constructor.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<SearchRecommendUseCase> create(MembersInjector<SearchRecommendUseCase> membersInjector, Provider<SearchService> searchServiceProvider) {
    return new SearchRecommendUseCase_Factory(membersInjector, searchServiceProvider);
  }
}
