/*
 * Binds ItemData entries to row views. Each row is inflated from its item's own layout, and its
 * child views are cached in an ItemViewHolder kept as the view's tag. On every call the click
 * handler, icon, text and label are reset from the item, so a reused row keeps nothing from the
 * item it showed before.
 */
package com.selvimex.core.android.detail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.resources.IdResources;
import org.apache.commons.lang3.StringUtils;

public class ItemAdapter extends ArrayAdapter<ItemData> {
    public ItemAdapter(Context context, int resource) {
        super(context, resource);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder viewHolder;
        ItemData item = getItem(position);
        if (convertView == null) {
            //inflate layout
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The layout comes from each item rather than from the constructor's resource; false
            // leaves attaching the row to the list.
            convertView = inflater.inflate(item.layoutResId, parent, false);

            viewHolder = new ItemViewHolder();
            viewHolder.icon = (ImageView) convertView.findViewById(IdResources.item_action_btn);
            viewHolder.mainText = (TextView) convertView.findViewById(IdResources.item_main_text);
            viewHolder.label = (TextView) convertView.findViewById(IdResources.item_label);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ItemViewHolder) convertView.getTag();
        }

        convertView.setVisibility(View.VISIBLE);

        convertView.setOnClickListener(item.onClickListener);

        // The icon listener is set or cleared together with the image, so a row reused after an
        // item with an icon loses both.
        if (item.iconResId != -1) {
            viewHolder.icon.setImageResource(item.iconResId);
            viewHolder.icon.setOnClickListener(item.actionListener);

        } else {
            viewHolder.icon.setImageDrawable(null);
            viewHolder.icon.setOnClickListener(null);
        }
        viewHolder.mainText.setText(item.mainText);
        // isBlank treats null, empty and whitespace-only labels alike, and GONE removes the label
        // from the layout.
        if (!StringUtils.isBlank(item.label)) {
            viewHolder.label.setText(item.label);
            viewHolder.label.setVisibility(View.VISIBLE);
        } else {
            viewHolder.label.setVisibility(View.GONE);
        }

        return convertView;

    }


}
