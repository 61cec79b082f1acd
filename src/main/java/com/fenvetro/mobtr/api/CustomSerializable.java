/*
 * Implemented by objects that read and write their own fields in matching order.
 */
package com.fenvetro.mobtr.api;

import java.io.IOException;

public interface CustomSerializable {
    public void readFields(CustomInput in) throws IOException;

    public void writeFields(CustomOutput out) throws IOException;
}
