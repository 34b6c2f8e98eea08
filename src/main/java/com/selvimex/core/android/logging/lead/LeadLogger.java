/*
 * Builds lead tracking events. Each public method assembles a LeadData through LeadDataBuilder,
 * optionally with a LeadParameters product string, and passes it to the injected mapper, which
 * turns it into a LeadEvent. Every method calls mapper, so it must be set first. Names get the
 * prefix "lead.", and every path except namedEvent also appends "_click".
 */
package com.selvimex.core.android.logging.lead;

import com.selvimex.core.android.detail.injection.DetailLoggerFactory;
import com.selvimex.core.android.searchapi.orm.model.CompanyLogData;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchLogData;

import java.util.HashMap;

import javax.inject.Inject;
import org.apache.commons.lang3.StringUtils;

public class LeadLogger {

    @Inject
    LeadLogMapper mapper;

    public LeadLogger() {
        DetailLoggerFactory.createLogger().log(this);
    }

    public LeadEvent logSimple(String action) {
        LeadData data = createBuilder(action).build();
        return mapper.toEvent(data);
    }

    public LeadEvent sectionEvent(String section, String searchCategory,
                                  CoreSearchLogData coreSearchLogData,
                                  CompanyLogData companyLogData, String event) {
        // The empty action gives the name "lead._click", and the event argument goes into event30.
        // The returned map is the event's own, so the put and remove below change the returned
        // event: it keeps its action but loses the "Lead Name" entry.
        LeadEvent namedEvent = searchEvent("",
                coreSearchLogData, searchCategory,
                companyLogData, event);
        HashMap<String, Object> data = namedEvent.getData();
        data.put("screen.section", section);
        data.remove("Lead Name");
        return namedEvent;
    }

    public LeadEvent namedEvent(String action) {
        // Unlike the other paths, no "_click" is added, so "share" becomes "lead.share", with
        // default products.
        String clickName = prefixLead(action);
        LeadData data = new LeadDataBuilder().name(clickName).build();
        return mapper.toEvent(data);
    }

    public LeadEvent searchEvent(String action,
                                 CoreSearchLogData coreSearchLogData,
                                 String searchCategory,
                                 CompanyLogData companyLogData, String eVar30) {
        LeadData data;
        LeadParametersBuilder productBuilder = new LeadParametersBuilder();
        LeadDataBuilder leadDataBuilder = createBuilder(action);

        // A null category or eVar30 becomes an empty string, so the product string starts
        // ";;;;event30=;" instead of showing "null".
        productBuilder.product(StringUtils.defaultString(searchCategory));
        productBuilder.event30(StringUtils.defaultString(eVar30));

        // Either source may be null; its fields are then simply not set on the builders.
        if (companyLogData != null)
            applyCompanyData(companyLogData, productBuilder);
        if (coreSearchLogData != null)
            applySearchData(coreSearchLogData, leadDataBuilder);

        data = leadDataBuilder.products(productBuilder.build()).build();
        return mapper.toEvent(data);
    }

    private LeadDataBuilder createBuilder(String action) {
        // Example: action "call" becomes "call_click", then "lead.call_click". A null action gives
        // "lead.null_click".
        String clickName = prefixLead(clickName(action));
        return new LeadDataBuilder().name(clickName);
    }

    private void applySearchData(CoreSearchLogData coreSearchLogData, LeadDataBuilder leadDataBuilder) {
        leadDataBuilder.keyword(coreSearchLogData.getSearchWord());
        leadDataBuilder.geo(coreSearchLogData.getGeoSearchWord());
        leadDataBuilder.locationId(coreSearchLogData.getDistrictCode());
        leadDataBuilder.searchCategory(coreSearchLogData.getSearchCategory());
        leadDataBuilder.numOfHits(String.valueOf(coreSearchLogData.getTotalHits()));
        leadDataBuilder.typeOfSearch(coreSearchLogData.getSearchType());
    }

    private LeadParametersBuilder applyCompanyData(CompanyLogData companyLogData, LeadParametersBuilder productBuilder) {
        // The order goes into evar5 in its String.valueOf form, and the relevance level goes into
        // evar6 as given.
        productBuilder.evar5(String.valueOf(companyLogData.getOrder()));
        productBuilder.evar6(companyLogData.getRelevanceLevel());
        return productBuilder;
    }

    private String clickName(String action) {
        return action + "_click";
    }

    private String prefixLead(String clickName) {
        return "lead." + clickName;
    }

}
