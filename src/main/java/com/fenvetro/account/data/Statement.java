/*
 * Holds one report's localized name, id, name and type as a diffable transfer object, marshalled
 * only when the registry size is 49 or above. readFields and writeFields exchange the four fields
 * in one fixed order after the inherited state. subtractFrom reduces a full object to a delta
 * against a previous one, and addTo rebuilds it. equals, hashCode and copy cover the same four
 * fields plus inherited state, and newEmpty hands every caller the one frozen DEFAULT instance.
 */
package com.fenvetro.account.data;

import com.fenvetro.mobtr.api.CustomInput;
import com.fenvetro.mobtr.api.CustomOutput;
import com.fenvetro.mobtr.api.CustomSerializable;
import com.fenvetro.mobtr.api.DiffableObject;
import com.fenvetro.mobtr.api.TransferObjects;
import java.io.IOException;
import java.io.InvalidObjectException;

/**
 * Properties of statement.
 * <p><b>This class works for marshalling protocol version 49 or later</b>
 */
public class Statement extends DiffableObject implements CustomSerializable {

	/**
	 * Shared blank instance returned by newEmpty; the static block below freezes it right after
	 * construction.
	 */
	private static final Statement DEFAULT = new Statement();
	static {
		DEFAULT.freeze();
	}

	private String localizedReportName;
	private int reportId;
	private String reportName;
	/**
	 * Defaults to 1 rather than 0; the delta arithmetic in subtractFrom and addTo treats it like
	 * reportId.
	 */
	private int reportType = 1;

	public Statement() {
	}

	// ==================== public methods ====================

	public final String getLocalizedReportName() {
		return localizedReportName;
	}

	public final int getReportId() {
		return reportId;
	}

	public final int getReportType() {
		return reportType;
	}

	public final void readFields(CustomInput input) throws IOException {
		// The registry size serves as the protocol version, as the exception text shows; a value
		// such as 48 is rejected before any field is read.
		int size = input.registrySize();
		if (size < 49)
			throw new InvalidObjectException("Unable to serialize/deserialize this class for protocol version " + size);

		// Inherited state comes first, then the four fields in the order writeFields emits them;
		// reordering either side breaks the wire format.
		super.readFields(input);
		localizedReportName = input.readString();
		reportId = input.readInt();
		reportName = input.readString();
		reportType = input.readInt();
	}

	public final void writeFields(CustomOutput output)
		throws IOException {
		int size = output.registrySize();
		if (size < 49)
			throw new InvalidObjectException("Unable to serialize/deserialize this class for protocol version " + size);

		// Must mirror readFields exactly: superclass state, then localizedReportName, reportId,
		// reportName and reportType.
		super.writeFields(output);
		output.writeString(localizedReportName);
		output.writeInt(reportId);
		output.writeString(reportName);
		output.writeInt(reportType);
	}

	protected final void subtractFrom(DiffableObject last) {
		super.subtractFrom(last);
		Statement temp = (Statement)last;
		localizedReportName = (String)TransferObjects.difference(localizedReportName, temp.localizedReportName);
		// Numbers become plain differences and strings go through TransferObjects.difference; for
		// example, reportId 7 against a previous 5 leaves 2, and addTo later adds that back to the
		// stored 5 to restore 7.
		reportId = reportId - temp.reportId;
		reportName = (String)TransferObjects.difference(reportName, temp.reportName);
		reportType = reportType - temp.reportType;
	}

	protected final void addTo(DiffableObject stored) {
		super.addTo(stored);
		Statement temp = (Statement)stored;
		// A null string here falls back to the stored value, and a non-null one replaces it.
		localizedReportName = (localizedReportName != null ? localizedReportName : temp.localizedReportName);
		reportId = reportId + temp.reportId;
		reportName = (reportName != null ? reportName : temp.reportName);
		reportType = reportType + temp.reportType;
	}

	public boolean equals(Object object) {
		if (super.equals(object)) {
			Statement that = (Statement)object;
			// Strings are compared null-safely because these fields start as null rather than
			// empty.
			return (localizedReportName != null ? localizedReportName.equals(that.localizedReportName) : that.localizedReportName == null) &&
				reportId == that.reportId &&
				(reportName != null ? reportName.equals(that.reportName) : that.reportName == null) &&
				reportType == that.reportType;
		} else {
			return false;
		}
	}

	public int hashCode() {
		int result = super.hashCode();
		result = 31 * result + (localizedReportName != null ? localizedReportName.hashCode() : 0);
		result = 31 * result + reportId;
		result = 31 * result + (reportName != null ? reportName.hashCode() : 0);
		result = 31 * result + reportType;
		return result;
	}

	/**
	 * Copies inherited state through copyStateTo, then the four fields; the copy shares the same
	 * String objects.
	 */
	protected final Object copy() {
		Statement that = new Statement();
		super.copyStateTo(that);
		that.reportId = reportId;
		that.reportName = reportName;
		that.localizedReportName = localizedReportName;
		that.reportType = reportType;
		return that;
	}

	public String toString() {
		return "StatementTO{localizedReportName=" + localizedReportName +
			", reportId=" + reportId +
			", reportName=" + reportName +
			", reportType=" + reportType +
			", " + super.toString() + "}";
	}

	public final DiffableObject newEmpty() {
		return DEFAULT;
	}

}
