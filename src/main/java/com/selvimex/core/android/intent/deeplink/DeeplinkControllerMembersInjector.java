/*
 * Dagger members injector for DeeplinkController. It first runs the BaseController injector, then
 * fills stateProvider with a Lazy that wraps the UriResolver provider. DoubleCheck.lazy makes the
 * first get() call the provider and every later call return that same instance.
 */
package com.selvimex.core.android.intent.deeplink;

import com.selvimex.core.android.appcode.UriResolver;
import com.selvimex.core.android.controller.BaseController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeeplinkControllerMembersInjector implements MembersInjector<DeeplinkController> {
  private final MembersInjector<BaseController> baseInjector;
  private final Provider<UriResolver> analyticsProvider;

  public DeeplinkControllerMembersInjector(
      MembersInjector<BaseController> baseInjector,
      Provider<UriResolver> analyticsProvider) {  
    // These asserts run only when the JVM has assertions enabled. Otherwise a null argument is
    // stored as it is.
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public void injectMembers(DeeplinkController instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The superclass fields are injected before the subclass field is set.
    baseInjector.injectMembers(instance);
    instance.stateProvider = dagger.internal.DoubleCheck.lazy(analyticsProvider);
  }

  public static MembersInjector<DeeplinkController> create(
      MembersInjector<BaseController> baseInjector,
      Provider<UriResolver> analyticsProvider) {  
    return new DeeplinkControllerMembersInjector(baseInjector, analyticsProvider);
  }
}
