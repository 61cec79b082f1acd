/*
 * Gives enum-style transfer objects a fixed name and ordinal, set once in a constructor that then
 * calls freeze(). Equality, hashing and toString combine these two fields with the superclass's
 * own results.
 */
package com.fenvetro.mobtr.api;

import com.fenvetro.mobtr.collect.Keyed;

/** Implements a base enum-style class with a name and an ordinal.
 */
public abstract class BaseEnum extends ComparableTransferObject implements com.fenvetro.mobtr.api.CustomSerializable, Keyed {

    private String name;
    private int ordinal;

    /**
     * Used when no name is given; sets the placeholder name NONAME and ordinal 0.
     */
    protected BaseEnum() {
        name = "NONAME";
        ordinal = 0;
        freeze();
    }

    protected BaseEnum(String name, int ordinal) {
        this.name = name;
        this.ordinal = ordinal;
        freeze();
    }

    public final String getName() {
        return name;
    }

    public final int getOrdinal() {
        return ordinal;
    }

    /**
     * Returns the same instance rather than a copy, so a clone is always identical (==) to its
     * original.
     */
    public Object clone() {
        return this;
    }

    public boolean equals(Object o) {
        boolean res = false;
        if (super.equals(o)) {
            // The cast depends on super.equals having accepted o; a null name equals only another
            // null name.
            BaseEnum that = (BaseEnum) o;
            res = true
                    && (this.name != null ? this.name.equals(that.name) : that.name == null)
                    && this.ordinal == that.ordinal;
        }
        return res;
    }

    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + ordinal;
        return result;
    }

    public String toString() {
        return "BaseEnum{" +
                "name=" + name + ", " +
                "ordinal=" + ordinal + ", " +
                super.toString() +
                "}";
    }
}
