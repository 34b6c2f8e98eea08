package com.selvimex.core.android.detail.injection;

import c.a.b_2;

import com.selvimex.core.android.logging.lead.LeadLogMapper;

public final class LogSessionProvider implements b_2 {
   private final DetailLogModule module;

   @Override
   public Object b() {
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

   public static b_2<LeadLogMapper> create(DetailLogModule module) {
      return new LogSessionProvider(module);
   }
}
