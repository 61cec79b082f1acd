/*
 * Holds one account's figures (avlEquity, totalEquity, cash, mrgReq, upl, fpl and mrgPercent as
 * ints, five of them with a long Exact twin) together with its labels, isDefault flag and
 * baseCurrencyCode. readFields and writeFields move the fields in one fixed order. Fields beyond
 * the base set are gated on the stream's registrySize. subtractFrom and addTo turn a state into a
 * difference against another state and back, field by field, and newEmpty hands out the frozen
 * DEFAULT as the shared starting point. equals and hashCode cover the same 17 fields, and copy
 * duplicates every one of them.
 */
package com.fenvetro.account.data;

import java.io.IOException;

public final class AccountState extends com.fenvetro.mobtr.api.DiffableObject implements com.fenvetro.mobtr.api.CustomSerializable  {

	/**
	 * Single shared instance that newEmpty returns; the static block freezes it as soon as it is
	 * built.
	 */
	public static final AccountState DEFAULT = new AccountState();
	static { DEFAULT.freeze(); }

	/**
	 * Subtracted and added like the money figures in subtractFrom and addTo, and used by
	 * getDisplayLabel when label is empty.
	 */
	private int accountNumber;
	/**
	 * Starts as an empty string, which getDisplayLabel treats as having no label.
	 */
	private String label = "";
	private String accountAdditionalLabel = "";
	private boolean isDefault;

	private int avlEquity;
	private int totalEquity;
	private int cash;
	private int mrgReq;
	private int upl;
	private int fpl;
	private int mrgPercent;
	private String baseCurrencyCode = "";

	/**
	 * Long counterparts of five int figures; they travel on the wire only when registrySize is at
	 * least 16, and toString prints them with CompactNumber instead of Decimal.
	 */
	private long avlEquityExact;
	private long totalEquityExact;
	private long cashExact;
	private long mrgReqExact;
	private long mrgPercentExact;

	public AccountState() {

	}

	public final int getAccountNumber() {
		return accountNumber;
	}

	@Override
	public final void readFields(com.fenvetro.mobtr.api.CustomInput in) throws IOException {
		// Values are read positionally, so the sequence here must match writeFields call for call.
		// Each gated field is read only when this value reaches its threshold: 16 for the five
		// Exact longs, 27 for accountAdditionalLabel. With a value of 20, for example,
		// accountAdditionalLabel is not read and keeps its current value, while all five longs are
		// read.
		int _registryVersion = in.registrySize();
		// Superclass state precedes this class's fields, the same order writeFields uses.
		super.readFields(in); // read_supertype = com.fenvetro.mobtr.api.DiffableObject
		if (_registryVersion >= 27) accountAdditionalLabel = in.readString();
		 avlEquity = in.readInt();
		 if (_registryVersion >= 16) avlEquityExact = in.readLong();
		 baseCurrencyCode = in.readString();
		 cash = in.readInt();
		 if (_registryVersion >= 16) cashExact = in.readLong();
		 fpl = in.readInt();
		 accountNumber = in.readInt();
		 isDefault = in.readBoolean();
		 label = in.readString();
		 mrgPercent = in.readInt();
		 if (_registryVersion >= 16) mrgPercentExact = in.readLong();
		 mrgReq = in.readInt();
		 if (_registryVersion >= 16) mrgReqExact = in.readLong();
		 totalEquity = in.readInt();
		 if (_registryVersion >= 16) totalEquityExact = in.readLong();
		 upl = in.readInt();
	}

	@Override
	public final void writeFields(com.fenvetro.mobtr.api.CustomOutput out) throws IOException {
		// The same thresholds as readFields decide which fields are written, so a reader using the
		// same registrySize consumes exactly what is written here.
		int _registryVersion = out.registrySize();
		super.writeFields(out); // write_supertype = com.fenvetro.mobtr.api.DiffableObject
		if (_registryVersion >= 27) out.writeString(accountAdditionalLabel);
		 out.writeInt(avlEquity);
		 if (_registryVersion >= 16) out.writeLong(avlEquityExact);
		 out.writeString(baseCurrencyCode);
		 out.writeInt(cash);
		 if (_registryVersion >= 16) out.writeLong(cashExact);
		 out.writeInt(fpl);
		 out.writeInt(accountNumber);
		 out.writeBoolean(isDefault);
		 out.writeString(label);
		 out.writeInt(mrgPercent);
		 if (_registryVersion >= 16) out.writeLong(mrgPercentExact);
		 out.writeInt(mrgReq);
		 if (_registryVersion >= 16) out.writeLong(mrgReqExact);
		 out.writeInt(totalEquity);
		 if (_registryVersion >= 16) out.writeLong(totalEquityExact);
		 out.writeInt(upl);
	}

