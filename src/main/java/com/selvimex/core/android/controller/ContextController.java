package com.selvimex.core.android.controller;

import android.content.Context;

/**
 * This controller needs a context to work.
 */
public abstract class ContextController extends BaseController {

	/**
	 * Adds nothing beyond requiring a context at construction.
	 */
	public ContextController(Context context) {
		super(context);
	}

}
