/*
 * Cache entry for the "Chart" id over StudyValues that also tracks whether the latest close rose
 * or fell. When settings stay the same and data exist, the last close is compared with the
 * previous one; changed settings or an empty series reset trend and lastPrice.
 */
package com.fenvetro.screens;

import com.fenvetro.account.data.StudySettings;
import com.fenvetro.account.data.StudyValues;
import com.fenvetro.mobtr.api.UpdateResponse;
import com.fenvetro.mobtr.cache.CacheEntry;
import com.fenvetro.mobtr.cache.RequestRegistry;

public final class ChartModel extends CacheEntry {

    private ChartModel(String screenId) {
        super(screenId, new StudyValues());
        trend = 0;
        // NaN fails both comparisons, so the first close only records lastPrice and leaves trend
        // at 0.
        lastPrice = Double.NaN;
    }

    private double lastPrice;
    // 0 - unknown, 1 - rising, 2 - falling
    private int trend;

    public static ChartModel obtain(RequestRegistry registry) {
        ChartModel entry = (ChartModel) registry.getRequest("Chart");
        if (entry == null) {
            entry = new ChartModel("Chart");
            registry.register(entry);
        }
        return entry;
    }

    public final StudyValues notifyChange() {
        return (StudyValues) getRequest();
    }

    @Override
    protected final void onRequestChanged(UpdateResponse oldRsp, UpdateResponse newRsp) {
        StudyValues old = (StudyValues) oldRsp;
        StudyValues upd = (StudyValues) newRsp;
        if (old.getSettings().equals(upd.getSettings())) {
            if (upd.getSize() > 0) {
                // Reads the close at index size - 1; e.g. closes of 10 then 12 across two updates
                // set trend to 1, and an equal price leaves trend unchanged.
                double price = upd.getClose().getAsDouble(upd.getSize() - 1);
                if (price > lastPrice)
                    trend = 1;
                else if (price < lastPrice)
                    trend = 2;
                lastPrice = price;
            } else {
                trend = 0;
                lastPrice = Double.NaN;
            }
        } else {
            trend = 0;
            lastPrice = Double.NaN;
        }
    }

    public final StudySettings getView() {
        return (StudySettings) copyResponse();
    }
}
