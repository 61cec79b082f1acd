/*
 * Pairs an instrument with its option details as a value key: keys with equal parts are equal and
 * hash alike, so they work in hash maps and sets.
 */
package com.fenvetro.gft.android.ui.trades.positions;

import com.fenvetro.account.data.Instrument;
import com.fenvetro.account.data.OptionDetails;

final class PositionKey
{

    private final Instrument first;
    private final OptionDetails second;

    PositionKey(Instrument instrument, OptionDetails optiondetails)
    {
        first = instrument;
        second = optiondetails;
    }

    @Override
    public final boolean equals(Object obj)
    {
        boolean result = false;
        if(obj instanceof PositionKey)
        {
            PositionKey positionkey = (PositionKey)obj;
            // Both parts are compared with equals, and hashCode calls first.hashCode(), so the
            // fields are expected to be non-null.
            result = positionkey.first.equals(first) && 
                     positionkey.second.equals(second);
        }
        return result;
    }

    @Override
    public final int hashCode()
    {
        // Uses the usual 31-multiplier combination, which stays consistent with equals because it
        // uses the same two parts.
        return 31 * first.hashCode() + second.hashCode();
    }
}
