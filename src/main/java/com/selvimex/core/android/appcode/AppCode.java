/*
 * Maps each app variant to a short code that toString returns and fromCode parses back, so
 * GULE_SIDER prints "no" and fromCode("no") gives GULE_SIDER.
 */
package com.selvimex.core.android.appcode;

public enum AppCode {
    SELVIMEX("se"),
    DGS("dgs"),
    GULE_SIDER("no"),
    KRAK("krak"),
    PF("pl"),
    UAE("uae"),
    UAR("uar");

    private String code;

    private AppCode(String code) {
        this.code = code;
    }

    public static AppCode fromCode(String code) {
        // Matching is exact and case-sensitive. Any other string throws, and a null code fails at
        // this switch with NullPointerException.
        switch (code) {
            case "se":
                return SELVIMEX;
            case "dgs":
                return DGS;
            case "no":
                return GULE_SIDER;
            case "krak":
                return KRAK;
            case "pl":
                return PF;
            case "uae":
                return UAE;
            case "uar":
                return UAR;
            default:
                throw new IllegalArgumentException("Illegal appcode string");

        }
    }

    @Override
    public String toString() {
        return code;
    }
}
