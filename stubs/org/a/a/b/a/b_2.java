package org.a.a.b.a;

import org.apache.commons.lang3.builder.HashCodeBuilder;

/** Stand-in for commons-lang3 HashCodeBuilder (renamed); the real class does the work. */
public class b_2 extends HashCodeBuilder {

    /** append */
    public b_2 a(Object value) {
        append(value);
        return this;
    }

    /** append */
    public b_2 a(int value) {
        append(value);
        return this;
    }

    /** toHashCode */
    public int b() {
        return toHashCode();
    }
}
