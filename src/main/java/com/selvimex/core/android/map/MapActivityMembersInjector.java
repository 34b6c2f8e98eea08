/*
 * Fills the injected fields of a MapActivity: it first runs the injector for the
 * AbstractReviewActivity superclass, then sets the activity's eventBus field from a provider typed
 * for AnalyticsTracker. create() is the factory that wires the two dependencies together.
 */
package com.selvimex.core.android.map;

import com.selvimex.core.android.AnalyticsTracker;
import com.selvimex.core.android.review.activity.AbstractReviewActivity;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class MapActivityMembersInjector implements MembersInjector<MapActivity> {
  private final MembersInjector<AbstractReviewActivity> reviewActivityInjector;
  private final Provider<AnalyticsTracker> mapDependencyProvider;

  public MapActivityMembersInjector(
      MembersInjector<AbstractReviewActivity> reviewActivityInjector,
      Provider<AnalyticsTracker> mapDependencyProvider) {
    // These asserts run only when assertions are enabled; otherwise a null dependency is stored as
    // it is.
    assert reviewActivityInjector != null;
    this.reviewActivityInjector = reviewActivityInjector;
    assert mapDependencyProvider != null;
    this.mapDependencyProvider = mapDependencyProvider;
  }

  @Override
  public void injectMembers(MapActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass fields are injected before this class's own field is set.
    reviewActivityInjector.injectMembers(instance);
    instance.eventBus = mapDependencyProvider.get();
  }

  public static MembersInjector<MapActivity> create(
      MembersInjector<AbstractReviewActivity> reviewActivityInjector,
      Provider<AnalyticsTracker> mapDependencyProvider) {
    return new MapActivityMembersInjector(reviewActivityInjector, mapDependencyProvider);
  }
}
