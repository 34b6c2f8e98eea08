/*
 * Holds a static array of two am instances, each built from j.a on a literal and overriding b()
 * with another j.a call.
 */
package com.google.android.gms.common;

final class ai
{
    static final j[] a = {
        (new am(j.a(""))
        {

            @Override
            protected byte[] b()
            {
                return j.a("");
            }

        }),
        (new am(j.a(""))
        {

            @Override
            protected byte[] b()
            {
                return j.a("");
            }

        })
    };

}
