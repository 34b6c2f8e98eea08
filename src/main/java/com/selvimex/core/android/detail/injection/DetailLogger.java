/*
 * Single-method contract that accepts a LeadLogger; DetailLoggerFactory returns an instance.
 */
package com.selvimex.core.android.detail.injection;

import com.selvimex.core.android.logging.lead.LeadLogger;

public interface DetailLogger {
   void log(LeadLogger tracker);
}
