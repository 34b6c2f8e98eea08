package org.a.a.b.a;

import org.apache.commons.lang3.builder.ToStringBuilder;

/** Stand-in for commons-lang3 ToStringBuilder (renamed); the real class does the work. */
public class c_2 extends ToStringBuilder {

    public c_2(Object object) {
        super(object);
    }

    /** append */
    public c_2 a(Object value) {
        append(value);
        return this;
    }

    /** append */
    public c_2 a(double value) {
        append(value);
        return this;
    }

    /** append */
    public c_2 a(float value) {
        append(value);
        return this;
    }

    /** toString */
    public String e() {
        return toString();
    }
}
