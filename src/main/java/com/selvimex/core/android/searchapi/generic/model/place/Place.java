/*
 * Holds one place search result, such as a point of interest, stored in the place table through
 * ORMLite and exposed as PoiItem and SearchResult. The setters store label, postcode, area and
 * type raw, and their getters throw MissingAPIPropertyException when the value is blank. Two
 * string builders combine the parts: getAddressString joins postcode and area and throws when both
 * are blank, while getNameAndAddressString puts the label in front and returns null instead of
 * throwing. getName and getStreetName delegate to getLabel and getAddressString, so they throw in
 * the same cases.
 */
package com.selvimex.core.android.searchapi.generic.model.place;

import com.selvimex.core.android.nameaddress.PoiItem;
import com.selvimex.core.android.orm.AndroidBaseDaoImpl;
import com.selvimex.core.android.searchapi.generic.model.search.SearchResult;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchResultEntity;
import com.selvimex.core.android.searchapi.wrapper.MissingAPIPropertyException;
import com.selvimex.core.android.util.StringHelper;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Model class with detail information on the Places on the map ( like POIs )
 */
@DatabaseTable(tableName = "place", daoClass = AndroidBaseDaoImpl.class)
public class Place extends CoreSearchResultEntity implements PoiItem, SearchResult {

    @DatabaseField(columnName = LABEL_COLUMN_NAME)
    private String label;

    @DatabaseField
    private String type;

    @DatabaseField(columnName = POSTCODE_COLUMN_NAME)
    private String postcode;

    @DatabaseField(columnName = AREA_COLUMN_NAME)
    private String area;

    /**
     * This is a primitive int with no checks, so a scale that was never set is 0.
     */
    @DatabaseField(columnName = SCALE_COLUMN_NAME)
    private int scale;

    public static final String LABEL_COLUMN_NAME = "label";
    public static final String SCALE_COLUMN_NAME = "scale";
    public static final String POSTCODE_COLUMN_NAME = "postcode";
    public static final String AREA_COLUMN_NAME = "area";

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getType() throws MissingAPIPropertyException {
        if (StringHelper.isBlank(type)) {
            throw new MissingAPIPropertyException("no type;");
        }
        return type;
    }


    /**
     * The flag first records whether the postcode was written, so a space goes only between two
     * parts. For example, postcode "9000" and area "Town" give "9000 Town", while an area alone
     * gives "Town".
     */
    public String getAddressString() throws MissingAPIPropertyException {
        StringBuilder builder = new StringBuilder();

        boolean first = true;
        if (!StringHelper.isBlank(postcode)) {
            builder.append(postcode);
            first = false;
        }

        if (!StringHelper.isBlank(this.area)) {
            appendIfTrue(!first, " ", builder);
            builder.append(this.area);
        }

        // The trim also removes whitespace at the ends of the stored values themselves.
        String address = builder.toString().trim();
        if (StringHelper.isBlank(address)) {
            throw new MissingAPIPropertyException("No address");
        }

        return address;
    }

    /**
     * Each separator depends on what came before it: ", " goes before the postcode and a single
     * space before the area. For example, "Harbour", "9000" and "Town" give "Harbour, 9000 Town";
     * with no postcode the result is "Harbour Town", and with all three blank it is null.
     */
    @Override
    public String getNameAndAddressString() {
        boolean first;
        StringBuilder builder = new StringBuilder();

        first = true;

        if (!StringHelper.isBlank(label)) {
            builder.append(label);
            first = false;
        }

        if (!StringHelper.isBlank(postcode)) {
            appendIfTrue(!first, ", ", builder);
            builder.append(postcode);
            first = false;
        }

        if (!StringHelper.isBlank(area)) {
            appendIfTrue(!first, " ", builder);
            builder.append(area);
        }

        String result = builder.toString().trim();
        return StringHelper.isBlank(result) ? null : result;
    }

    /**
     * Appends the string only when b is true, which puts separators between parts but never before
     * the first one.
     */
    private void appendIfTrue(boolean b, String string, StringBuilder builder) {
        if (b) {
            builder.append(string);
        }
    }

    public String getArea() throws MissingAPIPropertyException {
        if (StringHelper.isBlank(area)) {
            throw new MissingAPIPropertyException("no area;");
        }
        return area;
    }

    public String getPostcode() throws MissingAPIPropertyException {
        if (StringHelper.isBlank(postcode)) {
            throw new MissingAPIPropertyException("no postcode;");
        }
        return postcode;
    }

    public String getLabel() throws MissingAPIPropertyException {
        if (StringHelper.isBlank(label)) {
            throw new MissingAPIPropertyException("no label");
        }
        return label;
    }

    @Override
    public String getIconGroup() {
        return "PoiGroupLocation";
    }

    @Override
    public String getName() throws MissingAPIPropertyException {
        return this.getLabel();
    }

    /**
     * For a place, the street name is its postcode-and-area line, not a street.
     */
    @Override
    public String getStreetName() throws MissingAPIPropertyException {
        return getAddressString();
    }

    @Override
    public String getSelvimexId() throws MissingAPIPropertyException {
        return getId();
    }

    public int getScale() {
        return scale;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }

}
