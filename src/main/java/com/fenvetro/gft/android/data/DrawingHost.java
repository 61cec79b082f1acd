/*
 * Interface through which callers obtain a StudyValues object and an AggregationPeriod.
 */
package com.fenvetro.gft.android.data;

import com.fenvetro.account.data.AggregationPeriod;
import com.fenvetro.account.data.StudyValues;

public interface DrawingHost {
    public StudyValues getData();

    public AggregationPeriod getPeriod();
}
