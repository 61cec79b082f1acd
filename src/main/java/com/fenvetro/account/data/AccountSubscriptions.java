/*
 * Pairs an AccountsRequest update with a MarshalList of accounts as one diffable, serializable
 * response. getResponse exposes the update to readers, and getChanges exposes it for editing.
 * subtractFrom and addTo turn the object into a delta against another instance and back again.
 * readFields and writeFields must keep the same field order, and a shared frozen DEFAULT serves as
 * the empty value.
 */
package com.fenvetro.account.data;

/**
 * Holds an account update and a list of accounts.
 */
public final class AccountSubscriptions extends com.fenvetro.mobtr.api.UpdateResponse implements com.fenvetro.mobtr.api.CustomSerializable {
  private AccountsRequest accountUpdate = AccountsRequest.DEFAULT;
  private com.fenvetro.mobtr.api.MarshalList accounts = com.fenvetro.mobtr.api.MarshalList.EMPTY_LIST2;

  public static final AccountSubscriptions DEFAULT;
  static {
    // DEFAULT is frozen once here, so newEmpty can return this same instance to every caller.
    DEFAULT = new AccountSubscriptions();
    DEFAULT.freeze();
  }

  public final com.fenvetro.mobtr.api.ChangeRequest getResponse() {
    return accountUpdate;
  }

  public final void readFields(com.fenvetro.mobtr.api.CustomInput in) throws java.io.IOException {
    super.readFields(in);
    // Accounts are read before the update to match the order writeFields uses; swapping either
    // side alone would cast the wrong object.
    accounts = (com.fenvetro.mobtr.api.MarshalList)in.readCustomSerializable();
    accountUpdate = (AccountsRequest)in.readCustomSerializable();
  }

  public final void writeFields(com.fenvetro.mobtr.api.CustomOutput out) throws java.io.IOException {
    super.writeFields(out);
    out.writeObject(accounts);
    out.writeObject(accountUpdate);
  }

  protected final void subtractFrom(com.fenvetro.mobtr.api.DiffableObject startObj) {
    AccountSubscriptions start = (AccountSubscriptions)startObj;
    // The update uses its own merge against the start's update, while the accounts list goes
    // through TransferObjects.difference; addTo handles the same two fields in the same split way.
    accountUpdate = (AccountsRequest)accountUpdate.merge(start.accountUpdate);
    accounts = (com.fenvetro.mobtr.api.MarshalList)com.fenvetro.mobtr.api.TransferObjects.difference(accounts, start.accounts);
  }

  protected final void addTo(com.fenvetro.mobtr.api.DiffableObject baseObj) {
    AccountSubscriptions base = (AccountSubscriptions)baseObj;
    accountUpdate.mergeInto(base.accountUpdate);
    accounts = (com.fenvetro.mobtr.api.MarshalList)com.fenvetro.mobtr.api.TransferObjects.merge(accounts, base.accounts);
  }

  public final com.fenvetro.mobtr.api.MarshalList getAccounts() {
    return accounts;
  }

  // EQUALS AND REQUEST MECHANICS
  public final boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof AccountSubscriptions)) return false;

    AccountSubscriptions accountSubscriptions = (AccountSubscriptions)o;

    if (!accountUpdate.equals(accountSubscriptions.accountUpdate)) return false;
    if (!accounts.equals(accountSubscriptions.accounts)) return false;

    return true;
  }

  public final int hashCode() {
    // Only the update is hashed. Equal objects always have equal updates, so this stays consistent
    // with equals even though accounts are left out.
    return accountUpdate.hashCode();
  }

  public final boolean freeze() {
    if (!super.freeze()) return false;
    accountUpdate.freeze();
    accounts.freeze();
    return true;
  }

  public final com.fenvetro.mobtr.api.ChangeRequest getChanges() {
    // The writability check runs before the field is replaced, so a frozen instance is rejected
    // before its update is swapped.
    checkWritable();
    accountUpdate = (AccountsRequest)accountUpdate.copyOnWrite();
    return accountUpdate;
  }

  public final com.fenvetro.mobtr.api.DiffableObject newEmpty() {
    return DEFAULT;
  }

  protected final Object copy() {
    AccountSubscriptions copy = new AccountSubscriptions();
    copyStateTo(copy);
    // The copy shares the same update and list references rather than duplicating them.
    copy.accountUpdate = accountUpdate;
    copy.accounts = accounts;
    return copy;
  }

  public final String toString() {
    StringBuffer sb = new StringBuffer();
    sb.append(accountUpdate).append("{");
    sb.append("accounts=").append(accounts);
    sb.append("}\n");
    return sb.toString();
  }

}
