/*
 * Adapts SelvimexAppModule.provideFeatureFlags, which builds a new ProgressDialogController on
 * each call, to a provider. Being in the same package lets it call that package-private module
 * method. SelvimexAppComponentImpl memoizes it with DoubleCheck and passes it to the
 * AbstractReviewActivity injector.
 */
package com.selvimex.core.android.detail.injection;

import com.selvimex.core.android.dialog.ProgressDialogController;

/**
 * Supplies ProgressDialogController through the module's provideFeatureFlags. get() forwards to
 * provide(), which throws NullPointerException on a null result.
 */
public final class FeatureFlagsProvider implements dagger.internal.Factory {
  private final SelvimexAppModule module;

  public FeatureFlagsProvider(SelvimexAppModule module) {
    // Enforced only when Java assertions are enabled.
    assert module != null;
    this.module = module;
  }

  @Override
  public Object get() {
    return provide();
  }

  public ProgressDialogController provide() {
    ProgressDialogController progressDialogController = module.provideFeatureFlags();
    if (progressDialogController == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return progressDialogController;
  }

  public static dagger.internal.Factory<ProgressDialogController> create(SelvimexAppModule module) {
    return new FeatureFlagsProvider(module);
  }
}
