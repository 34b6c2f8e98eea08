package org.a.a.b.a;

import org.apache.commons.lang3.builder.EqualsBuilder;

/** Stand-in for commons-lang3 EqualsBuilder (renamed); the real class does the work. */
public class a_2 extends EqualsBuilder {

    /** append */
    public a_2 a(Object lhs, Object rhs) {
        append(lhs, rhs);
        return this;
    }

    /** append */
    public a_2 a(double lhs, double rhs) {
        append(lhs, rhs);
        return this;
    }

    /** append */
    public a_2 a(int lhs, int rhs) {
        append(lhs, rhs);
        return this;
    }

    /** isEquals */
    public boolean a() {
        return isEquals();
    }
}
