/*
 * Builds a new SearchPresenter on every get call from an ActivityDeps and a use case taken from
 * the providers, then runs the members injector on it. No instance is cached, so each get returns
 * a fresh presenter.
 */
package com.selterel.tga.clean.search;

import com.selterel.basedomain.biz.search.SearchHotKeywordsUseCase;
import com.selterel.tga.clean.d.usecase.ActivityDeps;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchPresenterFactory implements Factory<SearchPresenter> {
  private final MembersInjector<SearchPresenter> parentInjector;
  private final Provider<ActivityDeps> clientProvider;
  private final Provider<SearchHotKeywordsUseCase> useCaseProvider;

  public SearchPresenterFactory(
      MembersInjector<SearchPresenter> parentInjector, 
      Provider<ActivityDeps> clientProvider, 
      Provider<SearchHotKeywordsUseCase> useCaseProvider) {  
    assert parentInjector != null;
    this.parentInjector = parentInjector;
    assert clientProvider != null;
    this.clientProvider = clientProvider;
    assert useCaseProvider != null;
    this.useCaseProvider = useCaseProvider;
  }

  @Override
  public SearchPresenter get() {
    return newInstance();
  }

  public SearchPresenter newInstance() {
    SearchPresenter instance = new SearchPresenter(clientProvider.get(), useCaseProvider.get());
    // Member injection runs after the constructor, so injected fields are not yet set while the
    // constructor runs.
    parentInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<SearchPresenter> create(
      MembersInjector<SearchPresenter> parentInjector, 
      Provider<ActivityDeps> clientProvider, 
      Provider<SearchHotKeywordsUseCase> useCaseProvider) {
    // Static shortcut for the constructor, with the same non-null requirements.
    return new SearchPresenterFactory(parentInjector, clientProvider, useCaseProvider);  }

}
