/*
 * Mutable pair of a PoiLocationData target and a flag, both public; the one-argument constructor
 * sets flag to false, while the other takes it explicitly.
 */
package com.selvimex.core.android.events;

import com.selvimex.core.android.poi.PoiLocationData;

public class TargetFlag {

    public boolean flag;

    public PoiLocationData target;

    public TargetFlag(PoiLocationData target) {
        this.target = target;
        flag = false;
    }

    public TargetFlag(PoiLocationData target, boolean flag) {
        this.target = target;
        this.flag = flag;
    }
}
