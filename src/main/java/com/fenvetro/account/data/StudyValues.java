/*
 * Pairs a StudySettings with the data it yields: an error string, price bars as parallel int lists
 * (timestamp, open, high, low, close, volume), per-plot study value lists, multi-study lists and
 * foresight lists. As an UpdateResponse it exposes the settings through getResponse and
 * getChanges. It streams its fields in one fixed order gated by protocol version, and it becomes a
 * delta against another StudyValues through subtractFrom and is rebuilt through addTo. freeze
 * locks the nested objects and tags the element types of the two list-of-lists fields. getSize
 * checks that the bar lists line up before it reports how many bars there are.
 */
package com.fenvetro.account.data;

import com.fenvetro.format.SafeStrings;
import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.CustomInput;
import com.fenvetro.mobtr.api.CustomOutput;
import com.fenvetro.mobtr.api.CustomSerializable;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.TransferObject;
import com.fenvetro.mobtr.api.TransferObjects;
import com.fenvetro.mobtr.api.UpdateResponse;
import com.fenvetro.mobtr.api.DiffableIntList;
import com.fenvetro.mobtr.api.MarshalList;
import java.io.IOException;
import java.io.InvalidObjectException;

public class StudyValues extends UpdateResponse implements CustomSerializable {
    /**
     * Frozen shared instance that newEmpty returns as the empty baseline.
     */
    public static final StudyValues DEFAULT;
    private StudySettings settings = StudySettings.DEFAULT;
    private String error = "";
    private Instrument instrument = Instrument.DEFAULT;
    private Study2 study = Study2.DEFAULT;
    private MarshalList studies = MarshalList.EMPTY_LIST2;
    /**
     * Parallel per-bar lists; getSize requires timestamp, open, high, low, close and volume to
     * have the same length.
     */
    private DiffableIntList timestamp;
    private DiffableIntList open;
    private DiffableIntList high;
    private DiffableIntList low;
    private DiffableIntList close;
    private DiffableIntList volume;
    /**
     * Each element is a DiffableIntList with one value per bar, as getStudyValues casts it and
     * getSize checks it.
     */
    private MarshalList studyValues;
    private MarshalList multiStudyValues; // field v38
    private DiffableIntList foresightTimestamp; // field v51
    private DiffableIntList foresightValue; // field v51
    /**
     * Lazily filled caches of the Class objects that freeze passes to setElementType; they stay
     * null until the first freeze.
     */
    static Class sClass;
    static Class vClass;

    static {
        DEFAULT = new StudyValues();
        // Freezing here means freeze first loads and caches the two element classes during class
        // initialization.
        StudyValues.DEFAULT.freeze();
    }

    public StudyValues() {
        // Every list starts as a shared empty constant instead of null, so equals, hashCode,
        // freeze and getSize can call methods on the lists without checks.
        this.timestamp = DiffableIntList.EMPTY;
        this.open = DiffableIntList.EMPTY;
        this.high = DiffableIntList.EMPTY;
        this.low = DiffableIntList.EMPTY;
        this.close = DiffableIntList.EMPTY;
        this.volume = DiffableIntList.EMPTY;
        this.studyValues = MarshalList.EMPTY_LIST2;
        this.multiStudyValues = MarshalList.EMPTY_LIST2; // field v38
        this.foresightTimestamp = DiffableIntList.EMPTY; // field v51
        this.foresightValue = DiffableIntList.EMPTY; // field v51
    }

