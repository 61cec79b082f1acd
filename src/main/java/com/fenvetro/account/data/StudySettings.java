/*
 * Carries the parameters of a study chart request (instrument, aggregation period, chart range, a
 * primary study, a list of studies, a candle count and two flags) as a ChangeRequest that can be
 * streamed, diffed and frozen. Setters call checkWritable before changing anything, and the object
 * setters reject null. readFields and writeFields share one field order and skip fields newer than
 * the stream's protocol version. subtractFrom and addTo build and apply deltas against another
 * StudySettings, and a frozen DEFAULT serves as the empty baseline.
 */
package com.fenvetro.account.data;

import com.fenvetro.mobtr.api.ChangeRequest;
import com.fenvetro.mobtr.api.CustomInput;
import com.fenvetro.mobtr.api.CustomOutput;
import com.fenvetro.mobtr.api.CustomSerializable;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.TransferObjects;
import com.fenvetro.mobtr.api.MarshalList;
import java.io.IOException;
import java.io.InvalidObjectException;

public class StudySettings extends ChangeRequest implements CustomSerializable {
	/**
	 * Created before the static block calls freeze, so newEmpty always returns a frozen instance.
	 */
	public static final StudySettings DEFAULT = new StudySettings();

	static {
		DEFAULT.freeze();
	}

	/**
	 * Fields start from shared defaults rather than null; the flags start false and candlesNumber
	 * starts at 0 until resetCandlesNumber or a read sets it.
	 */
	private Instrument instrument = Instrument.DEFAULT;
	private AggregationPeriod aggregationPeriod = AggregationPeriod.DAY;
	private boolean dynamic;
	private ChartRange range = ChartRange.YEAR1;
	private Study2 study = Study2.DEFAULT;
	private MarshalList studies = MarshalList.EMPTY_LIST2;
	private int candlesNumber; // field v43
	private boolean requestForesight; // field v51

	public StudySettings() {
	}

	public final void setAggregationPeriod(AggregationPeriod aggregationPeriod) {
		checkWritable();
		// Null is refused so that freeze, equals and streaming later see a real period.
		if (aggregationPeriod == null) {
			throw new NullPointerException();
		} else {
			this.aggregationPeriod = aggregationPeriod;
		}
	}

	public final void setInstrument(Instrument instrument) {
		this.checkWritable();
		if (instrument == null) {
			throw new NullPointerException();
		} else {
			this.instrument = instrument;
		}
	}

	public final void readFields(CustomInput input) throws IOException {
		int version = input.registrySize();
		// Streams at protocol versions below 11 are rejected before any field is touched.
		if (version < 11) {
			throw new InvalidObjectException(new StringBuffer(
					"Unable to serialize/deserialize this class for protocol version ")
					.append(version).toString());
		} else {
			super.readFields(input);
			this.aggregationPeriod = (AggregationPeriod) input
					.readCustomSerializable();
			// Optional fields are read only at the versions that carry them; for a version 40
			// stream, e.g., the order is period, instrument, dynamic, range, studies, study, and
			// candlesNumber and requestForesight keep their current values.
			if (version >= 43) {
				this.candlesNumber = input.readInt();
			}

			this.instrument = (Instrument) input.readCustomSerializable();
			this.dynamic = input.readBoolean();
			this.range = (ChartRange) input.readCustomSerializable();
			if (version >= 51) {
				this.requestForesight = input.readBoolean();
			}

			if (version >= 35) {
				this.studies = (MarshalList) input.readCustomSerializable();
			}

			this.study = (Study2) input.readCustomSerializable();
		}
	}

	public final void writeFields(CustomOutput output) throws IOException {
		int version = output.registrySize();
		if (version < 11) {
			throw new InvalidObjectException(new StringBuffer(
					"Unable to serialize/deserialize this class for protocol version ")
					.append(version).toString());
		} else {
			super.writeFields(output);
			output.writeObject(this.aggregationPeriod);
			// Must mirror readFields field for field and version check for version check, or a
			// reader would take one field's bytes for the next field.
			if (version >= 43) {
				output.writeInt(this.candlesNumber);
			}

			output.writeObject(this.instrument);
			output.writeBoolean(this.dynamic);
			output.writeObject(this.range);
			if (version >= 51) {
				output.writeBoolean(this.requestForesight);
			}

			if (version >= 35) {
				output.writeObject(this.studies);
			}

			output.writeObject(this.study);
		}
	}

	protected final void subtractFrom(DiffableObject object) {
		super.subtractFrom(object);
		StudySettings other = (StudySettings) object;
		this.aggregationPeriod = (AggregationPeriod) TransferObjects
				.difference(this.aggregationPeriod, other.aggregationPeriod);
		this.instrument = (Instrument) TransferObjects.difference(
				this.instrument, other.instrument);
		this.studies = (MarshalList) TransferObjects.difference(this.studies,
				other.studies);
		this.study = (Study2) TransferObjects.difference(this.study,
				other.study);
		this.range = (ChartRange) TransferObjects.difference(this.range,
				other.range);
		// candlesNumber is diffed by subtraction, e.g. 1000 minus 1000 gives 0; dynamic and
		// requestForesight are not touched here or in addTo.
		this.candlesNumber -= other.candlesNumber;
	}

