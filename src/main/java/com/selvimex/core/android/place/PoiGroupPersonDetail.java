/*
 * Detail binder for person entries. It reports the group name PoiGroupPerson and overrides
 * bindRating with an empty body, so this override binds no rating.
 */
package com.selvimex.core.android.place;

import android.support.annotation.NonNull;

import com.selvimex.core.android.poi.holders.CompanyViewHolder;

public class PoiGroupPersonDetail extends PoiGroupItemBinder
{
    @Override
    @NonNull
    protected String getGroupName() {
        return "PoiGroupPerson";
    }

    @Override
    protected void bindRating(float rating, CompanyViewHolder holder) {
    }
}
