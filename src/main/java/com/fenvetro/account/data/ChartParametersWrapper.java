/*
 * Wraps the chart's aggregation period as a TransferObject, with MIN1 as the default. It is
 * refused on the custom stream below protocol version 38; otherwise the base fields are followed
 * by the nested AggregationPeriod. Equality and hashing depend on the period alone, which itself
 * compares by name.
 */
package com.fenvetro.account.data;

import com.fenvetro.mobtr.api.CustomInput;
import com.fenvetro.mobtr.api.CustomOutput;
import com.fenvetro.mobtr.api.CustomSerializable;
import com.fenvetro.mobtr.api.TransferObject;

import java.io.IOException;
import java.io.InvalidObjectException;

public class ChartParametersWrapper extends TransferObject implements CustomSerializable {
	private AggregationPeriod period;

	public final void readFields(CustomInput inputStream) throws IOException {
		final int protocolVersion = inputStream.registrySize();
		if (protocolVersion < 38) {
			throw new InvalidObjectException(
					new StringBuffer().append("Unable to serialize/deserialize this class for protocol version ").append(protocolVersion).toString());
		}

		super.readFields(inputStream);
		this.period = (AggregationPeriod) inputStream.readCustomSerializable();
	}

	public ChartParametersWrapper() {
		period = AggregationPeriod.MIN1;
	}

	public boolean equals(Object object) {
		// The getClass check keeps subclass instances unequal, and because periods compare by
		// name, a deserialized MIN1 equals the constant.
		return (this == object) || ((object != null && getClass() == object.getClass()) && period.equals(((ChartParametersWrapper) object).period));
	}

	public int hashCode() {
		return period.hashCode();
	}

	public final void writeFields(CustomOutput outputStream) throws IOException {
		final int protocolVersion = outputStream.registrySize();
		if (protocolVersion < 38) {
			throw new InvalidObjectException(
					new StringBuffer().append("Unable to serialize/deserialize this class for protocol version ").append(protocolVersion).toString());
		}

		super.writeFields(outputStream);
		outputStream.writeCustomSerializable(period);
	}

	/**
	 * The period reference is shared with the copy, and the base part goes through copyFlagTo.
	 */
	protected final Object copy() {
		final ChartParametersWrapper copy = new ChartParametersWrapper();
		super.copyFlagTo(copy);
		copy.period = period;
		return copy;
	}

	/**
	 * Declared after the fields; the static initializer below freezes it right after construction.
	 */
	public static final ChartParametersWrapper DEFAULT = new ChartParametersWrapper();

	static {
		DEFAULT.freeze();
	}

	public String toString() {
		return new StringBuffer("ChartParametersWrapperTO").append('{').append(period).append('}').toString();
	}
}
