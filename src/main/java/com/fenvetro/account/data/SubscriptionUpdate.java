/*
 * Carries lists of added and removed subscriptions, a region, a reset flag and a dummy string as a
 * diffable change request. Setters and markSubscriptionResetNeeded call checkWritable first.
 * Serialization is gated field by field on the value of registrySize(), so older protocol versions
 * skip newer fields and those fields keep their defaults. subtractFrom and addTo diff only the two
 * lists and the dummy string; region and the reset flag keep this instance's values.
 */
package com.fenvetro.account.data;

/**
 * Contains list of added and removed subscriptions
 */
public final class SubscriptionUpdate extends com.fenvetro.mobtr.api.ChangeRequest implements com.fenvetro.mobtr.api.CustomSerializable {

  /**
   * Defaults to "". It is serialized only from protocol version 2, and it is the one string that
   * subtractFrom diffs.
   */
  private String dummy = "";
  private com.fenvetro.mobtr.api.MarshalList added = com.fenvetro.mobtr.api.MarshalList.EMPTY_LIST2;
  private com.fenvetro.mobtr.api.MarshalList removed = com.fenvetro.mobtr.api.MarshalList.EMPTY_LIST2;
  /**
   * Once set by markSubscriptionResetNeeded it stays true, since nothing here clears it. It is
   * read and written only from version 9.
   */
  private boolean subscriptionResetNeeded = false;
  /**
   * Defaults to UNDEFINED and is used unchanged when the protocol is below 47.
   */
  private SubscriptionRegion region = SubscriptionRegion.UNDEFINED;

  public static final SubscriptionUpdate DEFAULT;
  static {
    DEFAULT = new SubscriptionUpdate();
    DEFAULT.freeze();
  }

  public final void setRegion(SubscriptionRegion region) {
    checkWritable();
    if (region == null)
      throw new NullPointerException();
    this.region = region;
  }

  public final void readFields(com.fenvetro.mobtr.api.CustomInput in) throws java.io.IOException {
    // The version is captured before super.readFields, and every gate below must match
    // writeFields. For example, version 9 reads added, dummy, removed and the flag, while region
    // stays UNDEFINED.
    int protocolVersion = in.registrySize();
    super.readFields(in);
    added = (com.fenvetro.mobtr.api.MarshalList)in.readCustomSerializable();
    if (protocolVersion >= 2) {
      dummy = in.readUtf();
    }
    if (protocolVersion >= 47) {
      region = (SubscriptionRegion)in.readCustomSerializable();
    }
    removed = (com.fenvetro.mobtr.api.MarshalList)in.readCustomSerializable();
    if (protocolVersion >= 9) {
      subscriptionResetNeeded = in.readBoolean();
    }
  }

  public final void writeFields(com.fenvetro.mobtr.api.CustomOutput out) throws java.io.IOException {
    int protocolVersion = out.registrySize();
    super.writeFields(out);
    out.writeObject(added);
    if (protocolVersion >= 2) {
      out.writeString(dummy);
    }
    if (protocolVersion >= 47) {
        out.writeObject(region);
    }
    out.writeObject(removed);
    if (protocolVersion >= 9) {
        out.writeBoolean(subscriptionResetNeeded);
    }
  }

  protected final void subtractFrom(com.fenvetro.mobtr.api.DiffableObject startObj) {
    SubscriptionUpdate start = (SubscriptionUpdate)startObj;
    // Both lists and the dummy go through TransferObjects.difference against the start's values.
    added = (com.fenvetro.mobtr.api.MarshalList)com.fenvetro.mobtr.api.TransferObjects.difference(added, start.added);
    removed = (com.fenvetro.mobtr.api.MarshalList)com.fenvetro.mobtr.api.TransferObjects.difference(removed, start.removed);
    dummy = (String)com.fenvetro.mobtr.api.TransferObjects.difference(dummy, start.dummy);
  }

  public final void setAdded(com.fenvetro.mobtr.api.MarshalList added) {
    checkWritable();
    if (added == null)
      throw new NullPointerException();
    this.added = added;
  }

  public final void setDummy(String dummy) {
    checkWritable();
    if (dummy == null)
      throw new NullPointerException();
    this.dummy = dummy;
  }

  public final boolean isValid() {
    // Returns true only when every compared field equals DEFAULT's: both lists, region, dummy and
    // the flag.
    return equals(DEFAULT);
  }

  /**
   * Keeps this dummy when it is non-null and otherwise takes the base's.
   */
  protected final void addTo(com.fenvetro.mobtr.api.DiffableObject baseObj) {
    SubscriptionUpdate base = (SubscriptionUpdate)baseObj;
    added = (com.fenvetro.mobtr.api.MarshalList)com.fenvetro.mobtr.api.TransferObjects.merge(added, base.added);
    removed = (com.fenvetro.mobtr.api.MarshalList)com.fenvetro.mobtr.api.TransferObjects.merge(removed, base.removed);
    dummy = dummy != null ? dummy : base.dummy;
  }

  public final void markSubscriptionResetNeeded() {
    checkWritable();
    subscriptionResetNeeded = true;
  }

  //EQUALS AND REQUEST MECHANICS
  public final boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof SubscriptionUpdate)) return false;

    SubscriptionUpdate ctu = (SubscriptionUpdate)o;

    if (!added.equals(ctu.added)) return false;
    if (!removed.equals(ctu.removed)) return false;

    // Region is compared by name through SubscriptionRegion.equals.
    if (!region.equals(ctu.region)) return false;
    if (!dummy.equals(ctu.dummy)) return false;

    if (subscriptionResetNeeded != ctu.subscriptionResetNeeded) return false;
    return true;
  }

  public final int hashCode() {
    int result;
    // Starts from 1 or 0 for the flag, then folds in dummy, region, removed and added with
    // multiplier 29. With all hashes 0 and the flag set, the result is 29^4.
    result = (subscriptionResetNeeded ? 1 : 0);
    result = 29 * result + dummy.hashCode();
    result = 29 * result + region.hashCode();
    result = 29 * result + removed.hashCode();
    result = 29 * result + added.hashCode();
    return result;
  }

  public final boolean freeze() {
    if (!super.freeze()) return false;
    // Only the two lists are frozen along with this object.
    added.freeze();
    removed.freeze();
    return true;
  }

  public final com.fenvetro.mobtr.api.DiffableObject newEmpty() {
    return DEFAULT;
  }

  protected final Object copy() {
    SubscriptionUpdate c = new SubscriptionUpdate();
    copyStateTo(c);
    c.dummy = dummy;
    // The copy shares both list references and the region instance.
    c.added = added;
    c.removed = removed;
    c.subscriptionResetNeeded = subscriptionResetNeeded;
    c.region = region;
    return c;
  }

  public final String toString() {
    StringBuffer sb = new StringBuffer();
    sb.append("{");
    sb.append("added=").append(added);
    sb.append(", removed=").append(removed);
    sb.append(", region=").append(region);
    sb.append(", dummy=").append(dummy);
    sb.append(", subscriptionResetNeeded=").append(subscriptionResetNeeded);
    sb.append("}\n");
    return sb.toString();
  }
}
