/*
 * Builds a static two-element array of anonymous subclasses, each passing one j.a result to its
 * constructor and overriding b().
 */
package com.google.android.gms.common;

final class an {

    static final j[] a = new j[] {
            new am(j.a("")) {
                @Override
                protected byte[] b() {
                    return j.a("");
                }
            },

            new am(j.a("")) {
                @Override
                protected byte[] b() {
                    return j.a("");
                }
            }
    };
}
