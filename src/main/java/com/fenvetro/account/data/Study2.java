/*
 * Models a study with four name strings, an overlaying flag and three MarshalLists: parameter
 * values, plots and clouds. The lists are read by index through the typed getters. Setters and
 * addParameter first call checkWritable, so they fail on frozen instances such as DEFAULT.
 * Serialization is versioned by the value of registrySize(): below 11 it is refused, and the two
 * localized names exist only from 23. Diffing via subtractFrom and addTo covers only the three
 * lists. freeze tags each list with its element class, which is loaded lazily by name.
 */
package com.fenvetro.account.data;

/**
 * A study with its parameters, plots and clouds.
 */
public class Study2 extends com.fenvetro.mobtr.api.DiffableObject implements com.fenvetro.mobtr.api.CustomSerializable {
  private String name = "";
  private String fullName = "";
  private String localizedName = "";
  private String localizedFullName = "";
  /**
   * parameters, plots and clouds all start as the shared EMPTY_LIST2. They are replaced, rather
   * than modified, when read, diffed or extended.
   */
  private com.fenvetro.mobtr.api.MarshalList parameters = com.fenvetro.mobtr.api.MarshalList.EMPTY_LIST2;       // bx
  private com.fenvetro.mobtr.api.MarshalList plots = com.fenvetro.mobtr.api.MarshalList.EMPTY_LIST2;               // by
  private com.fenvetro.mobtr.api.MarshalList clouds = com.fenvetro.mobtr.api.MarshalList.EMPTY_LIST2;              // bu
  /**
   * Defaults to true. It takes part in equals but not in hashCode, so two studies differing only
   * here share a hash while not being equal.
   */
  private boolean overlaying = true;

  public static final Study2 DEFAULT;

  static {
    DEFAULT = new Study2();
    DEFAULT.freeze();
  }

  public final String getLocalizedName() {
    return localizedName;
  }

  public final StudyPlot getPlot(int i) {
    return (StudyPlot)plots.get(i);
  }

  public final String getName() {
    return name;
  }

  public final void addParameter(StudyParameterValue p) {
    checkWritable();
    if (p == null)
      throw new NullPointerException();
    // parameters is reassigned to the result of copyOnWrite before add. The list that is changed
    // is the one this study then holds, not the shared EMPTY_LIST2 it may start with.
    parameters = (com.fenvetro.mobtr.api.MarshalList)parameters.copyOnWrite();
    parameters.add(p);
  }

  public final void readFields(com.fenvetro.mobtr.api.CustomInput in) throws java.io.IOException {
    int protocolVersion = in.registrySize();
    // Versions below 11 are refused with InvalidObjectException before any field is read.
    // writeFields applies the same rule.
    if (protocolVersion < 11)
      throw new java.io.InvalidObjectException("Unable to serialize/deserialize this " +
          "class for protocol version " + protocolVersion);
    super.readFields(in);
    clouds = (com.fenvetro.mobtr.api.MarshalList)in.readCustomSerializable();
    fullName = in.readUtf();
    // For versions 11 to 22 the localized names are skipped and keep the values they held before
    // the read, "" on a new instance. For example, version 20 reads clouds, fullName, name,
    // overlaying, parameters and plots.
    if (protocolVersion >= 23) {
      localizedFullName = in.readUtf();
    }
    if (protocolVersion >= 23) {
      localizedName = in.readUtf();
    }
    name = in.readUtf();
    overlaying = in.readBoolean();
    parameters = (com.fenvetro.mobtr.api.MarshalList)in.readCustomSerializable();
    plots = (com.fenvetro.mobtr.api.MarshalList)in.readCustomSerializable();
  }

  /**
   * Cached element classes that freeze fills on first use. They are static, so one load serves
   * every instance.
   */
  static Class parameterClass;
  static Class plotClass;
  static Class cloudClass;

  public final void writeFields(com.fenvetro.mobtr.api.CustomOutput out) throws java.io.IOException {
    int protocolVersion = out.registrySize();
    if (protocolVersion < 11)
        throw new java.io.InvalidObjectException("Unable to serialize/deserialize this " +
            "class for protocol version " + protocolVersion);
    super.writeFields(out);
    // The write order matches readFields exactly, including the version-23 gate on the localized
    // names. Changing one side alone shifts every later field.
    out.writeObject(clouds);
    out.writeString(fullName);
    if (protocolVersion >= 23) {
        out.writeString(localizedFullName);
    }
    if (protocolVersion >= 23) {
        out.writeString(localizedName);
    }
    out.writeString(name);
    out.writeBoolean(overlaying);
    out.writeObject(parameters);
    out.writeObject(plots);
  }

  protected final void subtractFrom(com.fenvetro.mobtr.api.DiffableObject startObj) {
    Study2 start = (Study2)startObj;
    // Only the three lists are diffed; name strings and overlaying keep this instance's values.
    // addTo merges the same three lists.
    parameters = (com.fenvetro.mobtr.api.MarshalList)com.fenvetro.mobtr.api.TransferObjects.difference(parameters, start.parameters);
    plots = (com.fenvetro.mobtr.api.MarshalList)com.fenvetro.mobtr.api.TransferObjects.difference(plots, start.plots);
    clouds = (com.fenvetro.mobtr.api.MarshalList)com.fenvetro.mobtr.api.TransferObjects.difference(clouds, start.clouds);
  }

