package com.selvimex.core.android.detail.adapter;

import android.view.View;

public class ItemData {
    public int layoutResId;
    /**
     * -1 means no icon; ItemAdapter then clears the icon view and its listener.
     */
    public int iconResId = -1;
    public String mainText;
    public String label;
    public View.OnClickListener onClickListener;
    public View.OnClickListener actionListener;
}
