/*
 * Represents one node of an instrument tree: a path string, a leaf flag and a MarshalList of
 * instruments, readable and writable only from protocol version 34 on. Fields are written as
 * superclass state, then instruments, leaf and path, and readFields reads them in that same
 * sequence. Only the instruments list takes part in diffing and merging, while equals and hashCode
 * cover all three fields. freeze passes on to the list, and newEmpty returns the frozen DEFAULT as
 * its baseline.
 */
package com.fenvetro.account.data;

import java.io.IOException;
import java.io.InvalidObjectException;

import com.fenvetro.mobtr.api.CustomInput;
import com.fenvetro.mobtr.api.CustomOutput;
import com.fenvetro.mobtr.api.CustomSerializable;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.MarshalList;
import com.fenvetro.mobtr.api.TransferObjects;

public class InstrumentTreeNode extends DiffableObject implements CustomSerializable {

    public static final InstrumentTreeNode DEFAULT = new InstrumentTreeNode();
    static { DEFAULT.freeze(); }

    private String path;
    private MarshalList instruments;
    private boolean leaf;

    /**
     * path and instruments are non-null after construction; equals and hashCode rely on this
     * because they call methods on both.
     */
    public InstrumentTreeNode() {
        path = "";
        instruments = MarshalList.EMPTY_LIST2;
    }

    public String getPath() {
        return path;
    }

    public void readFields(CustomInput input) throws IOException {
        int v = input.registrySize();
        // Below version 34, for example 33, InvalidObjectException is thrown before any field is
        // read.
        if (v < 34) {
            throw new InvalidObjectException("Unable to serialize/deserialize this class for protocol version " + v);
        }
        super.readFields(input);
        // instruments, leaf, path is the order writeFields uses; both methods must change
        // together.
        instruments = (MarshalList) input.readCustomSerializable();
        leaf = input.readBoolean();
        path = input.readUtf();
    }

    public void writeFields(CustomOutput output) throws IOException {
        int v = output.registrySize();
        if (v < 34) {
            throw new InvalidObjectException("Unable to serialize/deserialize this class for protocol version " + v);
        }
        super.writeFields(output);
        output.writeCustomSerializable(instruments);
        output.writeBoolean(leaf);
        output.writeString(path);
    }

    /**
     * Only instruments takes part in the difference; path and leaf keep their values. start must be
     * an InstrumentTreeNode.
     */
    protected void subtractFrom(DiffableObject start) {
        InstrumentTreeNode that = (InstrumentTreeNode) start;
        this.instruments = (MarshalList) TransferObjects.difference(this.instruments, that.instruments);
    }

    /**
     * Mirrors subtractFrom: only instruments is merged, and base must be an InstrumentTreeNode.
     */
    protected void addTo(DiffableObject base) {
        InstrumentTreeNode that = (InstrumentTreeNode) base;
        this.instruments = (MarshalList) TransferObjects.merge(this.instruments, that.instruments);
    }

    public boolean equals(Object other) {
        boolean result = true; 
        if (this != other) {
            // Requires exactly the same class, so an instance of a subclass never equals a plain
            // node.
            if (other != null && this.getClass() == other.getClass()) {
                InstrumentTreeNode o = (InstrumentTreeNode) other;
                // Checks leaf first, then instruments, then path; any mismatch makes the result
                // false.
                if (leaf != o.leaf) {
                    result = false;
                }
                else {
                    if (!instruments.equals(o.instruments)) {
                        result = false;
                    }
                    else {
                        result = path.equals(o.path);
                    }
                }
            }
            else{
                result = false;
            }
        }
        return result;
    }

    public int hashCode() {
        // Folds path, instruments and leaf, the same fields equals compares, with multiplier 31.
        int result = path.hashCode();
        result = 31 * result + instruments.hashCode();
        result = 31 * result + (leaf ? 1 : 0);
        return result;
    }

    public boolean freeze() {
        boolean result = false;
        // Returns true only when the superclass freeze succeeded, and only then freezes
        // instruments.
        if (super.freeze()) {
            instruments.freeze();
            result = true;
        }
        return result;
    }

    public DiffableObject newEmpty() {
        return DEFAULT;
    }

    /**
     * Shallow copy: the new node shares the same instruments list.
     */
    protected Object copy() {
        InstrumentTreeNode copy = new InstrumentTreeNode();
        super.copyStateTo(copy);
        copy.path = path;
        copy.instruments = instruments;
        copy.leaf = leaf;
        return copy;
    }

    public MarshalList getInstruments() {
        return instruments;
    }
    
    public String toString() {
        return new StringBuffer("InstrumentTreeNode{")
            .append("path=")
            .append(path)
            .append(", instruments=")
            .append(instruments)
            .append(", isLeaf=")
            .append(leaf)
            .append("}")
            .toString();
        
    }
}
