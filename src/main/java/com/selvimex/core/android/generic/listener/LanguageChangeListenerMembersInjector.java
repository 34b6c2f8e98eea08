package com.selvimex.core.android.generic.listener;

import android.content.BroadcastReceiver;

import c.b_2;

import com.selvimex.core.android.review.ReviewServiceProvider;

public final class LanguageChangeListenerMembersInjector implements b_2<LanguageChangeListener> {
  private final b_2<BroadcastReceiver> supertypeInjector;
  private final d.a.a_2<ReviewServiceProvider> reviewProvider;

  public LanguageChangeListenerMembersInjector(b_2<BroadcastReceiver> supertypeInjector, d.a.a_2<ReviewServiceProvider> reviewProvider) {
    // These asserts only run with -ea; with assertions off, null arguments are stored unchecked.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert reviewProvider != null;
    this.reviewProvider = reviewProvider;
  }

  @Override public void a(LanguageChangeListener instance) {
    // A null instance is rejected before any injection happens.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    } else {
      // Supertype members are injected before this class's own field.
      supertypeInjector.a(instance);
      instance.reviewManager = reviewProvider.b();
    }
  }

  public static b_2<LanguageChangeListener> create(b_2<BroadcastReceiver> supertypeInjector, d.a.a_2<ReviewServiceProvider> reviewProvider) {
    return new LanguageChangeListenerMembersInjector(supertypeInjector, reviewProvider);
  }
}
