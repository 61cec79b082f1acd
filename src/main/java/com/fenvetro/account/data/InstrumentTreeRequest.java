/*
 * Requests the instrument tree at a path, the class's only own field, which is written after the
 * superclass state and only from protocol version 34 on. The constructor and setPath leave path
 * non-null, which equals and hashCode require. subtractFrom turns the path into its
 * TransferObjects difference, while addTo keeps this path unless it is null. newEmpty returns the
 * frozen DEFAULT.
 */
package com.fenvetro.account.data;

import java.io.IOException;
import java.io.InvalidObjectException;

import com.fenvetro.mobtr.api.CustomInput;
import com.fenvetro.mobtr.api.CustomOutput;
import com.fenvetro.mobtr.api.CustomSerializable;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.TransferObjects;

public class InstrumentTreeRequest extends com.fenvetro.mobtr.api.ChangeRequest implements CustomSerializable{
    
    public static final InstrumentTreeRequest DEFAULT = new InstrumentTreeRequest();
    static { DEFAULT.freeze(); }
    
    private String path;
    
    public InstrumentTreeRequest() {
        path = "";
    }
    
    public void readFields(CustomInput input) throws IOException {
        int v = input.registrySize();
        // For v below 34, for example 30, reading throws InvalidObjectException instead of
        // consuming the path.
        if(v < 34) {
            throw new InvalidObjectException(new StringBuffer("Unable to serialize/deserialize this class for protocol version ").append(v).toString());
        } else {
            super.readFields(input);
            path = input.readUtf();
        }
    }

    public void writeFields(CustomOutput output) throws IOException {
        int v = output.registrySize();
        // Same version gate as readFields, so a path is never written to a stream the reader would
        // reject.
        if(v < 34)
            throw new InvalidObjectException(new StringBuffer("Unable to serialize/deserialize this class for protocol version ").append(v).toString());
        super.writeFields(output);
        output.writeString(path);
    }

    /**
     * path becomes its TransferObjects difference against start. start must be an
     * InstrumentTreeRequest.
     */
    protected void subtractFrom(DiffableObject start) {
        InstrumentTreeRequest that = (InstrumentTreeRequest) start;        
        this.path = (String) TransferObjects.difference(this.path, that.path);
    }

    public void setPath(String path) {
        checkWritable();
        // Null is rejected because equals and hashCode call methods on path.
        if (path == null) {
            throw new NullPointerException();
        }
        this.path = path;
    }
    
    /**
     * Returns false for every instance, whatever its path.
     */
    public boolean isValid() {
        return false;
    }

    protected void addTo(DiffableObject o) {
        InstrumentTreeRequest that = (InstrumentTreeRequest) o;
        // This path is kept when present; only a null path takes the base's value.
        path = path != null ? path : that.path;
    }

    public boolean equals(Object other) {
        boolean result = true; 
        if (this != other) {
            // Requires exactly the same class; equality then depends on path alone, which matches
            // hashCode.
            if (other != null && this.getClass() == other.getClass()) {
                InstrumentTreeRequest o = (InstrumentTreeRequest) other;
                result = path.equals(o.path);
            }
            else{
                result = false;
            }
        }
        return result;
    }

    public int hashCode() {
        return path.hashCode();
    }

    public DiffableObject newEmpty() {
        return DEFAULT;
    }

    protected Object copy() {
        InstrumentTreeRequest copy = new InstrumentTreeRequest();
        super.copyStateTo(copy);
        copy.path = path;
        return copy;
    }

    public String toString() {
        return new StringBuffer("InstrumentTreeRequestTO{")
            .append(path)
            .append('}')
            .toString();
    }
}
