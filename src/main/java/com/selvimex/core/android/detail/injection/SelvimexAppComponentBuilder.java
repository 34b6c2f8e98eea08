package com.selvimex.core.android.detail.injection;

public final class SelvimexAppComponentBuilder {
  SelvimexAppModule selvimexAppModule;

  SelvimexAppComponentBuilder() {}

  /**
   * selvimexAppModule has no default. build throws IllegalStateException until it is set, and the
   * setter rejects null.
   */
  public SelvimexAppComponent build() {
    if (selvimexAppModule == null) {
      throw new IllegalStateException("selvimexAppModule must be set");
    }
    return new SelvimexAppComponentImpl(this);
  }

  public SelvimexAppComponentBuilder selvimexAppModule(SelvimexAppModule selvimexAppModule) {
    if (selvimexAppModule == null) {
      throw new NullPointerException("selvimexAppModule");
    }
    this.selvimexAppModule = selvimexAppModule;
    return this;
  }
}
