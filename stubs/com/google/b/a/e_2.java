package com.google.b.a;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber;

import java.util.Set;

/** Stand-in for libphonenumber's PhoneNumberUtil (renamed): wraps the real one. */
public final class e_2 {

    private static e_2 instance;

    private final PhoneNumberUtil util;

    private e_2(PhoneNumberUtil util) {
        this.util = util;
    }

    /** getInstance */
    public static synchronized e_2 b() {
        if (instance == null) {
            instance = new e_2(PhoneNumberUtil.getInstance());
        }
        return instance;
    }

    /** getSupportedRegions */
    public Set<String> a() {
        return util.getSupportedRegions();
    }

    /** parse */
    public PhoneNumber a(String number, String defaultRegion) throws c_2 {
        try {
            return util.parse(number, defaultRegion);
        } catch (NumberParseException e) {
            throw new c_2(e);
        }
    }

    /** format */
    public String a(PhoneNumber number, f_2 format) {
        return util.format(number, format.format);
    }
}
