/*
 * Holds one blocked-caller row's views, looked up by id once when the row is inflated, so that
 * binding can set the name, the last-call text and the unblock listener without looking them up
 * again.
 */
package com.selvimex.core.android.block.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.resources.IdResources;

class CallerViewHolder extends RecyclerView.ViewHolder {

    /**
     * The adapter that created this holder, set once in the constructor.
     */
    final BlockedCallerAdapter adapter;

    public TextView nameView;
    public TextView lastCallView;
    public ImageView unblockButton;

    public CallerViewHolder(BlockedCallerAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        nameView = (TextView) itemView.findViewById(IdResources.blocked_caller_name);
        unblockButton = (ImageView) itemView.findViewById(IdResources.blocked_caller_unblock_btn);
        lastCallView = (TextView) itemView.findViewById(IdResources.blocked_caller_last_call_date);
    }
}