	public final void setStudies(MarshalList studies) {
		checkWritable();
		if (studies == null) {
			throw new NullPointerException();
		} else {
			this.studies = studies;
		}
	}

	public final void setRequestForesight(boolean requestForesight) {
		checkWritable();
		this.requestForesight = requestForesight;
	}

	public final boolean isValid() {
		return this.instrument.equals(Instrument.DEFAULT);
	}

	protected final void addTo(DiffableObject object) {
		super.addTo(object);
		StudySettings other = (StudySettings) object;
		// aggregationPeriod and range are not merged like the other fields: this object's value
		// wins, and the other's is used only when this one is null.
		this.aggregationPeriod = this.aggregationPeriod != null ? this.aggregationPeriod
				: other.aggregationPeriod;
		// Reverses the subtraction, e.g. a delta of 0 added to 1000 gives 1000 again.
		this.candlesNumber += other.candlesNumber;
		this.instrument = (Instrument) TransferObjects.merge(this.instrument,
				other.instrument);
		ChartRange mergedRange = other.range;
		if (this.range != null) {
			mergedRange = this.range;
		}

		this.range = mergedRange;
		this.studies = (MarshalList) TransferObjects.merge(this.studies,
				other.studies);
		this.study = (Study2) TransferObjects.merge(this.study, other.study);
	}

	public final AggregationPeriod getAggregationPeriod() {
		return this.aggregationPeriod;
	}

	public final void setDynamic() {
		checkWritable();
		this.dynamic = true;
	}

	public boolean equals(Object o) {
		if (!super.equals(o)) {
			return false;
		} else {
			// The cast assumes super.equals returns true only for another StudySettings; otherwise
			// it throws ClassCastException.
			StudySettings other = (StudySettings) o;
			return (this.aggregationPeriod != null ? this.aggregationPeriod
					.equals(other.aggregationPeriod)
					: other.aggregationPeriod == null)
					&& this.candlesNumber == other.candlesNumber
					&& (this.instrument != null ? this.instrument
							.equals(other.instrument) : other.instrument == null)
					&& this.dynamic == other.dynamic
					&& (this.range != null ? this.range.equals(other.range)
							: other.range == null)
					&& this.requestForesight == other.requestForesight
					&& (this.studies != null ? this.studies
							.equals(other.studies) : other.studies == null)
					&& (this.study != null ? this.study.equals(other.study)
							: other.study == null);
		}
	}

	public final void resetCandlesNumber() {
		this.checkWritable();
		// 1000 is the candle count applied on reset, and the object must be writable.
		this.candlesNumber = 1000;
	}

	public int hashCode() {
		int result = super.hashCode();
		result = 31 * result
				+ (this.aggregationPeriod != null ? this.aggregationPeriod
						.hashCode() : 0);
		// In this 31-based hash, booleans count as 1 or 0 and null references count as 0.
		result = 31 * result + this.candlesNumber;
		result = 31 * result
				+ (this.instrument != null ? this.instrument.hashCode() : 0);
		result = 31 * result + (this.dynamic ? 1 : 0);
		result = 31 * result
				+ (this.range != null ? this.range.hashCode() : 0);
		result = 31 * result + (this.requestForesight ? 1 : 0);
		result = 31 * result
				+ (this.studies != null ? this.studies.hashCode() : 0);
		result = 31 * result + (this.study != null ? this.study.hashCode() : 0);
		return result;
	}

	public final boolean freeze() {
		if (!super.freeze()) {
			return false;
		} else {
			// Runs only when super.freeze reports success and also freezes the nested study,
			// studies and instrument; aggregationPeriod and range are not frozen here.
			this.study.freeze();
			this.studies.freeze();
			this.instrument.freeze();
			return true;
		}
	}

	public final DiffableObject newEmpty() {
		return DEFAULT;
	}

	protected final Object copy() {
		StudySettings result = new StudySettings();
		super.copyStateTo(result);
		// Shallow copy: nested objects are shared with the source.
		result.instrument = this.instrument;
		result.aggregationPeriod = this.aggregationPeriod;
		result.range = this.range;
		result.study = this.study;
		result.studies = this.studies;
		result.dynamic = this.dynamic;
		result.candlesNumber = this.candlesNumber;
		result.requestForesight = this.requestForesight;
		return result;
	}

	public String toString() {
		return new StringBuffer()
				.append(this.id)
				.append("{instrument=")
				.append(this.instrument)
				.append(", isDunamic=")
				.append(this.dynamic)
				.append(", isRequestForesight=")
				.append(this.requestForesight)
				.append(", aggregationPeriod=")
				.append(this.aggregationPeriod)
				.append(", range=")
				.append(this.range)
				.append(", candlesNumber=")
				.append(this.candlesNumber)
				.append(", studies=")
				.append(this.studies)
				.append(", study=")
				.append(this.study)
				.append("}")
				.toString();
	}
}
