/*
 * Lists Location results in an ArrayAdapter and shows, for each row, the text built by
 * LocationModelGUIWrapper instead of the item's default string.
 */
package com.selvimex.core.android.routesearch;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.selvimex.core.android.searchapi.getapi.LocationModelGUIWrapper;
import com.selvimex.core.android.searchapi.getapi.model.Location;

import java.util.List;

public class LocationArrayAdapter extends ArrayAdapter<Location> {

   public LocationArrayAdapter(Context context, int resource,
         List<Location> objects) {
      super(context, resource, objects);
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      
      // The cast requires the row layout passed as resource to be a plain TextView. The text that
      // the superclass sets is then replaced.
      TextView view = (TextView) super.getView(position, convertView, parent);
      
      Location item = getItem(position);
      
      LocationModelGUIWrapper wrapper = new LocationModelGUIWrapper(item);
      
      view.setText(wrapper.getLocationInfoAsString());
            
      return view;
   }

}
