/*
 * Splits a raw phone number into a country prefix and a local part. normalize strips spaces,
 * dashes and anything from '#' on, and isPossibleNumber rejects what is neither international nor
 * a local number of at least four digits. An international number takes its prefix from its own
 * leading digits, and only 46, 47 and 45 are accepted. A local number takes its prefix from the
 * network country through TelephonyManager and the shared CountryCodes table, and a Swedish trunk
 * zero is dropped. getFullNumber and getLocalNumber rebuild the number, and the Parcel methods
 * write and read the same three fields in the same order.
 */
package com.selvimex.core.android.lookup.phone;

import android.os.Parcel;
import android.os.Parcelable;
import android.telephony.TelephonyManager;

import com.selvimex.core.android.util.StringHelper;
import com.selvimex.core.android.util.logging.SelvimexLog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneNumber implements Parcelable {

    /**
     * Shared by all instances and created by the public and Parcel constructors; getCountryIso needs it.
     */
    private static CountryCodes countryCodes;
    /**
     * The local part, without the country prefix and, for Sweden, without the trunk zero.
     */
    private String number;

    /**
     * The prefix digits as a string, for example "46"; empty for a number built by fromRawNumber.
     */
    private String countryPrefix;
    private boolean valid;

    public PhoneNumber(TelephonyManager telephonyManager, String phoneNumber) throws CountryCodeException, PhoneNumberException {
        if (phoneNumber == null) throw new PhoneNumberException("phoneNumber is null");

        // Must run before parse, because getNetworkCountryPrefix reads countryCodes.
        this.initCountryCodes();
        this.parse(phoneNumber, telephonyManager);
    }

    /**
     * Does no normalizing or checking: the string is kept as it is, with an empty prefix.
     */
    private PhoneNumber(String number) {
        this.countryPrefix = "";
        this.number = number;
        this.valid = true;
    }

    public static PhoneNumber fromRawNumber(String phoneNumber) {
        return new PhoneNumber(phoneNumber);
    }

    private void initCountryCodes() {
        // Created lazily on first use and then shared by every instance.
        if (countryCodes == null) {
            countryCodes = new CountryCodes();
        }
    }

    private static String removeSpaces(String number) {
        return number.replaceAll(" ", "");
    }

    /**
     * Removes all dashes from the number.
     */
    private static String removeDashes(String number) {
        return number.replaceAll("-", "");
    }

    /**
     * Cuts the number off at the first '#', if there is one.
     */
    private static String stripHash(String number) {
        if(number.contains("#")) {
            return number.substring(0, number.indexOf("#"));
        }
        return number;
    }

    /**
     * Cleans a raw phone number by removing spaces and dashes
     * and everything from the first '#' on.
     *
     * @param numberRaw is a raw, unhandled phone number.
     * @return a cleaned number.
     */
    public static String normalize(String numberRaw) {
        String number;

        // Example: "+46 70-123 45 67#1" becomes "+4670-1234567#1", then "+46701234567#1", then
        // "+46701234567".
        number = removeSpaces(numberRaw);
        number = removeDashes(number);
        number = stripHash(number);

        return number;
    }

    public void parse(String phoneNumber, TelephonyManager telephonyManager) throws CountryCodeException, PhoneNumberException {
        String normalized = normalize(phoneNumber);

        // For example, "123" fails: it is not international and has fewer than four digits.
        if (!isPossibleNumber(normalized)) {
            throw new PhoneNumberException("Invalid phone number: " + normalized);
        }

        if (isInternational(normalized)) {
            this.number = extractLocalNumber(normalized);
            // Any leading code other than 46, 47 or 45 throws CountryCodeException here.
            this.countryPrefix = getCountryPrefixFor(normalized);
        } else {
            // This throws if the network country is null or not in the table; "dk" throws, since
            // Denmark is stored as "krak".
            this.countryPrefix = resolveCountryPrefix(telephonyManager).toString();
            // Works only because countryPrefix was set on the line above; "0701234567" with prefix
            // "46" becomes "701234567".
            if (hasSwedishTrunkPrefix(normalized)) {
                // Remove trunk prefix
                this.number = stripLeadingZero(normalized);
            } else {
                this.number = normalized;
            }
        }
    }

    public String getFullNumber() {
        // A raw number built from null gives null here instead of the string "+null".
        if (this.valid && this.number == null) return null;
        // fromRawNumber("0701") gives "+" + "" + "0701", that is "+0701".
        return ("+" + this.countryPrefix + this.number);
    }

    public boolean isValid() {
        return this.valid;
    }

    public String getLocalNumber() {
        // Puts back the trunk zero that parse removed: "701234567" becomes "0701234567".
        if (this.countryPrefix.equals("46")) {
            return ("0" + this.number);
        }
        return this.number;
    }

    public String getCountryIso() throws CountryCodeException {
        // The empty prefix of a raw number makes parseInt throw NumberFormatException.
        int prefix = Integer.parseInt(this.countryPrefix);
        return countryCodes.getCountryIsoByPrefix(prefix);
    }

    public String getNormalizedCountryIso() throws CountryCodeException {
        String isoCode = getCountryIso();
        // Denmark is stored as "krak"; return its ISO code instead
        if ("krak".equals(isoCode)) {
            return "dk";
        }
        return isoCode;
    }

    public String getCountryPrefix() {
        return this.countryPrefix;
    }

    private static String extractLocalNumber(String number) throws PhoneNumberException {
        // The first two digits after "+" or "00" are taken as the country code and all the rest as
        // the local part: "0046701234567" gives "701234567".
        Pattern pattern = Pattern.compile("^(\\+|0{2,})[0-9]{2}([0-9]{4,})");
        Matcher matcher = pattern.matcher(number);
        if (matcher.find()) {
            return matcher.group(2);
        } else {
            throw new PhoneNumberException("Can not get local phone number without area code. Phone number: " + number);
        }
    }

    private String getCountryPrefixFor(String number) throws CountryCodeException {
        if (CountryCodes.isSwedish(number)) {
            return "46";
        }
        if (CountryCodes.isNorwegian(number)) {
            return "47";
        }
        if (CountryCodes.isDanish(number)) {
            return "45";
        }
        throw new CountryCodeException("Unsupported country for phone number " + number);
    }

    private Integer resolveCountryPrefix(TelephonyManager telephonyManager) throws CountryCodeException {
        return getNetworkCountryPrefix(telephonyManager);
    }

    private static boolean isInternational(String number) {
        // The whole string must match: "+" or at least two zeros, then six or more digits.
        return number.matches("^(\\+|0{2,})[0-9]{6,}");
    }

    private static boolean isLocalNumber(String number) {
        // Four or more digits with no leading plus.
        return number.matches("^[0-9]{4,}");
    }

    private boolean hasSwedishTrunkPrefix(String number) {
        // Depends on countryPrefix having been set before this is called.
        return this.countryPrefix.equals("46") && number.charAt(0) == '0';
    }

    private static String stripLeadingZero(String number) {
        // The number cannot be empty here, because isLocalNumber required at least four digits.
        return number.substring(1);
    }

    /**
     * Use this to analyze normalized numbers
     *
     * @param normalized Normalized phone number according to {@link PhoneNumber#normalize(String)}.
     * @return boolean
     */
    public static boolean isPossibleNumber(String normalized) {
        return !StringHelper.isBlank(normalized) && (isInternational(normalized) || isLocalNumber(normalized));
    }

    /**
     * Protected, so a subclass can supply the prefix some other way. Uses the ISO country of the
     * network the device is registered on.
     */
    protected Integer getNetworkCountryPrefix(TelephonyManager telephonyManager) throws CountryCodeException {
        String isoCode = telephonyManager.getNetworkCountryIso();

        if (isoCode == null) {
            throw new CountryCodeException("getNetworkCountryIso() returned null");
        }

        SelvimexLog.debug("CORE", "PhoneNumberCleaner: getNetworkCountryPrefix() returned this country: " + isoCode);

        return countryCodes.getCountryPrefixByIso(isoCode);
    }

    // Auxiliary.

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor.
        dest.writeString(this.number);
        dest.writeString(this.countryPrefix);
        dest.writeByte(this.valid ? (byte) 1 : (byte) 0);
    }

    /**
     * Also sets countryCodes, so getCountryIso works in a process where no number has been
     * parsed yet.
     */
    protected PhoneNumber(Parcel in) {
        this.initCountryCodes();
        this.number = in.readString();
        this.countryPrefix = in.readString();
        this.valid = in.readByte() != 0;
    }

    /**
     * Android uses this to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<PhoneNumber> CREATOR = new Parcelable.Creator<PhoneNumber>() {
        @Override
        public PhoneNumber createFromParcel(Parcel source) {
            return new PhoneNumber(source);
        }

        @Override
        public PhoneNumber[] newArray(int size) {
            return new PhoneNumber[size];
        }
    };

}
