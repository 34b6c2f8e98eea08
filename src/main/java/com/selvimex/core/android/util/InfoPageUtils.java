/*
 * Opens the detail screen for a company or a person inside the given activity, after posting a
 * ClearEvent on the event bus.
 */
package com.selvimex.core.android.util;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.activity.BaseFragmentActivity;
import com.selvimex.core.android.detail.fragment.company.CompanyDetailFragment;
import com.selvimex.core.android.detail.fragment.person.PersonDetailFragment;
import com.selvimex.core.android.events.ClearEvent;
import org.apache.commons.lang3.StringUtils;

public class InfoPageUtils {

    public static void showInfoPage(final String itemId, final String name, final String categoryId, final BaseFragmentActivity activity, int contentId, int backStackId) {
        // A blank item or category id returns without doing anything; a blank name is passed on as
        // is.
        if(StringUtils.isAnyBlank(new CharSequence[]{itemId, categoryId})) {
            return;
        }

        CoreApplication.getEventBus().post(new ClearEvent());
        // Categories match by exact, case-sensitive string; anything other than "company" or
        // "person" throws RuntimeException after the ClearEvent has already been posted.
        switch(categoryId) {
            case "company":
                CompanyDetailFragment.replaceInstance(activity, contentId, backStackId, itemId, name, null, 0L, null, "PoiGroupCompany");
                break;
            case "person":
                PersonDetailFragment.newInstance(activity, contentId, backStackId, itemId, name, 0L, null );
                break;
            default:
                throw new RuntimeException("Failed to show infoPage with invalid api index");
        }
    }
}
