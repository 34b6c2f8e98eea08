/*
 * Removes fragments from the result and data containers within a transaction the caller supplies,
 * and recognizes the sliding fragment's tag. The remove methods only queue a removal, so the
 * caller must still commit the transaction. A container with no fragment, or a fragment that is
 * not added, is left as is.
 */
package com.selvimex.core.android.animation;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.app.resources.IdResources;

public class FragmentRemoveUtils {

    public static void removeResultFragment(FragmentTransaction transaction, FragmentManager manager) {
        final Fragment oldFragment = manager.findFragmentById(IdResources.result_fragment_container);
        if (oldFragment != null && oldFragment.isAdded()) {
            transaction.remove(oldFragment);
        }
    }


    public static void removeDataFragment(FragmentTransaction transaction, FragmentManager manager) {
        final Fragment oldFragment = manager.findFragmentById(IdResources.result_data_container);
        if (oldFragment != null && oldFragment.isAdded()) {
            transaction.remove(oldFragment);
        }
    }

    /**
     * Is tag for known sliding fragment
     *
     * @param tag fragment tag to check
     * @return true if the tag is the sliding fragment's tag
     */
    public static boolean isSlidingFragmentTag(String tag) {
        // The constant comes first in the equals call, so a null tag returns false instead of
        // throwing.
        return "com.selvimex.core.android.search.fragment.SearchResultsFragment.SLIDING_FRAGMENT".equals(tag);
    }

}
