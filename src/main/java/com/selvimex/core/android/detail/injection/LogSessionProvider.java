/*
 * Dagger factory over DetailLogModule: get() and provide() both ask the module for a LeadLogMapper
 * and reject null. The static create() returns a new provider on each call, and the provider keeps
 * the module it was given for every later request.
 */
package com.selvimex.core.android.detail.injection;

import dagger.internal.Factory;

import com.selvimex.core.android.logging.lead.LeadLogMapper;

public final class LogSessionProvider implements Factory {
   private final DetailLogModule module;

   @Override
   public Object get() {
      return this.provide();
   }

   public LogSessionProvider(DetailLogModule module) {
      assert module != null;

      this.module = module;
   }

   /**
    * With DetailLogModule as shown, each call yields a distinct LeadLogMapper. A null result throws
    * NullPointerException.
    */
   public LeadLogMapper provide() {
      LeadLogMapper result = this.module.provideSession();
      if(result == null) {
         throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
      } else {
         return result;
      }
   }

   public static Factory<LeadLogMapper> create(DetailLogModule module) {
      return new LogSessionProvider(module);
   }
}
