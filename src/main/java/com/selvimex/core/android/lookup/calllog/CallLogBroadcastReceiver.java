/*
 * Redirects each received intent, extras intact, to CallLogService by rewriting its target class
 * and starting that service, so the receiver stores nothing itself.
 */
package com.selvimex.core.android.lookup.calllog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selvimex.core.android.util.logging.SelvimexLog;

public class CallLogBroadcastReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		SelvimexLog.debug("CORE_CALL_LOG_BROADCAST_RECEIVER", "onReceive()");
		
		intent.setClass(context, CallLogService.class);
		context.startService(intent);
	}
}
