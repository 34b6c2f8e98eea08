/*
 * Holds the street view details given at creation and forwards them, with the clicked view, to the
 * owner's street view handler on every click. The details are not re-read later.
 */
package com.selvimex.core.android.detail.fragment;

import android.view.View;

import com.selvimex.core.android.searchapi.generic.model.StreetViewDetails;

final class StreetViewClickListener implements View.OnClickListener {

  private final DetailFragmentBase owner;
  private final StreetViewDetails details;

  private StreetViewClickListener(DetailFragmentBase owner, StreetViewDetails details) {
    this.owner = owner;
    this.details = details;
  }

  public static View.OnClickListener create(DetailFragmentBase owner, StreetViewDetails details) {
    return new StreetViewClickListener(owner, details);
  }

  @Override
  public void onClick(View view) {
    // The same details object goes to the owner on every click, so repeated clicks open the same
    // place.
    owner.onStreetViewClick(details, view);
  }
}
