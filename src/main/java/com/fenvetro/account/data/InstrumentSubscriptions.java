/*
 * Pairs a SubscriptionUpdate with a MarshalList of subscribed instruments as one diffable,
 * serializable response. The update is returned directly by getResponse and, after copyOnWrite, by
 * getChanges for editing. subtractFrom and addTo convert the object to and from a delta against
 * another instance. The shared frozen DEFAULT is what newEmpty returns.
 */
package com.fenvetro.account.data;

/**
 * Holds a subscription update and the list of subscribed instruments.
 */
public final class InstrumentSubscriptions extends com.fenvetro.mobtr.api.UpdateResponse implements com.fenvetro.mobtr.api.CustomSerializable {

  /**
   * Starts as the shared SubscriptionUpdate.DEFAULT. getChanges therefore reassigns it through
   * copyOnWrite before callers edit it.
   */
  private SubscriptionUpdate update = SubscriptionUpdate.DEFAULT;
  private com.fenvetro.mobtr.api.MarshalList subscribedInstruments = com.fenvetro.mobtr.api.MarshalList.EMPTY_LIST2;

  public static final InstrumentSubscriptions DEFAULT;
  static {
    DEFAULT = new InstrumentSubscriptions();
    DEFAULT.freeze();
  }

  public final com.fenvetro.mobtr.api.ChangeRequest getResponse() {
    return update;
  }

  public final void readFields(com.fenvetro.mobtr.api.CustomInput in) throws java.io.IOException {
    super.readFields(in);
    // Here the update comes before the list, which is the reverse of AccountSubscriptions. The
    // order must stay identical to writeFields.
    update = (SubscriptionUpdate)in.readCustomSerializable();
    subscribedInstruments = (com.fenvetro.mobtr.api.MarshalList)in.readCustomSerializable();
  }

  public final void writeFields(com.fenvetro.mobtr.api.CustomOutput out) throws java.io.IOException {
    super.writeFields(out);
    out.writeObject(update);
    out.writeObject(subscribedInstruments);
  }

  protected final void subtractFrom(com.fenvetro.mobtr.api.DiffableObject startObj) {
    InstrumentSubscriptions start = (InstrumentSubscriptions)startObj;
    // The update is merged with the start's update through its own method, and the instrument list
    // is reduced with TransferObjects.difference; addTo reverses the same two fields.
    update = (SubscriptionUpdate)update.merge(start.update);
    subscribedInstruments = (com.fenvetro.mobtr.api.MarshalList)com.fenvetro.mobtr.api.TransferObjects.difference(subscribedInstruments, start.subscribedInstruments);

  }

  protected final void addTo(com.fenvetro.mobtr.api.DiffableObject baseObj) {
    InstrumentSubscriptions base = (InstrumentSubscriptions)baseObj;
    update.mergeInto(base.update);
    subscribedInstruments = (com.fenvetro.mobtr.api.MarshalList)com.fenvetro.mobtr.api.TransferObjects.merge(subscribedInstruments, base.subscribedInstruments);
  }

  public final com.fenvetro.mobtr.api.MarshalList getSubscribedInstruments() {
    return subscribedInstruments;
  }

  public final boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof InstrumentSubscriptions)) return false;

    InstrumentSubscriptions instrumentSubscriptions = (InstrumentSubscriptions)o;

    if (!subscribedInstruments.equals(instrumentSubscriptions.subscribedInstruments)) return false;
    if (!update.equals(instrumentSubscriptions.update)) return false;

    return true;
  }

  public final int hashCode() {
    int result;
    result = subscribedInstruments.hashCode();
    // Combines the list hash and the update hash with multiplier 29. For example, list hash 2 and
    // update hash 5 give 29*2+5 = 63.
    result = 29 * result + update.hashCode();
    return result;
  }

  public final boolean freeze() {
    if (!super.freeze()) return false;
    // Both parts are frozen only when super.freeze reports success. A false result returns early
    // and leaves them untouched.
    update.freeze();
    subscribedInstruments.freeze();
    return true;
  }

  public final com.fenvetro.mobtr.api.ChangeRequest getChanges() {
    // The result of copyOnWrite replaces the field, so the object returned is the one this
    // instance keeps.
    update = (SubscriptionUpdate)update.copyOnWrite();
    return update;
  }

  public final com.fenvetro.mobtr.api.DiffableObject newEmpty() {
    return DEFAULT;
  }

  protected final Object copy() {
    InstrumentSubscriptions c = new InstrumentSubscriptions();
    copyStateTo(c);
    // The copy keeps the same update and list references rather than duplicating them.
    c.update = update;
    c.subscribedInstruments = subscribedInstruments;
    return c;
  }

  public final String toString() {
    StringBuffer sb = new StringBuffer();
    sb.append(update);
    sb.append("{");
    sb.append("subscribedInstruments=").append(subscribedInstruments);
    sb.append("}\n");
    return sb.toString();
  }

}
