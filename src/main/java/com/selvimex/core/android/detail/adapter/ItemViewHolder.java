/*
 * Caches one row's three child views, found once at inflation by ItemAdapter.
 */
package com.selvimex.core.android.detail.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class ItemViewHolder {
    ImageView icon;
    TextView mainText;
    TextView label;
}