    /**
     * Turns a missing class into NoClassDefFoundError, an Error, so freeze needs no
     * checked-exception handling.
     */
    private static Class loadClass(final String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

    /**
     * Always returns 0, apart from the registry-size versioning that readFields and writeFields
     * use.
     */
    public static int getFormatVersion() {
        return 0;
    }

    /**
     * The settings double as the change request this response belongs to.
     */
    public final ChangeRequest getResponse() {
        return this.settings;
    }

    public final DiffableIntList getStudyValues(final int index) {
        // Throws ClassCastException if the element at index is not a DiffableIntList.
        return (DiffableIntList) this.studyValues.get(index);
    }

    public final void readFields(final CustomInput customInput) throws IOException {
        final int registrySize = customInput.registrySize();
        // Protocol versions below 11 are refused in both directions.
        if (registrySize < 11) {
            throw new InvalidObjectException(new StringBuffer("Unable to serialize/deserialize this class for protocol version ").append(registrySize).toString());
        }
        super.readFields(customInput);
        // Fields come in a fixed order that writeFields repeats exactly. Later fields (foresight
        // at 51, multiStudyValues at 38, studies at 35) are read only when the stream is at least
        // that version; otherwise they keep their constructor defaults. For version 40, e.g., both
        // foresight lists are skipped but multiStudyValues and studies are read.
        this.close = (DiffableIntList) customInput.readCustomSerializable();
        this.error = customInput.readString();
        if (registrySize >= 51) {
            this.foresightTimestamp = (DiffableIntList) customInput.readCustomSerializable();
        }
        if (registrySize >= 51) {
            this.foresightValue = (DiffableIntList) customInput.readCustomSerializable();
        }
        this.high = (DiffableIntList) customInput.readCustomSerializable();
        this.instrument = (Instrument) customInput.readCustomSerializable();
        this.low = (DiffableIntList) customInput.readCustomSerializable();
        if (registrySize >= 38) {
            this.multiStudyValues = (MarshalList) customInput.readCustomSerializable();
        }
        this.open = (DiffableIntList) customInput.readCustomSerializable();
        this.settings = (StudySettings) customInput.readCustomSerializable();
        if (registrySize >= 35) {
            this.studies = (MarshalList) customInput.readCustomSerializable();
        }
        this.study = (Study2) customInput.readCustomSerializable();
        this.studyValues = (MarshalList) customInput.readCustomSerializable();
        this.timestamp = (DiffableIntList) customInput.readCustomSerializable();
        this.volume = (DiffableIntList) customInput.readCustomSerializable();
    }

    public final void writeFields(final CustomOutput customOutput) throws IOException {
        final int registrySize = customOutput.registrySize();
        if (registrySize < 11) {
            throw new InvalidObjectException(new StringBuffer("Unable to serialize/deserialize this class for protocol version ").append(registrySize).toString());
        }
        super.writeFields(customOutput);
        // Order must match readFields, version checks included, so a reader at the same version
        // takes each field in turn.
        customOutput.writeObject(this.close);
        customOutput.writeString(this.error);
        if (registrySize >= 51) {
            customOutput.writeObject(this.foresightTimestamp);
        }
        if (registrySize >= 51) {
            customOutput.writeObject(this.foresightValue);
        }
        customOutput.writeObject(this.high);
        customOutput.writeObject(this.instrument);
        customOutput.writeObject(this.low);
        if (registrySize >= 38) {
            customOutput.writeObject(this.multiStudyValues);
        }
        customOutput.writeObject(this.open);
        customOutput.writeObject(this.settings);
        if (registrySize >= 35) {
            customOutput.writeObject(this.studies);
        }
        customOutput.writeObject(this.study);
        customOutput.writeObject(this.studyValues);
        customOutput.writeObject(this.timestamp);
        customOutput.writeObject(this.volume);
    }

    protected final void subtractFrom(final DiffableObject diffableObject) {
        final StudyValues studyValues = (StudyValues) diffableObject;
        this.settings = (StudySettings) this.settings.merge((TransferObject) studyValues.settings);
        // Each of these fields becomes TransferObjects.difference of this value and the other's
        // value, the error string included, and the result replaces the field.
        this.instrument = (Instrument) TransferObjects.difference(this.instrument, studyValues.instrument);
        this.study = (Study2) TransferObjects.difference(this.study, studyValues.study);
        this.studies = (MarshalList) TransferObjects.difference(this.studies, studyValues.studies);
        this.error = (String) TransferObjects.difference(this.error, studyValues.error);
        this.open = (DiffableIntList) TransferObjects.difference(this.open, studyValues.open);
        this.high = (DiffableIntList) TransferObjects.difference(this.high, studyValues.high);
        this.low = (DiffableIntList) TransferObjects.difference(this.low, studyValues.low);
        this.close = (DiffableIntList) TransferObjects.difference(this.close, studyValues.close);
        this.volume = (DiffableIntList) TransferObjects.difference(this.volume, studyValues.volume);
        this.timestamp = (DiffableIntList) TransferObjects.difference(this.timestamp, studyValues.timestamp);
        this.studyValues = (MarshalList) TransferObjects.difference(this.studyValues, studyValues.studyValues);
        this.multiStudyValues = (MarshalList) TransferObjects.difference(this.multiStudyValues, studyValues.multiStudyValues);
        this.foresightTimestamp = (DiffableIntList) TransferObjects.difference(this.foresightTimestamp, studyValues.foresightTimestamp);
        this.foresightValue = (DiffableIntList) TransferObjects.difference(this.foresightValue, studyValues.foresightValue);
    }

    protected final void addTo(final DiffableObject diffableObject) {
        final StudyValues studyValues = (StudyValues) diffableObject;
        this.settings.mergeInto((TransferObject) studyValues.settings);
        // error keeps this object's string and takes the other's only when this one is null; the
        // constructor's empty string is non-null and so is kept.
        this.error = ((this.error != null) ? this.error : studyValues.error);
        // The remaining fields take TransferObjects.merge of this value and the other's value, the
        // counterpart of the difference calls in subtractFrom.
        this.instrument = (Instrument) TransferObjects.merge(this.instrument, studyValues.instrument);
        this.study = (Study2) TransferObjects.merge(this.study, studyValues.study);
        this.studies = (MarshalList) TransferObjects.merge(this.studies, studyValues.studies);
        this.open = (DiffableIntList) TransferObjects.merge(this.open, studyValues.open);
        this.high = (DiffableIntList) TransferObjects.merge(this.high, studyValues.high);
        this.low = (DiffableIntList) TransferObjects.merge(this.low, studyValues.low);
        this.close = (DiffableIntList) TransferObjects.merge(this.close, studyValues.close);
        this.volume = (DiffableIntList) TransferObjects.merge(this.volume, studyValues.volume);
        this.timestamp = (DiffableIntList) TransferObjects.merge(this.timestamp, studyValues.timestamp);
        this.studyValues = (MarshalList) TransferObjects.merge(this.studyValues, studyValues.studyValues);
        this.multiStudyValues = (MarshalList) TransferObjects.merge(this.multiStudyValues, studyValues.multiStudyValues);
        this.foresightTimestamp = (DiffableIntList) TransferObjects.merge(this.foresightTimestamp, studyValues.foresightTimestamp);
        this.foresightValue = (DiffableIntList) TransferObjects.merge(this.foresightValue, studyValues.foresightValue);
    }

    public final StudySettings getSettings() {
        return this.settings;
    }

    public final Instrument getInstrument() {
        return this.instrument;
    }

    public boolean equals(final Object o) {
        // Compares all fifteen fields directly instead of calling super.equals; because getClass
        // must match, a subclass instance never equals a StudyValues.
        if (this == o) {
            return true;
        }
        if (o != null) {
            if (this.getClass() != o.getClass()) {
                return false;
            }
            final StudyValues studyValues = (StudyValues) o;
            // Each field is dereferenced without a null check, so a null field on this object
            // throws NullPointerException.
            if (this.close.equals(studyValues.close)) {
                if (this.error.equals(studyValues.error)) {
                    if (this.high.equals(studyValues.high)) {
                        if (this.instrument.equals(studyValues.instrument)) {
                            if (this.low.equals(studyValues.low)) {
                                if (this.open.equals(studyValues.open)) {
                                    if (this.settings.equals(studyValues.settings)) {
                                        if (this.studies.equals(studyValues.studies)) {
                                            if (this.study.equals(studyValues.study)) {
                                                if (this.studyValues.equals(studyValues.studyValues)) {
                                                    if (this.multiStudyValues.equals(studyValues.multiStudyValues)) {
                                                        if (this.timestamp.equals(studyValues.timestamp)) {
                                                            if (this.volume.equals(studyValues.volume)) {
                                                                if (this.foresightTimestamp.equals(studyValues.foresightTimestamp)) {
                                                                    if (this.foresightValue.equals(studyValues.foresightValue)) {
                                                                        return true;
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            return false;
        }
        return false;
    }

    public final MarshalList getStudies() {
        return this.studies;
    }

    public final int getSize() {
        // n works as a pass flag and stays 1 until a length mismatch is found.
        int n = 1;
        // Every bar list is compared with open, e.g. an open of 5 and a close of 4 clears the
        // flag.
        if (this.open.size() != this.high.size() || this.open.size() != this.low.size() || this.open.size() != this.close.size() || this.open.size() != this.volume.size() || this.open.size() != this.timestamp.size()) {
            n = 0;
        }
        // Each study plot list must also match open's length; the loop stops at the first
        // mismatch, and an empty studyValues list passes.
        for (int i = 0; n != 0 && i < this.studyValues.size(); ++i) {
            if (this.open.size() != this.getStudyValues(i).size()) {
                n = 0;
            }
        }
        // multiStudyValues and the foresight lists are not part of this check.
        if (n == 0) {
            throw new IllegalStateException("Validation failed: lengths of data lists are not equal, or plots count inconsistent");
        }
        // The bar count, e.g. 5 when every checked list holds 5 entries.
        return this.open.size();
    }

    public final DiffableIntList getOpen() {
        return this.open;
    }

    public int hashCode() {
        // Hashes the same fifteen fields that equals compares, with factor 31 and with no null
        // checks or superclass hash.
        return (((((((((((((this.settings.hashCode() * 31 + this.error.hashCode()) * 31 + this.instrument.hashCode()) * 31 + this.study.hashCode()) * 31 + this.studies.hashCode()) * 31 + this.timestamp.hashCode()) * 31 + this.open.hashCode()) * 31 + this.high.hashCode()) * 31 + this.low.hashCode()) * 31 + this.close.hashCode()) * 31 + this.volume.hashCode()) * 31 + this.studyValues.hashCode()) * 31 + this.multiStudyValues.hashCode()) * 31 + this.foresightTimestamp.hashCode()) * 31 + this.foresightValue.hashCode();
    }

    public final DiffableIntList getHigh() {
        return this.high;
    }

    public final boolean freeze() {
        if (!super.freeze()) {
            return false;
        }
        // Runs only when super.freeze reports success; the settings, instrument, study, studies
        // and every bar and foresight list are frozen too.
        this.settings.freeze();
        this.instrument.freeze();
        this.study.freeze();
        this.studies.freeze();
        this.open.freeze();
        this.high.freeze();
        this.low.freeze();
        this.close.freeze();
        this.volume.freeze();
        this.timestamp.freeze();
        // studyValues and multiStudyValues are not frozen here; their element type is set instead,
        // to DiffableIntList and MarshalList respectively.
        MarshalList studyValueLists = this.studyValues;
        Object studyValueType;
        // The first call loads the class by name and caches it in sClass; later calls reuse the
        // cached value.
        if (sClass == null) {
            studyValueType = loadClass("com.fenvetro.mobtr.api.DiffableIntList");
            sClass = (Class) studyValueType;
        } else {
            studyValueType = sClass;
        }
        studyValueLists.setElementType((Class) studyValueType);
        MarshalList multiStudyValueLists = this.multiStudyValues;
        Object multiStudyValueType;
        if (vClass == null) {
            multiStudyValueType = loadClass("com.fenvetro.mobtr.api.MarshalList");
            vClass = (Class) multiStudyValueType;
        } else {
            multiStudyValueType = vClass;
        }
        multiStudyValueLists.setElementType((Class) multiStudyValueType);
        this.foresightTimestamp.freeze();
        this.foresightValue.freeze();
        return true;
    }

    public final DiffableIntList getLow() {
        return this.low;
    }

    public final ChangeRequest getChanges() {
        // Stores the copyOnWrite result back in settings and returns it, so the caller edits the
        // settings this object now holds; this object must be writable.
        checkWritable();
        return settings = (StudySettings) settings.copyOnWrite();
    }

    public final DiffableObject newEmpty() {
        return StudyValues.DEFAULT;
    }

    protected final Object copy() {
        // Shallow copy: every nested list and object is shared with the source, not cloned.
        final StudyValues studyValues = new StudyValues();
        super.copyStateTo(studyValues);
        studyValues.settings = this.settings;
        studyValues.error = this.error;
        studyValues.instrument = this.instrument;
        studyValues.study = this.study;
        studyValues.studies = this.studies;
        studyValues.timestamp = this.timestamp;
        studyValues.open = this.open;
        studyValues.high = this.high;
        studyValues.low = this.low;
        studyValues.close = this.close;
        studyValues.volume = this.volume;
        studyValues.studyValues = this.studyValues;
        studyValues.multiStudyValues = this.multiStudyValues;
        studyValues.foresightTimestamp = this.foresightTimestamp;
        studyValues.foresightValue = this.foresightValue;
        return studyValues;
    }

    public final DiffableIntList getClose() {
        return this.close;
    }

    public final DiffableIntList getVolume() {
        return this.volume;
    }

    public final DiffableIntList getTimestamp() {
        return this.timestamp;
    }

    public final DiffableIntList getForesightTimestamp() {
        return this.foresightTimestamp;
    }

    public final DiffableIntList getForesightValue() {
        return this.foresightValue;
    }

    public String toString() {
        // Builds a size summary of studyValues: two plots of 3 and 5 entries give ":{3, 5}", a
        // null entry prints "null", and an empty list gives ":{}".
        String s = ":{";
        if (this.studyValues != null) {
            for (int i = 0; i < this.studyValues.size(); ++i) {
                final DiffableIntList list = (DiffableIntList) this.studyValues.get(i);
                if (i > 0) {
                    s = new StringBuffer().append(s).append(", ").toString();
                }
                s = new StringBuffer()
                        .append(s)
                        .append((list == null) ? "null" : String.valueOf(list.size()))
                        .toString();
            }
        }
        final String sizes = new StringBuffer().append(s).append("}").toString();
        // The summary goes straight after study_values, and the text ends with ", }".
        return new StringBuffer()
                .append(this.settings)
                .append("{error=")
                .append(this.error)
                .append(", instrument=")
                .append(this.instrument)
                .append(", study=")
                .append(this.study)
                .append(", studies=")
                .append(this.studies)
                .append(", open=")
                .append(SafeStrings.describe(this.open))
                .append(", high=")
                .append(SafeStrings.describe(this.high))
                .append(", low=")
                .append(SafeStrings.describe(this.low))
                .append(", close=")
                .append(SafeStrings.describe(this.close))
                .append(", volume=")
                .append(SafeStrings.describe(this.volume))
                .append(", timestamp=")
                .append(SafeStrings.describe(this.timestamp))
                .append(", multiStudyValues=")
                .append(SafeStrings.describe(this.multiStudyValues))
                .append(", study_values=")
                .append(SafeStrings.describe(this.studyValues))
                .append(sizes)
                .append(", foresightTimestamp=")
                .append(SafeStrings.describe(this.foresightTimestamp))
                .append(", foresightValue=")
                .append(SafeStrings.describe(this.foresightValue))
                .append(", }")
                .toString();
    }
}
