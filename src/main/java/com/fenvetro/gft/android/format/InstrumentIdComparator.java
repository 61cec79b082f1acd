/*
 * Orders AccountState objects by ascending account number; any other argument type fails with
 * ClassCastException.
 */
package com.fenvetro.gft.android.format;

import com.fenvetro.account.data.AccountState;

import java.util.Comparator;

public final class InstrumentIdComparator implements Comparator {
    public static final InstrumentIdComparator INSTANCE = new InstrumentIdComparator();

    @Override
    public final int compare(Object obj, Object obj1) {
        AccountState acs1 = (AccountState) obj;
        AccountState acs2 = (AccountState) obj1;

        // Equal numbers compare as 0, otherwise the larger number sorts later: 3 against 7 gives
        // -1.
        if (acs1.getAccountNumber() == acs2.getAccountNumber()) {
            return 0;
        }
        return acs1.getAccountNumber() >= acs2.getAccountNumber() ?
                1 : -1;
    }
}
