/*
 * View references and row id cached per list row by CallLogAdapter.
 */
package com.selvimex.core.android.lookup.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class CallLogRowHolder {
	TextView contactName;
	TextView label;
	TextView eventTime;
	ImageView statusIcon;
	String number;
}
