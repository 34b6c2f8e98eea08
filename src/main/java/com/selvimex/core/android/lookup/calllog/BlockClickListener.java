/*
 * Forwards each click on a dialog's block button to that dialog's toggleBlock, passing the clicked
 * view, and create is the only way to build one.
 */
package com.selvimex.core.android.lookup.calllog;

import android.view.View;

final class BlockClickListener implements View.OnClickListener
{
	private final CallOptionsDialog dialog;

	private BlockClickListener(CallOptionsDialog dialog)
	{
		this.dialog = dialog;
	}
	
	public static View.OnClickListener create(CallOptionsDialog dialog)
	{
		return new BlockClickListener(dialog);
	}
	
	@Override
	public void onClick(View v)
	{
		dialog.toggleBlock(v);
	}
}
