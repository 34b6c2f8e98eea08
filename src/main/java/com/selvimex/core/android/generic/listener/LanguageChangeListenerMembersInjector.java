/*
 * Dagger members injector that fills LanguageChangeListener's reviewManager field. injectMembers
 * runs the BroadcastReceiver supertype injector first, then assigns a value taken from the
 * provider. create is a static factory for the same constructor.
 */
package com.selvimex.core.android.generic.listener;

import android.content.BroadcastReceiver;

import dagger.MembersInjector;

import com.selvimex.core.android.review.ReviewServiceProvider;

public final class LanguageChangeListenerMembersInjector implements MembersInjector<LanguageChangeListener> {
  private final MembersInjector<BroadcastReceiver> supertypeInjector;
  private final javax.inject.Provider<ReviewServiceProvider> reviewProvider;

  public LanguageChangeListenerMembersInjector(MembersInjector<BroadcastReceiver> supertypeInjector, javax.inject.Provider<ReviewServiceProvider> reviewProvider) {
    // These asserts check for null only when assertions are enabled; otherwise a null argument
    // fails later, during injection.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert reviewProvider != null;
    this.reviewProvider = reviewProvider;
  }

  @Override public void injectMembers(LanguageChangeListener instance) {
    // A null instance throws NullPointerException rather than being skipped.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    } else {
      supertypeInjector.injectMembers(instance);
      instance.reviewManager = reviewProvider.get();
    }
  }

  public static MembersInjector<LanguageChangeListener> create(MembersInjector<BroadcastReceiver> supertypeInjector, javax.inject.Provider<ReviewServiceProvider> reviewProvider) {
    return new LanguageChangeListenerMembersInjector(supertypeInjector, reviewProvider);
  }
}