	/**
	 * Turns this object into its difference from _value. Every int and long is subtracted, so cash
	 * 500 against 200 leaves 300, and accountAdditionalLabel goes through
	 * TransferObjects.difference. label, isDefault and baseCurrencyCode are not changed here. Sums
	 * wrap on overflow as Java int and long arithmetic does.
	 */
	@Override
	protected final void subtractFrom(com.fenvetro.mobtr.api.DiffableObject _value) {
		AccountState _valueObject = (AccountState)_value;
		accountNumber -= _valueObject.accountNumber;
		accountAdditionalLabel = (String)com.fenvetro.mobtr.api.TransferObjects.difference(accountAdditionalLabel,_valueObject.accountAdditionalLabel);
		avlEquity -= _valueObject.avlEquity;
		totalEquity -= _valueObject.totalEquity;
		cash -= _valueObject.cash;
		mrgReq -= _valueObject.mrgReq;
		upl -= _valueObject.upl;
		fpl -= _valueObject.fpl;
		mrgPercent -= _valueObject.mrgPercent;
		avlEquityExact -= _valueObject.avlEquityExact;
		totalEquityExact -= _valueObject.totalEquityExact;
		cashExact -= _valueObject.cashExact;
		mrgReqExact -= _valueObject.mrgReqExact;
		mrgPercentExact -= _valueObject.mrgPercentExact;
	}

	@Override
	protected final void addTo(com.fenvetro.mobtr.api.DiffableObject _value) {
		// Inverse of subtractFrom for numbers. label and accountAdditionalLabel keep their own
		// value unless null; isDefault and baseCurrencyCode are untouched.
		AccountState _valueObject = (AccountState)_value;
		// Adding back reverses the subtraction: cash 300 plus 200 from _value restores 500.
		accountNumber += _valueObject.accountNumber;
		accountAdditionalLabel = accountAdditionalLabel != null ? accountAdditionalLabel : _valueObject.accountAdditionalLabel;
		label = label != null ? label : _valueObject.label;
		avlEquity += _valueObject.avlEquity;
		totalEquity += _valueObject.totalEquity;
		cash += _valueObject.cash;
		mrgReq += _valueObject.mrgReq;
		upl += _valueObject.upl;
		fpl += _valueObject.fpl;
		mrgPercent += _valueObject.mrgPercent;
		avlEquityExact += _valueObject.avlEquityExact;
		totalEquityExact += _valueObject.totalEquityExact;
		cashExact += _valueObject.cashExact;
		mrgReqExact += _valueObject.mrgReqExact;
		mrgPercentExact += _valueObject.mrgPercentExact;
	}

	public final String getAccountAdditionalLabel() {
		return accountAdditionalLabel;
	}

	public final int getUpl() {
		return upl;
	}

	public final int getFpl() {
		return fpl;
	}

	@Override
	public final boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		// The getClass test means only an exact AccountState can match. Ints and longs are
		// compared by value, and the three strings are compared null-safely, so two null labels
		// count as equal.
		AccountState _oAs = (AccountState)o;

		if (avlEquity != _oAs.avlEquity) return false;
		if (avlEquityExact != _oAs.avlEquityExact) return false;
		if (cash != _oAs.cash) return false;
		if (cashExact != _oAs.cashExact) return false;
		if (fpl != _oAs.fpl) return false;
		if (accountNumber != _oAs.accountNumber) return false;
		if (isDefault != _oAs.isDefault) return false;
		if (mrgPercent != _oAs.mrgPercent) return false;
		if (mrgPercentExact != _oAs.mrgPercentExact) return false;
		if (mrgReq != _oAs.mrgReq) return false;
		if (mrgReqExact != _oAs.mrgReqExact) return false;
		if (totalEquity != _oAs.totalEquity) return false;
		if (totalEquityExact != _oAs.totalEquityExact) return false;
		if (upl != _oAs.upl) return false;
		if (baseCurrencyCode != null ? !baseCurrencyCode.equals(_oAs.baseCurrencyCode) : _oAs.baseCurrencyCode != null) return false;
		if (label != null ? !label.equals(_oAs.label) : _oAs.label != null) return false;
		if (accountAdditionalLabel != null ? !accountAdditionalLabel.equals(_oAs.accountAdditionalLabel) : _oAs.accountAdditionalLabel != null) return false;