  public final void setName(String name) {
    checkWritable();
    if (name == null)
      throw new NullPointerException();
    this.name = name;
  }

  public final StudyCloud getCloud(int i) {
    return (StudyCloud)clouds.get(i);
  }

  protected final void addTo(com.fenvetro.mobtr.api.DiffableObject baseObj) {
    Study2 base = (Study2)baseObj;
    parameters = (com.fenvetro.mobtr.api.MarshalList)com.fenvetro.mobtr.api.TransferObjects.merge(parameters, base.parameters);
    plots = (com.fenvetro.mobtr.api.MarshalList)com.fenvetro.mobtr.api.TransferObjects.merge(plots, base.plots);
    clouds = (com.fenvetro.mobtr.api.MarshalList)com.fenvetro.mobtr.api.TransferObjects.merge(clouds, base.clouds);
  }

  public final void setFullName(String fullName) {
    checkWritable();
    if (fullName == null)
      throw new NullPointerException();
    this.fullName = fullName;
  }

  public final StudyParameterValue getParameter(int i) {
    return (StudyParameterValue)parameters.get(i);
  }

  public final void setLocalizedName(String localizedName) {
    checkWritable();
    if (localizedName == null)
      throw new NullPointerException();
    this.localizedName = localizedName;
  }

  public final boolean isOverlaying() {
    return overlaying;
  }

  public final void setLocalizedFullName(String localizedFullName) {
    checkWritable();
    if (localizedFullName == null)
      throw new NullPointerException();
    this.localizedFullName = localizedFullName;
  }

  public final int getPlotCount() {
    return plots.size();
  }

  public boolean equals(Object o) {
    checkComplete();
    if (this == o) return true;
    if (!(o instanceof Study2)) return false;

    Study2 study2 = (Study2)o;

    // Every field is compared, overlaying included, after checkComplete has run.
    if (    !name.equals(study2.name) ||
            !fullName.equals(study2.fullName) ||
            !localizedName.equals(study2.localizedName) ||
            !localizedFullName.equals(study2.localizedFullName) ||
            !parameters.equals(study2.parameters) ||
            !plots.equals(study2.plots) ||
            !clouds.equals(study2.clouds) ||
            (overlaying != study2.overlaying))
        return false;

    return true;
  }

  public final int getCloudCount() {
    return clouds.size();
  }

  public final int getParameterCount() {
    return parameters.size();
  }

  private static Class loadClass(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException e) {
      // A missing class is rethrown as NoClassDefFoundError with the same message. freeze
      // therefore fails with an Error rather than a checked exception.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  public int hashCode() {
    checkComplete();
    int result;
    // Chains the hashes with multiplier 29 in a fixed order. overlaying is left out, which stays
    // consistent with equals.
    result = (clouds.hashCode());
    result = 29 * result + plots.hashCode();
    result = 29 * result + localizedFullName.hashCode();
    result = 29 * result + localizedName.hashCode();
    result = 29 * result + parameters.hashCode();
    result = 29 * result + fullName.hashCode();
    result = 29 * result + name.hashCode();
    return result;
  }

  public final boolean freeze() {
    // Element types are set only when super.freeze returns true. Each class is loaded and cached
    // the first time any study is frozen.
    if (!super.freeze()) return false;

    // element types of the lists
    parameters.setElementType(parameterClass == null ? (parameterClass = loadClass("com.fenvetro.account.data.StudyParameterValue")) : parameterClass);
    plots.setElementType(plotClass == null ? (plotClass = loadClass("com.fenvetro.account.data.StudyPlot")) : plotClass);
    clouds.setElementType(cloudClass == null ? (cloudClass = loadClass("com.fenvetro.account.data.StudyCloud")) : cloudClass);

    return true;
  }

  public final com.fenvetro.mobtr.api.DiffableObject newEmpty() {
    return DEFAULT;
  }

  protected final Object copy() {
    // The copy shares all three list references and the strings with this study. addParameter on
    // either copy reassigns its own field through copyOnWrite.
    Study2 c = new Study2();
    copyStateTo(c);
    c.name = name;
    c.fullName = fullName;
    c.localizedName = localizedName;
    c.localizedFullName = localizedFullName;
    c.parameters = parameters;
    c.plots = plots;
    c.clouds = clouds;
    c.overlaying = overlaying;
    return c;
  }

  public String toString() {
    return "Study{" +
           "name=" + name +
           ", fullName=" + fullName +
           ", localizedName=" + localizedName +
           ", localizedFullName=" + localizedFullName +
           ", overlaying=" + overlaying +
           ", parameters=" + parameters +
           ", plots=" + plots +
           ", clouds=" + clouds +
    "}\n";
  }
}
