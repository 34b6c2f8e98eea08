/*
 * Wires the deep-link graph once, from the constructor. It builds a context provider that reads
 * SelvimexAppComponent.context(), a UriResolver provider on top of it, and a DeeplinkController
 * injector on top of that. inject only forwards to the injector, so each step in initialize must
 * run before the step that takes its result.
 */
package com.selvimex.core.android.detail.injection;

import android.content.Context;

import com.selvimex.core.android.appcode.UriResolver;
import com.selvimex.core.android.intent.deeplink.DeeplinkController;
import com.selvimex.core.android.intent.deeplink.DeeplinkControllerMembersInjector;

public final class DetailComponentImpl implements DetailComponent {
  private javax.inject.Provider<Context> contextProvider;

  private javax.inject.Provider<UriResolver> uriResolverProvider;

  private dagger.MembersInjector<DeeplinkController> deeplinkControllerInjector;

  DetailComponentImpl(DetailComponentBuilder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static DetailComponentBuilder builder() {
    return new DetailComponentBuilder();
  }

  private void initialize(final DetailComponentBuilder builder) {
    // Hands out the context of the app component this component depends on
    this.contextProvider = new dagger.internal.Factory() {
      // Captured when initialize runs, so later builder changes do not reach this provider. It is
      // not wrapped in DoubleCheck, so each get() asks the app component again.
      private final SelvimexAppComponent selvimexAppComponent = builder.selvimexAppComponent;

      @Override
      public Object get() {
        return provide();
      }

      public Context provide() {
        Context context = selvimexAppComponent.context();
        if (context == null) {
          throw new NullPointerException(
              "Cannot return null from a non-@Nullable component method");
        }
        return context;
      }
    };

    // DoubleCheck makes one UriResolver per component, created on first use and shared by every
    // injected controller.
    this.uriResolverProvider =
        dagger.internal.DoubleCheck.provider(
            DeepLinkProvider.create(
                builder.deepLinkModule, contextProvider));

    this.deeplinkControllerInjector =
        DeeplinkControllerMembersInjector.create(dagger.internal.MembersInjectors.noOp(), uriResolverProvider);
  }

  @Override
  public void inject(DeeplinkController deeplinkController) {
    deeplinkControllerInjector.injectMembers(deeplinkController);
  }
}
