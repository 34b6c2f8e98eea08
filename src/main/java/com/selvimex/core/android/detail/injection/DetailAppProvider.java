/*
 * Dagger factory that supplies an AnalyticsTracker by asking the SelvimexAppModule's
 * provideSearchHistory on every get() or provide() call; get() only forwards to provide(). The
 * static create() returns a new provider each time.
 */
package com.selvimex.core.android.detail.injection;

import dagger.internal.Factory;

import com.selvimex.core.android.AnalyticsTracker;

public final class DetailAppProvider implements Factory {
   private final SelvimexAppModule module;

   @Override
   public Object get() {
      return this.provide();
   }

   public DetailAppProvider(SelvimexAppModule module) {
      assert module != null;

      this.module = module;
   }

   public AnalyticsTracker provide() {
      AnalyticsTracker result = this.module.provideSearchHistory();
      // A null from the module becomes an immediate NullPointerException, so consumers never
      // receive null.
      if(result == null) {
         throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
      } else {
         return result;
      }
   }

   public static Factory<AnalyticsTracker> create(SelvimexAppModule module) {
      return new DetailAppProvider(module);
   }
}
