/*
 * Dagger members injector for PersistingXISearchService that chains to the injector of its
 * PersistingSearchService parent. It is built through create with both dependencies, and each
 * injectMembers call fills the inherited members before the subclass's own field.
 */
package com.selvimex.core.android.search.service;

import com.selvimex.core.android.AnalyticsTracker;
import com.selvimex.core.android.searchapi.orm.CoreSearchDatabaseHelper;
import com.selvimex.core.android.searchapi.xi.search.model.SearchResponse;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Injects the parent's members first, then sets analyticsTracker from the provider on every call.
 */
public final class PersistingXISearchServiceInjector implements MembersInjector<PersistingXISearchService> {
  private final MembersInjector<PersistingSearchService<SearchResponse,CoreSearchDatabaseHelper>> mParentInjector;
  private final Provider<AnalyticsTracker> mProvider;
  
  public PersistingXISearchServiceInjector(MembersInjector<PersistingSearchService<SearchResponse,CoreSearchDatabaseHelper>> parentInjector, Provider<AnalyticsTracker> provider) {  
    // These checks run only when Java assertions are enabled; otherwise a null argument is stored
    // as is.
    assert parentInjector != null;
    mParentInjector = parentInjector;
    assert provider != null;
    mProvider = provider;
  }

  @Override
  public void injectMembers(PersistingXISearchService instance) {
    // Rejects null before either injection step runs, so an instance is never partly injected.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Parent members go first so the inherited fields are in place before the subclass field is
    // set.
    mParentInjector.injectMembers(instance);
    instance.analyticsTracker = mProvider.get();
  }

  public static MembersInjector<PersistingXISearchService> create(MembersInjector<PersistingSearchService<SearchResponse,CoreSearchDatabaseHelper>> parentInjector, Provider<AnalyticsTracker> provider) {  
    return new PersistingXISearchServiceInjector(parentInjector, provider);
  }
}
