/*
 * Answers an InstrumentTreeRequest with an InstrumentTreeNode and a MarshalList of sub-nodes,
 * readable and writable only from protocol version 34 on. The wire order is superclass state,
 * node, request, subNodes, and readFields reads them in that order. Diffing and merging apply
 * TransferObjects to node and subNodes, and act on request through its own merge methods. freeze
 * passes on to node and subNodes. getChanges swaps in an editable request, and newEmpty returns
 * the frozen DEFAULT.
 */
package com.fenvetro.account.data;

import java.io.IOException;
import java.io.InvalidObjectException;

import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.CustomInput;
import com.fenvetro.mobtr.api.CustomOutput;
import com.fenvetro.mobtr.api.CustomSerializable;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.MarshalList;
import com.fenvetro.mobtr.api.TransferObjects;
import com.fenvetro.mobtr.api.UpdateResponse;

public class InstrumentTreeResponse extends UpdateResponse implements CustomSerializable {
    
    public static final InstrumentTreeResponse DEFAULT = new InstrumentTreeResponse();
    static { DEFAULT.freeze(); }
    
    private InstrumentTreeRequest request;
    private InstrumentTreeNode node;
    private MarshalList subNodes;
    
    /**
     * All three fields start from shared frozen defaults, so none is null on a fresh response.
     */
    public InstrumentTreeResponse() {
        request = InstrumentTreeRequest.DEFAULT;
        node = InstrumentTreeNode.DEFAULT;
        subNodes = MarshalList.EMPTY_LIST2;
    }
    
    public ChangeRequest getResponse() {
        return request;
    }

    public void readFields(CustomInput input) throws IOException {
        int v = input.registrySize();
        // Versions below 34, for example 20, fail with InvalidObjectException before anything is
        // read.
        if(v < 34) {
            throw new InvalidObjectException("Unable to serialize/deserialize this class for protocol version " + v);
        } else {
            super.readFields(input);
            // node comes before request in the stream, not in field declaration order; writeFields
            // uses the same node, request, subNodes order.
            node = (InstrumentTreeNode) input.readCustomSerializable();
            request = (InstrumentTreeRequest) input.readCustomSerializable();
            subNodes = (MarshalList) input.readCustomSerializable();
        }
    }

    public void writeFields(CustomOutput output) throws IOException {
        int v = output.registrySize();
        if(v < 34)
            throw new InvalidObjectException("Unable to serialize/deserialize this class for protocol version " + v);
        super.writeFields(output);
        output.writeCustomSerializable(node);
        output.writeCustomSerializable(request);
        output.writeCustomSerializable(subNodes);
    }

    /**
     * start must be an InstrumentTreeResponse. node and subNodes are replaced by their differences
     * against it.
     */
    protected void subtractFrom(DiffableObject start) {
        InstrumentTreeResponse that = (InstrumentTreeResponse) start;
        request = (InstrumentTreeRequest) request.merge(that.request);
        node = (InstrumentTreeNode) TransferObjects.difference(node, that.node);
        subNodes = (MarshalList) TransferObjects.difference(subNodes, that.subNodes);
    }
    
    /**
     * base must be an InstrumentTreeResponse. node and subNodes are replaced by their merge with
     * it.
     */
    protected void addTo(DiffableObject base) {
        InstrumentTreeResponse that = (InstrumentTreeResponse) base;
        request.mergeInto(that.request);
        node = (InstrumentTreeNode) TransferObjects.merge(node, that.node);
        subNodes = (MarshalList) TransferObjects.merge(subNodes, that.subNodes);
    }

    public InstrumentTreeNode getNode() {
        return node;
    }
    
    public MarshalList getSubNodes() {
        return subNodes;
    }
    
    public boolean equals(Object other) {
        boolean result = true; 
        if (this != other) {
            if (other != null && this.getClass() == other.getClass()) {
                InstrumentTreeResponse o = (InstrumentTreeResponse) other;
                // Compares node, then request, then subNodes, stopping at the first mismatch;
                // hashCode folds these same three fields.
                if (!node.equals(o.node)) {
                    result = false;
                }
                else {
                    if (!request.equals(o.request)) {
                        result = false;
                    }
                    else{
                        result = subNodes.equals(o.subNodes);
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
        int result = request.hashCode();
        result = 31 * result + node.hashCode();
        result = 31 * result + subNodes.hashCode();
        return result;
    }

    public boolean freeze() {
        boolean result = false;
        // Only node and subNodes are frozen here, and only when super.freeze succeeds; request is
        // left as it is.
        if (super.freeze()) {
            node.freeze();
            subNodes.freeze();
            result = true;
        }
        
        return result;
    }

    public ChangeRequest getChanges() {
        // checkWritable runs before request is swapped. request is then replaced by what
        // copyOnWrite returns, and that object is returned, so the caller's edits land in this
        // response's request.
        checkWritable();
        return request = (InstrumentTreeRequest) request.copyOnWrite();
    }

    public DiffableObject newEmpty() {
        return DEFAULT;
    }

    protected Object copy() {
        // Shallow copy: the original and the copy share the request, node and subNodes references.
        InstrumentTreeResponse copy = new InstrumentTreeResponse();
        super.copyStateTo(copy);
        copy.request = request;
        copy.node = node;
        copy.subNodes = subNodes;
        return copy;
    }

    public String toString() {
        return new StringBuffer("InstrumentTreeResponseTO{")
            .append("request=")
            .append(request)
            .append(", node=")
            .append(node)
            .append(", subNodes=")
            .append(subNodes)
            .append('}')
            .toString();
    }
}
