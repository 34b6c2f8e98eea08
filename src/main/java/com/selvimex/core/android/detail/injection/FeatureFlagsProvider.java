package com.selvimex.core.android.detail.injection;

import com.selvimex.core.android.dialog.ProgressDialogController;

/**
 * Supplies ProgressDialogController through the module's provideFeatureFlags. b() forwards to
 * provide(), which throws NullPointerException on a null result.
 */
public final class FeatureFlagsProvider implements c.a.b_2 {
  private final SelvimexAppModule module;

  public FeatureFlagsProvider(SelvimexAppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Object b() {
    return provide();
  }

  public ProgressDialogController provide() {
    ProgressDialogController progressDialogController = module.provideFeatureFlags();
    if (progressDialogController == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return progressDialogController;
  }

  public static c.a.b_2<ProgressDialogController> create(SelvimexAppModule module) {
    return new FeatureFlagsProvider(module);
  }
}
