/*
 * List adapter with one row per route-instruction feature. Each row shows a two-digit, 1-based
 * step number and the feature's instruction text, and reuses convertView when the list supplies
 * one.
 */
package com.selvimex.core.android.routesearch;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.resources.IdResources;
import com.app.resources.LayoutIds;
import com.selvimex.core.android.searchapi.getapi.model.RouteInstructions;

public class RouteInstructionAdapter extends BaseAdapter {

    /**
     * Must be non-null, because getCount reads its length.
     */
    private RouteInstructions.Feature[] features;
    private Context context;

    public RouteInstructionAdapter(Context context, RouteInstructions.Feature[] features) {
        this.features = features;
        this.context = context;
    }

    /**
     * Only swaps the array; rows refresh after the owner calls notifyDataSetChanged.
     */
    public void setFeatures(RouteInstructions.Feature[] features) {
        this.features = features;
    }

    @Override
    public int getCount() {
        return features.length;
    }

    @Override
    public Object getItem(int position) {
        return features[position].getProperties().getInstruction();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(LayoutIds.route_instruction_row, parent, false);
        } else {
            view = convertView;
        }
        final TextView number = (TextView) view.findViewById(IdResources.route_instruction_number);
        // The number is 1-based and zero-padded: position 0 shows "01" and position 9 shows "10",
        // while position 99 shows "100" because the width is only a minimum.
        number.setText(String.format("%02d", position + 1));

        final TextView instruction = (TextView) view.findViewById(IdResources.route_instruction_text);
        instruction.setText(features[position].getProperties().getInstruction());

        return view;
    }
}
