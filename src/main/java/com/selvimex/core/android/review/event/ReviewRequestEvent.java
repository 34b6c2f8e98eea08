/*
 * Immutable request to open the review screen; ReviewEventHandler passes its four fields to
 * startWriteReview.
 */
package com.selvimex.core.android.review.event;

import com.selvimex.core.android.searchapi.orm.model.CompanyLogData;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchLogData;

public class ReviewRequestEvent {

    public final String companyName;
    
    public final String companyId;

    public final CoreSearchLogData searchLogData;

    public final CompanyLogData companyLogData;

    /**
     * The name comes before the id here, the reverse of the parameter order in startWriteReview.
     */
    public ReviewRequestEvent(String companyName, String companyId,
            CoreSearchLogData searchLogData, CompanyLogData companyLogData) {
        this.companyName = companyName;
        this.companyId = companyId;
        this.searchLogData = searchLogData;
        this.companyLogData = companyLogData;
    }
}
