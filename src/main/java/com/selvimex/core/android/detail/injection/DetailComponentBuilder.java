/*
 * Collects the inputs that DetailComponentImpl's constructor reads directly from these fields. The
 * setters reject null with NullPointerException and return the builder for chaining, so a field
 * stays null only if its setter is never called. The package-private constructor leaves creation
 * to DetailComponentImpl.builder().
 */
package com.selvimex.core.android.detail.injection;

public final class DetailComponentBuilder {
  DeepLinkModule deepLinkModule;

  SelvimexAppComponent selvimexAppComponent;

  DetailComponentBuilder() {}

  /**
   * deepLinkModule is optional and defaults to a new DeepLinkModule. selvimexAppComponent is
   * required, and build throws IllegalStateException without it.
   */
  public DetailComponent build() {
    if (deepLinkModule == null) {
      this.deepLinkModule = new DeepLinkModule();
    }
    if (selvimexAppComponent == null) {
      throw new IllegalStateException("selvimexAppComponent must be set");
    }
    // The component copies the module and app component references during construction, so later
    // changes to this builder do not reach it.
    return new DetailComponentImpl(this);
  }

  public DetailComponentBuilder deepLinkModule(DeepLinkModule deepLinkModule) {
    if (deepLinkModule == null) {
      throw new NullPointerException("deepLinkModule");
    }
    this.deepLinkModule = deepLinkModule;
    return this;
  }

  public DetailComponentBuilder selvimexAppComponent(SelvimexAppComponent selvimexAppComponent) {
    if (selvimexAppComponent == null) {
      throw new NullPointerException("selvimexAppComponent");
    }
    this.selvimexAppComponent = selvimexAppComponent;
    return this;
  }
}