		return true;
	}

	public final String getBaseCurrencyCode() {
		return baseCurrencyCode;
	}

	public final long getAvlEquityExact() {
		return avlEquityExact;
	}

	public final long getTotalEquityExact() {
		return totalEquityExact;
	}

	/**
	 * An empty label falls back to the number: label "" with accountNumber 1042 yields "1042". A
	 * non-empty label is returned as is.
	 */
	public final String getDisplayLabel() {
		return label.length() == 0 ? Integer.toString(accountNumber) : label;
	}

	@Override
	public final int hashCode() {
		// Combines the same 17 fields that equals compares, with multiplier 31, so equal objects
		// always hash alike; null strings contribute 0.
		int _result = accountNumber;
		_result = 31 * _result + (label != null ? label.hashCode() : 0);
		_result = 31 * _result + (accountAdditionalLabel != null ? accountAdditionalLabel.hashCode() : 0);
		_result = 31 * _result + (isDefault ? 1 : 0);
		_result = 31 * _result + avlEquity;
		_result = 31 * _result + totalEquity;
		_result = 31 * _result + cash;
		_result = 31 * _result + mrgReq;
		_result = 31 * _result + upl;
		_result = 31 * _result + fpl;
		_result = 31 * _result + mrgPercent;
		_result = 31 * _result + (baseCurrencyCode != null ? baseCurrencyCode.hashCode() : 0);
		// Each long is folded by XOR of its high and low halves: 0x1_0000_0002 becomes
		// 0x1_0000_0003, and the int cast keeps 3.
		_result = 31 * _result + (int)(avlEquityExact ^ (avlEquityExact >>> 32));
		_result = 31 * _result + (int)(totalEquityExact ^ (totalEquityExact >>> 32));
		_result = 31 * _result + (int)(cashExact ^ (cashExact >>> 32));
		_result = 31 * _result + (int)(mrgReqExact ^ (mrgReqExact >>> 32));
		_result = 31 * _result + (int)(mrgPercentExact ^ (mrgPercentExact >>> 32));
		return _result;
	}

	public final long getCashExact() {
		return cashExact;
	}

	public final long getMrgReqExact() {
		return mrgReqExact;
	}

	public final long getMrgPercentExact() {
		return mrgPercentExact;
	}

	@Override
	public final com.fenvetro.mobtr.api.DiffableObject newEmpty() {
		// Every call returns the same frozen object rather than a new one.
		return DEFAULT;
	}

	@Override
	protected final Object copy() {
		// Starts from a new object and copies the superclass state first, then assigns every
		// field; the strings are shared references.
		AccountState _base = new AccountState();
		super.copyStateTo(_base);
		_base.accountNumber = accountNumber;
		_base.label = label;
		_base.accountAdditionalLabel = accountAdditionalLabel;
		_base.isDefault = isDefault;
		_base.avlEquity = avlEquity;
		_base.totalEquity = totalEquity;
		_base.cash = cash;
		_base.mrgReq = mrgReq;
		_base.upl = upl;
		_base.fpl = fpl;
		_base.mrgPercent = mrgPercent;
		_base.baseCurrencyCode = baseCurrencyCode;
		_base.avlEquityExact = avlEquityExact;
		_base.totalEquityExact = totalEquityExact;
		_base.cashExact = cashExact;
		_base.mrgReqExact = mrgReqExact;
		_base.mrgPercentExact = mrgPercentExact;
		return _base;
	}

	@Override
	public final String toString() {
		// Format is the account number, then the fields in braces, ending with a newline. Int
		// figures go through Decimal.format and the Exact longs through CompactNumber.format.
		StringBuffer _result = new StringBuffer();
		_result.append(accountNumber);
		_result.append("{");
		_result.append("label=").append(label).append(", ");
		_result.append("accountAdditionalLabel=").append(accountAdditionalLabel).append(", ");
		_result.append("isDefault=").append(isDefault).append(", ");
		_result.append("avlEquity=").append(com.fenvetro.mobtr.api.Decimal.format(avlEquity)).append(", ");
		_result.append("totalEquity=").append(com.fenvetro.mobtr.api.Decimal.format(totalEquity)).append(", ");
		_result.append("cash=").append(com.fenvetro.mobtr.api.Decimal.format(cash)).append(", ");
		_result.append("mrgReq=").append(com.fenvetro.mobtr.api.Decimal.format(mrgReq)).append(", ");
		_result.append("upl=").append(com.fenvetro.mobtr.api.Decimal.format(upl)).append(", ");
		_result.append("fpl=").append(com.fenvetro.mobtr.api.Decimal.format(fpl)).append(", ");
		_result.append("mrgPercent=").append(com.fenvetro.mobtr.api.Decimal.format(mrgPercent)).append(", ");
		_result.append("avlEquity=").append(com.fenvetro.mobtr.api.CompactNumber.format(avlEquityExact)).append(", ");
		_result.append("totalEquity=").append(com.fenvetro.mobtr.api.CompactNumber.format(totalEquityExact)).append(", ");
		_result.append("cash=").append(com.fenvetro.mobtr.api.CompactNumber.format(cashExact)).append(", ");
		_result.append("mrgReq=").append(com.fenvetro.mobtr.api.CompactNumber.format(mrgReqExact)).append(", ");
		_result.append("mrgPercent=").append(com.fenvetro.mobtr.api.CompactNumber.format(mrgPercentExact)).append(", ");
		_result.append("baseCurrencyCode=").append(baseCurrencyCode);
		_result.append("}\n");
		return _result.toString();
	}
}
