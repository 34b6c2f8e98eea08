package com.selvimex.core.android.detail.injection;

import com.selvimex.core.android.logging.lead.LogSession;

public class DetailLogModule {
   /**
    * This returns a new LogSession on every call; nothing is cached or shared.
    */
   public LogSession provideSession() {
      return new LogSession();
   }
}
