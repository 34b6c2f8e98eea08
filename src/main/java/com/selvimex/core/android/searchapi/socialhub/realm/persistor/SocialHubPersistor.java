package com.selvimex.core.android.searchapi.socialhub.realm.persistor;

import com.selvimex.core.android.map.search.delegate.base.RealmSearchDelegate;
import com.selvimex.core.android.searchapi.socialhub.realm.gson.RealmString;
import com.selvimex.core.android.searchapi.socialhub.realm.model.SocialData;
import com.selvimex.core.android.searchapi.socialhub.realm.model.SocialHubImageResponse;
import com.selvimex.core.android.searchapi.socialhub.util.SocialHubUtil;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SocialHubPersistor {

    /**
     * Empty or null input writes nothing but still calls onSuccess, so the delegate always hears
     * back.
     */
    public void persistSocialMediaImages(final List<SocialHubImageResponse> imageResponse, RealmSearchDelegate realmSearchDelegate) {

        if (imageResponse != null && !imageResponse.isEmpty()) {
            realmSearchDelegate
                    .getRealm()
                    .executeTransaction(realm -> {
                        // Duplicates are stripped inside the callback, before realm.copyToRealm receives the
                        // list; this edits the caller's lists in place.
                        removeDuplicateUrlEntries(imageResponse);
                        realm.copyToRealm(imageResponse);
                    }, realmSearchDelegate);
        } else {
            realmSearchDelegate.onSuccess();
        }
    }

    /**
     * Only the SocialData returned by socialData.first() is checked in each response. The first URL
     * for a unique name part is kept and later ones are dropped. fileNames is cleared for each
     * response, so duplicates across responses remain.
     */
    private void removeDuplicateUrlEntries(final List<SocialHubImageResponse> imageResponse) {
        List<String> fileNames = new ArrayList<>();
        for (SocialHubImageResponse imageResponseElement : imageResponse) {
            RealmList<SocialData> socialData = imageResponseElement.getSocialData();
            if (socialData != null && !socialData.isEmpty()) {
                SocialData socialDataObject = socialData.first();
                RealmList<RealmString> data = socialDataObject.getData();
                if (data != null && !data.isEmpty()) {
                    fileNames.clear();
                    Iterator<RealmString> iterator = data.iterator();
                    while (iterator.hasNext()) {
                        RealmString realmString = iterator.next();
                        String fileName = realmString.getVal();
                        String uniqueFbImageFileName = SocialHubUtil.getFbImageFileNameUniquePart(fileName);
                        if (fileNames.contains(uniqueFbImageFileName)) {
                            // Removing through the iterator avoids a
                            // ConcurrentModificationException while looping over the same list.
                            iterator.remove();
                        } else {
                            fileNames.add(uniqueFbImageFileName);
                        }
                    }
                }
            }
        }
    }

}
