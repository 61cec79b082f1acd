/*
 * Abstract base that joins TransferObject with the custom serialization and Keyed contracts;
 * toString wraps the superclass text in braces.
 */
package com.fenvetro.mobtr.api;

import com.fenvetro.mobtr.collect.Keyed;

public abstract class ComparableTransferObject extends TransferObject implements CustomSerializable, Keyed {
    public String toString() {
        return new StringBuffer("ComparableTransferObject{")
            .append(super.toString())
            .append("}").toString();
    }
}
