package com.selvimex.core.android.detail.injection;

import com.selvimex.core.android.logging.lead.LoggingTracker;

/**
 * DetailLoggerFactory.createLogger() returns a newly built component of this type.
 */
public interface DetailLogger {
   void log(LoggingTracker tracker);
}
