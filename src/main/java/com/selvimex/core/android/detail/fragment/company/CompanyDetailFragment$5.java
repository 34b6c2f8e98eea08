/*
 * Runnable that reveals the navigation block and fills its distance text, which LocationUtils
 * formats from the last known device location and the company's coordinates.
 */
package com.selvimex.core.android.detail.fragment.company;

import android.location.Location;
import android.view.View;
import android.widget.TextView;

import com.core.app.R;
import com.selvimex.core.android.location.LocationUtils;

class CompanyDetailFragment$5
  implements Runnable
{
  final CompanyDetailFragment outerFragment;
  
  CompanyDetailFragment$5(CompanyDetailFragment fragment)
  {
    outerFragment = fragment;
  }
  
  // Shows the distance from the current location to the company.
  @Override
  public void run()
  {
    // Returns early without a company location, an available device location or a root view, since
    // each of them is dereferenced below.
    if ((outerFragment.companyLocation == null) || (!outerFragment.locationConnector.isLocationAvailable()) || (outerFragment.rootView == null)) {
      return;
    }
    View navigationBlock = outerFragment.rootView.findViewById(R.id.app_navigation_block);
    Location currentLocation = outerFragment.locationConnector.getLastLocation();
    // 0 is View.VISIBLE, so the block is shown first and the distance text is shown once it has
    // been set.
    navigationBlock.setVisibility(0);
    TextView distanceView = (TextView)navigationBlock.findViewById(R.id.navigation_distance);
    // Builds a Location from the company's latitude and longitude, reusing the last location's
    // provider name, so that both ends passed to formatDistance are Location objects.
    Location targetLocation = new Location(outerFragment.locationConnector.getLastLocation().getProvider());
    targetLocation.setLatitude(outerFragment.companyLocation.getLatitude());
    targetLocation.setLongitude(outerFragment.companyLocation.getLongitude());
    distanceView.setText(LocationUtils.formatDistance(currentLocation, targetLocation));
    distanceView.setVisibility(0);
  }
}
