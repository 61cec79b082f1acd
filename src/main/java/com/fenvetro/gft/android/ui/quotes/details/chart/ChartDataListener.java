/*
 * Observes the studies model. On the first update it passes the model's response to
 * ChartController.loadBars and then unregisters, so each listener delivers one study list.
 */
package com.fenvetro.gft.android.ui.quotes.details.chart;

import com.fenvetro.account.data.StudiesResponse;
import com.fenvetro.screens.StudiesModel;
import com.fenvetro.mobtr.cache.CacheEntry;
import com.fenvetro.mobtr.cache.Observer;

final class ChartDataListener implements Observer {

    final ChartController controller;
    final StudiesModel source;

    ChartDataListener(ChartController controller, StudiesModel source) {
        this.controller = controller;
        this.source = source;
    }

    @Override
    public final void onCreated (CacheEntry entry) {
    }

    @Override
    public final void onChanged (CacheEntry entry) {
    }

    @Override
    public final void onCompleted (CacheEntry entry) {
    }

    /**
     * The entry is cast to StudiesModel, so this listener must only be registered on such a model.
     * Removing itself here means later updates do not reload the list through this listener.
     */
    @Override
    public final void onUpdated (CacheEntry entry) {
        StudiesResponse response = ((StudiesModel)entry).notifyChange();
        controller.loadBars(response);
        source.removeObserver(this);
    }
}
