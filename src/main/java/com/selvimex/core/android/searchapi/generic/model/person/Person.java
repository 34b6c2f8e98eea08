/*
 * Holds one person search result, stored as a row of the person table through ORMLite and exposed
 * through the CompanyDetails and SearchResult interfaces. Setters store raw strings, while most
 * checked getters test their value with StringHelper.isBlank and throw MissingAPIPropertyException
 * instead of returning it, so callers must handle that exception for each property. Address text
 * is built from streetName and postcodeAndArea, on one line by getAddressString or on two lines by
 * getTwoLineAddressString. getNameAndAddressString instead hands the whole object to
 * PoiDisplayUtil. Several interface members return fixed values, such as null or a constant icon
 * group.
 */
package com.selvimex.core.android.searchapi.generic.model.person;

import com.selvimex.core.android.formatting.PoiDisplayUtil;
import com.selvimex.core.android.nameaddress.CompanyDetails;
import com.selvimex.core.android.orm.AndroidBaseDaoImpl;
import com.selvimex.core.android.searchapi.generic.model.search.SearchResult;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchResultEntity;
import com.selvimex.core.android.searchapi.wrapper.MissingAPIPropertyException;
import com.selvimex.core.android.util.StringHelper;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Collection;

import org.apache.commons.lang3.StringUtils;

@DatabaseTable(tableName = "person", daoClass = AndroidBaseDaoImpl.class)
public class Person extends CoreSearchResultEntity implements CompanyDetails, SearchResult {

    @DatabaseField(columnName = PERSON_COLUMN_NAME)
    private String name;

    @DatabaseField
    private String personTitle;

    @DatabaseField(columnName = PERSON_STREET_COLUMN_NAME)
    private String streetName;

    @DatabaseField(columnName = PERSON_POSTCODE_AND_AREA_COLUMN_NAME)
    private String postcodeAndArea;

    @DatabaseField(columnName = PERSON_PRIMARY_TELEPHONE_NUMBER_COLUMN_NAME)
    private String primaryTelephoneNumber;

    @DatabaseField
    private String primaryTelephoneNumberFormatted;

    @DatabaseField
    private String simplifiedAddress;

    @DatabaseField
    private String infoPageLink;

    /**
     * These are compile-time constants, so the annotations above can use them even though they are
     * declared later.
     */
    public static final String PERSON_COLUMN_NAME = "name";
    public static final String PERSON_STREET_COLUMN_NAME = "streetName";
    public static final String PERSON_POSTCODE_AND_AREA_COLUMN_NAME = "postcodeAndArea";
    public static final String PERSON_PRIMARY_TELEPHONE_NUMBER_COLUMN_NAME = "primaryTelephoneNumber";

    private String primaryTelephoneNumberOwner;

    public void setStreetName(String streetName) {
        this.streetName = streetName;
    }

    public void setPostcodeAndArea(String postcodeAndArea) {
        this.postcodeAndArea = postcodeAndArea;
    }

    public void setPrimaryTelephoneNumber(String primaryTelephoneNumber) {
        this.primaryTelephoneNumber = primaryTelephoneNumber;
    }

    /**
     * As with the other checked getters, a blank street is reported by exception rather than
     * returned.
     */
    @Override
    public String getStreetName() throws MissingAPIPropertyException {
        if (StringHelper.isBlank(streetName)) {
            throw new MissingAPIPropertyException("no streetName;");
        }
        return streetName;
    }

    /**
     * Formatting is delegated to PoiDisplayUtil with this object, and nothing is checked or thrown
     * here first.
     */
    @Override
    public String getNameAndAddressString() {
        return PoiDisplayUtil.getDisplayAddress(this);
    }

    @Override
    public String getPostcodeAndArea() throws MissingAPIPropertyException {
        if (StringHelper.isBlank(postcodeAndArea)) {
            throw new MissingAPIPropertyException("no postcodeAndArea;");
        }
        return postcodeAndArea;
    }

    @Override
    public String getPrimaryTelephoneNumber() throws MissingAPIPropertyException {
        // isBlank properly evaluates null fields
        if (StringHelper.isBlank(primaryTelephoneNumber)) {
            throw new MissingAPIPropertyException("no primary phone number");
        }
        return primaryTelephoneNumber;
    }

    /**
     * The message is the same one getPrimaryTelephoneNumber uses, so the exception text does not
     * say which of the two numbers is missing.
     */
    public String getPrimaryTelephoneNumberFormatted() throws MissingAPIPropertyException {
        if (StringHelper.isBlank(primaryTelephoneNumberFormatted)) {
            throw new MissingAPIPropertyException("no primary phone number");
        }
        return primaryTelephoneNumberFormatted;
    }

    public void setPrimaryTelephoneNumberFormatted(String primaryTelephoneNumberFormatted) {
        this.primaryTelephoneNumberFormatted = primaryTelephoneNumberFormatted;
    }

    public String getInfoPageLink() {
        return infoPageLink;
    }

    public void setInfoPageLink(String infoPageLink) {
        this.infoPageLink = infoPageLink;
    }

    @Override
    public String getIconGroup() {
        return "PoiGroupPerson";
    }

    /**
     * The search id is the id inherited from CoreSearchResultEntity.
     */
    @Override
    public String getSelvimexId() throws MissingAPIPropertyException {
        return getId();
    }

    @Override
    public String getLogoUrl() {
        return null;
    }

    /**
     * This always throws, so any caller asking a Person for its rating must catch the exception.
     */
    @Override
    public float getRating() throws MissingAPIPropertyException {
        throw new MissingAPIPropertyException("no rating for person");
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPersonTitle() {
        return personTitle;
    }

    public void setPersonTitle(String personTitle) {
        this.personTitle = personTitle;
    }

    /**
     * The street gets a trailing comma and is used only when postcodeAndArea is also non-blank;
     * otherwise its slot is null. For example, street "S" and area "P" give the parts "S," and "P"
     * for joinNonBlank. A street with a blank area leaves only the blank area, so the method
     * throws.
     */
    public String getAddressString() throws MissingAPIPropertyException {
        final String[] addrParts = new String[]{
                (!StringHelper.isBlank(postcodeAndArea) && !StringHelper.isBlank(streetName)) ? streetName + "," : null,
                postcodeAndArea
        };
        final String address = StringHelper.joinNonBlank(addrParts);
        if (StringHelper.isBlank(address)) {
            throw new MissingAPIPropertyException("No address details");
        }
        return address;
    }

    public String getPersonAddressString(int provider) {
        return null;
    }

    public String getPostCode() {
        return null;
    }

    public String getPostArea() {
        return null;
    }

    public String getSimplifiedAddress() {
        return simplifiedAddress;
    }

    public void setSimplifiedAddress(String simplifiedAddress) {
        this.simplifiedAddress = simplifiedAddress;
    }

    public Collection<String> getLinks(String linkType) {
        return null;
    }

    @Override
    public String getHomepageUrl() {
        return null;
    }

    /**
     * StringUtils.join turns null elements into empty strings, so a null street gives a newline
     * followed by the area, and if both are null the result is a lone newline.
     */
    public String getTwoLineAddressString() {
        return StringUtils.join(new String[]{streetName, postcodeAndArea}, '\n');
    }

    public String getPrimaryTelephoneNumberOwner() {
        return primaryTelephoneNumberOwner;
    }

    public void setPrimaryTelephoneNumberOwner(String primaryTelephoneNumberOwner) {
        this.primaryTelephoneNumberOwner = primaryTelephoneNumberOwner;
    }
}
