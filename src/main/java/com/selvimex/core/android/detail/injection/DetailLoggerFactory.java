/*
 * Each call builds a new component with its own fresh DetailLogModule.
 */
package com.selvimex.core.android.detail.injection;

public final class DetailLoggerFactory {
   public static DetailLogger createLogger() {
      return SiteCatalystComponentImpl.builder().siteCatalystModule(new DetailLogModule()).build();
   }
}
