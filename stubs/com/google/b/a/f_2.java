package com.google.b.a;

import com.google.i18n.phonenumbers.PhoneNumberUtil.PhoneNumberFormat;

/** Stand-in for libphonenumber's PhoneNumberFormat (renamed): the styles the app formats in. */
public enum f_2 {
    NATIONAL(PhoneNumberFormat.NATIONAL),
    INTERNATIONAL(PhoneNumberFormat.INTERNATIONAL);

    final PhoneNumberFormat format;

    f_2(PhoneNumberFormat format) {
        this.format = format;
    }
}
