package com.selvimex.core.android.detail.injection;

import com.selvimex.core.android.logging.lead.LeadLogMapper;

public class DetailLogModule {
   /**
    * This returns a new LeadLogMapper on every call; nothing is cached or shared.
    */
   public LeadLogMapper provideSession() {
      return new LeadLogMapper();
   }
}
