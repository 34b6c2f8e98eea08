/*
 * Turns a LeadData into a LeadEvent whose action is the lead name and whose data map holds the
 * lead fields under fixed tracking keys. A null LeadData yields null instead of an event.
 */
package com.selvimex.core.android.logging.lead;

import java.util.HashMap;

public class LeadLogMapper {
    public LeadEvent toEvent(LeadData data) {
        if (data == null) {
            return null;
        }

        String action = data.getName();
        HashMap<String, Object> companyDataToLog = buildData(data);

        LeadEvent leadEvent = new LeadEvent(action, companyDataToLog);
        return leadEvent;
    }

    private HashMap<String, Object> buildData(LeadData data) {
        HashMap<String, Object> companyDataToLog = new HashMap<>();
        // getProducts() must be non-null here. Null string fields are stored as null values, which
        // HashMap accepts. The name appears both as the action and under "Lead Name".
        companyDataToLog.put("&&products", data.getProducts().toTrackingString());
        companyDataToLog.put("Lead Name", data.getName());
        companyDataToLog.put("lead.keyword", data.getKeyword());
        companyDataToLog.put("lead.geo", data.getGeo());
        companyDataToLog.put("lead.locationid", data.getLocationId());
        companyDataToLog.put("lead.searchcategory", data.getSearchCategory());
        companyDataToLog.put("lead.numofhits", data.getNumOfHits());
        companyDataToLog.put("lead.typeofsearch", data.getTypeOfSearch());
        return companyDataToLog;
    }
}
