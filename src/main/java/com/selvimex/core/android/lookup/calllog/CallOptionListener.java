/*
 * CallOptionsDialog's details button calls this with the dialog's number, lookup number and
 * display name.
 */
package com.selvimex.core.android.lookup.calllog;

public interface CallOptionListener
{
	public void onOptionChosen(String directoryId, String lookupNumber, String name);
}
