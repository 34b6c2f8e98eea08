/*
 * Checks that an infopage response holds a feature with a non-blank id, then stores the company
 * through CompanyDetailCreator using the given Realm delegate. Both failures, a missing feature
 * and a blank id, surface as APINoHitsException, so callers handle one exception type, and nothing
 * is persisted in either case.
 */
package com.selvimex.core.android.search.service.mobilebackend;

import com.selvimex.core.android.map.search.delegate.base.RealmSearchDelegate;
import com.selvimex.core.android.searchapi.APINoHitsException;
import com.selvimex.core.android.searchapi.infopage.InfopageResponse;
import com.selvimex.core.android.searchapi.infopage.wrapper.CompanyDetailCreator;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.YpFeature;
import com.selvimex.core.android.util.StringHelper;
import com.selvimex.core.android.errors.ValidationException;
import com.selvimex.core.android.util.logging.SelvimexLog;

public class InfopageResponsePersistorRealm {

    private static final String TAG = "CORE_IP_RESPONSE_PERSISTOR";

    public void persist(InfopageResponse response, RealmSearchDelegate realmSearchDelegate) throws APINoHitsException {
        YpFeature ypFeature = response.getFeature();
        if (ypFeature == null) {
            throw new APINoHitsException("No YpFeature found in response");
        }

        try {
            // Called only as a check; the returned id is discarded, and persistCompany reads the
            // feature itself.
            getSelvimexIdFromYpFeature(ypFeature);
        } catch (ValidationException e) {
            SelvimexLog.error(TAG, e.getMessage());
            // The ValidationException is turned into an APINoHitsException that keeps only its
            // message, so persist declares a single checked exception.
            throw new APINoHitsException(e.getMessage());
        }

        CompanyDetailCreator companyDetailCreator = new CompanyDetailCreator();
        companyDetailCreator.persistCompany(ypFeature, realmSearchDelegate);
    }

    private String getSelvimexIdFromYpFeature(YpFeature ypFeature) throws ValidationException {
        String selvimexId = ypFeature.getId();
        if (selvimexId == null || StringHelper.isBlank(selvimexId)) {
            SelvimexLog.error(TAG, "API sent empty or null SelvimexID");
            throw new ValidationException("API sent empty or null SelvimexID");
        }

        return selvimexId;
    }
}
