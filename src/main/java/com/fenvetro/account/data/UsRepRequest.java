/*
 * Holds a single dummy string on top of ChangeRequest state. The superclass runs first in
 * serialization, diffing, merging, equals and hashCode, and this class then handles its one field.
 * Serialization is refused below protocol version 49.
 */
package com.fenvetro.account.data;

/**
 * Request carrying a single dummy string.
 */
public class UsRepRequest extends com.fenvetro.mobtr.api.ChangeRequest implements com.fenvetro.mobtr.api.CustomSerializable {
    private String dummy = "";

    public static final UsRepRequest DEFAULT;
    static {
      DEFAULT = new UsRepRequest();
      DEFAULT.freeze();
    }

    public final void readFields(com.fenvetro.mobtr.api.CustomInput in) throws java.io.IOException {
      int protocolVersion = in.registrySize();
      // Versions below 49 are refused before any state is read; writeFields applies the same gate.
      if (protocolVersion < 49)
          throw new java.io.InvalidObjectException("Unable to serialize/deserialize this " +
              "class for protocol version " + protocolVersion);
      super.readFields(in);
      dummy = in.readUtf();
    }

    public final void writeFields(com.fenvetro.mobtr.api.CustomOutput out) throws java.io.IOException {
        int protocolVersion = out.registrySize();
        if (protocolVersion < 49)
            throw new java.io.InvalidObjectException("Unable to serialize/deserialize this " +
                "class for protocol version " + protocolVersion);
      super.writeFields(out);
        out.writeString(dummy);
    }

    protected final void subtractFrom(com.fenvetro.mobtr.api.DiffableObject startObj) {
        // The superclass diff runs before the dummy is diffed against the start's dummy with
        // TransferObjects.difference.
        super.subtractFrom(startObj);
        UsRepRequest start = (UsRepRequest)startObj;
        dummy = (String)com.fenvetro.mobtr.api.TransferObjects.difference(dummy, start.dummy);
    }

    public final void setDummy(String dummy) {
      checkWritable();
      requireNonNull(dummy);
      this.dummy = dummy;
    }

    public final boolean isValid() {
      // True only when dummy is empty. A freshly built request, including DEFAULT, therefore
      // counts as valid.
      return dummy.length() == 0;
    }

    /**
     * The superclass state is merged first. This dummy is kept when it is non-null and otherwise
     * the base's is taken.
     */
    protected final void addTo(com.fenvetro.mobtr.api.DiffableObject baseObj) {
      super.addTo(baseObj);
      UsRepRequest base = (UsRepRequest)baseObj;
      dummy = dummy != null ? dummy : base.dummy;
    }

    public boolean equals(Object o) {
      // Falls back to super.equals first, then compares the dummy with a null-aware check.
      if (!super.equals(o)) return false;
      UsRepRequest request = (UsRepRequest)o;
      if (dummy != null ? !dummy.equals(request.dummy) : request.dummy != null) return false;
      return true;
    }

    public int hashCode() {
        int result;
        result = super.hashCode();
        // Folds the dummy into the superclass hash with multiplier 31. For example, super hash 3
        // and an empty dummy give 31*3 + 0 = 93.
        result = 31 * result + (dummy != null ? dummy.hashCode() : 0);
        return result;
    }

    public final com.fenvetro.mobtr.api.DiffableObject newEmpty() {
        return DEFAULT;
    }

    protected final Object copy() {
        UsRepRequest c = new UsRepRequest();
        copyStateTo(c);
        // Only the dummy is assigned here; copyStateTo handles the state held by the superclass.
        c.dummy = this.dummy;
        return c;
    }

    public String toString() {
        return "UsRepRequestTO{" +
                "dummy=" + dummy +
                ", " + super.toString() +
                "}";
    }
}
