/*
 * Defines a fixed set of named region constants, each registered by name in a static table so
 * fromName can map a string back to its constant. Instances read from a stream are not registered,
 * so equals and hashCode compare by name rather than by identity. Custom serialization writes only
 * the name and is refused below protocol version 47.
 */
package com.fenvetro.account.data;

/**
 * Enumeration of subscription regions.
 */
public class SubscriptionRegion implements com.fenvetro.mobtr.api.CustomSerializable, java.io.Serializable {
  private String name;

  /**
   * Must be declared before the constants. Static initializers run in text order, and each
   * constant's constructor puts itself into this table.
   */
  private static final java.util.Hashtable registry = new java.util.Hashtable();

  public static final SubscriptionRegion UNDEFINED = new SubscriptionRegion("UNDEFINED");
  public static final SubscriptionRegion NO_REGION = new SubscriptionRegion("NO_REGION");
  public static final SubscriptionRegion AMERICAS = new SubscriptionRegion("AMERICAS");
  public static final SubscriptionRegion ASIA = new SubscriptionRegion("ASIA");
  public static final SubscriptionRegion AUSTRALIA = new SubscriptionRegion("AUSTRALIA");
  public static final SubscriptionRegion EUROPE = new SubscriptionRegion("EUROPE");
  public static final SubscriptionRegion JAPAN = new SubscriptionRegion("JAPAN");
  public static final SubscriptionRegion MIDDLE_EAST = new SubscriptionRegion("MIDDLE_EAST");

  /**
   * Leaves name null and does not register the instance; readFields supplies the name afterwards.
   */
  public SubscriptionRegion() {
    //nothing
  }

  private SubscriptionRegion(String name) {
    this.name = name;
    // A duplicate name would overwrite the earlier entry, so each constant needs its own name.
    registry.put(name, this);
  }

  public static SubscriptionRegion fromName(String name) {
    // An unknown name throws IllegalArgumentException. A null name throws NullPointerException
    // from Hashtable.get.
    SubscriptionRegion en = (SubscriptionRegion)registry.get(name);
    if (en == null)
      throw new IllegalArgumentException(name);
    return en;
  }

  public final String getName() {
    return name;
  }

  public final void readFields(com.fenvetro.mobtr.api.CustomInput in) throws java.io.IOException {
    int protocolVersion = in.registrySize();
    // Versions below 47 are refused; SubscriptionUpdate reads and writes its region only from that
    // version.
    if (protocolVersion < 47)
      throw new java.io.InvalidObjectException("Unable to serialize/deserialize this " +
          "class for protocol version " + protocolVersion);
    name = in.readUtf();
  }

  public final void writeFields(com.fenvetro.mobtr.api.CustomOutput out) throws java.io.IOException {
    int protocolVersion = out.registrySize();
    if (protocolVersion < 47)
        throw new java.io.InvalidObjectException("Unable to serialize/deserialize this " +
            "class for protocol version " + protocolVersion);
    out.writeString(name);
  }

  public boolean equals(Object o) {
    // Equality depends on the name alone. A deserialized region with name "ASIA" therefore equals
    // the ASIA constant.
    if (!(o instanceof SubscriptionRegion)) return false;
    final SubscriptionRegion region = (SubscriptionRegion)o;
    String name1 = region.getName();
    return name1 != null && name1.equals(name);

  }

  public int hashCode() {
    // A null name hashes to 0.
    return name != null ? name.hashCode() : 0;
  }

  public String toString() {
    return "SubscriptionRegionEnum{" +
            "name=" + name +
            "}";
  }
}
