/*
 * Holds the chart settings for one instrument and turns each change into new data requests. The
 * settings are the symbol, the quote profile, the aggregation period, up to four studies, the
 * foresight flag and the visible bar count. setSymbol, setTimeFrame, setStudy, removeStudy and
 * enableForesight call rebuildChart, which needs a symbol and then sends a quotes request and a
 * chart view request through models obtained from the application's connection. Until the list of
 * available studies arrives, each rebuild also requests it and registers a ChartDataListener,
 * which hands the response to loadBars. getBars returns that list, and indexStudies maps its
 * localized names to studies for getStudyByName.
 */
package com.fenvetro.gft.android.ui.quotes.details.chart;

import com.fenvetro.account.data.AggregationPeriod;
import com.fenvetro.account.data.Quote;
import com.fenvetro.account.data.QuotesRequest;
import com.fenvetro.account.data.Study;
import com.fenvetro.account.data.Study2;
import com.fenvetro.account.data.StudiesRequest;
import com.fenvetro.account.data.StudiesResponse;
import com.fenvetro.account.data.StudySettings;
import com.fenvetro.account.data.Instrument;
import com.fenvetro.screens.ChartModel;
import com.fenvetro.screens.QuotesModel;
import com.fenvetro.screens.StudiesModel;
import com.fenvetro.gft.android.DealBookApplication;
import com.fenvetro.gft.android.drawing.tools.DrawingController;
import com.fenvetro.mobtr.api.MarshalList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ChartController {
    private Quote profile;
    private Instrument symbol;
    private boolean foresightEnabled = false;
    private boolean loadInProgress;
    /**
     * Studies in slot order; setStudy rejects any index of 4 or more, so at most four slots are
     * used.
     */
    private List studies = new ArrayList(4);
    private AggregationPeriod timeFrame = AggregationPeriod.MIN15;
    private int chartType = 1;
    /**
     * rangeMin and rangeMax bound setVisibleCount and both start at 0, so before setRange only 0
     * passes the check (visibleCount starts at 4, and 0 differs from it).
     */
    private int rangeMin;
    private int rangeMax;
    private int visibleCount = 4;
    private boolean canLoad = true;
    private ChartLoadState loadState = ChartLoadState.UPTODATE;
    /**
     * Bar count from setRange; it is applied only when setSymbol calls setVisibleCount, not when
     * setRange stores it.
     */
    private int defaultPeriod;
    private DrawingController symbolTracker = new DrawingController();
    /**
     * Set by setSymbol, by time-frame changes and by enableForesight on a visible symbol; only
     * setChanged clears it.
     */
    private boolean changed;
    /**
     * Null until loadBars runs; while it is null, every rebuildChart sends another request for the
     * list of available studies.
     */
    private List studiesModelResponse;
    private DealBookApplication app;
    /**
     * Built by indexStudies; getStudyByName needs indexStudies to have run first, because this map
     * is null until then.
     */
    private Map<String, Study> buffer;

    private QuotesModel dataSource;
    private ChartModel model;

    public ChartController (DealBookApplication app) {
        this.app = app;
    }

    /**
     * Both this method and getBars lock the controller, so a reader gets the old list or the fully
     * filled new one, never a half-filled list.
     */
    synchronized void loadBars (StudiesResponse response) {
        int studiesCount = response.getStudyCount();
        studiesModelResponse = new ArrayList(studiesCount);
        for (int i = 0; i < studiesCount; i++) {
            studiesModelResponse.add(response.getStudy(i));
        }
    }

    /**
     * Does nothing when the period is unchanged. With setDefaultRange false, resetLoad is skipped;
     * enableForesight(true) relies on this, because resetLoad would call enableForesight(false)
     * and turn foresight off again.
     */
    private void applyTimeFrame (AggregationPeriod value, boolean setDefaultRange) {
        if (!value.equals(timeFrame)) {
            timeFrame = value;
            if (setDefaultRange) {
                resetLoad();
            }
            rebuildChart();
            changed = true;
        }
    }

    /**
     * Clears foresight through enableForesight, which forces the flag to false even when there is
     * no visible symbol; on a visible symbol this also rebuilds the chart.
     */
    private void resetLoad()
    {
        enableForesight(false);
        loadInProgress = false;
    }

    /**
     * Returns when there is no symbol, so settings made before the first setSymbol take effect
     * only on that call's rebuild.
     */
    private void rebuildChart () {
        if (symbol == null) {
            return;
        }

        dataSource = QuotesModel.obtain(this.app.getConnection(), "Details");
        QuotesRequest request = dataSource.needsNotify();

        request.setInstrument(symbol);
        request.disableMiniChart();
        dataSource.applyResponse(request);

        model = ChartModel.obtain(this.app.getConnection());
        StudySettings view = model.getView();
        view.setInstrument(symbol);
        view.setAggregationPeriod(timeFrame);
        view.resetCandlesNumber();
        // The view takes its studies as a MarshalList, so the current slots are copied into a new
        // one on every rebuild.
        MarshalList list = new MarshalList(studies.size());
        list.addAll(studies);
        view.setStudies(list);
        view.setDynamic();
        view.setRequestForesight(foresightEnabled);
        model.applyResponse(view);

        // the list of available studies is requested only once
        if (studiesModelResponse == null) {
            StudiesModel source = StudiesModel.obtain(this.app.getConnection());
            StudiesRequest request2 = source.needsNotify();

            request2.setQuery("a");

            source.applyResponse(request2);
            // The listener unregisters itself after its first update, so it calls loadBars at most
            // once.
            source.addObserver(new ChartDataListener(this, source));
        }
    }

    public final Quote getProfile() {
        return profile;
    }

    /**
     * Returns null for a name that indexStudies did not see.
     */
    public final Study getStudyByName (String name) {
        return buffer.get(name);
    }

    /**
     * Returns null for any index past the last filled slot; every stored entry is cast to Study2,
     * which matches what setStudy stores.
     */
    public final Study2 getStudyAt(int index) {
        if (index >= studies.size()) {
            return null;
        }
        return (Study2)studies.get(index);
    }

    public final void setRange (int min, int max, int visibleBars) {
        rangeMin = min;
        rangeMax = max;
        defaultPeriod = visibleBars;
    }

    /**
     * Because the new symbol is the profile's own instrument, setSymbol keeps this profile instead
     * of clearing it.
     */
    public final void setProfile (Quote profile) {
        this.profile = profile;
        setSymbol(profile.getInstrument());
    }

    /**
     * An index past the end appends rather than placing the study at that slot. For example, with
     * two studies, setStudy(s, 3) finds no old study and adds s at slot 2. A study equal to the
     * one already in the slot causes no rebuild.
     */
    public final void setStudy (Study2 study, int index) {
        if (index >= 4) {
            throw new IllegalArgumentException("No such study");
        }
        Study2 old = getStudyAt(index);
        if (study == null || old == null || !study.equals(old)) {
            if (index >= studies.size()) {
                studies.add(study);
            } else {
                studies.set(index, study);
            }
            rebuildChart();
        }
    }

    public final void setTimeFrame (AggregationPeriod value) {
        applyTimeFrame(value, true);
    }

    /**
     * A null or unchanged instrument is ignored. A profile for a different instrument is dropped.
     * The symbol is stored before resetLoad because enableForesight checks whether that symbol is
     * visible.
     */
    public final void setSymbol (Instrument value) {
        if (value == null || value.equals(symbol)) {
            return;
        }

        if (profile != null && !value.equals(profile.getInstrument())) {
            profile = null;
        }

        symbol = value;
        resetLoad();
        changed = true;

        // The bar count from setRange is applied only if it lies within rangeMin..rangeMax.
        setVisibleCount(defaultPeriod);

        symbolTracker.setInstrument(symbol);
        rebuildChart();
    }

    public final void setLoadState (ChartLoadState loadState) {
        this.loadState = loadState;
    }

    public final void setLoadInProgress (boolean loadInProgress) {
        this.loadInProgress = loadInProgress;
    }

    /**
     * Every element must be a Study. The returned array and the map share the same names. If two
     * studies share a localized name, both appear in the array, but the map keeps only the later
     * one.
     */
    public final String[] indexStudies (List studies) {
        String[] ret = new String[studies.size()];
        buffer = new HashMap<String, Study>(studies.size());
        for (int i = 0; i < studies.size(); i++) {
            Study study = (Study)studies.get(i);
            ret[i] = study.getLocalizedName();
            buffer.put(ret[i], study);
        }
        return ret;
    }

    public final Instrument getSymbol() {
        return symbol;
    }

    /**
     * Later studies shift down one slot; an index at or past the end is ignored.
     */
    public final void removeStudy (int index) {
        if (index < studies.size()) {
            studies.remove(index);
            rebuildChart();
        }
    }

    /**
     * Returns false and forces foresight off when there is no symbol or it is not visible. Turning
     * foresight on also switches to the MIN2 period without resetting the load state. A visible
     * symbol is rebuilt even when the value is unchanged.
     */
    public final boolean enableForesight (boolean value)
    {
        if (symbol != null && symbol.isVisible()) {
            foresightEnabled = value;
            if (foresightEnabled) {
                applyTimeFrame(AggregationPeriod.MIN2, false);
            }
            rebuildChart();
            changed = true;
        } else {
            foresightEnabled = false;
            return false;
        }

        return true;
    }

    public final int getStudyCount() {
        return studies.size();
    }

    public final void setChartType (int chartType) {
        this.chartType = chartType;
    }

    public final void setChanged (boolean changed) {
        this.changed = changed;
    }

    public final AggregationPeriod getTimeFrame() {
        return timeFrame;
    }

    /**
     * Values outside rangeMin..rangeMax are dropped without notice, leaving the old count.
     */
    public final void setVisibleCount (int value) {
        if (value != visibleCount && value >= rangeMin && value <= rangeMax) {
            visibleCount = value;
        }
    }

    public final boolean isForesightEnabled() {
        return foresightEnabled;
    }

    public final boolean isLoadInProgress() {
        return loadInProgress;
    }

    public final int getChartType() {
        return chartType;
    }

    public final DrawingController getSymbolTracker() {
        return symbolTracker;
    }

    public final synchronized List getBars () {
        return studiesModelResponse;
    }

    public final int getVisibleCount() {
        return visibleCount;
    }

    public final boolean isChanged() {
        return changed;
    }

    /**
     * canLoad is never reassigned in this class, so this returns true.
     */
    public final boolean canLoad () {
        return canLoad;
    }

    public final ChartLoadState getLoadState() {
        return loadState;
    }

}
