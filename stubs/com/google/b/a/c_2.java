package com.google.b.a;

import com.google.i18n.phonenumbers.NumberParseException;

/** Stand-in for libphonenumber's NumberParseException (renamed); extends the real one. */
public class c_2 extends NumberParseException {

    public c_2(NumberParseException cause) {
        super(cause.getErrorType(), cause.getMessage());
    }
}
