/*
 * ORMLite entity stored in the company_opening_hours table. Each row holds a title, a link to one
 * CompanyDetail and a foreign collection of DaySpanPersisted rows. The string constants give the
 * column names, so queries can use them instead of repeating literals.
 */
package com.selvimex.core.android.searchapi.xi.search.model.searchresponse.persisted;

import com.selvimex.core.android.searchapi.generic.model.detail.CompanyDetail;
import com.selvimex.core.android.searchapi.generic.model.detail.DaySpanPersisted;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

@DatabaseTable(tableName = "company_opening_hours")
public class OpeningHoursPersisted {
    public static final String COMPANY_DETAIL_ID_FIELD_NAME = "company_detail_id";
    public static final String TITLE = "title";
    public static final String DAY_SPANS = "day_spans";

    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField(columnName = TITLE)
    private String title;

    /**
     * ORMLite fills this collection when the object is loaded, but on a newly constructed object
     * it stays null until setDaySpans runs.
     */
    @ForeignCollectionField(columnName = DAY_SPANS)
    private Collection<DaySpanPersisted> daySpans;

    /**
     * Because foreignAutoRefresh is set, querying this row also loads the full CompanyDetail, not
     * just its id.
     */
    @DatabaseField(columnName = COMPANY_DETAIL_ID_FIELD_NAME, foreign = true, foreignAutoRefresh = true)
    private CompanyDetail companyDetail;

    public OpeningHoursPersisted() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Collection<DaySpanPersisted> getDaySpans() {
        return daySpans;
    }

    public void setDaySpans(Collection<DaySpanPersisted> daySpans) {
        this.daySpans = daySpans;
    }

    /**
     * Copies the collection into a new ArrayList in iteration order for indexed access, and
     * returns null rather than an empty list when no collection is set.
     */
    public List<DaySpanPersisted> getDaySpanList() {
        return daySpans != null ? new ArrayList<>(daySpans) : null;
    }

    public CompanyDetail getCompanyDetail() {
        return companyDetail;
    }

    public void setCompanyDetail(CompanyDetail companyDetail) {
        this.companyDetail = companyDetail;
    }
}
