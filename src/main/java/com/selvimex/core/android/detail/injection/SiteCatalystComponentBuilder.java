/*
 * Collects the optional DetailLogModule for SiteCatalystComponentImpl. build() substitutes a new
 * DetailLogModule when none was set, while the setter rejects null and returns the builder for
 * chaining.
 */
package com.selvimex.core.android.detail.injection;

public final class SiteCatalystComponentBuilder {
  DetailLogModule siteCatalystModule;

  SiteCatalystComponentBuilder() {}

  public DetailLogger build() {
    if (siteCatalystModule == null) {
      this.siteCatalystModule = new DetailLogModule();
    }
    return new SiteCatalystComponentImpl(this);
  }

  public SiteCatalystComponentBuilder siteCatalystModule(DetailLogModule siteCatalystModule) {
    if (siteCatalystModule == null) {
      throw new NullPointerException("siteCatalystModule");
    }
    this.siteCatalystModule = siteCatalystModule;
    return this;
  }
}
