package com.selvimex.core.android.detail.injection;

import dagger.internal.Factory;

import com.selvimex.core.android.logging.lead.LeadLogger;

public final class DetailLoggerProvider implements Factory {
   private final SelvimexAppModule module;

   @Override
   public Object get() {
      return this.provide();
   }

   public DetailLoggerProvider(SelvimexAppModule module) {
      assert module != null;

      this.module = module;
   }

   /**
    * A null from the module throws NullPointerException at once, so callers of provide() never
    * receive a null LeadLogger.
    */
   public LeadLogger provide() {
      LeadLogger result = this.module.provideLoggingTracker();
      if(result == null) {
         throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
      } else {
         return result;
      }
   }

   public static Factory<LeadLogger> create(SelvimexAppModule module) {
      return new DetailLoggerProvider(module);
   }
}
